package bradatec;

public class tablePropertiesPanel extends javax.swing.JPanel {
    public tablePropertiesPanel(String table, java.sql.Connection conn) {
    }
}
