/*
 * Checks the menu actions that create, drop, rename, optimize and reload by answering their
 * dialogs, then compares the server with the connection tree. Each test remakes t_shop and
 * t_school, removes t_new and connects a fresh window as "local". Dialogs are found and pressed
 * through testSupport.answer, whose returned text is the dialog's message, so a test can read a
 * second dialog by calling answer again.
 */
package bradatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class utilClassTest {
    private mainFrame frame;

    @Before
    public void start() throws Exception {
        testSupport.makeDatabases(testSupport.PORT);
        testSupport.execute(testSupport.PORT, "DROP DATABASE IF EXISTS t_new");
        frame = testSupport.startFrame();
        testSupport.connect(frame, "local", testSupport.PORT, "tester");
    }

    @After
    public void stop() {
        frame.dispose();
    }

    private boolean onServer(String database) throws Exception {
        // SHOW DATABASES lists whole names, so contains matches only an exact database name.
        return testSupport.column(testSupport.PORT, "SHOW DATABASES").contains(database);
    }

    @Test
    public void newDatabaseIsMadeAndAddedToTree() throws Exception {
        testSupport.select(frame, "local");
        testSupport.click(frame, "topNewDatabaseMenuItem_actionPerformed");
        testSupport.answer("t_new", "OK");
        assertTrue(onServer("t_new"));
        assertNotNull(testSupport.node(frame, "local", "t_new"));
    }

    @Test
    public void newDatabaseCancelledOrEmptyOrRefusedAddsNothing() throws Exception {
        // The count is taken before the three attempts, so the final check proves that none of
        // them added a node.
        int databases = testSupport.node(frame, "local").getChildCount();
        testSupport.select(frame, "local");
        testSupport.click(frame, "newDatabaseMenuItem_actionPerformed");
        // Pressing Cancel with a name typed must not create t_new, which is checked together with
        // the blank case below.
        testSupport.answer("t_new", "Cancel");
        testSupport.click(frame, "newDatabaseMenuItem_actionPerformed");
        // A blank name followed by OK must also create nothing.
        testSupport.answer(" ", "OK");
        assertFalse(onServer("t_new"));
        testSupport.click(frame, "newDatabaseMenuItem_actionPerformed");
        testSupport.answer("t_shop", "OK");
        // t_shop already exists, so the server's error appears in a second dialog, and this call
        // reads its text.
        assertTrue(testSupport.answer(null, "OK").contains("database exists"));
        assertEquals(databases, testSupport.node(frame, "local").getChildCount());
    }

    @Test
    public void dropDatabaseRemovesItFromServerAndTree() throws Exception {
        testSupport.select(frame, "local", "t_school");
        testSupport.click(frame, "dropDBMenuItem_actionPerformed");
        // Yes answers the confirmation, and a second dialog then reports the result.
        testSupport.answer(null, "Yes");
        assertEquals("Database Was Dropped Successfully.", testSupport.answer(null, "OK"));
        assertFalse(onServer("t_school"));
        assertNull(testSupport.node(frame, "local", "t_school"));
    }

    @Test
    public void renameTableRenamesOnServerAndInTree() throws Exception {
        testSupport.select(frame, "local", "t_shop", "orders");
        testSupport.click(frame, "topTableRenameMenuItem_actionPerformed");
        testSupport.answer("sales", "OK");
        // orders was the only table, so the listing must hold just the new name.
        assertEquals("[sales]", testSupport.column(testSupport.PORT, "SHOW TABLES FROM t_shop").toString());
        assertNotNull(testSupport.node(frame, "local", "t_shop", "sales"));
        assertNull(testSupport.node(frame, "local", "t_shop", "orders"));
    }

    @Test
    public void dropTableRemovesItFromServerAndTree() throws Exception {
        testSupport.select(frame, "local", "t_shop", "orders");
        testSupport.click(frame, "deleteTableMenuItem_actionPerformed");
        testSupport.answer(null, "Yes");
        assertEquals("Table Was Dropped Successfully.", testSupport.answer(null, "OK"));
        assertTrue(testSupport.column(testSupport.PORT, "SHOW TABLES FROM t_shop").isEmpty());
        assertNull(testSupport.node(frame, "local", "t_shop", "orders"));
    }

    @Test
    public void optimizeShowsAnswerForEachTable() throws Exception {
        // A second table makes the check require one answer line for each table.
        testSupport.execute(testSupport.PORT, "CREATE TABLE t_shop.stock (id INT)");
        testSupport.select(frame, "local", "t_shop");
        testSupport.click(frame, "topDatabaseOptimizeMenuItem_actionPerformed");
        String answer = testSupport.answer(null, "OK");
        assertTrue(answer, answer.contains("t_shop.orders status: OK"));
        assertTrue(answer, answer.contains("t_shop.stock status: OK"));
    }

    @Test
    public void resetReloadsServer() throws Exception {
        testSupport.select(frame, "local");
        testSupport.click(frame, "resetMenuItem_actionPerformed");
        // Only the text of the confirmation dialog is checked.
        assertEquals("The Server Was Reloaded.", testSupport.answer(null, "OK"));
    }
}
