/*
 * Drives the main window through its menus, tree and tab buttons. It covers the start-up state,
 * connecting with a right and a wrong password, menus enabled by node kind, the right-click popup,
 * closing a connection, reloading tables and each tab button. Each test builds the databases on
 * the test port, starts a new frame and disposes of it afterwards; tests that need a connection
 * open one named local.
 */
package bradatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class mainFrameTest {
    private mainFrame frame;

    @Before
    public void start() throws Exception {
        testSupport.makeDatabases(testSupport.PORT);
        frame = testSupport.startFrame();
    }

    @After
    public void stop() {
        frame.dispose();
    }

    @Test
    public void startShowsTreeTabButtonsAndMenus() throws Exception {
        assertTrue(frame.isShowing());
        assertTrue(((JMenu) testSupport.field(frame, "fileMenu")).isEnabled());
        assertTrue(((JMenu) testSupport.field(frame, "helpMenu")).isEnabled());
        assertFalse(((JMenu) testSupport.field(frame, "connectionMenu")).isEnabled());
        assertTrue(testSupport.manager(frame).connTree.isShowing());
        // Six buttons on the right toolbar, one for each tab action the help text lists.
        assertEquals(6, ((JToolBar) testSupport.field(frame, "rightToolBar")).getComponentCount());
    }

    @Test
    public void connectShowsDatabasesAndTables() throws Exception {
        testSupport.connect(frame, "local", testSupport.PORT, "tester");
        assertNotNull(testSupport.node(frame, "local", "t_shop", "orders"));
        assertNotNull(testSupport.node(frame, "local", "t_school", "pupils"));
        // The first element of the stored details for local is the server address used by connect.
        assertEquals("127.0.0.1", testSupport.manager(frame).getConnections().get("local")[0]);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndAddsNoNode() throws Exception {
        testSupport.connect(frame, "bad", testSupport.PORT, "wrong");
        // The server's refusal shows in a dialog answered with OK; its text must contain Access
        // denied, and neither a node nor stored details may remain for bad.
        assertTrue(testSupport.answer(null, "OK").contains("Access denied"));
        assertNull(testSupport.node(frame, "bad"));
        assertFalse(testSupport.manager(frame).getConnections().containsKey("bad"));
    }

    @Test
    public void selectionEnablesItsMenuAndRightClickOpensItsPopup() throws Exception {
        testSupport.connect(frame, "local", testSupport.PORT, "tester");
        testSupport.select(frame, "local", "t_shop", "orders");
        assertTrue(((JMenu) testSupport.field(frame, "tableMenu")).isEnabled());
        assertFalse(((JMenu) testSupport.field(frame, "databaseMenu")).isEnabled());
        testSupport.select(frame, "local", "t_shop");
        assertTrue(((JMenu) testSupport.field(frame, "databaseMenu")).isEnabled());
        assertFalse(((JMenu) testSupport.field(frame, "tableMenu")).isEnabled());

        final JTree tree = testSupport.manager(frame).connTree;
        // t_shop is selected at this point, so its parent path is the connection node local, and
        // the press lands 5 pixels inside that row.
        Rectangle row = tree.getRowBounds(tree.getRowForPath(tree.getSelectionPath().getParentPath()));
        // A button-3 press whose last argument true marks it as a popup trigger; it must show the
        // connection popup and enable the connection menu.
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK,
                                          row.x + 5, row.y + 5, 1, true));
        testSupport.idle();
        assertTrue(((JPopupMenu) testSupport.field(frame, "connectionPopupMenu")).isVisible());
        assertTrue(((JMenu) testSupport.field(frame, "connectionMenu")).isEnabled());
    }

    @Test
    public void closeRemovesConnectionAndItsDetails() throws Exception {
        testSupport.connect(frame, "local", testSupport.PORT, "tester");
        testSupport.select(frame, "local");
        testSupport.click(frame, "topConnectionCloseMenuItem_actionPerformed");
        assertNull(testSupport.node(frame, "local"));
        assertFalse(testSupport.manager(frame).getConnections().containsKey("local"));
    }

    @Test
    public void reloadTablesShowsTableMadeOutside() throws Exception {
        testSupport.connect(frame, "local", testSupport.PORT, "tester");
        // The table is made outside the frame, so it appears only after Reload Tables, and t_shop
        // then holds exactly orders and made_outside.
        testSupport.execute(testSupport.PORT, "CREATE TABLE t_shop.made_outside (x INT)");
        testSupport.select(frame, "local", "t_shop");
        testSupport.click(frame, "reloadTablesMenuItem_actionPerformed");
        assertNotNull(testSupport.node(frame, "local", "t_shop", "made_outside"));
        assertNotNull(testSupport.node(frame, "local", "t_shop", "orders"));
        assertEquals(2, testSupport.node(frame, "local", "t_shop").getChildCount());
    }

    @Test
    public void tabButtonsCloseMovePopOutAndScroll() throws Exception {
        mainTabbedPane pane = (mainTabbedPane) testSupport.field(frame, "mainPane");
        // Adds four tabs, tab0 to tab3; each add selects the new tab, so index 3 ends up selected.
        for (int i = 0; i < 4; i++) {
            pane.addToMainTabPane(new JPanel(), "tab" + i, "tip");
        }
        assertEquals(3, pane.getSelectedIndex());
        // Closing removes tab3 and leaves tab2 selected, so the pop-up that follows moves tab2
        // into its own window and two tabs remain.
        testSupport.click(frame, "closePanelButton_actionPerformed");
        assertEquals(3, pane.getTabCount());
        testSupport.click(frame, "popUpButton_actionPerformed");
        assertEquals(2, pane.getTabCount());
        assertTrue(shownWindow("tab2").isShowing());
        // From the default top placement, one press moves the tabs to the right.
        testSupport.click(frame, "tabPlacementButton_actionPerformed");
        assertEquals(JTabbedPane.RIGHT, pane.getTabPlacement());
        // Pressed twice: the first press makes the tabs scroll, the second makes them wrap again.
        testSupport.click(frame, "scrollButton_actionPerformed");
        assertEquals(JTabbedPane.SCROLL_TAB_LAYOUT, pane.getTabLayoutPolicy());
        testSupport.click(frame, "scrollButton_actionPerformed");
        assertEquals(JTabbedPane.WRAP_TAB_LAYOUT, pane.getTabLayoutPolicy());
        // Pops out tab0 and then tab1, each as the first remaining tab, which leaves the pane
        // empty.
        testSupport.click(frame, "popAllButton_actionPerformed");
        assertEquals(0, pane.getTabCount());
        assertTrue(shownWindow("tab0").isShowing());
        assertTrue(shownWindow("tab1").isShowing());
        pane.addToMainTabPane(new JPanel(), "tab4", "tip");
        pane.addToMainTabPane(new JPanel(), "tab5", "tip");
        testSupport.click(frame, "closeAllButton_actionPerformed");
        assertEquals(0, pane.getTabCount());
    }

    /**
     * Popped-out tabs become separate JFrames titled like their tabs, so the test searches all of
     * the application's frames for a showing one with this title and fails when there is none.
     */
    private JFrame shownWindow(String title) {
        java.awt.Frame[] frames = java.awt.Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (title.equals(frames[i].getTitle()) && frames[i].isShowing()) {
                return (JFrame) frames[i];
            }
        }
        throw new AssertionError("no window " + title);
    }
}
