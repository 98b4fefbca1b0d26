/*
 * Shows a table's SHOW COLUMNS result above its SHOW INDEX result in a vertical split. Each result
 * comes from its own queryResultPanel, which runs its statement on the given connection and is set
 * read-only.
 */
package bradatec;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The columns of a table above its indexes, read-only.
 */
public class tablePropertiesPanel extends JPanel {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JSplitPane propertiesSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    private queryResultPanel columnsPanel;
    private queryResultPanel indexesPanel;

    public tablePropertiesPanel(String table, Connection conn) {
        // Quoted once and reused in both statements, so a name containing a backtick works in
        // each.
        String quoted = utilClass.quote(table);
        columnsPanel = new queryResultPanel(conn, "SHOW COLUMNS FROM " + quoted);
        indexesPanel = new queryResultPanel(conn, "SHOW INDEX FROM " + quoted);
        jbInit();
    }

    private void jbInit() {
        this.setLayout(borderLayout1);
        columnsPanel.setEditable(false);
        indexesPanel.setEditable(false);
        propertiesSplitPane.add(columnsPanel, JSplitPane.TOP);
        propertiesSplitPane.add(indexesPanel, JSplitPane.BOTTOM);
        // The divider starts 250 pixels from the top, giving the columns the upper part.
        propertiesSplitPane.setDividerLocation(250);
        this.add(propertiesSplitPane, BorderLayout.CENTER);
    }
}
