package bradatec;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own, then finished() on the event thread.
 */
public abstract class SwingWorker {
    private Thread thread = new Thread(new Runnable() {
        public void run() {
            construct();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    finished();
                }
            });
        }
    });

    public abstract Object construct();

    public abstract void finished();

    public void start() {
        thread.start();
    }
}
