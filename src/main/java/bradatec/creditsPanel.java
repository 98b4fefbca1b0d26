/*
 * Shows fixed text about the program and the libraries it runs on, in a scrolling area that fills
 * the panel.
 */
package bradatec;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Help > About: who made the program and what it runs on.
 */
public class creditsPanel extends JPanel {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JTextArea creditsTextArea = new JTextArea();
    private JScrollPane creditsScrollPane = new JScrollPane();

    public creditsPanel() {
        jbInit();
    }

    private void jbInit() {
        this.setLayout(borderLayout1);
        creditsTextArea.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        // Read-only, so the text can be selected but not changed.
        creditsTextArea.setEditable(false);
        creditsTextArea.setText("A desktop client for MySQL-compatible servers.\n\n"
                                + "Made by Sample Vendor.\n\n"
                                + "It runs on:\n"
                                + "  Java Swing\n"
                                + "  MySQL Connector/J, the JDBC driver for MySQL\n");
        // The text area goes into the scroll pane's viewport, so long text scrolls.
        creditsScrollPane.getViewport().add(creditsTextArea, null);
        this.add(creditsScrollPane, BorderLayout.CENTER);
    }
}
