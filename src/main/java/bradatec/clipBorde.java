/*
 * Runs one paste as a background thread; the caller fills in the source and destination through
 * the setters and then starts it. With a source table set, it copies that table, under its source
 * name, into the destination connection's current database. With no source table, it creates a
 * database with the source's name on the destination server, switches the destination connection
 * to it, and copies each table that utilClass.getTables lists. Each table copy takes its
 * definition from SHOW CREATE TABLE and its rows through a prepared INSERT. However the copy ends,
 * the copy menu items are enabled again and the paste items disabled.
 */
package bradatec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

/**
 * One copy and its paste: copies a table into the destination connection's database, or a
 * database with all its tables onto the destination connection's server. Its progress and
 * outcome are shown in the status label.
 */
public class clipBorde extends Thread {
    private JLabel messageLabel;
    /**
     * Walked in parallel with pasteMenuItems in run, so both arrays must keep the same length;
     * each holds four items.
     */
    private JMenuItem[] copyMenuItems;
    private JMenuItem[] pasteMenuItems;
    /**
     * A non-null value makes run copy one table; null makes it copy the whole database.
     */
    private String srcTable;
    private String srcDatabase;
    /**
     * copyTable uses unqualified table names, so this connection's current catalog must be the
     * source database.
     */
    private Connection srcConnection;
    private String destinationTable;
    private String destinationDatabase;
    private Connection destinationConnection;

    public clipBorde(JLabel messageLabel, JMenuItem copyDatabaseMenuItem, JMenuItem copyTableMenuItem,
                     JMenuItem pasteDatabaseMenuItem, JMenuItem pasteTableMenuItem,
                     JMenuItem topDatabaseCopyMenuItem, JMenuItem topTableCopyMenuItem,
                     JMenuItem topDatabasePasteMenuItem, JMenuItem topConnectionPasteMenuItem) {
        this.messageLabel = messageLabel;
        copyMenuItems = new JMenuItem[] {copyDatabaseMenuItem, copyTableMenuItem,
                                         topDatabaseCopyMenuItem, topTableCopyMenuItem};
        pasteMenuItems = new JMenuItem[] {pasteDatabaseMenuItem, pasteTableMenuItem,
                                          topDatabasePasteMenuItem, topConnectionPasteMenuItem};
    }

    public void setSrcTable(String srcTable) {
        this.srcTable = srcTable;
    }

    public void setSrcDatabase(String srcDatabase) {
        this.srcDatabase = srcDatabase;
    }

    public void setSrcConnection(Connection srcConnection) {
        this.srcConnection = srcConnection;
    }

    public void setDestinationTable(String destinationTable) {
        this.destinationTable = destinationTable;
    }

    public void setDestinationDatabase(String destinationDatabase) {
        this.destinationDatabase = destinationDatabase;
    }

    public void setDestinationConnection(Connection destinationConnection) {
        this.destinationConnection = destinationConnection;
    }

    public void run() {
        try {
            if (srcTable != null) {
                messageLabel.setText("Copying Table " + srcTable + " Into " + destinationTable + " ...");
                copyTable(srcTable);
                messageLabel.setText("Table " + srcTable + " Was Copied Into " + destinationTable + ".");
            }
            else {
                messageLabel.setText("Copying Database " + srcDatabase + " To " + destinationDatabase + " ...");
                // The new database takes the source's name; destinationDatabase is used only in
                // the messages. If that name already exists on the destination server, CREATE
                // DATABASE fails and no table is copied.
                destinationConnection.createStatement().executeUpdate("CREATE DATABASE " + utilClass.quote(srcDatabase));
                // Switching the catalog makes the unqualified CREATE TABLE and INSERT statements
                // in copyTable go into the new database.
                destinationConnection.setCatalog(srcDatabase);
                List<String> tables = utilClass.getTables(srcConnection, srcDatabase);
                for (int i = 0; i < tables.size(); i++) {
                    copyTable(tables.get(i));
                }
                messageLabel.setText("Database " + srcDatabase + " Was Copied To " + destinationDatabase + ".");
            }
        }
        catch (SQLException e) {
            messageLabel.setText("Copy Failed: " + e.getMessage());
        }
        // A thread starts only once: a new Copy is needed before the next Paste.
        for (int i = 0; i < copyMenuItems.length; i++) {
            copyMenuItems[i].setEnabled(true);
            pasteMenuItems[i].setEnabled(false);
        }
    }

    /**
     * Makes the table in the destination's database with the source's definition and copies its
     * rows.
     */
    private void copyTable(String table) throws SQLException {
        ResultSet definition = srcConnection.createStatement().executeQuery("SHOW CREATE TABLE " + utilClass.quote(table));
        definition.next();
        // The CREATE TABLE text runs unchanged, so the new table keeps the source name. The
        // statement fails if a table with that name already exists in the destination database.
        destinationConnection.createStatement().executeUpdate(definition.getString(2));
        ResultSet rows = srcConnection.createStatement().executeQuery("SELECT * FROM " + utilClass.quote(table));
        int columns = rows.getMetaData().getColumnCount();
        // One placeholder per column: for 3 columns the loop appends twice, which gives ?, ?, ?.
        StringBuffer marks = new StringBuffer("?");
        for (int i = 1; i < columns; i++) {
            marks.append(", ?");
        }
        PreparedStatement insert = destinationConnection.prepareStatement("INSERT INTO " + utilClass.quote(table)
                                                                           + " VALUES (" + marks + ")");
        while (rows.next()) {
            for (int i = 1; i <= columns; i++) {
                // Each value goes across as the object getObject returned, so it is not converted
                // to text first.
                insert.setObject(i, rows.getObject(i));
            }
            // Each source row is inserted with its own statement execution.
            insert.executeUpdate();
        }
    }
}
