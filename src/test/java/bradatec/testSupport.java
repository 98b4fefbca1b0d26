/*
 * Shared helpers for the tests that set up data and read it back over JDBC connections opened
 * straight to the test server. They also start the program's main window and drive it the way a
 * user would. Private handlers and fields are reached through reflection by exact name, and each
 * handler runs on the Swing event thread followed by idle so the test sees its effects. Dialogs
 * are found and answered by polling the open windows. Waits for dialogs, tabs and labels each poll
 * at most 200 times, 50 ms apart, about ten seconds.
 */
package bradatec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Starts the program as bradaTec does and drives its window, dialogs and tree; reads the MariaDB
 * servers that .ci/test starts on 127.0.0.1 (ports 13306 and 13307, login tester / tester).
 */
class testSupport {
    static final String PORT = "13306";
    static final String OTHER_PORT = "13307";

    static Connection server(String port) throws SQLException {
        // Opens a new connection on each call with the fixed test login, and callers close it.
        return DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + port + "/", "tester", "tester");
    }

    /**
     * Runs the statements in order on one connection, using execute so that any kind of SQL is
     * accepted. The first statement to fail throws, and the rest are skipped.
     */
    static void execute(String port, String... statements) throws SQLException {
        Connection conn = server(port);
        for (int i = 0; i < statements.length; i++) {
            conn.createStatement().execute(statements[i]);
        }
        conn.close();
    }

    /** The first column of every row of the query. */
    static List<String> column(String port, String sql) throws SQLException {
        // getString returns numbers as text and SQL NULL as null, which the tests see printed as
        // null by List.toString.
        Connection conn = server(port);
        List<String> values = new ArrayList<String>();
        ResultSet rs = conn.createStatement().executeQuery(sql);
        while (rs.next()) {
            values.add(rs.getString(1));
        }
        conn.close();
        return values;
    }

    /** Databases t_shop (orders: 1 pen, 2 ink) and t_school (pupils: 1 Ann) made anew. */
    static void makeDatabases(String port) throws SQLException {
        // Dropping before creating lets every test start from the same rows, whatever an earlier
        // test changed.
        execute(port, "DROP DATABASE IF EXISTS t_shop", "DROP DATABASE IF EXISTS t_school",
                "CREATE DATABASE t_shop", "CREATE DATABASE t_school",
                "CREATE TABLE t_shop.orders (id INT PRIMARY KEY, item VARCHAR(40))",
                "INSERT INTO t_shop.orders VALUES (1, 'pen'), (2, 'ink')",
                "CREATE TABLE t_school.pupils (id INT PRIMARY KEY, name VARCHAR(40))",
                "INSERT INTO t_school.pupils VALUES (1, 'Ann')");
    }

    static mainFrame startFrame() throws Exception {
        // idle waits until the event thread has handled everything queued so far, so the frame
        // list below is read only after that work has run.
        bradaTec.main(new String[0]);
        idle();
        Frame[] frames = Frame.getFrames();
        // Frame.getFrames also lists windows disposed by earlier tests, so only a mainFrame that
        // is still showing is accepted.
        for (int i = frames.length - 1; i >= 0; i--) {
            if (frames[i] instanceof mainFrame && frames[i].isShowing()) {
                return (mainFrame) frames[i];
            }
        }
        throw new AssertionError("no main window");
    }

    /** Opens a connection through File > Show Connection Manager and its Connect button. */
    static void connect(mainFrame frame, String name, String port, String password) throws Exception {
        // The manager is read before the menu click, so it must already be held in the frame's
        // connManager field.
        connectionManager manager = manager(frame);
        click(frame, "connectionManagerMenuItem_actionPerformed");
        ((JTextField) field(manager, "nameTextField")).setText(name);
        ((JTextField) field(manager, "serverTextField")).setText("127.0.0.1");
        ((JTextField) field(manager, "portTextField")).setText(port);
        ((JTextField) field(manager, "userNameTextField")).setText("tester");
        ((JTextField) field(manager, "passwordField")).setText(password);
        // The password parameter is typed into the dialog, while the user name is always tester.
        click(manager, "connectButton_actionPerformed");
    }

    static connectionManager manager(mainFrame frame) throws Exception {
        return (connectionManager) field(frame, "connManager");
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses, so the
        // field must be declared there. setAccessible opens private fields.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Runs owner's handler on the event thread as a menu item or button would. */
    static void click(final Object owner, String handler) throws Exception {
        // The handler must take a single ActionEvent, and it is given null.
        final Method m = owner.getClass().getDeclaredMethod(handler, ActionEvent.class);
        m.setAccessible(true);
        // The call is queued on the event thread. An exception it throws is wrapped and raised on
        // that thread, not in the test.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    m.invoke(owner, (Object) null);
                }
                catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // idle returns once the handler has finished, or once it opens a modal dialog. A modal
        // dialog keeps dispatching events and so runs idle's empty task, which lets answer reach
        // the dialog afterwards.
        idle();
    }

    static void idle() throws Exception {
        // invokeAndWait with an empty task returns only after every event queued before it has
        // been dispatched. It cannot be called from the event thread itself.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /** The tree node at the path of labels below the root, or null. */
    static DefaultMutableTreeNode node(mainFrame frame, String... labels) throws Exception {
        // Each label picks the child whose user object's text matches it exactly, the last one if
        // several match. A missing label gives null and stops the walk, and passing no labels
        // gives the root.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) manager(frame).connTree.getModel().getRoot();
        for (int i = 0; i < labels.length && node != null; i++) {
            DefaultMutableTreeNode found = null;
            for (int c = 0; c < node.getChildCount(); c++) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(c);
                if (labels[i].equals(child.getUserObject().toString())) {
                    found = child;
                }
            }
            node = found;
        }
        return node;
    }

    static void select(mainFrame frame, String... labels) throws Exception {
        // node must find the whole path, because a null result makes getPath throw
        // NullPointerException.
        manager(frame).connTree.setSelectionPath(new TreePath(node(frame, labels).getPath()));
        idle();
    }

    /** Waits for a message or input dialog, types text when given, presses button, and returns the message. */
    static String answer(String text, String button) throws Exception {
        // Polls each window for a showing dialog that contains a JOptionPane.
        for (int wait = 0; wait < 200; wait++) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                JOptionPane pane = (JOptionPane) find(windows[i], JOptionPane.class);
                if (windows[i] instanceof JDialog && windows[i].isShowing() && pane != null) {
                    Object message = pane.getMessage();
                    // Long messages come as a scroll pane around a text area, and the text area's
                    // text is returned in their place.
                    if (message instanceof JScrollPane) {
                        message = ((JTextArea) ((JScrollPane) message).getViewport().getView()).getText();
                    }
                    // When text is given, it goes into the first text field in the pane, so only
                    // input dialogs may be given text.
                    if (text != null) {
                        ((JTextField) find(pane, JTextField.class)).setText(text);
                    }
                    // The click is queued on the event thread, and idle then waits until the
                    // handler that opened the dialog has gone on, either to its end or to its next
                    // dialog.
                    pressButton(pane, button);
                    idle();
                    return message.toString();
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Searches depth-first and clicks the first button whose text matches exactly. The click is
     * queued with invokeLater, so true is returned before the click runs.
     */
    static boolean pressButton(Container container, String text) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component c = container.getComponent(i);
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                final AbstractButton button = (AbstractButton) c;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        button.doClick(0);
                    }
                });
                return true;
            }
            if (c instanceof Container && pressButton((Container) c, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first component of the type in depth-first order, or null, and never tests the
     * container itself.
     */
    static Component find(Container container, Class type) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component c = container.getComponent(i);
            if (type.isInstance(c)) {
                return c;
            }
            if (c instanceof Container && find((Container) c, type) != null) {
                return find((Container) c, type);
            }
        }
        return null;
    }

    /** Waits until the frame has count tabs and returns the selected one. */
    static Component tab(mainFrame frame, int count) throws Exception {
        // Polls until the tab count reaches count or time runs out, then returns the selected tab
        // even if the count was never reached.
        mainTabbedPane pane = (mainTabbedPane) field(frame, "mainPane");
        for (int wait = 0; wait < 200 && pane.getTabCount() < count; wait++) {
            Thread.sleep(50);
        }
        idle();
        return pane.getSelectedComponent();
    }

    /** Waits until the label's text holds part and returns the text. */
    static String waitFor(JLabel label, String part) throws Exception {
        // Returns the label's text once it contains part or once time runs out, so callers must
        // still check the result.
        for (int wait = 0; wait < 200 && !label.getText().contains(part); wait++) {
            Thread.sleep(50);
        }
        return label.getText();
    }
}
