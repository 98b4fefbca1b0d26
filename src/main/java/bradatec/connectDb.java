package bradatec;

import java.awt.Component;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * Opens a connection to a server with the details set on it. With no database set, the connection
 * opens with no default database.
 */
public class connectDb {
    private Component parent;
    private String server;
    private String port;
    private String userName;
    private String password;
    private String database = "";
    private Connection conn;

    public connectDb(Component parent) {
        this.parent = parent;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    /**
     * Returns false, after showing the server's error over the parent, when the connection fails.
     */
    public boolean makeConn() {
        try {
            conn = DriverManager.getConnection("jdbc:mysql://" + server + ":" + port + "/" + database
                                               + "?allowLoadLocalInfile=true", userName, password);
            return true;
        }
        catch (SQLException e) {
            JOptionPane.showMessageDialog(parent, e.getMessage(), "Connection Failed",
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    public Connection getConn() {
        return conn;
    }
}
