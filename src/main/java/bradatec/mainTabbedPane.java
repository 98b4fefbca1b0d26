package bradatec;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * The tabs on the right of the main window, with what the tab buttons do to them.
 */
public class mainTabbedPane extends JTabbedPane {

    public void addToMainTabPane(Component component, String title, String tip) {
        addTab(title, null, component, tip);
        setSelectedComponent(component);
    }

    public void closeCurrentPanel() {
        if (getSelectedIndex() != -1) {
            remove(getSelectedIndex());
        }
    }

    public void closeAllPanels() {
        removeAll();
    }

    /**
     * Moves the selected tab's panel into a window of its own, titled as the tab.
     */
    public void popUpComponent() {
        int index = getSelectedIndex();
        if (index == -1) {
            return;
        }
        JFrame frame = new JFrame(getTitleAt(index));
        Component component = getComponentAt(index);
        frame.setSize(getSize());
        remove(index);
        frame.getContentPane().add(component, BorderLayout.CENTER);
        frame.setLocationByPlatform(true);
        frame.setVisible(true);
    }

    public void popUpAllComponents() {
        while (getTabCount() > 0) {
            setSelectedIndex(0);
            popUpComponent();
        }
    }

    /**
     * Moves the tabs to the next side: top, right, bottom, left and top again.
     */
    public void changeTabsPlacement() {
        if (getTabPlacement() == TOP) {
            setTabPlacement(RIGHT);
        }
        else if (getTabPlacement() == RIGHT) {
            setTabPlacement(BOTTOM);
        }
        else if (getTabPlacement() == BOTTOM) {
            setTabPlacement(LEFT);
        }
        else {
            setTabPlacement(TOP);
        }
    }

    public void scrollTabs(boolean scroll) {
        if (scroll) {
            setTabLayoutPolicy(SCROLL_TAB_LAYOUT);
        }
        else {
            setTabLayoutPolicy(WRAP_TAB_LAYOUT);
        }
    }

    public int getLayoutPolicy() {
        return getTabLayoutPolicy();
    }
}
