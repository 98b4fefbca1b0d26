/*
 * Builds the main window of a database browsing tool: a split pane with the connection tree on the
 * left and a tabbed work area on the right, a vertical toolbar of tab controls on the east, a
 * status label at the bottom and a menu bar. The tree actions read the current tree selection,
 * whose level (1 connection, 2 database, 3 table) picks both the right-click popup that opens and
 * the one top menu that is enabled. Handlers call getNodeConnection to open a java.sql.Connection
 * for the selected node. They then act at once through utilClass or connManager, or pass it to a
 * SwingWorker that builds a panel in construct() and adds it as a tab in finished(). Top menu
 * items forward to the matching popup handler, and copy and paste share one clipBorde object that
 * a copy call creates and a later paste call starts.
 */
package bradatec;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Top-level window that owns the connection tree, the tab area and every menu and toolbar button,
 * and routes each menu action to a handler method below.
 */
public class mainFrame extends JFrame {
    /**
     * Created first in jbInit; its connTree is the tree whose selection every tree handler reads,
     * and getConnections() maps a connection node's name to its four settings.
     */
    private connectionManager connManager;
    /**
     * Built in jbInit from this frame and connManager, so connManager must already exist when it
     * is constructed; it runs the immediate rename, drop, reset, add and optimize actions.
     */
    private utilClass util;
    /**
     * Stays null until the first copy; each copy replaces it with a new instance, and the paste
     * items that use it start disabled, so paste cannot reach it before a copy has run.
     */
    private clipBorde clip;

    /**
     * Toolbar icons, loaded from paths relative to the working directory in jbInit.
     */
    ImageIcon popTabIm, closeTabIm, popAllTabsIm, closeAllTabsIm, changeTabsLocationIm, scrollTabsIm;
    /**
     * Window icon, loaded through the default Toolkit in jbInit.
     */
    Image mainIcon;

    private JMenuBar commandMenuBar = new JMenuBar();
    private JMenu fileMenu = new JMenu();
    private JMenuItem connectionManagerMenuItem = new JMenuItem();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JSplitPane mainSplitPane = new JSplitPane();
    private JScrollPane connectionTreeScrollPane = new JScrollPane();
    /**
     * Tabbed work area on the right of the split pane; every worker handler ends by adding its
     * panel here through addToMainTabPane.
     */
    private mainTabbedPane mainPane = new mainTabbedPane();
    /**
     * Popup shown for level-3 (table) nodes by the tree mouse listener.
     */
    private JPopupMenu tablePopupMenu = new JPopupMenu();
    private JMenuItem renameTableMenuItem = new JMenuItem();
    private JMenuItem selectTableMenuItem = new JMenuItem();
    private JMenuItem propertiesTableMenuItem = new JMenuItem();
    private JMenuItem deleteTableMenuItem = new JMenuItem();
    /**
     * Popup shown for level-1 (connection) nodes by the tree mouse listener.
     */
    private JPopupMenu connectionPopupMenu = new JPopupMenu();
    private JMenuItem closeMenuItem = new JMenuItem();
    private JMenuItem showConnectionManagerMenuItem = new JMenuItem();
    private JMenuItem newDatabaseMenuItem = new JMenuItem();
    private JPanel eastPanel = new JPanel();
    private JButton closePanelButton = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JToolBar rightToolBar = new JToolBar();
    private JButton popUpButton = new JButton();
    /**
     * Popup shown for level-2 (database) nodes by the tree mouse listener.
     */
    private JPopupMenu databasePopupMenu = new JPopupMenu();
    private JMenuItem backupDBMenuItem = new JMenuItem();
    private JMenuItem dropDBMenuItem = new JMenuItem();
    private JMenuItem newTableMenuItem = new JMenuItem();
    private JMenuItem exitMenuItem = new JMenuItem();
    private JMenuItem optimizeMenuItem = new JMenuItem();
    private JMenuItem loadFileMenuItem = new JMenuItem();
    private JMenuItem reloadTablesMenuItem = new JMenuItem();
    private JMenuItem propertiesMenuItem = new JMenuItem();
    private JMenuItem dbPropertiesMenuItem = new JMenuItem();
    private JMenuItem variablesMenuItem = new JMenuItem();
    private JMenuItem copyDatabaseMenuItem = new JMenuItem();
    /**
     * Starts disabled and is enabled only by a table copy, so a table can be pasted onto a
     * database node once a source exists.
     */
    private JMenuItem pasteTableMenuItem = new JMenuItem();
    private JMenuItem copyTableMenuItem = new JMenuItem();
    /**
     * Starts disabled and is enabled only by a database copy, so a database can be pasted onto a
     * connection node once a source exists.
     */
    private JMenuItem pasteDatabaseMenuItem = new JMenuItem();
    private JPanel southPanel = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Status line in the south panel; it is handed to each new clipBorde so the copy can report
     * there.
     */
    private JLabel messageLabel = new JLabel();
    private JMenuItem resetMenuItem = new JMenuItem();
    private JMenuItem customQueryMenuItem = new JMenuItem();
    private JButton closeAllButton = new JButton();
    private JButton tabPlacementButton = new JButton();
    private JButton popAllButton = new JButton();
    private JButton scrollButton = new JButton();
    private JMenuItem usersMenuItem = new JMenuItem();
    /**
     * Connection, Database and Table menus in the menu bar start disabled; the tree selection
     * listener enables exactly one of them to match the level of the selected node.
     */
    private JMenu connectionMenu = new JMenu();
    private JMenu databaseMenu = new JMenu();
    private JMenu tableMenu = new JMenu();
    private JMenuItem topNewDatabaseMenuItem = new JMenuItem();
    private JMenuItem topConnectionPropertiesMenuItem = new JMenuItem();
    private JMenuItem topConnectionVarsMenuItem = new JMenuItem();
    private JMenuItem topConnectionUsersMenuItem = new JMenuItem();
    private JMenuItem topConnectionResetMenuItem = new JMenuItem();
    private JMenuItem topConnectionPasteMenuItem = new JMenuItem();
    private JMenuItem topConnectionCloseMenuItem = new JMenuItem();
    private JMenuItem topDatabasePropertiesMenuItem = new JMenuItem();
    private JMenuItem topDatabaseOptimizeMenuItem = new JMenuItem();
    private JMenuItem topDatabaseNewTableMenuItem = new JMenuItem();
    private JMenuItem topDatabaseLoadDataMenuItem = new JMenuItem();
    private JMenuItem topDatabaseCustomQueryMenuItem = new JMenuItem();
    private JMenuItem topDatabaseReloadTablesMenuItem = new JMenuItem();
    private JMenuItem topDatabaseCopyMenuItem = new JMenuItem();
    private JMenuItem topDatabasePasteMenuItem = new JMenuItem();
    private JMenuItem topDatabaseBackupMenuItem = new JMenuItem();
    private JMenuItem topDatabaseDropMenuItem = new JMenuItem();
    private JMenuItem topTableRenameMenuItem = new JMenuItem();
    private JMenuItem topTableCopyMenuItem = new JMenuItem();
    private JMenuItem topTableSelectAllMenuItem = new JMenuItem();
    private JMenuItem topTablePropertiesMenuItem = new JMenuItem();
    private JMenuItem topTableDropMenuItem = new JMenuItem();
    private JMenu helpMenu = new JMenu();
    private JMenuItem aboutMenuItem = new JMenuItem();
    private JMenuItem driversMenuItem = new JMenuItem();
    private JMenuItem helpMenuItem = new JMenuItem();
    private JMenuItem communityMenuItem = new JMenuItem();

    /**
     * Runs jbInit before wiring the tree listeners, because connManager and its connTree are
     * created inside jbInit and would be null before it. Any exception from setup is caught and
     * printed, and construction still returns a frame.
     */
    public mainFrame() throws HeadlessException {
        try {
            jbInit();
            MouseListener ml = new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    // The popup opens only when the modifier bits equal the right-button mask
                    // exactly, so a right press with Shift or Ctrl held opens nothing.
                    if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
                        // getRowForLocation gives -1 when the pointer is not over a row, which the
                        // next test uses to ignore clicks on empty tree space.
                        int selRow = connManager.connTree.getRowForLocation(e.getX(), e.getY());
                        if (selRow != -1) {
                            // Selects the clicked row before showing a popup, because each popup
                            // handler acts on getLastSelectedPathComponent; this also fires the
                            // selection listener, so the top menus follow the right-clicked node.
                            connManager.connTree.setSelectionRow(selRow);
                            DefaultMutableTreeNode node = (DefaultMutableTreeNode) connManager.connTree.
                                                          getLastSelectedPathComponent();
                            if (node == null) {
                                return;
                            }
                            // Level 1 is a connection node; the root at level 0 matches no branch
                            // and opens no popup.
                            if (node.getLevel() == 1) {
                                connectionPopupMenu.show(e.getComponent(), e.getX(), e.getY());
                            }
                            else if (node.getLevel() == 2) {
                                databasePopupMenu.show(e.getComponent(), e.getX(), e.getY());
                            }
                            else if (node.getLevel() == 3) {
                                tablePopupMenu.show(e.getComponent(), e.getX(), e.getY());
                            }
                        }
                    }
                }
            };
            connManager.connTree.addMouseListener(ml);
            // Keeps the top menus in step with the selection: each level enables one menu and
            // disables the other two, so a top menu handler only runs when the node kind it
            // expects is selected.
            connManager.connTree.addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) connManager.connTree.
                                                  getLastSelectedPathComponent();
                    // A cleared selection, or the root at level 0, leaves the three menus in
                    // whatever state the last selection put them.
                    if (node == null) {
                        return;
                    }
                    if (node.getLevel() == 1) {
                        connectionMenu.setEnabled(true);
                        databaseMenu.setEnabled(false);
                        tableMenu.setEnabled(false);
                    }
                    else if (node.getLevel() == 2) {
                        connectionMenu.setEnabled(false);
                        databaseMenu.setEnabled(true);
                        tableMenu.setEnabled(false);
                    }
                    else if (node.getLevel() == 3) {
                        connectionMenu.setEnabled(false);
                        databaseMenu.setEnabled(false);
                        tableMenu.setEnabled(true);
                    }
                }
            });

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole window: creates the managers, loads icons, sets the text, font and listener
     * of every item, then puts the items into menus, popups and the toolbar. connManager must be
     * created before utilClass, which takes it as an argument.
     */
    private void jbInit() throws Exception {
        connManager = new connectionManager();
        util = new utilClass(this, connManager);
        // Closing the window ends the Java process, the same effect as the Exit menu item.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Image paths are relative to the process working directory, so the program must be
        // started from the folder that holds the images directory.
        popTabIm = new ImageIcon("images/popTab.gif");
        closeTabIm = new ImageIcon("images/closeTab.gif");
        popAllTabsIm = new ImageIcon("images/popAllTabs.gif");
        closeAllTabsIm = new ImageIcon("images/closeAllTabs.gif");
        changeTabsLocationIm = new ImageIcon("images/changeTabsLocation.gif");
        scrollTabsIm = new ImageIcon("images/scrollTabs.gif");
        mainIcon = Toolkit.getDefaultToolkit().getImage("images/mainIcon.gif");
        this.setIconImage(mainIcon);

        // All menus and buttons use the same 11-point Dialog font.
        fileMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        fileMenu.setText("File");
        connectionManagerMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        connectionManagerMenuItem.setText("Show Connection Manager");
        // Each listener below only forwards the event to a handler method named after its item, so
        // behaviour lives in those methods and not in the anonymous classes.
        connectionManagerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                connectionManagerMenuItem_actionPerformed(e);
            }
        });
        // The menu bar is attached here while still empty; its menus are added near the end of
        // this method.
        this.setJMenuBar(commandMenuBar);
        this.setTitle("Tarantula - By Sample Vendor");
        this.getContentPane().setLayout(borderLayout1);
        renameTableMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        renameTableMenuItem.setText("Rename");
        renameTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                renameTableMenuItem_actionPerformed(e);
            }
        });
        selectTableMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        selectTableMenuItem.setText("Select All Records");
        selectTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectTableMenuItem_actionPerformed(e);
            }
        });
        propertiesTableMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        propertiesTableMenuItem.setText("Properties");
        propertiesTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                propertiesTableMenuItem_actionPerformed(e);
            }
        });
        deleteTableMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        deleteTableMenuItem.setText("Drop");
        deleteTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteTableMenuItem_actionPerformed(e);
            }
        });
        closeMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        closeMenuItem.setText("Close");
        closeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeMenuItem_actionPerformed(e);
            }
        });
        showConnectionManagerMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        showConnectionManagerMenuItem.setText("Connection Manager");
        showConnectionManagerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showConnectionManagerMenuItem_actionPerformed(e);
            }
        });
        newDatabaseMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        newDatabaseMenuItem.setText("New Database");
        newDatabaseMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                newDatabaseMenuItem_actionPerformed(e);
            }
        });
        eastPanel.setLayout(flowLayout1);
        closePanelButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        closePanelButton.setToolTipText("Close Current Tab");
        closePanelButton.setIcon(closeTabIm);
        closePanelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closePanelButton_actionPerformed(e);
            }
        });
        rightToolBar.setOrientation(JToolBar.VERTICAL);
        popUpButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        popUpButton.setToolTipText("Open Tab In New Window");
        popUpButton.setIcon(popTabIm);
        popUpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                popUpButton_actionPerformed(e);
            }
        });
        backupDBMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        backupDBMenuItem.setText("Backup");
        backupDBMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                backupDBMenuItem_actionPerformed(e);
            }
        });
        dropDBMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        dropDBMenuItem.setText("Drop");
        dropDBMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dropDBMenuItem_actionPerformed(e);
            }
        });
        newTableMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        newTableMenuItem.setText("New Table");
        newTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                newTableMenuItem_actionPerformed(e);
            }
        });
        exitMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exitMenuItem_actionPerformed(e);
            }
        });
        optimizeMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        optimizeMenuItem.setText("Optimize");
        optimizeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                optimizeMenuItem_actionPerformed(e);
            }
        });
        loadFileMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        loadFileMenuItem.setText("Load Data From File");
        loadFileMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loadFileMenuItem_actionPerformed(e);
            }
        });
        reloadTablesMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        reloadTablesMenuItem.setText("Reload Tables");
        reloadTablesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                reloadTablesMenuItem_actionPerformed(e);
            }
        });
        propertiesMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        propertiesMenuItem.setText("Properties");
        propertiesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                propertiesMenuItem_actionPerformed(e);
            }
        });
        dbPropertiesMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        dbPropertiesMenuItem.setText("Properties");
        dbPropertiesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dbPropertiesMenuItem_actionPerformed(e);
            }
        });
        variablesMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        variablesMenuItem.setText("Variables");
        variablesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                variablesMenuItem_actionPerformed(e);
            }
        });
        copyDatabaseMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        copyDatabaseMenuItem.setText("Copy");
        copyDatabaseMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copyDatabaseMenuItem_actionPerformed(e);
            }
        });
        // Paste items start disabled so they stay unusable until a copy has created clip.
        pasteTableMenuItem.setEnabled(false);
        pasteTableMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        pasteTableMenuItem.setText("Paste");
        pasteTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pasteTableMenuItem_actionPerformed(e);
            }
        });
        copyTableMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        copyTableMenuItem.setText("Copy");
        copyTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copyTableMenuItem_actionPerformed(e);
            }
        });
        pasteDatabaseMenuItem.setEnabled(false);
        pasteDatabaseMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        pasteDatabaseMenuItem.setText("Paste");
        pasteDatabaseMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pasteDatabaseMenuItem_actionPerformed(e);
            }
        });
        southPanel.setLayout(borderLayout2);
        messageLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        messageLabel.setBorder(BorderFactory.createLoweredBevelBorder());
        // Only the height of 20 matters here, because BorderLayout stretches a SOUTH component to
        // the full width of the frame.
        messageLabel.setPreferredSize(new Dimension(0, 20));
        resetMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        resetMenuItem.setText("Reset");
        resetMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                resetMenuItem_actionPerformed(e);
            }
        });
        customQueryMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        customQueryMenuItem.setText("Custom Query");
        customQueryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                customQueryMenuItem_actionPerformed(e);
            }
        });
        closeAllButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        closeAllButton.setToolTipText("Close All Tabs");
        closeAllButton.setIcon(closeAllTabsIm);
        closeAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeAllButton_actionPerformed(e);
            }
        });
        tabPlacementButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        tabPlacementButton.setToolTipText("Change Tabs Placement");
        tabPlacementButton.setIcon(changeTabsLocationIm);
        tabPlacementButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tabPlacementButton_actionPerformed(e);
            }
        });
        popAllButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        popAllButton.setToolTipText("Open All Tabs In New Windows");
        popAllButton.setIcon(popAllTabsIm);
        popAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                popAllButton_actionPerformed(e);
            }
        });
        scrollButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        scrollButton.setToolTipText("Scroll Mutiple Tabs");
        scrollButton.setIcon(scrollTabsIm);
        scrollButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                scrollButton_actionPerformed(e);
            }
        });
        usersMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        usersMenuItem.setText("Users");
        usersMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                usersMenuItem_actionPerformed(e);
            }
        });
        // All three object menus start disabled, since nothing is selected in the tree when the
        // window opens.
        connectionMenu.setEnabled(false);
        connectionMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        connectionMenu.setText("Connection");
        databaseMenu.setEnabled(false);
        databaseMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        databaseMenu.setText("Database");
        tableMenu.setEnabled(false);
        tableMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        tableMenu.setText("Table");
        topNewDatabaseMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topNewDatabaseMenuItem.setText("New Database");
        topNewDatabaseMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topNewDatabaseMenuItem_actionPerformed(e);
            }
        });
        topConnectionPropertiesMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topConnectionPropertiesMenuItem.setText("Properties");
        topConnectionPropertiesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topConnectionPropertiesMenuItem_actionPerformed(e);
            }
        });
        topConnectionVarsMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topConnectionVarsMenuItem.setText("Variables");
        topConnectionVarsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topConnectionVarsMenuItem_actionPerformed(e);
            }
        });
        topConnectionUsersMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topConnectionUsersMenuItem.setText("Users");
        topConnectionUsersMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topConnectionUsersMenuItem_actionPerformed(e);
            }
        });
        topConnectionResetMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topConnectionResetMenuItem.setText("Reset");
        topConnectionResetMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topConnectionResetMenuItem_actionPerformed(e);
            }
        });
        topConnectionPasteMenuItem.setEnabled(false);
        topConnectionPasteMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topConnectionPasteMenuItem.setText("Paste");
        topConnectionPasteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topConnectionPasteMenuItem_actionPerformed(e);
            }
        });
        topConnectionCloseMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topConnectionCloseMenuItem.setText("Close");
        topConnectionCloseMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topConnectionCloseMenuItem_actionPerformed(e);
            }
        });
        topDatabasePropertiesMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topDatabasePropertiesMenuItem.setText("Properties");
        topDatabasePropertiesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topDatabasePropertiesMenuItem_actionPerformed(e);
            }
        });
        topDatabaseOptimizeMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topDatabaseOptimizeMenuItem.setText("Optimize");
        topDatabaseOptimizeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topDatabaseOptimizeMenuItem_actionPerformed(e);
            }
        });
        topDatabaseNewTableMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topDatabaseNewTableMenuItem.setText("New Table");
        topDatabaseNewTableMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topDatabaseNewTableMenuItem_actionPerformed(e);
            }
        });
        topDatabaseLoadDataMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topDatabaseLoadDataMenuItem.setText("Load Data From File");
        topDatabaseLoadDataMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topDatabaseLoadDataMenuItem_actionPerformed(e);
            }
        });
        topDatabaseCustomQueryMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topDatabaseCustomQueryMenuItem.setText("Custom Query");
        topDatabaseCustomQueryMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topDatabaseCustomQueryMenuItem_actionPerformed(e);
            }
        });
        topDatabaseReloadTablesMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topDatabaseReloadTablesMenuItem.setText("Reload Tables");
        topDatabaseReloadTablesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topDatabaseReloadTablesMenuItem_actionPerformed(e);
            }
        });
        topDatabaseCopyMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topDatabaseCopyMenuItem.setText("Copy");
        topDatabaseCopyMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topDatabaseCopyMenuItem_actionPerformed(e);
            }
        });
        topDatabasePasteMenuItem.setEnabled(false);
        topDatabasePasteMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topDatabasePasteMenuItem.setText("Paste");
        topDatabasePasteMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topDatabasePasteMenuItem_actionPerformed(e);
            }
        });
        topDatabaseBackupMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topDatabaseBackupMenuItem.setText("Backup");
        topDatabaseBackupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topDatabaseBackupMenuItem_actionPerformed(e);
            }
        });
        topDatabaseDropMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topDatabaseDropMenuItem.setText("Drop");
        topDatabaseDropMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topDatabaseDropMenuItem_actionPerformed(e);
            }
        });
        topTableRenameMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topTableRenameMenuItem.setText("Rename");
        topTableRenameMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topTableRenameMenuItem_actionPerformed(e);
            }
        });
        topTableCopyMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topTableCopyMenuItem.setText("Copy");
        topTableCopyMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topTableCopyMenuItem_actionPerformed(e);
            }
        });
        topTableSelectAllMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topTableSelectAllMenuItem.setText("Select All Records");
        topTableSelectAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topTableSelectAllMenuItem_actionPerformed(e);
            }
        });
        topTablePropertiesMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topTablePropertiesMenuItem.setText("Properties");
        topTablePropertiesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topTablePropertiesMenuItem_actionPerformed(e);
            }
        });
        topTableDropMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        topTableDropMenuItem.setText("Drop");
        topTableDropMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                topTableDropMenuItem_actionPerformed(e);
            }
        });
        helpMenu.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        helpMenu.setText("Help");
        aboutMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        aboutMenuItem.setText("About");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                aboutMenuItem_actionPerformed(e);
            }
        });
        driversMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        driversMenuItem.setText("JDBC Drivers");
        driversMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                driversMenuItem_actionPerformed(e);
            }
        });
        helpMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        helpMenuItem.setText("Help");
        helpMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                helpMenuItem_actionPerformed(e);
            }
        });
        communityMenuItem.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        communityMenuItem.setText("Community Forum");
        communityMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                communityMenuItem_actionPerformed(e);
            }
        });
        // From here the configured items are put into their containers; the order of add calls is
        // the order shown on screen.
        commandMenuBar.add(fileMenu);
        commandMenuBar.add(connectionMenu);
        commandMenuBar.add(databaseMenu);
        commandMenuBar.add(tableMenu);
        commandMenuBar.add(helpMenu);
        fileMenu.add(connectionManagerMenuItem);
        fileMenu.add(driversMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(exitMenuItem);
        this.getContentPane().add(mainSplitPane, BorderLayout.CENTER);
        // Tree on the left and tabs on the right; the divider position is set at the end of this
        // method.
        mainSplitPane.add(connectionTreeScrollPane, JSplitPane.LEFT);
        mainSplitPane.add(mainPane, JSplitPane.RIGHT);
        this.getContentPane().add(eastPanel, BorderLayout.EAST);
        // The tree component from connManager is placed in the scroll pane's viewport so a long
        // tree scrolls.
        connectionTreeScrollPane.getViewport().add(connManager.getTreeUI(), null);
        tablePopupMenu.add(renameTableMenuItem);
        tablePopupMenu.add(copyTableMenuItem);
        tablePopupMenu.add(selectTableMenuItem);
        tablePopupMenu.add(propertiesTableMenuItem);
        tablePopupMenu.addSeparator();
        tablePopupMenu.add(deleteTableMenuItem);
        connectionPopupMenu.add(showConnectionManagerMenuItem);
        connectionPopupMenu.add(newDatabaseMenuItem);
        connectionPopupMenu.add(propertiesMenuItem);
        connectionPopupMenu.add(variablesMenuItem);
        connectionPopupMenu.add(usersMenuItem);
        connectionPopupMenu.add(resetMenuItem);
        connectionPopupMenu.add(pasteDatabaseMenuItem);
        connectionPopupMenu.addSeparator();
        connectionPopupMenu.add(closeMenuItem);
        eastPanel.add(rightToolBar, null);
        rightToolBar.add(closePanelButton, null);
        rightToolBar.add(popUpButton, null);
        rightToolBar.add(closeAllButton, null);
        rightToolBar.add(tabPlacementButton, null);
        rightToolBar.add(popAllButton, null);
        this.getContentPane().add(southPanel, BorderLayout.SOUTH);
        databasePopupMenu.add(dbPropertiesMenuItem);
        databasePopupMenu.add(optimizeMenuItem);
        databasePopupMenu.add(newTableMenuItem);
        databasePopupMenu.add(loadFileMenuItem);
        databasePopupMenu.add(customQueryMenuItem);
        databasePopupMenu.add(reloadTablesMenuItem);
        databasePopupMenu.add(copyDatabaseMenuItem);
        databasePopupMenu.add(pasteTableMenuItem);
        databasePopupMenu.add(backupDBMenuItem);
        databasePopupMenu.addSeparator();
        databasePopupMenu.add(dropDBMenuItem);
        southPanel.add(messageLabel, BorderLayout.CENTER);
        // Added after the south panel, so the scroll button sits last in the vertical toolbar,
        // below popAllButton.
        rightToolBar.add(scrollButton, null);
        connectionMenu.add(topNewDatabaseMenuItem);
        connectionMenu.add(topConnectionPropertiesMenuItem);
        connectionMenu.add(topConnectionVarsMenuItem);
        connectionMenu.add(topConnectionUsersMenuItem);
        connectionMenu.add(topConnectionResetMenuItem);
        connectionMenu.add(topConnectionPasteMenuItem);
        connectionMenu.addSeparator();
        connectionMenu.add(topConnectionCloseMenuItem);
        databaseMenu.add(topDatabasePropertiesMenuItem);
        databaseMenu.add(topDatabaseOptimizeMenuItem);
        databaseMenu.add(topDatabaseNewTableMenuItem);
        databaseMenu.add(topDatabaseLoadDataMenuItem);
        databaseMenu.add(topDatabaseCustomQueryMenuItem);
        databaseMenu.add(topDatabaseReloadTablesMenuItem);
        databaseMenu.add(topDatabaseCopyMenuItem);
        databaseMenu.add(topDatabasePasteMenuItem);
        databaseMenu.add(topDatabaseBackupMenuItem);
        databaseMenu.addSeparator();
        databaseMenu.add(topDatabaseDropMenuItem);
        tableMenu.add(topTableRenameMenuItem);
        tableMenu.add(topTableCopyMenuItem);
        tableMenu.add(topTableSelectAllMenuItem);
        tableMenu.add(topTablePropertiesMenuItem);
        tableMenu.addSeparator();
        tableMenu.add(topTableDropMenuItem);
        helpMenu.add(aboutMenuItem);
        helpMenu.add(helpMenuItem);
        helpMenu.add(communityMenuItem);
        // Places the split-pane divider 250 pixels from the left edge, which gives the tree its
        // initial width.
        mainSplitPane.setDividerLocation(250);
    }

    /**
     * Opens the connection manager window; the popup's Connection Manager item calls the same
     * method.
     */
    void connectionManagerMenuItem_actionPerformed(ActionEvent e) {
        connManager.showConnectionFrame();
    }

    /**
     * Opens a connection bound to the table's database, then passes it with the table name to
     * utilClass.renameTable; the returned flag triggers nothing.
     */
    void renameTableMenuItem_actionPerformed(ActionEvent e) {
        Connection conn = getNodeConnection();
        // The selection must be a table node here; the handler is reached from the table popup or
        // the Table menu, which only open or enable for level-3 nodes.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) connManager.connTree.getLastSelectedPathComponent();
        String tableName = node.getUserObject().toString();
        if (!util.renameTable(conn, tableName)) {

        }
    }

    /**
     * The table name and a connection on its database are captured in final locals before the
     * worker starts, while the table is still selected. construct() builds the
     * result panel and finished() adds it as a tab titled with the table name.
     */
    void selectTableMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) connManager.connTree.getLastSelectedPathComponent();
        final String table = node.getUserObject().toString();
        final Connection conn = getNodeConnection();
        // construct() stores the panel in a field so finished() can add the same object as a tab.
        SwingWorker worker = new SwingWorker() {
            queryResultPanel panel;

            public Object construct() {
                panel = new queryResultPanel(conn,
                                             "SELECT * FROM `" + table.replace("`", "``") + "`");
                return panel;
            }

            public void finished() {
                mainPane.addToMainTabPane(panel, table, "Query Results");
            }
        };
        worker.start();
    }

    /**
     * Reads the table name and opens a connection to its database now, then lets a worker build a
     * tablePropertiesPanel and add it as a tab titled with the name plus " Properties"; for table
     * orders the tab reads "orders Properties".
     */
    void propertiesTableMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode table = (DefaultMutableTreeNode) connManager.connTree.getLastSelectedPathComponent();
        final String tableName = table.getUserObject().toString();
        final Connection conn = getNodeConnection();
        SwingWorker worker = new SwingWorker() {
            tablePropertiesPanel panel;

            public Object construct() {
                panel = new tablePropertiesPanel(tableName, conn);
                return panel;
            }

            public void finished() {
                mainPane.addToMainTabPane(panel, tableName + " Properties", "Table Properties");
            }
        };
        worker.start();
    }

    /**
     * Takes the selected database node's name and a connection already bound to that database, and
     * has a worker build a customQueryPanel for it, shown in a tab titled "Query " followed by the
     * database name.
     */
    void customQueryMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) connManager.connTree.getLastSelectedPathComponent();
        final String database = node.getUserObject().toString();
        final Connection conn = getNodeConnection();
        SwingWorker worker = new SwingWorker() {
            customQueryPanel panel;

            public Object construct() {
                panel = new customQueryPanel(conn, database);
                return panel;
            }

            public void finished() {
                mainPane.addToMainTabPane(panel, "Query " + database, "Connection Prorerties");
            }
        };
        worker.start();
    }

    /**
     * Shows the result of SHOW STATUS for the selected connection in a read-only result tab titled
     * with the connection's name. getNodeConnection sets no database for a level-1 node.
     */
    void propertiesMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) connManager.connTree.getLastSelectedPathComponent();
        final String connection = node.getUserObject().toString();
        final Connection conn = getNodeConnection();
        SwingWorker worker = new SwingWorker() {
            queryResultPanel panel;

            public Object construct() {
                panel = new queryResultPanel(conn, "SHOW STATUS");
                return panel;
            }

            public void finished() {
                // Made read-only in finished(), after construct() has built the panel and before
                // it is shown as a tab.
                panel.setEditable(false);
                mainPane.addToMainTabPane(panel, connection, "Connection Prorerties");
            }
        };
        worker.start();
    }

    /**
     * Same flow as the Properties handler, but runs SHOW VARIABLES and titles the tab's tip
     * "Connection Variables".
     */
    void variablesMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) connManager.connTree.getLastSelectedPathComponent();
        final String connection = node.getUserObject().toString();
        final Connection conn = getNodeConnection();
        SwingWorker worker = new SwingWorker() {
            queryResultPanel panel;

            public Object construct() {
                panel = new queryResultPanel(conn, "SHOW VARIABLES");
                return panel;
            }

            public void finished() {
                panel.setEditable(false);
                mainPane.addToMainTabPane(panel, connection, "Connection Variables");
            }
        };
        worker.start();
    }

    /**
     * Builds a userManagmentPanel on a connection to the selected connection node and shows it in
     * a tab named after that connection.
     */
    void usersMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) connManager.connTree.getLastSelectedPathComponent();
        final String connection = node.getUserObject().toString();
        final Connection conn = getNodeConnection();
        SwingWorker worker = new SwingWorker() {
            userManagmentPanel panel;

            public Object construct() {
                panel = new userManagmentPanel(conn);
                return panel;
            }

            public void finished() {
                mainPane.addToMainTabPane(panel, connection, "Manage Users");
            }
        };
        worker.start();
    }

    /**
     * Opens a connection for the selected node and passes it to utilClass.reloadServer; the
     * returned flag triggers nothing.
     */
    void resetMenuItem_actionPerformed(ActionEvent e) {
        Connection conn = getNodeConnection();
        if (!util.reloadServer(conn)) {
        }
    }

    /**
     * Asks for confirmation, then drops the selected table and on success removes its node from
     * the tree. A No answer or a closed dialog does nothing.
     */
    void deleteTableMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode tableNode = (DefaultMutableTreeNode) connManager.connTree.getLastSelectedPathComponent();
        String table = tableNode.getUserObject().toString();
        // The parent database node is captured before the drop, because the table node is detached
        // on success and the database node is needed afterwards to refocus the tree.
        DefaultMutableTreeNode databaseNode = (DefaultMutableTreeNode) tableNode.getParent();
        int reply = JOptionPane.showConfirmDialog(this,
                                                  "Drop Table " + table + "?", "Remove", JOptionPane.YES_NO_OPTION);
        if (reply == JOptionPane.YES_OPTION) {
            // The connection is opened only after the user confirms, so a cancelled drop opens
            // none.
            Connection conn = getNodeConnection();
            boolean dropped = util.dropTable(conn, table);
            // The connection is closed once the drop has run, whatever its outcome; a failure
            // while closing is ignored and does not change the message shown.
            try {
                if (conn != null) {
                    conn.close();
                }
            }
            catch (SQLException ex) {
            }
            if (dropped) {
                // The tree node is removed only when dropTable reports success, so a failed drop
                // leaves the tree unchanged.
                connManager.removeTableNode(databaseNode, tableNode);
                JOptionPane.showMessageDialog(this,"Table Was Dropped Successfully.",table, JOptionPane.INFORMATION_MESSAGE);
                // Moves the tree focus to the database that held the dropped table.
                connManager.focusOnNode(databaseNode);
            } else
                JOptionPane.showMessageDialog(this,"Table Could Not Be Dropped.",table, JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Forgets a connection: its settings are removed from the name-keyed map while its node is
     * still the selection, then the node itself is removed from the tree. After the node is gone
     * the selection would no longer name it, which is why the map step comes first.
     */
    void closeMenuItem_actionPerformed(ActionEvent e) {
        connManager.getConnections().
                remove(((DefaultMutableTreeNode) connManager.connTree.getLastSelectedPathComponent()).
                       getUserObject().toString());
        connManager.removeConnectionNode((DefaultMutableTreeNode) connManager.connTree.
                                         getLastSelectedPathComponent());
    }

    void showConnectionManagerMenuItem_actionPerformed(ActionEvent e) {
        connManager.showConnectionFrame();
    }

    /**
     * Opens a connection for the selected connection node and passes it to utilClass.addDatabase;
     * the returned flag triggers nothing.
     */
    void newDatabaseMenuItem_actionPerformed(ActionEvent e) {
        Connection conn = getNodeConnection();
        if (util.addDatabase(conn)) {
        }
    }

    /**
     * The toolbar handlers below each forward to one mainTabbedPane method and do not touch the
     * tree.
     */
    void closePanelButton_actionPerformed(ActionEvent e) {
        mainPane.closeCurrentPanel();
    }

    void popUpButton_actionPerformed(ActionEvent e) {
        mainPane.popUpComponent();
    }

    void closeAllButton_actionPerformed(ActionEvent e) {
        mainPane.closeAllPanels();
    }

    void tabPlacementButton_actionPerformed(ActionEvent e) {
        mainPane.changeTabsPlacement();
    }

    void popAllButton_actionPerformed(ActionEvent e) {
        mainPane.popUpAllComponents();
    }

    /**
     * Passes true when the tab pane currently wraps its tabs and false otherwise, so each press
     * flips the layout policy of the tab pane.
     */
    void scrollButton_actionPerformed(ActionEvent e) {
        if (mainPane.getLayoutPolicy() == JTabbedPane.WRAP_TAB_LAYOUT) {
            mainPane.scrollTabs(true);
        } else
            mainPane.scrollTabs(false);
    }

    /**
     * Runs SHOW TABLE STATUS on a connection bound to the selected database and shows the rows in
     * a tab named after the database.
     */
    void dbPropertiesMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) connManager.connTree.getLastSelectedPathComponent();
        final String database = node.getUserObject().toString();
        final Connection conn = getNodeConnection();
        SwingWorker worker = new SwingWorker() {
            queryResultPanel panel;

            public Object construct() {
                panel = new queryResultPanel(conn, "SHOW TABLE STATUS");
                return panel;
            }

            public void finished() {
                mainPane.addToMainTabPane(panel, database, "Database Prorerties");
            }
        };
        worker.start();
    }

    /**
     * The connection and the database name are both taken before the worker starts, so a later
     * change of selection does not change which database receives the data.
     */
    void loadFileMenuItem_actionPerformed(ActionEvent e) {
        final Connection conn = getNodeConnection();
        DefaultMutableTreeNode databaseNode = (DefaultMutableTreeNode) connManager.connTree.
                                              getLastSelectedPathComponent();
        final String database = databaseNode.getUserObject().toString();
        SwingWorker worker = new SwingWorker() {
            fileLoaderPanel panel;

            public Object construct() {
                panel = new fileLoaderPanel(conn, database);
                return panel;
            }

            public void finished() {
                mainPane.addToMainTabPane(panel, "Load Data Into " + database,
                                          "Load Data From A Local File To A Remote Database");
            }
        };
        worker.start();
    }

    /**
     * Rebuilds the table list of the selected database: clears its children, has connManager fill
     * the node from the connection, reloads the tree model so the view shows the change, and
     * refocuses the node. This runs directly on the calling thread rather than through a worker.
     */
    void reloadTablesMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode databaseNode = (DefaultMutableTreeNode) connManager.connTree.
                                              getLastSelectedPathComponent();
        Connection conn = getNodeConnection();
        databaseNode.removeAllChildren();
        connManager.buildDatabaseTables(conn, databaseNode);
        connManager.reloadTree();
        connManager.focusOnNode(databaseNode);
    }

    /**
     * Builds a backupDatabasePanel for the selected database on a connection bound to it and shows
     * it in a tab titled "Backup " followed by the name.
     */
    void backupDBMenuItem_actionPerformed(ActionEvent e) {
        final Connection conn = getNodeConnection();
        DefaultMutableTreeNode databaseNode = (DefaultMutableTreeNode) connManager.connTree.
                                              getLastSelectedPathComponent();
        final String database = databaseNode.getUserObject().toString();
        SwingWorker worker = new SwingWorker() {
            backupDatabasePanel panel;

            public Object construct() {
                panel = new backupDatabasePanel(conn, database);
                return panel;
            }

            public void finished() {
                mainPane.addToMainTabPane(panel, "Backup " + database,
                                          "Backup Data Remotly And Localy");
            }
        };
        worker.start();
    }

    /**
     * Asks for confirmation, then drops the selected database and on success removes its node from
     * under the parent connection node. The connection is opened before the dialog, so it is
     * opened even when the user answers No.
     */
    void dropDBMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode databaseNode = (DefaultMutableTreeNode) connManager.connTree.
                                              getLastSelectedPathComponent();
        // The parent connection node is read up front because removeDatabaseNode needs both the
        // parent and the child.
        DefaultMutableTreeNode connectionNode = (DefaultMutableTreeNode) databaseNode.getParent();
        String database = databaseNode.getUserObject().toString();
        Connection conn = getNodeConnection();
        int reply = JOptionPane.showConfirmDialog(this,
                                                  "Drop Database " + database + " ?", "Remove", JOptionPane.YES_NO_OPTION);
        if (reply == JOptionPane.YES_OPTION) {
            if (util.dropDatabase(conn, database)) {
                connManager.removeDatabaseNode(connectionNode, databaseNode);
                JOptionPane.showMessageDialog(this, "Database Was Dropped Successfully.", database,
                                              JOptionPane.INFORMATION_MESSAGE);
            }
            else {
                JOptionPane.showMessageDialog(this, "Database Could Not Be Dropped.", database,
                                              JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * newTablePanel receives only the connection; the target database reaches it through that
     * connection, which getNodeConnection bound to the selected database. DBName is used only for
     * the tab title.
     */
    void newTableMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode database = (DefaultMutableTreeNode) connManager.connTree.
                                          getLastSelectedPathComponent();
        final String DBName = database.getUserObject().toString();
        final Connection conn = getNodeConnection();
        SwingWorker worker = new SwingWorker() {
            newTablePanel panel;

            public Object construct() {
                panel = new newTablePanel(conn);
                return panel;
            }

            public void finished() {
                mainPane.addToMainTabPane(panel, "New Table in database " + DBName,
                                          "Add A New Table");
            }
        };
        worker.start();
    }

    /**
     * Optimizes the selected database through utilClass directly, with no worker, so the handler
     * does not return until optimizeDatabase has finished.
     */
    void optimizeMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode database = (DefaultMutableTreeNode) connManager.connTree.
                                          getLastSelectedPathComponent();
        String DBName = database.getUserObject().toString();
        Connection conn = getNodeConnection();
        util.optimizeDatabase(conn, DBName);
    }

    /**
     * Opens a new connection for the selected node. It walks up to the level-1 connection node to
     * find the four settings in connManager's map and, for a database or table node, also sets the
     * database. Returns null when nothing is selected or when makeConn fails, so callers may
     * receive null.
     */
    public Connection getNodeConnection() {
        // Four slots read below as server, port, user name and password. For the root at level 0
        // no branch runs and all four stay null.
        String[] connectionStats = new String[4];
        connectDb connect = new connectDb(this);

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) connManager.connTree.
                                      getLastSelectedPathComponent();
        if (node == null) {
            return null;
        }

        // Tree levels: 1 = connection, 2 = database, 3 = table
        if (node.getLevel() == 1) {
            // The map is keyed by the connection node's user object, the same name that
            // closeMenuItem_actionPerformed removes.
            connectionStats = connManager.getConnections().get(node.getUserObject());
            // For a connection node no database is set, so the connection is made with server,
            // port and credentials only.
            connect = new connectDb(this);
        }
        else if (node.getLevel() == 2) {
            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
            connectionStats = connManager.getConnections().get(parentNode.getUserObject());
            // A database node's own name becomes the connection's database.
            connect.setDatabase(node.getUserObject().toString());
        }
        else if (node.getLevel() == 3) {
            // For a table node the parent is the database and the grandparent the connection; for
            // table orders under database shop under connection local, the settings of local are
            // used and the database is set to shop.
            DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
            DefaultMutableTreeNode parentParentNode = (DefaultMutableTreeNode) parentNode.getParent();
            connectionStats = connManager.getConnections().get(parentParentNode.getUserObject());
            connect.setDatabase(parentNode.getUserObject().toString());
        }
        connect.setServer(connectionStats[0]);
        connect.setPort(connectionStats[1]);
        connect.setUserName(connectionStats[2]);
        connect.setPassword(connectionStats[3]);
        // A failed connect gives null instead of an unopened connection, and the handlers pass
        // that value on as it is.
        if (!connect.makeConn()) {
            return null;
        }
        return connect.getConn();
    }

    /**
     * Ends the process at once with status 0, the same result as closing the window.
     */
    void exitMenuItem_actionPerformed(ActionEvent e) {
        System.exit(0);
    }

    /**
     * Starts a database copy: a new clipBorde receives the status label and the eight copy and
     * paste items, and records the database name and a connection to it as the source. Only the
     * two database paste items are enabled, so the copied database can be pasted onto a connection
     * node from its popup or the Connection menu.
     */
    void copyDatabaseMenuItem_actionPerformed(ActionEvent e) {
        clip = new clipBorde(messageLabel, copyDatabaseMenuItem, copyTableMenuItem,
                             pasteDatabaseMenuItem, pasteTableMenuItem,
                             topDatabaseCopyMenuItem, topTableCopyMenuItem,
                             topDatabasePasteMenuItem, topConnectionPasteMenuItem);
        DefaultMutableTreeNode database = (DefaultMutableTreeNode) connManager.connTree.
                                          getLastSelectedPathComponent();
        String DBName = database.getUserObject().toString();
        clip.setSrcDatabase(DBName);
        // The source connection is opened now, while the database node is still selected, and kept
        // inside clip until a paste runs.
        clip.setSrcConnection(getNodeConnection());
        pasteDatabaseMenuItem.setEnabled(true);
        topConnectionPasteMenuItem.setEnabled(true);
    }

    /**
     * Completes a table copy: the selected node's name and a connection for it are given to clip
     * as the destination, all copy items are disabled so a new copy cannot replace clip while the
     * transfer runs, then clip is started.
     */
    void pasteTableMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode table = (DefaultMutableTreeNode) connManager.connTree.getLastSelectedPathComponent();
        String tableName = table.getUserObject().toString();
        clip.setDestinationTable(tableName);
        clip.setDestinationConnection(getNodeConnection());
        copyTableMenuItem.setEnabled(false);
        topTableCopyMenuItem.setEnabled(false);
        copyDatabaseMenuItem.setEnabled(false);
        topDatabaseCopyMenuItem.setEnabled(false);
        // clip is non-null here only because a table copy, which creates it, is the one action
        // that enables this item or the Database menu's Paste.
        clip.start();
    }

    /**
     * Starts a table copy, mirroring the database copy: a new clipBorde gets the same status label
     * and items, records the table name and a connection to its database, and enables the two
     * table paste items reached from a database node.
     */
    void copyTableMenuItem_actionPerformed(ActionEvent e) {
        clip = new clipBorde(messageLabel, copyDatabaseMenuItem, copyTableMenuItem,
                             pasteDatabaseMenuItem, pasteTableMenuItem,
                             topDatabaseCopyMenuItem, topTableCopyMenuItem,
                             topDatabasePasteMenuItem, topConnectionPasteMenuItem);
        DefaultMutableTreeNode table = (DefaultMutableTreeNode) connManager.connTree.
                                       getLastSelectedPathComponent();
        String tableName = table.getUserObject().toString();
        clip.setSrcTable(tableName);
        clip.setSrcConnection(getNodeConnection());
        pasteTableMenuItem.setEnabled(true);
        topDatabasePasteMenuItem.setEnabled(true);
    }

    /**
     * Completes a database copy: the selected connection node's name and its connection are set as
     * destination on clip, all copy items are disabled, and clip is started.
     */
    void pasteDatabaseMenuItem_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode database = (DefaultMutableTreeNode) connManager.connTree.
                                          getLastSelectedPathComponent();
        String DBName = database.getUserObject().toString();
        clip.setDestinationDatabase(DBName);
        clip.setDestinationConnection(getNodeConnection());
        copyDatabaseMenuItem.setEnabled(false);
        topDatabaseCopyMenuItem.setEnabled(false);
        copyTableMenuItem.setEnabled(false);
        topTableCopyMenuItem.setEnabled(false);
        clip.start();
    }

    /**
     * Each top menu handler below forwards to its popup counterpart, so both entry points act
     * identically on the current tree selection; a change of behaviour needs only the popup
     * handler.
     */
    void topNewDatabaseMenuItem_actionPerformed(ActionEvent e) {
        newDatabaseMenuItem_actionPerformed(e);
    }

    void topConnectionPropertiesMenuItem_actionPerformed(ActionEvent e) {
        propertiesMenuItem_actionPerformed(e);
    }

    void topConnectionVarsMenuItem_actionPerformed(ActionEvent e) {
        variablesMenuItem_actionPerformed(e);
    }

    void topConnectionUsersMenuItem_actionPerformed(ActionEvent e) {
        usersMenuItem_actionPerformed(e);
    }

    void topConnectionResetMenuItem_actionPerformed(ActionEvent e) {
        resetMenuItem_actionPerformed(e);
    }

    void topConnectionPasteMenuItem_actionPerformed(ActionEvent e) {
        pasteDatabaseMenuItem_actionPerformed(e);
    }

    void topConnectionCloseMenuItem_actionPerformed(ActionEvent e) {
        closeMenuItem_actionPerformed(e);
    }

    void topDatabasePropertiesMenuItem_actionPerformed(ActionEvent e) {
        dbPropertiesMenuItem_actionPerformed(e);
    }

    void topDatabaseOptimizeMenuItem_actionPerformed(ActionEvent e) {
        optimizeMenuItem_actionPerformed(e);
    }

    void topDatabaseNewTableMenuItem_actionPerformed(ActionEvent e) {
        newTableMenuItem_actionPerformed(e);
    }

    void topDatabaseLoadDataMenuItem_actionPerformed(ActionEvent e) {
        loadFileMenuItem_actionPerformed(e);
    }

    void topDatabaseCustomQueryMenuItem_actionPerformed(ActionEvent e) {
        customQueryMenuItem_actionPerformed(e);
    }

    void topDatabaseReloadTablesMenuItem_actionPerformed(ActionEvent e) {
        reloadTablesMenuItem_actionPerformed(e);
    }

    void topDatabaseCopyMenuItem_actionPerformed(ActionEvent e) {
        copyDatabaseMenuItem_actionPerformed(e);
    }

    void topDatabasePasteMenuItem_actionPerformed(ActionEvent e) {
        pasteTableMenuItem_actionPerformed(e);
    }

    void topDatabaseBackupMenuItem_actionPerformed(ActionEvent e) {
        backupDBMenuItem_actionPerformed(e);
    }

    void topDatabaseDropMenuItem_actionPerformed(ActionEvent e) {
        dropDBMenuItem_actionPerformed(e);
    }

    void topTableCopyMenuItem_actionPerformed(ActionEvent e) {
        copyTableMenuItem_actionPerformed(e);
    }

    void topTableRenameMenuItem_actionPerformed(ActionEvent e) {
        renameTableMenuItem_actionPerformed(e);
    }

    void topTableSelectAllMenuItem_actionPerformed(ActionEvent e) {
        selectTableMenuItem_actionPerformed(e);
    }

    void topTablePropertiesMenuItem_actionPerformed(ActionEvent e) {
        propertiesTableMenuItem_actionPerformed(e);
    }

    void topTableDropMenuItem_actionPerformed(ActionEvent e) {
        deleteTableMenuItem_actionPerformed(e);
    }

    /**
     * Builds a creditsPanel in the worker and shows it as a tab titled "Credits".
     */
    void aboutMenuItem_actionPerformed(ActionEvent e) {
        SwingWorker worker = new SwingWorker() {
            creditsPanel panel;

            public Object construct() {
                panel = new creditsPanel();
                return panel;
            }

            public void finished() {
                mainPane.addToMainTabPane(panel, "Credits", "Credits");
            }
        };
        worker.start();
    }

    /**
     * Builds a driversPanel in the worker and shows it as a tab titled "Drivers".
     */
    void driversMenuItem_actionPerformed(ActionEvent e) {
        SwingWorker worker = new SwingWorker() {
            driversPanel panel;

            public Object construct() {
                panel = new driversPanel();
                return panel;
            }

            public void finished() {
                mainPane.addToMainTabPane(panel, "Drivers", "Drivers");
            }
        };
        worker.start();
    }

    /**
     * Builds a helpPanel in the worker and shows it as a tab titled "Help".
     */
    void helpMenuItem_actionPerformed(ActionEvent e) {
        SwingWorker worker = new SwingWorker() {
            helpPanel panel;
            public Object construct() {
                panel = new helpPanel();
                return panel;
            }

            public void finished() {
                mainPane.addToMainTabPane(panel, "Help", "Help");
            }
        };
        worker.start();
    }

    /**
     * Opens a web page through BrowserLauncher from inside the worker; an IOException is
     * swallowed, so nothing tells the user when the page fails to open.
     */
    void communityMenuItem_actionPerformed(ActionEvent e) {
        SwingWorker worker = new SwingWorker() {

            helpPanel panel;
            public Object construct() {
                try {
                    BrowserLauncher.openURL("http://www.community-forum.example/");
                }
                catch (IOException ex) {
                }
                // No panel is produced, and finished() adds no tab for this action.
                return null;
            }

            public void finished() {
            }
        };
        worker.start();
    }
}
