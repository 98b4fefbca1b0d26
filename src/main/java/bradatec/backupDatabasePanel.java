/*
 * Lets the user back up one database over a connection it is given, in one of two ways. The local
 * button writes a text file on this machine with each table's CREATE TABLE statement followed by
 * one INSERT per row. The remote button asks the server to dump each table with SELECT ... INTO
 * OUTFILE into a directory on the server's own file system. Both get the table list from
 * utilClass.getTables and pass names through utilClass.quote. Results and errors go to the status
 * label, not to dialogs, so after a failure the panel stays open for another try.
 */
package bradatec;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Backs a database up locally, as an SQL script that recreates its tables, or remotely, as one
 * file of rows per table that the server writes in a directory of its own.
 */
public class backupDatabasePanel extends JPanel {
    /**
     * Given by the caller; nothing in this panel closes it.
     */
    private Connection conn;
    /**
     * Used both to list the tables and to qualify each table name in the SELECT and SHOW CREATE
     * TABLE statements.
     */
    private String database;
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel fieldsPanel = new JPanel();
    /**
     * Three columns: the nine cells added in jbInit make three rows of label, field and button.
     */
    private GridLayout gridLayout1 = new GridLayout(0, 3, 5, 5);
    private JLabel localLabel = new JLabel("Local Script File");
    private JTextField localTextField = new JTextField();
    private JButton browseButton = new JButton("Browse");
    private JLabel remoteLabel = new JLabel("Directory On The Server");
    private JTextField remoteTextField = new JTextField();
    private JButton localButton = new JButton("Backup Locally");
    private JButton remoteButton = new JButton("Backup Remotely");
    /**
     * Starts as one space so the label keeps its height before the first message.
     */
    private JLabel messageLabel = new JLabel(" ");

    public backupDatabasePanel(Connection conn, String database) {
        this.conn = conn;
        this.database = database;
        jbInit();
    }

    private void jbInit() {
        this.setLayout(borderLayout1);
        fieldsPanel.setLayout(gridLayout1);
        fieldsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        localLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        remoteLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        browseButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        localButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        remoteButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        messageLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        messageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        browseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                browseButton_actionPerformed(e);
            }
        });
        localButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                localButton_actionPerformed(e);
            }
        });
        remoteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                remoteButton_actionPerformed(e);
            }
        });
        fieldsPanel.add(localLabel);
        fieldsPanel.add(localTextField);
        fieldsPanel.add(browseButton);
        // These two empty labels fill the first two cells of the second row, which puts Backup
        // Locally under Browse.
        fieldsPanel.add(new JLabel());
        fieldsPanel.add(new JLabel());
        fieldsPanel.add(localButton);
        fieldsPanel.add(remoteLabel);
        fieldsPanel.add(remoteTextField);
        fieldsPanel.add(remoteButton);
        this.add(fieldsPanel, BorderLayout.NORTH);
        this.add(messageLabel, BorderLayout.SOUTH);
    }

    void browseButton_actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        // A save dialog is used because the script file need not exist yet; if the user cancels,
        // the field keeps its text.
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            localTextField.setText(chooser.getSelectedFile().getPath());
        }
    }

    /**
     * Writes each table's SHOW CREATE TABLE and an INSERT for each of its rows.
     */
    void localButton_actionPerformed(ActionEvent e) {
        // A blank or whitespace-only path stops here, before any file is created.
        String path = localTextField.getText().trim();
        if (path.length() == 0) {
            messageLabel.setText("Choose The Script File.");
            return;
        }
        try {
            // FileWriter truncates an existing file, so an earlier script at this path is
            // replaced.
            PrintWriter script = new PrintWriter(new FileWriter(path));
            List<String> tables = utilClass.getTables(conn, database);
            for (int i = 0; i < tables.size(); i++) {
                // SHOW CREATE TABLE and SELECT use the name qualified with the database, but the
                // INSERT below uses the bare table name. The script therefore loads into whichever
                // database is current when it is run.
                String table = utilClass.quote(database) + "." + utilClass.quote(tables.get(i));
                ResultSet definition = conn.createStatement().executeQuery("SHOW CREATE TABLE " + table);
                // The single result row holds the table name in column 1 and the CREATE TABLE text
                // in column 2.
                definition.next();
                script.println(definition.getString(2) + ";");
                ResultSet rows = conn.createStatement().executeQuery("SELECT * FROM " + table);
                int columns = rows.getMetaData().getColumnCount();
                while (rows.next()) {
                    StringBuffer values = new StringBuffer();
                    // JDBC columns start at 1, and every value, numbers included, is written as a
                    // quoted string. A row (5, NULL, O'Brien) gives '5', NULL, 'O\'Brien'.
                    for (int c = 1; c <= columns; c++) {
                        String value = rows.getString(c);
                        values.append(c > 1 ? ", " : "");
                        // Backslashes are doubled before quotes are escaped. In the other order,
                        // the backslash added before each quote would be doubled too.
                        values.append(value == null ? "NULL"
                                      : "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'");
                    }
                    script.println("INSERT INTO " + utilClass.quote(tables.get(i)) + " VALUES (" + values + ");");
                }
            }
            // Closing flushes the buffered text to the file.
            script.close();
            // The table list prints in List.toString form, such as [orders, users].
            messageLabel.setText("Tables " + tables + " Were Written To " + path + ".");
        }
        catch (IOException ex) {
            messageLabel.setText(ex.toString());
        }
        catch (SQLException ex) {
            messageLabel.setText(ex.getMessage());
        }
    }

    /**
     * Has the server write each table's rows to TABLE.txt in the directory.
     */
    void remoteButton_actionPerformed(ActionEvent e) {
        String directory = remoteTextField.getText().trim();
        if (directory.length() == 0) {
            messageLabel.setText("Give The Directory On The Server.");
            return;
        }
        try {
            List<String> tables = utilClass.getTables(conn, database);
            for (int i = 0; i < tables.size(); i++) {
                // INTO OUTFILE writes on the server's machine. The directory must exist there and
                // the server must be able to write to it. The server will not overwrite a file
                // that already exists.
                PreparedStatement outfile = conn.prepareStatement("SELECT * FROM " + utilClass.quote(database) + "."
                                                                  + utilClass.quote(tables.get(i)) + " INTO OUTFILE ?");
                // Only the file path is a parameter. With directory /tmp/bk and table users, the
                // server writes /tmp/bk/users.txt.
                outfile.setString(1, directory + "/" + tables.get(i) + ".txt");
                // Tables are dumped one at a time. If one fails, files already written stay, the
                // remaining tables are skipped, and the label shows the error.
                outfile.execute();
            }
            messageLabel.setText("Tables " + tables + " Were Written To " + directory + " On The Server.");
        }
        catch (SQLException ex) {
            messageLabel.setText(ex.getMessage());
        }
    }
}
