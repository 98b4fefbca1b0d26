/*
 * Checks the panel that shows query results in a grid, as opened from the table, connection and
 * database menus and from the custom query panel. Each test remakes t_shop and t_school and opens
 * a fresh window connected as "local". Opened panels are found as tabs in the order they were
 * opened, and their private grid and message label are read through testSupport. The tests expect
 * a table's Select All result to be editable and written to the server at once. Status, variables
 * and property results are expected to be read-only.
 */
package bradatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class queryResultPanelTest {
    private mainFrame frame;

    @Before
    public void start() throws Exception {
        testSupport.makeDatabases(testSupport.PORT);
        frame = testSupport.startFrame();
        testSupport.connect(frame, "local", testSupport.PORT, "tester");
    }

    @After
    public void stop() {
        frame.dispose();
    }

    /**
     * Every result panel keeps its grid in a field named resultTable, so this helper also works
     * for the nested column and index panels.
     */
    private TableModel grid(Object panel) throws Exception {
        return ((JTable) testSupport.field(panel, "resultTable")).getModel();
    }

    private String message(Object panel) throws Exception {
        return ((JLabel) testSupport.field(panel, "messageLabel")).getText();
    }

    @Test
    public void selectAllRecordsShowsRowsAndWritesEditsBack() throws Exception {
        testSupport.select(frame, "local", "t_shop", "orders");
        testSupport.click(frame, "topTableSelectAllMenuItem_actionPerformed");
        queryResultPanel panel = (queryResultPanel) testSupport.tab(frame, 1);
        TableModel grid = grid(panel);
        assertEquals("item", grid.getColumnName(1));
        assertEquals(2, grid.getRowCount());
        // Editing row 1, column 1 writes to the server straight away, as the query right after
        // setValueAt shows with no save step between them.
        assertTrue(grid.isCellEditable(1, 1));
        grid.setValueAt("paper", 1, 1);
        assertEquals("[pen, paper]", testSupport.column(testSupport.PORT,
                                                        "SELECT item FROM t_shop.orders ORDER BY id").toString());
        // Setting row 1's id to 1 clashes with the primary key of row 0. The panel must show the
        // server's Duplicate entry error, keep the Integer 2 in the grid and leave the server
        // unchanged.
        grid.setValueAt("1", 1, 0);
        assertTrue(message(panel), message(panel).contains("Duplicate entry"));
        assertEquals(2, grid.getValueAt(1, 0));
        assertEquals("[1, 2]", testSupport.column(testSupport.PORT, "SELECT id FROM t_shop.orders ORDER BY id").toString());
    }

    @Test
    public void connectionPropertiesAndVariablesAreReadOnly() throws Exception {
        testSupport.select(frame, "local");
        testSupport.click(frame, "propertiesMenuItem_actionPerformed");
        // Status opens as tab 1 and variables as tab 2. tab waits for that many tabs and returns
        // the selected one, taken to be the newest.
        TableModel status = grid(testSupport.tab(frame, 1));
        testSupport.click(frame, "topConnectionVarsMenuItem_actionPerformed");
        TableModel variables = grid(testSupport.tab(frame, 2));
        assertEquals("Variable_name", status.getColumnName(0));
        assertTrue(status.getRowCount() > 100);
        assertFalse(status.isCellEditable(0, 1));
        assertFalse(variables.isCellEditable(0, 1));
        boolean port = false;
        for (int i = 0; i < variables.getRowCount(); i++) {
            // The port variable must equal testSupport.PORT, which shows the grid reads the server
            // the window connected to.
            port |= "port".equals(variables.getValueAt(i, 0)) && "13306".equals(variables.getValueAt(i, 1));
        }
        assertTrue(port);
    }

    @Test
    public void databasePropertiesShowTableStatus() throws Exception {
        testSupport.select(frame, "local", "t_school");
        testSupport.click(frame, "dbPropertiesMenuItem_actionPerformed");
        TableModel grid = grid(testSupport.tab(frame, 1));
        assertEquals("Name", grid.getColumnName(0));
        // t_school holds only pupils, so the status grid has a single row with the table name
        // first.
        assertEquals(1, grid.getRowCount());
        assertEquals("pupils", grid.getValueAt(0, 0));
    }

    @Test
    public void tablePropertiesShowColumnsAndIndexes() throws Exception {
        testSupport.select(frame, "local", "t_shop", "orders");
        testSupport.click(frame, "propertiesTableMenuItem_actionPerformed");
        Object panel = testSupport.tab(frame, 1);
        // The table properties panel nests two result panels, each holding its own resultTable.
        TableModel columns = grid(testSupport.field(panel, "columnsPanel"));
        TableModel indexes = grid(testSupport.field(panel, "indexesPanel"));
        assertEquals(2, columns.getRowCount());
        assertEquals("item", columns.getValueAt(1, 0));
        assertEquals("varchar(40)", columns.getValueAt(1, 1));
        assertFalse(columns.isCellEditable(0, 0));
        // Column 2 of an index row holds the key name, which is PRIMARY for the id key.
        assertEquals("PRIMARY", indexes.getValueAt(0, 2));
        assertFalse(indexes.isCellEditable(0, 0));
    }

    @Test
    public void customQueryRunsSelectUpdateAndShowsErrors() throws Exception {
        testSupport.select(frame, "local", "t_shop");
        testSupport.click(frame, "topDatabaseCustomQueryMenuItem_actionPerformed");
        customQueryPanel panel = (customQueryPanel) testSupport.tab(frame, 1);
        JTextArea query = (JTextArea) testSupport.field(panel, "queryTextArea");
        // Each run can replace the bottom of the split pane with a new result panel, so the bottom
        // component is read again after every execute.
        JSplitPane split = (JSplitPane) testSupport.field(panel, "querySplitPane");

        query.setText("UPDATE orders SET item = 'ink pot' WHERE id = 2");
        testSupport.click(panel, "executeButton_actionPerformed");
        // A statement without a result set reports its update count in place of a grid.
        assertEquals("1 Rows Affected.", message(split.getBottomComponent()));
        query.setText("SELECT item FROM orders ORDER BY id");
        testSupport.click(panel, "executeButton_actionPerformed");
        assertEquals("ink pot", grid(split.getBottomComponent()).getValueAt(1, 0));
        query.setText("SELECT nothing FROM orders");
        testSupport.click(panel, "executeButton_actionPerformed");
        assertTrue(message(split.getBottomComponent()).contains("Unknown column 'nothing'"));

        // The last result panel is kept so the test can show that a blank query leaves it in
        // place.
        Object last = split.getBottomComponent();
        query.setText(" ");
        testSupport.click(panel, "executeButton_actionPerformed");
        // A blank query only opens a message dialog, and answer presses OK on it and returns its
        // text.
        assertEquals("Write A Query First.", testSupport.answer(null, "OK"));
        assertTrue(last == split.getBottomComponent());
    }
}
