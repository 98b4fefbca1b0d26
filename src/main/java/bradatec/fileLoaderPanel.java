package bradatec;

public class fileLoaderPanel extends javax.swing.JPanel {
    public fileLoaderPanel(java.sql.Connection conn, String database) {
    }
}
