/*
 * Lets the user type SQL for a connection and run it. The text sits in the top half of a vertical
 * split. Each Execute puts a new queryResultPanel, built from the connection and the trimmed text,
 * into the bottom half in place of the previous one. The database name is used only in the border
 * title.
 */
package bradatec;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * SQL typed by the user, run on a database; each Execute shows its result below the text.
 */
public class customQueryPanel extends JPanel {
    private Connection conn;
    private BorderLayout borderLayout1 = new BorderLayout();
    private JSplitPane querySplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    private JPanel queryPanel = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JTextArea queryTextArea = new JTextArea();
    private JScrollPane queryScrollPane = new JScrollPane();
    private JButton executeButton = new JButton("Execute");

    public customQueryPanel(Connection conn, String database) {
        this.conn = conn;
        jbInit();
        // The border title is set after jbInit, which leaves queryPanel's border alone.
        queryPanel.setBorder(BorderFactory.createTitledBorder("Query On " + database));
    }

    private void jbInit() {
        this.setLayout(borderLayout1);
        queryPanel.setLayout(borderLayout2);
        queryTextArea.setFont(new java.awt.Font("Monospaced", Font.PLAIN, 12));
        executeButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        executeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                executeButton_actionPerformed(e);
            }
        });
        queryScrollPane.getViewport().add(queryTextArea, null);
        queryPanel.add(queryScrollPane, BorderLayout.CENTER);
        queryPanel.add(executeButton, BorderLayout.SOUTH);
        querySplitPane.add(queryPanel, JSplitPane.TOP);
        // An empty panel fills the bottom half until the first Execute.
        querySplitPane.add(new JPanel(), JSplitPane.BOTTOM);
        // The top half starts 150 pixels tall.
        querySplitPane.setDividerLocation(150);
        this.add(querySplitPane, BorderLayout.CENTER);
    }

    void executeButton_actionPerformed(ActionEvent e) {
        String sql = queryTextArea.getText().trim();
        // Blank or whitespace-only text shows a warning and runs nothing.
        if (sql.length() == 0) {
            JOptionPane.showMessageDialog(this, "Write A Query First.", "Custom Query",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Putting in a new bottom component makes the split pane lay out again, which can move the
        // divider. Its position is saved first and restored afterwards.
        int divider = querySplitPane.getDividerLocation();
        querySplitPane.add(new queryResultPanel(conn, sql), JSplitPane.BOTTOM);
        querySplitPane.setDividerLocation(divider);
    }
}
