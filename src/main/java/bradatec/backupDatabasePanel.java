package bradatec;

public class backupDatabasePanel extends javax.swing.JPanel {
    public backupDatabasePanel(java.sql.Connection conn, String database) {
    }
}
