/*
 * Loads a file from this machine into one table of a database. The constructor fills the table
 * list from utilClass.getTables, and Browse fills in the path. Load runs LOAD DATA LOCAL INFILE
 * with the path and the field separator as parameters, then shows the row count or the server's
 * error in the status label. The LOCAL form has the client send the file, so the connection must
 * allow local infile; connectDb adds that option to the URLs it builds.
 */
package bradatec;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Loads a local file into a table of the database with LOAD DATA LOCAL INFILE.
 */
public class fileLoaderPanel extends JPanel {
    private Connection conn;
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel fieldsPanel = new JPanel();
    private GridLayout gridLayout1 = new GridLayout(0, 3, 5, 5);
    private JLabel pathLabel = new JLabel("File");
    private JTextField pathTextField = new JTextField();
    private JButton browseButton = new JButton("Browse");
    private JLabel tableLabel = new JLabel("Table");
    /**
     * Holds the table names as strings; stays empty if listing fails.
     */
    private JComboBox tableComboBox = new JComboBox();
    private JLabel separatorLabel = new JLabel("Field Separator (\\t for tab)");
    /**
     * Holds the two characters backslash and t, not a tab; loadButton_actionPerformed turns them
     * into a real tab.
     */
    private JTextField separatorTextField = new JTextField("\\t");
    private JButton loadButton = new JButton("Load");
    private JLabel messageLabel = new JLabel(" ");

    /**
     * The database is used only to list tables. LOAD DATA names the table without a database, so
     * rows go into the connection's current database.
     */
    public fileLoaderPanel(Connection conn, String database) {
        this.conn = conn;
        jbInit();
        try {
            List<String> tables = utilClass.getTables(conn, database);
            for (int i = 0; i < tables.size(); i++) {
                tableComboBox.addItem(tables.get(i));
            }
        }
        catch (SQLException e) {
            // If listing fails, the list stays empty, and Load then asks for a table.
            messageLabel.setText(e.getMessage());
        }
    }

    private void jbInit() {
        this.setLayout(borderLayout1);
        fieldsPanel.setLayout(gridLayout1);
        fieldsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pathLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        tableLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        separatorLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        tableComboBox.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        browseButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        loadButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        messageLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        messageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        browseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                browseButton_actionPerformed(e);
            }
        });
        loadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loadButton_actionPerformed(e);
            }
        });
        // Three rows of three cells: file, table with an empty filler cell, and separator with the
        // Load button.
        fieldsPanel.add(pathLabel);
        fieldsPanel.add(pathTextField);
        fieldsPanel.add(browseButton);
        fieldsPanel.add(tableLabel);
        fieldsPanel.add(tableComboBox);
        fieldsPanel.add(new JLabel());
        fieldsPanel.add(separatorLabel);
        fieldsPanel.add(separatorTextField);
        fieldsPanel.add(loadButton);
        this.add(fieldsPanel, BorderLayout.NORTH);
        this.add(messageLabel, BorderLayout.SOUTH);
    }

    void browseButton_actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        // An open dialog, since the file must already exist.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            pathTextField.setText(chooser.getSelectedFile().getPath());
        }
    }

    void loadButton_actionPerformed(ActionEvent e) {
        String path = pathTextField.getText().trim();
        // Both a non-blank path and a selected table are needed; getSelectedItem is null while the
        // list is empty.
        if (path.length() == 0 || tableComboBox.getSelectedItem() == null) {
            messageLabel.setText("Choose A File And A Table.");
            return;
        }
        String table = tableComboBox.getSelectedItem().toString();
        try {
            // The file path and separator are bound as parameters. The table name cannot be a
            // parameter, so it is quoted into the statement text.
            PreparedStatement load = conn.prepareStatement("LOAD DATA LOCAL INFILE ? INTO TABLE "
                                                           + utilClass.quote(table) + " FIELDS TERMINATED BY ?");
            load.setString(1, path);
            // Each backslash-t pair becomes a tab, so the default gives a tab separator, and a
            // typed comma stays a comma.
            load.setString(2, separatorTextField.getText().replace("\\t", "\t"));
            // executeUpdate returns the number of rows loaded, which gives a message such as 120
            // Rows Were Loaded Into users.
            messageLabel.setText(load.executeUpdate() + " Rows Were Loaded Into " + table + ".");
        }
        catch (SQLException ex) {
            // The server's message is shown as is; nothing is retried.
            messageLabel.setText(ex.getMessage());
        }
    }
}
