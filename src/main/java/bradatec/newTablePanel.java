package bradatec;

public class newTablePanel extends javax.swing.JPanel {
    public newTablePanel(java.sql.Connection conn) {
    }
}
