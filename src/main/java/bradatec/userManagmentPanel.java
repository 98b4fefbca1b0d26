package bradatec;

public class userManagmentPanel extends javax.swing.JPanel {
    public userManagmentPanel(java.sql.Connection conn) {
    }
}
