package bradatec;

public class creditsPanel extends javax.swing.JPanel {
}
