/*
 * Lists, in a read-only table, each JDBC driver that DriverManager reports when the panel is
 * built. Each row shows the driver's class name, its major.minor version and whether it reports
 * itself JDBC compliant. The list is read once, in the constructor, and is not refreshed.
 */
package bradatec;

import java.awt.BorderLayout;
import java.awt.Font;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * File > JDBC Drivers: the drivers loaded in this program.
 */
public class driversPanel extends JPanel {
    private BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Overriding isCellEditable makes every cell read-only. The model starts with three columns
     * and no rows.
     */
    private DefaultTableModel driversModel = new DefaultTableModel(new Object[] {"Driver", "Version", "JDBC Compliant"}, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private JTable driversTable = new JTable(driversModel);
    private JScrollPane driversScrollPane = new JScrollPane();

    public driversPanel() {
        jbInit();
        // getDrivers lists only drivers that the calling code's class loader can see.
        Enumeration<Driver> drivers = DriverManager.getDrivers();
        while (drivers.hasMoreElements()) {
            Driver driver = drivers.nextElement();
            // The version joins two ints with a dot; major 8 and minor 0 give 8.0.
            driversModel.addRow(new Object[] {driver.getClass().getName(),
                                              driver.getMajorVersion() + "." + driver.getMinorVersion(),
                                              Boolean.valueOf(driver.jdbcCompliant())});
        }
    }

    private void jbInit() {
        this.setLayout(borderLayout1);
        driversTable.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        driversScrollPane.getViewport().add(driversTable, null);
        this.add(driversScrollPane, BorderLayout.CENTER);
    }
}
