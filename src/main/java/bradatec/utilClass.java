package bradatec;

import java.awt.Font;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The server commands of the connection, database and table menus. Names are quoted with
 * backticks, a backtick doubled; the tree is changed through the connection manager.
 */
public class utilClass {
    private mainFrame frame;
    private connectionManager connManager;

    public utilClass(mainFrame frame, connectionManager connManager) {
        this.frame = frame;
        this.connManager = connManager;
    }

    /**
     * Runs sql and returns true, or shows the server's error and returns false.
     */
    private boolean execute(Connection conn, String sql) {
        if (conn == null) {
            return false;
        }
        try {
            conn.createStatement().execute(sql);
            return true;
        }
        catch (SQLException e) {
            JOptionPane.showMessageDialog(frame, e.getMessage(), "Server Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * A table or database name in backticks, a backtick doubled.
     */
    static String quote(String name) {
        return "`" + name.replace("`", "``") + "`";
    }

    /**
     * The names of the database's tables.
     */
    static List<String> getTables(Connection conn, String database) throws SQLException {
        List<String> tables = new ArrayList<String>();
        ResultSet rs = conn.createStatement().executeQuery("SHOW TABLES FROM " + quote(database));
        while (rs.next()) {
            tables.add(rs.getString(1));
        }
        return tables;
    }

    /**
     * Asks for a name, makes the database and adds its node under the selected connection node.
     */
    public boolean addDatabase(Connection conn) {
        DefaultMutableTreeNode connectionNode = (DefaultMutableTreeNode) connManager.connTree.
                                                getLastSelectedPathComponent();
        String name = JOptionPane.showInputDialog(frame, "Database Name:", "New Database",
                                                  JOptionPane.QUESTION_MESSAGE);
        if (name == null || name.trim().length() == 0 || !execute(conn, "CREATE DATABASE " + quote(name))) {
            return false;
        }
        DefaultMutableTreeNode databaseNode = new DefaultMutableTreeNode(name);
        connectionNode.add(databaseNode);
        connManager.reloadTree();
        connManager.focusOnNode(databaseNode);
        return true;
    }

    public boolean dropDatabase(Connection conn, String database) {
        return execute(conn, "DROP DATABASE " + quote(database));
    }

    /**
     * Asks for the new name, renames the table in the connection's database and relabels the
     * selected table node.
     */
    public boolean renameTable(Connection conn, String table) {
        DefaultMutableTreeNode tableNode = (DefaultMutableTreeNode) connManager.connTree.
                                           getLastSelectedPathComponent();
        String name = JOptionPane.showInputDialog(frame, "New Name Of Table " + table + ":", table);
        if (name == null || name.trim().length() == 0
            || !execute(conn, "RENAME TABLE " + quote(table) + " TO " + quote(name))) {
            return false;
        }
        tableNode.setUserObject(name);
        connManager.reloadTree();
        connManager.focusOnNode(tableNode);
        return true;
    }

    public boolean dropTable(Connection conn, String table) {
        return execute(conn, "DROP TABLE " + quote(table));
    }

    /**
     * Optimizes each table of the database and shows what the server answered for each.
     */
    public void optimizeDatabase(Connection conn, String database) {
        if (conn == null) {
            return;
        }
        StringBuffer answer = new StringBuffer();
        try {
            Statement statement = conn.createStatement();
            List<String> names = getTables(conn, database);
            for (int i = 0; i < names.size(); i++) {
                ResultSet rs = statement.executeQuery("OPTIMIZE TABLE " + quote(database) + "."
                                                      + quote(names.get(i)));
                while (rs.next()) {
                    answer.append(rs.getString("Table") + " " + rs.getString("Msg_type") + ": "
                                  + rs.getString("Msg_text") + "\n");
                }
            }
        }
        catch (SQLException e) {
            answer.append(e.getMessage());
        }
        JTextArea answerTextArea = new JTextArea(answer.toString(), 12, 60);
        answerTextArea.setEditable(false);
        answerTextArea.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
        JOptionPane.showMessageDialog(frame, new JScrollPane(answerTextArea), "Optimize " + database,
                                      JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Reloads the server's privileges and says whether it worked.
     */
    public boolean reloadServer(Connection conn) {
        if (!execute(conn, "FLUSH PRIVILEGES")) {
            return false;
        }
        JOptionPane.showMessageDialog(frame, "The Server Was Reloaded.", "Reset",
                                      JOptionPane.INFORMATION_MESSAGE);
        return true;
    }
}
