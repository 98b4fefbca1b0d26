package bradatec;

public class queryResultPanel extends javax.swing.JPanel {
    public queryResultPanel(java.sql.Connection conn, String sql) {
    }

    public void setEditble(boolean editable) {
    }
}
