/*
 * Collects a table name and a grid of column rows (name, type text, primary-key flag), then builds
 * and runs one CREATE TABLE statement on the connection given to the constructor. Add Column
 * appends a row, Remove Column deletes the selected row, and Create turns the whole grid into SQL,
 * naming every checked column in a single PRIMARY KEY clause. The outcome, or the server's message
 * on failure, goes into the label at the bottom; the grid is never cleared.
 */
package bradatec;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * A table's name and its columns (name, type, primary key), made in the connection's database.
 */
public class newTablePanel extends JPanel {
    /**
     * Supplied by the caller and used only when Create is pressed; this panel never closes it.
     */
    private Connection conn;
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel namePanel = new JPanel();
    private FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT);
    private JLabel nameLabel = new JLabel("Table Name");
    private JTextField nameTextField = new JTextField(20);
    /**
     * Column 2 reports Boolean so the JTable draws and edits the primary-key cell as a check box,
     * while name and type are edited as text.
     */
    private DefaultTableModel columnsModel = new DefaultTableModel(new Object[] {"Name", "Type", "Primary Key"}, 0) {
        public Class getColumnClass(int column) {
            return column == 2 ? Boolean.class : String.class;
        }
    };
    private JTable columnsTable = new JTable(columnsModel);
    private JScrollPane columnsScrollPane = new JScrollPane();
    private JPanel southPanel = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel buttonsPanel = new JPanel();
    private JButton addColumnButton = new JButton("Add Column");
    private JButton removeColumnButton = new JButton("Remove Column");
    private JButton createButton = new JButton("Create");
    /**
     * Starts as a single space so the label keeps its height before the first message arrives.
     */
    private JLabel messageLabel = new JLabel(" ");

    public newTablePanel(Connection conn) {
        this.conn = conn;
        jbInit();
    }

    private void jbInit() {
        this.setLayout(borderLayout1);
        namePanel.setLayout(flowLayout1);
        southPanel.setLayout(borderLayout2);
        nameLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        columnsTable.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        addColumnButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        removeColumnButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        createButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        messageLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        messageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        addColumnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addColumnButton_actionPerformed(e);
            }
        });
        removeColumnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeColumnButton_actionPerformed(e);
            }
        });
        createButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                createButton_actionPerformed(e);
            }
        });
        namePanel.add(nameLabel);
        namePanel.add(nameTextField);
        columnsScrollPane.getViewport().add(columnsTable, null);
        buttonsPanel.add(addColumnButton);
        buttonsPanel.add(removeColumnButton);
        buttonsPanel.add(createButton);
        southPanel.add(buttonsPanel, BorderLayout.CENTER);
        southPanel.add(messageLabel, BorderLayout.SOUTH);
        this.add(namePanel, BorderLayout.NORTH);
        this.add(columnsScrollPane, BorderLayout.CENTER);
        this.add(southPanel, BorderLayout.SOUTH);
    }

    void addColumnButton_actionPerformed(ActionEvent e) {
        // A new row has an empty name, the type VARCHAR(40) and no key; the type cell is later
        // appended to the SQL exactly as typed, so it may hold a full definition such as INT NOT
        // NULL.
        columnsModel.addRow(new Object[] {"", "VARCHAR(40)", Boolean.FALSE});
    }

    void removeColumnButton_actionPerformed(ActionEvent e) {
        // Nothing happens when no row is selected, because the selected index is then -1.
        if (columnsTable.getSelectedRow() != -1) {
            columnsModel.removeRow(columnsTable.getSelectedRow());
        }
    }

    /**
     * Builds CREATE TABLE from the grid, the primary key from the checked columns.
     */
    void createButton_actionPerformed(ActionEvent e) {
        // A cell still open in its editor has not reached the model yet; stopping the editor first
        // puts the typed value into the statement.
        if (columnsTable.isEditing()) {
            columnsTable.getCellEditor().stopCellEditing();
        }
        String table = nameTextField.getText().trim();
        // Checked before anything is sent, so a blank name or an empty grid never reaches the
        // server.
        if (table.length() == 0 || columnsModel.getRowCount() == 0) {
            messageLabel.setText("Give The Table A Name And At Least One Column.");
            return;
        }
        StringBuffer sql = new StringBuffer("CREATE TABLE " + utilClass.quote(table) + " (");
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < columnsModel.getRowCount(); i++) {
            // Names are quoted, types are not. Example: rows (id, INT, checked) and (item,
            // VARCHAR(40), unchecked) for table orders give CREATE TABLE `orders` (`id` INT,
            // `item` VARCHAR(40), PRIMARY KEY (`id`)).
            String column = utilClass.quote(columnsModel.getValueAt(i, 0).toString());
            sql.append((i > 0 ? ", " : "") + column + " " + columnsModel.getValueAt(i, 1));
            if (Boolean.TRUE.equals(columnsModel.getValueAt(i, 2))) {
                // Checked columns are joined in grid order, so checking a and b makes the
                // composite key (`a`, `b`).
                key.append((key.length() > 0 ? ", " : "") + column);
            }
        }
        if (key.length() > 0) {
            sql.append(", PRIMARY KEY (" + key + ")");
        }
        try {
            // The closing parenthesis is added only here, after the optional key clause.
            conn.createStatement().executeUpdate(sql + ")");
            messageLabel.setText("Table " + table + " Was Created.");
        }
        catch (SQLException ex) {
            // The grid stays as it was, so a row can be corrected and Create pressed again.
            messageLabel.setText(ex.getMessage());
        }
    }
}
