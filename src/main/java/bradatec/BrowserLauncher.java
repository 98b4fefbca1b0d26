package bradatec;

import java.io.IOException;

/**
 * Opens a URL in the system's web browser.
 */
public class BrowserLauncher {

    /**
     * Throws IOException when the system's opener can't be started.
     */
    public static void openURL(String url) throws IOException {
        String os = System.getProperty("os.name");
        if (os.startsWith("Windows")) {
            Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
        }
        else if (os.startsWith("Mac")) {
            Runtime.getRuntime().exec(new String[] {"open", url});
        }
        else {
            Runtime.getRuntime().exec(new String[] {"xdg-open", url});
        }
    }
}
