package bradatec;

public class helpPanel extends javax.swing.JPanel {
}
