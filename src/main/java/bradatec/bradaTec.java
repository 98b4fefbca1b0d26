package bradatec;

/**
 * The application: opens the main window in the middle of the screen.
 */
public class bradaTec {
    public static void main(String[] args) {
        mainFrame frame = new mainFrame();
        frame.setSize(1000, 700);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
