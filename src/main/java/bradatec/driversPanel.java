package bradatec;

public class driversPanel extends javax.swing.JPanel {
}
