/*
 * Lists the server's accounts from mysql.user in a read-only grid. Add creates an account from the
 * name, host and password fields, and Drop removes the selected one. Each action runs one prepared
 * statement, puts its outcome or the server's message into the bottom label, and then reloads the
 * whole list through refreshUsers, whether or not the statement worked. The constructor also reads
 * the list once, after the layout is built.
 */
package bradatec;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The server's accounts, with Add and Drop.
 */
public class userManagmentPanel extends JPanel {
    private Connection conn;
    private BorderLayout borderLayout1 = new BorderLayout();
    /**
     * No cell is editable, so every row matches the server and can be handed back to DROP USER
     * exactly as it was read.
     */
    private DefaultTableModel usersModel = new DefaultTableModel(new Object[] {"User", "Host"}, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private JTable usersTable = new JTable(usersModel);
    private JScrollPane usersScrollPane = new JScrollPane();
    private JPanel southPanel = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel fieldsPanel = new JPanel();
    private FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT);
    private JLabel userLabel = new JLabel("User");
    private JTextField userTextField = new JTextField(12);
    private JLabel hostLabel = new JLabel("Host");
    /**
     * Host starts as %, which in MySQL matches any host.
     */
    private JTextField hostTextField = new JTextField("%", 10);
    private JLabel passwordLabel = new JLabel("Password");
    private JPasswordField passwordField = new JPasswordField(10);
    private JButton addButton = new JButton("Add");
    private JButton dropButton = new JButton("Drop");
    private JLabel messageLabel = new JLabel(" ");

    public userManagmentPanel(Connection conn) {
        this.conn = conn;
        jbInit();
        // Loads the list once on opening; after that it reloads only after Add or Drop.
        refreshUsers();
    }

    private void jbInit() {
        this.setLayout(borderLayout1);
        southPanel.setLayout(borderLayout2);
        fieldsPanel.setLayout(flowLayout1);
        usersTable.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        userLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        hostLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        passwordLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        addButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        dropButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        messageLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        messageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addButton_actionPerformed(e);
            }
        });
        dropButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dropButton_actionPerformed(e);
            }
        });
        usersScrollPane.getViewport().add(usersTable, null);
        fieldsPanel.add(userLabel);
        fieldsPanel.add(userTextField);
        fieldsPanel.add(hostLabel);
        fieldsPanel.add(hostTextField);
        fieldsPanel.add(passwordLabel);
        fieldsPanel.add(passwordField);
        fieldsPanel.add(addButton);
        fieldsPanel.add(dropButton);
        southPanel.add(fieldsPanel, BorderLayout.CENTER);
        southPanel.add(messageLabel, BorderLayout.SOUTH);
        this.add(usersScrollPane, BorderLayout.CENTER);
        this.add(southPanel, BorderLayout.SOUTH);
    }

    private void refreshUsers() {
        // Clearing first makes a reload replace the rows instead of appending to them; if the
        // query then fails, the grid stays empty and the label says why.
        usersModel.setRowCount(0);
        try {
            // Sorted by user and then by host, so all accounts of one user sit next to each other.
            ResultSet rs = conn.createStatement().executeQuery("SELECT User, Host FROM mysql.user ORDER BY User, Host");
            while (rs.next()) {
                usersModel.addRow(new Object[] {rs.getString(1), rs.getString(2)});
            }
        }
        catch (SQLException e) {
            messageLabel.setText(e.getMessage());
        }
    }

    void addButton_actionPerformed(ActionEvent e) {
        String user = userTextField.getText().trim();
        // Only the name is required; an empty host or password is passed to the server as it
        // stands.
        if (user.length() == 0) {
            messageLabel.setText("Give The User A Name.");
            return;
        }
        try {
            // User, host and password are bound as parameters rather than pasted into the SQL
            // text, so quotes inside them do not change the statement.
            PreparedStatement create = conn.prepareStatement("CREATE USER ?@? IDENTIFIED BY ?");
            create.setString(1, user);
            create.setString(2, hostTextField.getText().trim());
            // getPassword returns a char array, which is turned into a String for the parameter.
            create.setString(3, new String(passwordField.getPassword()));
            create.execute();
            messageLabel.setText("User " + user + " Was Added.");
        }
        catch (SQLException ex) {
            messageLabel.setText(ex.getMessage());
        }
        // Runs after a failure as well, so the list always shows what the server holds now.
        refreshUsers();
    }

    void dropButton_actionPerformed(ActionEvent e) {
        int row = usersTable.getSelectedRow();
        if (row == -1) {
            messageLabel.setText("Select A User To Drop.");
            return;
        }
        try {
            PreparedStatement drop = conn.prepareStatement("DROP USER ?@?");
            // User and host both come from the selected grid row, so the account dropped is the
            // listed pair. For example, the row (tester, %) drops tester at host %.
            drop.setString(1, usersModel.getValueAt(row, 0).toString());
            drop.setString(2, usersModel.getValueAt(row, 1).toString());
            drop.execute();
            // The name is read here, before refreshUsers reloads the grid and the row disappears.
            messageLabel.setText("User " + usersModel.getValueAt(row, 0) + " Was Dropped.");
        }
        catch (SQLException ex) {
            messageLabel.setText(ex.getMessage());
        }
        refreshUsers();
    }
}
