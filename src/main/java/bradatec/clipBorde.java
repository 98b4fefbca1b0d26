package bradatec;

import java.sql.Connection;
import javax.swing.JLabel;
import javax.swing.JMenuItem;

public class clipBorde extends Thread {
    public clipBorde(JLabel label, JMenuItem a, JMenuItem b, JMenuItem c, JMenuItem d, JMenuItem e,
                     JMenuItem f, JMenuItem g, JMenuItem h) {
    }

    public void setSrcTable(String s) {
    }

    public void setSrcDatabase(String s) {
    }

    public void setSrcConnection(Connection c) {
    }

    public void setDestinationTable(String s) {
    }

    public void setDestinationDatabase(String s) {
    }

    public void setDestinationConnection(Connection c) {
    }
}
