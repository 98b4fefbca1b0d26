/*
 * Opens each page reached from the Help and File menus. Each test checks that the page becomes the
 * selected tab with the right title and that its content is read-only: the credits text, the help
 * text and the driver table. No server is needed, so only the frame is started.
 */
package bradatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class helpMenuTest {
    private mainFrame frame;

    @Before
    public void start() throws Exception {
        frame = testSupport.startFrame();
    }

    @After
    public void stop() {
        frame.dispose();
    }

    /**
     * Title of the selected tab in the main pane; each test opens one page, so this is the page
     * just opened.
     */
    private String selectedTitle() throws Exception {
        JTabbedPane pane = (JTabbedPane) testSupport.field(frame, "mainPane");
        return pane.getTitleAt(pane.getSelectedIndex());
    }

    @Test
    public void aboutNamesVendorAndDriver() throws Exception {
        testSupport.click(frame, "aboutMenuItem_actionPerformed");
        JTextArea text = (JTextArea) testSupport.field(testSupport.tab(frame, 1), "creditsTextArea");
        assertEquals("Credits", selectedTitle());
        assertTrue(text.getText().contains("Sample Vendor"));
        assertTrue(text.getText().contains("MySQL Connector/J"));
        assertFalse(text.isEditable());
    }

    @Test
    public void helpExplainsTreeMenusAndTabButtons() throws Exception {
        testSupport.click(frame, "helpMenuItem_actionPerformed");
        JTextArea text = (JTextArea) testSupport.field(testSupport.tab(frame, 1), "helpTextArea");
        assertEquals("Help", selectedTitle());
        assertTrue(text.getText().contains("The Tab Buttons"));
        assertFalse(text.isEditable());
    }

    @Test
    public void driversListsConnectorJ() throws Exception {
        testSupport.click(frame, "driversMenuItem_actionPerformed");
        JTable drivers = (JTable) testSupport.field(testSupport.tab(frame, 1), "driversTable");
        assertEquals("Drivers", selectedTitle());
        // The first driver row must be the Connector/J class, and the third column must be titled
        // JDBC Compliant.
        assertEquals("com.mysql.cj.jdbc.Driver", drivers.getValueAt(0, 0));
        assertEquals("JDBC Compliant", drivers.getColumnName(2));
        // The driver table must refuse edits, just as the two text pages must not be editable.
        assertFalse(drivers.isCellEditable(0, 0));
    }
}
