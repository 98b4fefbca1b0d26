/*
 * Holds the connection tree shown elsewhere and the small Connection Manager window that adds to
 * it. When Connect is pressed, it opens a connection with the typed details through connectDb and
 * reads the databases with SHOW DATABASES. It reads each database's tables through
 * utilClass.getTables, builds the nodes and closes the connection. The details are kept under the
 * connection name in the map that getConnections returns. Level 1 nodes hold connection names,
 * level 2 database names and level 3 table names, all as strings. The remove methods change one
 * node's children and tell the model which subtree changed.
 */
package bradatec;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree of connections (level 1), their databases (level 2) and tables (level 3), the details
 * of each connection, and the Connection Manager window that adds them.
 */
public class connectionManager {
    private DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Connections");
    private DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
    /**
     * Also returned by getTreeUI; both give the same tree.
     */
    public JTree connTree = new JTree(treeModel);
    // Connection label to {server, port, user name, password}, in that order.
    private Map<String, String[]> connections = new HashMap<String, String[]>();

    private JFrame connectionFrame = new JFrame("Connection Manager");
    private JPanel fieldsPanel = new JPanel();
    /**
     * Two columns, label beside field, which gives six rows.
     */
    private GridLayout gridLayout1 = new GridLayout(0, 2, 5, 5);
    private JLabel nameLabel = new JLabel("Connection Name");
    private JTextField nameTextField = new JTextField();
    private JLabel serverLabel = new JLabel("Server");
    private JTextField serverTextField = new JTextField("localhost");
    private JLabel portLabel = new JLabel("Port");
    /**
     * 3306 is the usual MySQL port.
     */
    private JTextField portTextField = new JTextField("3306");
    private JLabel userNameLabel = new JLabel("User Name");
    private JTextField userNameTextField = new JTextField();
    private JLabel passwordLabel = new JLabel("Password");
    private JPasswordField passwordField = new JPasswordField();
    private JButton connectButton = new JButton("Connect");

    public connectionManager() {
        jbInit();
    }

    private void jbInit() {
        connTree.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        fieldsPanel.setLayout(gridLayout1);
        fieldsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        nameLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        serverLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        portLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        userNameLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        passwordLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        connectButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        connectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                connectButton_actionPerformed(e);
            }
        });
        fieldsPanel.add(nameLabel);
        fieldsPanel.add(nameTextField);
        fieldsPanel.add(serverLabel);
        fieldsPanel.add(serverTextField);
        fieldsPanel.add(portLabel);
        fieldsPanel.add(portTextField);
        fieldsPanel.add(userNameLabel);
        fieldsPanel.add(userNameTextField);
        fieldsPanel.add(passwordLabel);
        fieldsPanel.add(passwordField);
        fieldsPanel.add(new JLabel());
        fieldsPanel.add(connectButton);
        connectionFrame.getContentPane().add(fieldsPanel, BorderLayout.CENTER);
        connectionFrame.setSize(360, 220);
    }

    public JComponent getTreeUI() {
        return connTree;
    }

    public Map<String, String[]> getConnections() {
        return connections;
    }

    public void showConnectionFrame() {
        connectionFrame.setLocationRelativeTo(null);
        connectionFrame.setVisible(true);
    }

    /**
     * Opens the connection; only when it opens are its details kept and its node added, with a
     * node for each database and table. On failure connectDb shows why and the window stays.
     */
    void connectButton_actionPerformed(ActionEvent e) {
        // The order matches the map's value layout: server, port, user name, password. getPassword
        // returns a char array, which is turned into a String here.
        String[] stats = {serverTextField.getText(), portTextField.getText(),
                          userNameTextField.getText(), new String(passwordField.getPassword())};
        // connectDb gets this frame so its error dialog appears over this window. No database is
        // set, so the connection opens with none selected.
        connectDb connect = new connectDb(connectionFrame);
        connect.setServer(stats[0]);
        connect.setPort(stats[1]);
        connect.setUserName(stats[2]);
        connect.setPassword(stats[3]);
        // On failure nothing is stored or added, and the window stays open so the details can be
        // corrected.
        if (!connect.makeConn()) {
            return;
        }
        Connection conn = connect.getConn();
        DefaultMutableTreeNode connectionNode = new DefaultMutableTreeNode(nameTextField.getText());
        try {
            ResultSet rs = conn.createStatement().executeQuery("SHOW DATABASES");
            while (rs.next()) {
                DefaultMutableTreeNode databaseNode = new DefaultMutableTreeNode(rs.getString(1));
                connectionNode.add(databaseNode);
                // Each database's tables are read over this same connection before it is closed.
                buildDatabaseTables(conn, databaseNode);
            }
            // The connection only builds the nodes; afterwards only the stored details remain.
            conn.close();
        }
        catch (SQLException ex) {
            // If listing fails, the error is shown, but the connection node is still stored and
            // added with the children read before the failure.
            JOptionPane.showMessageDialog(connectionFrame, ex.getMessage(), "Connection Manager",
                                          JOptionPane.ERROR_MESSAGE);
        }
        connections.put(nameTextField.getText(), stats);
        rootNode.add(connectionNode);
        // rootNode.add fires no model event, so a full reload is what makes the tree show the new
        // node.
        reloadTree();
        focusOnNode(connectionNode);
        connectionFrame.setVisible(false);
    }

    /**
     * Adds a node under databaseNode for each table of the database it names.
     */
    public void buildDatabaseTables(Connection conn, DefaultMutableTreeNode databaseNode) {
        // The user object is the database name string set when the node was made.
        String database = databaseNode.getUserObject().toString();
        try {
            List<String> tables = utilClass.getTables(conn, database);
            for (int i = 0; i < tables.size(); i++) {
                databaseNode.add(new DefaultMutableTreeNode(tables.get(i)));
            }
        }
        catch (SQLException ex) {
            // The error dialog is titled with the database name, and that node is left without
            // table children.
            JOptionPane.showMessageDialog(connTree, ex.getMessage(), database,
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    public void reloadTree() {
        treeModel.reload();
    }

    public void focusOnNode(DefaultMutableTreeNode node) {
        // getPath gives the nodes from the root down, which is the order TreePath needs.
        TreePath path = new TreePath(node.getPath());
        connTree.setSelectionPath(path);
        connTree.scrollPathToVisible(path);
    }

    public void removeTableNode(DefaultMutableTreeNode databaseNode, DefaultMutableTreeNode tableNode) {
        databaseNode.remove(tableNode);
        // Removing a child directly from a node fires no event, so nodeStructureChanged tells the
        // tree to redraw that node's subtree.
        treeModel.nodeStructureChanged(databaseNode);
    }

    public void removeDatabaseNode(DefaultMutableTreeNode connectionNode,
                                   DefaultMutableTreeNode databaseNode) {
        connectionNode.remove(databaseNode);
        treeModel.nodeStructureChanged(connectionNode);
    }

    public void removeConnectionNode(DefaultMutableTreeNode node) {
        rootNode.remove(node);
        // As with the other removals, the root's subtree is redrawn after the node is taken out
        // directly.
        treeModel.nodeStructureChanged(rootNode);
    }
}
