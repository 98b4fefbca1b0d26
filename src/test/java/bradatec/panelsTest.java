/*
 * Drives four panels opened from the main window's menus against a live database server. For each
 * panel it checks what the panel reports and what the server then holds. Each test starts from
 * freshly made t_shop and t_school databases, opens a new window and connects it as "local", and
 * disposes the window afterwards. Panels are reached through testSupport, which runs their private
 * action handlers on the event thread and reads their private fields by exact name. Renaming a
 * handler or field in a panel therefore makes these tests fail when they run, not when they
 * compile.
 */
package bradatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class panelsTest {
    private mainFrame frame;

    @Before
    public void start() throws Exception {
        testSupport.makeDatabases(testSupport.PORT);
        // t_restored and t_user are made by the backup and users tests, so dropping them first
        // lets a rerun create them again after an earlier run left them behind.
        testSupport.execute(testSupport.PORT, "DROP DATABASE IF EXISTS t_restored",
                            "DROP USER IF EXISTS 't_user'@'%'");
        frame = testSupport.startFrame();
        testSupport.connect(frame, "local", testSupport.PORT, "tester");
    }

    @After
    public void stop() {
        frame.dispose();
    }

    /**
     * Looks up the panel's private JTextField by name and replaces its text directly, without any
     * key events.
     */
    private void type(Object panel, String field, String text) throws Exception {
        ((JTextField) testSupport.field(panel, field)).setText(text);
    }

    private String message(Object panel) throws Exception {
        return ((JLabel) testSupport.field(panel, "messageLabel")).getText();
    }

    @Test
    public void newTableIsMadeAndShownAfterReload() throws Exception {
        testSupport.select(frame, "local", "t_shop");
        testSupport.click(frame, "topDatabaseNewTableMenuItem_actionPerformed");
        // tab waits for at least one tab and returns the selected one, which the test takes to be
        // the panel just opened.
        Object panel = testSupport.tab(frame, 1);
        testSupport.click(panel, "createButton_actionPerformed");
        // Pressing Create before any name or column is given must only report the missing input.
        assertEquals("Give The Table A Name And At Least One Column.", message(panel));
        type(panel, "nameTextField", "stock");
        // Two clicks give grid rows 0 and 1, which are filled in below.
        testSupport.click(panel, "addColumnButton_actionPerformed");
        testSupport.click(panel, "addColumnButton_actionPerformed");
        TableModel columns = ((JTable) testSupport.field(panel, "columnsTable")).getModel();
        columns.setValueAt("id", 0, 0);
        columns.setValueAt("INT", 0, 1);
        // Row 0 gets a name, the type INT and a ticked third column, while row 1 gets only a name.
        // The PRIMARY index asserted below on id shows that ticking the third column makes that
        // column the primary key.
        columns.setValueAt(Boolean.TRUE, 0, 2);
        columns.setValueAt("label", 1, 0);
        testSupport.click(panel, "createButton_actionPerformed");
        assertEquals("Table stock Was Created.", message(panel));
        // SHOW COLUMNS lists columns in table order, so [id, label] also checks that the grid rows
        // became columns in the same order.
        assertEquals("[id, label]", testSupport.column(testSupport.PORT, "SHOW COLUMNS FROM t_shop.stock").toString());
        assertEquals("[PRIMARY]", testSupport.column(testSupport.PORT,
            "SELECT INDEX_NAME FROM information_schema.STATISTICS WHERE TABLE_SCHEMA = 't_shop' AND TABLE_NAME = 'stock' AND COLUMN_NAME = 'id'").toString());
        // The tree is only checked after Reload Tables, so the test does not require the create
        // handler to add the node itself.
        testSupport.click(frame, "reloadTablesMenuItem_actionPerformed");
        assertNotNull(testSupport.node(frame, "local", "t_shop", "stock"));
    }

    @Test
    public void loadDataFromFileLoadsTabSeparatedRows() throws Exception {
        File data = File.createTempFile("pupils", ".txt");
        FileWriter writer = new FileWriter(data);
        // Three tab-separated rows with ids 2 to 4 follow the seeded row 1 Ann, so loading them
        // does not clash with the primary key.
        writer.write("2\tBen\n3\tCid\n4\tDee\n");
        writer.close();
        testSupport.select(frame, "local", "t_school");
        testSupport.click(frame, "loadFileMenuItem_actionPerformed");
        Object panel = testSupport.tab(frame, 1);
        // t_school holds only pupils, so the table choice is expected to default to it.
        assertEquals("pupils", ((JComboBox) testSupport.field(panel, "tableComboBox")).getSelectedItem());
        type(panel, "pathTextField", data.getPath());
        testSupport.click(panel, "loadButton_actionPerformed");
        // The count 3 covers only the loaded rows, and the query below shows the seeded Ann kept
        // before them.
        assertEquals("3 Rows Were Loaded Into pupils.", message(panel));
        assertEquals("[Ann, Ben, Cid, Dee]", testSupport.column(testSupport.PORT,
            "SELECT name FROM t_school.pupils ORDER BY id").toString());
    }

    @Test
    public void backupWritesLocalScriptThatRecreatesTablesAndServerFiles() throws Exception {
        testSupport.execute(testSupport.PORT, "CREATE TABLE t_shop.notes (id INT, text VARCHAR(40))",
                            "INSERT INTO t_shop.notes VALUES (1, 'it''s \\\\ fine'), (2, NULL)");
        File script = File.createTempFile("backup", ".sql");
        File directory = Files.createTempDirectory("backup").toFile();
        testSupport.select(frame, "local", "t_shop");
        testSupport.click(frame, "backupDBMenuItem_actionPerformed");
        Object panel = testSupport.tab(frame, 1);
        // With the script path left empty, the local backup only asks for a file.
        testSupport.click(panel, "localButton_actionPerformed");
        assertEquals("Choose The Script File.", message(panel));

        type(panel, "localTextField", script.getPath());
        testSupport.click(panel, "localButton_actionPerformed");
        // The success message is only required to name the script path.
        assertTrue(message(panel).contains(script.getPath()));
        Connection conn = testSupport.server(testSupport.PORT);
        conn.createStatement().execute("CREATE DATABASE t_restored");
        // setCatalog points unqualified table names at t_restored, so the test expects the script
        // to create its tables without a database prefix.
        conn.setCatalog("t_restored");
        // Each statement is run on its own, so the script is split wherever a semicolon ends a
        // line. String.split drops trailing empty pieces, so a script ending in ";\n" leaves no
        // empty statement to execute.
        String[] statements = new String(Files.readAllBytes(script.toPath()), "UTF-8").split(";\n");
        for (int i = 0; i < statements.length; i++) {
            conn.createStatement().execute(statements[i]);
        }
        conn.close();
        assertEquals("[1 pen, 2 ink]", testSupport.column(testSupport.PORT,
            "SELECT CONCAT(id, ' ', item) FROM t_restored.orders ORDER BY id").toString());
        assertEquals("[it's \\ fine, null]", testSupport.column(testSupport.PORT,
            "SELECT text FROM t_restored.notes ORDER BY id").toString());

        // The remote backup is expected to leave one .txt file per table in the directory, holding
        // tab-separated rows each ended by a newline, as the check on orders.txt shows.
        type(panel, "remoteTextField", directory.getPath());
        testSupport.click(panel, "remoteButton_actionPerformed");
        assertTrue(message(panel).contains(directory.getPath()));
        assertEquals("1\tpen\n2\tink\n", new String(Files.readAllBytes(new File(directory, "orders.txt").toPath())));
        // For notes, only the presence of the file is checked.
        assertTrue(new File(directory, "notes.txt").exists());
    }

    @Test
    public void usersAddedCanLogInAndAreDropped() throws Exception {
        testSupport.select(frame, "local");
        testSupport.click(frame, "topConnectionUsersMenuItem_actionPerformed");
        Object panel = testSupport.tab(frame, 1);
        // Pressing Add without a name must only report it.
        testSupport.click(panel, "addButton_actionPerformed");
        assertEquals("Give The User A Name.", message(panel));
        type(panel, "userTextField", "t_user");
        type(panel, "passwordField", "t_secret");
        testSupport.click(panel, "addButton_actionPerformed");
        JTable users = (JTable) testSupport.field(panel, "usersTable");
        int row = -1;
        // The users grid shows the name in column 0 and the host in column 1. The loop keeps the
        // last row for t_user with host %, or leaves -1 when none matches.
        for (int i = 0; i < users.getRowCount(); i++) {
            if ("t_user".equals(users.getValueAt(i, 0)) && "%".equals(users.getValueAt(i, 1))) {
                row = i;
            }
        }
        assertTrue(row != -1);
        // getConnection throws if the account was not created with that password. The connection
        // is closed straight away because only the login matters.
        DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + testSupport.PORT + "/", "t_user", "t_secret").close();

        users.setRowSelectionInterval(row, row);
        testSupport.click(panel, "dropButton_actionPerformed");
        assertEquals("User t_user Was Dropped.", message(panel));
        assertFalse(testSupport.column(testSupport.PORT, "SELECT User FROM mysql.user").contains("t_user"));
        // The grid's row count must equal the server's user count, so the grid has to be refreshed
        // after the drop.
        assertEquals(users.getRowCount(), testSupport.column(testSupport.PORT, "SELECT User FROM mysql.user").size());
    }
}
