package bradatec;

public class customQueryPanel extends javax.swing.JPanel {
    public customQueryPanel(java.sql.Connection conn, String database) {
    }
}
