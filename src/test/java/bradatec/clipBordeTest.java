/*
 * Tests copy and paste through the menus. One test copies a table into another database on the
 * same connection and then pastes it a second time, which the server refuses. The other copies a
 * whole database to a second connection. Before each test the databases on the first port are made
 * fresh and t_shop is dropped on the other port, so the database copy there starts from nothing;
 * the frame is disposed afterwards.
 */
package bradatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class clipBordeTest {
    private mainFrame frame;
    private JLabel status;

    @Before
    public void start() throws Exception {
        testSupport.makeDatabases(testSupport.PORT);
        // Without this drop, a t_shop left on the other server by an earlier run would make the
        // database paste fail.
        testSupport.execute(testSupport.OTHER_PORT, "DROP DATABASE IF EXISTS t_shop");
        frame = testSupport.startFrame();
        // The frame's message label, whose text reports each copy's result.
        status = (JLabel) testSupport.field(frame, "messageLabel");
        testSupport.connect(frame, "local", testSupport.PORT, "tester");
    }

    @After
    public void stop() {
        frame.dispose();
    }

    private boolean enabled(String item) throws Exception {
        return ((JMenuItem) testSupport.field(frame, item)).isEnabled();
    }

    @Test
    public void tableCopiedIntoAnotherDatabaseAndSecondPasteFails() throws Exception {
        testSupport.select(frame, "local", "t_shop", "orders");
        testSupport.click(frame, "copyTableMenuItem_actionPerformed");
        testSupport.select(frame, "local", "t_school");
        assertTrue(enabled("topDatabasePasteMenuItem"));
        testSupport.click(frame, "topDatabasePasteMenuItem_actionPerformed");
        // The test waits for the label to contain Was Copied instead of reading it at once; both
        // rows and both columns of orders must then be in t_school.
        assertTrue(testSupport.waitFor(status, "Was Copied").endsWith("Was Copied Into t_school."));
        assertEquals("[1 pen, 2 ink]", testSupport.column(testSupport.PORT,
            "SELECT CONCAT(id, ' ', item) FROM t_school.orders ORDER BY id").toString());
        assertEquals("[id, item]", testSupport.column(testSupport.PORT, "SHOW COLUMNS FROM t_school.orders").toString());
        // After the paste, the table paste item is off while the copy item stays on.
        assertFalse(enabled("pasteTableMenuItem"));
        assertTrue(enabled("copyTableMenuItem"));

        testSupport.select(frame, "local", "t_shop", "orders");
        testSupport.click(frame, "topTableCopyMenuItem_actionPerformed");
        testSupport.select(frame, "local", "t_school");
        testSupport.click(frame, "pasteTableMenuItem_actionPerformed");
        // orders already exists in t_school from the first paste, so the second paste must report
        // the server's "already exists" message.
        assertTrue(testSupport.waitFor(status, "Copy Failed").contains("already exists"));
        assertTrue(enabled("copyDatabaseMenuItem"));
    }

    @Test
    public void databaseCopiedToAnotherServer() throws Exception {
        testSupport.connect(frame, "other", testSupport.OTHER_PORT, "tester");
        testSupport.select(frame, "local", "t_shop");
        testSupport.click(frame, "topDatabaseCopyMenuItem_actionPerformed");
        assertTrue(enabled("topConnectionPasteMenuItem"));
        // A copied database can be pasted onto a connection only, not onto a database.
        assertFalse(enabled("topDatabasePasteMenuItem"));
        testSupport.select(frame, "other");
        testSupport.click(frame, "topConnectionPasteMenuItem_actionPerformed");
        assertTrue(testSupport.waitFor(status, "Was Copied").endsWith("Was Copied To other."));
        assertEquals("[pen, ink]", testSupport.column(testSupport.OTHER_PORT,
            "SELECT item FROM t_shop.orders ORDER BY id").toString());
        // Once the database has been pasted, the connection paste item is off again.
        assertFalse(enabled("topConnectionPasteMenuItem"));
    }
}
