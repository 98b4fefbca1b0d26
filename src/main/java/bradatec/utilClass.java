package bradatec;

import java.sql.Connection;

public class utilClass {
    public utilClass(mainFrame frame, connectionManager connManager) {
    }

    public boolean addDatabase(Connection conn) {
        return false;
    }

    public boolean dropDatabase(Connection conn, String database) {
        return false;
    }

    public boolean renameTable(Connection conn, String table) {
        return false;
    }

    public boolean dropTable(Connection conn, String table) {
        return false;
    }

    public void optimizeDatabase(Connection conn, String database) {
    }

    public boolean reloadServer(Connection conn) {
        return false;
    }
}
