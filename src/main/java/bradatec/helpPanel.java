/*
 * Shows a fixed, read-only help page in a scrolling text area that fills the panel. The page
 * covers the connection tree, the menu for each kind of node and the tab buttons. The constructor
 * calls jbInit once, which lays out the panel and fills in the text, and nothing changes the text
 * afterwards.
 */
package bradatec;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Help > Help: a short page on the tree, the menus and the tab buttons.
 */
public class helpPanel extends JPanel {
    private BorderLayout borderLayout1 = new BorderLayout();
    private JTextArea helpTextArea = new JTextArea();
    private JScrollPane helpScrollPane = new JScrollPane();

    public helpPanel() {
        jbInit();
    }

    private void jbInit() {
        this.setLayout(borderLayout1);
        helpTextArea.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        // Read-only so the page cannot be typed over; helpMenuTest checks that isEditable is
        // false.
        helpTextArea.setEditable(false);
        // The text describes the menus and the tab buttons in their order, so adding, renaming or
        // moving an item or button means editing this text by hand; helpMenuTest looks for the
        // heading "The Tab Buttons".
        helpTextArea.setText("The Tree\n"
            + "  File > Show Connection Manager opens a connection: give it a name, the server, port,\n"
            + "  user name and password, and press Connect. The connection appears in the tree on the\n"
            + "  left with its databases, and under each database its tables.\n"
            + "  Right click a connection, database or table for its popup menu.\n\n"
            + "The Menus\n"
            + "  Selecting a node enables the menu of its kind, with the same items as its popup:\n"
            + "  Connection: Connection Manager, New Database, Properties, Variables, Users, Reset,\n"
            + "    Paste (a copied database), Close.\n"
            + "  Database: Properties, Optimize, New Table, Load Data From File, Custom Query,\n"
            + "    Reload Tables, Copy, Paste (a copied table), Backup, Drop.\n"
            + "  Table: Rename, Copy, Select All Records, Properties, Drop.\n"
            + "  File: JDBC Drivers lists the loaded drivers; Exit ends the program.\n"
            + "  Help: About, this Help, and the Community Forum in your web browser.\n\n"
            + "The Tab Buttons\n"
            + "  On the right, from the top: close the current tab, open it in a window of its own,\n"
            + "  close all tabs, move the tabs to the next side, open every tab in a window of its\n"
            + "  own, and switch between scrolling and wrapping the tabs.\n");
        // The area goes into the scroll pane's viewport, so the page scrolls instead of being cut
        // off when the panel is smaller than the text.
        helpScrollPane.getViewport().add(helpTextArea, null);
        this.add(helpScrollPane, BorderLayout.CENTER);
    }
}
