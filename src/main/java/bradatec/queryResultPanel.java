/*
 * Runs one SQL text in the constructor on a scrollable, updatable statement. It either copies
 * every row of the result into the grid, with column titles from the result's labels, or shows the
 * update count. The result set stays open in rs. While the panel is editable, each cell edit
 * passes through resultModel_setValueAt, which moves rs to that row and writes the row back, and
 * the model keeps the new value only when that succeeds.
 */
package bradatec;

import java.awt.BorderLayout;
import java.awt.Font;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Runs one statement and shows its result in a grid, or how many rows it changed, or the server's
 * error. While editable, a changed cell is written back to the server through the result set.
 */
public class queryResultPanel extends JPanel {
    /**
     * Stays null when the statement gave no result set or failed. Otherwise grid row n matches
     * result row n + 1, because every row was copied in order.
     */
    private ResultSet rs;
    /**
     * Starts true; setEditable(false) makes the grid read-only, as tablePropertiesPanel does for
     * its SHOW results.
     */
    private boolean editable = true;
    private BorderLayout borderLayout1 = new BorderLayout();
    private DefaultTableModel resultModel = new DefaultTableModel() {
        public boolean isCellEditable(int row, int column) {
            return editable;
        }

        public void setValueAt(Object value, int row, int column) {
            // On failure the super call is skipped, so the cell shows the old value again.
            if (resultModel_setValueAt(value, row, column)) {
                super.setValueAt(value, row, column);
            }
        }
    };
    private JTable resultTable = new JTable(resultModel);
    private JScrollPane resultScrollPane = new JScrollPane();
    private JLabel messageLabel = new JLabel();

    public queryResultPanel(Connection conn, String sql) {
        jbInit();
        try {
            // The statement must be scroll-insensitive and updatable, because later edits jump to
            // a row by position with absolute and write it with updateRow.
            Statement statement = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                                       ResultSet.CONCUR_UPDATABLE);
            if (statement.execute(sql)) {
                rs = statement.getResultSet();
                ResultSetMetaData meta = rs.getMetaData();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    resultModel.addColumn(meta.getColumnLabel(i));
                }
                while (rs.next()) {
                    Object[] row = new Object[meta.getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        // JDBC columns are numbered from 1, hence i + 1.
                        row[i] = rs.getObject(i + 1);
                    }
                    resultModel.addRow(row);
                }
                messageLabel.setText(resultModel.getRowCount() + " Rows.");
            }
            else {
                messageLabel.setText(statement.getUpdateCount() + " Rows Affected.");
            }
        }
        catch (SQLException e) {
            messageLabel.setText(e.getMessage());
        }
    }

    private void jbInit() {
        this.setLayout(borderLayout1);
        resultTable.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        messageLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        messageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        resultScrollPane.getViewport().add(resultTable, null);
        this.add(resultScrollPane, BorderLayout.CENTER);
        this.add(messageLabel, BorderLayout.SOUTH);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Writes the cell to its row in the server and returns true; when the server refuses, the
     * refusal is shown and the grid keeps the old value.
     */
    boolean resultModel_setValueAt(Object value, int row, int column) {
        try {
            // Grid indexes start at 0 and result set indexes at 1, so grid row 0, column 2 becomes
            // absolute(1) and updateObject(3, value).
            rs.absolute(row + 1);
            rs.updateObject(column + 1, value);
            rs.updateRow();
            messageLabel.setText("Row " + (row + 1) + " Was Updated.");
            return true;
        }
        catch (SQLException e) {
            messageLabel.setText(e.getMessage());
            return false;
        }
    }
}
