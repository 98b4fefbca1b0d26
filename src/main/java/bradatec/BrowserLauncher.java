package bradatec;

public class BrowserLauncher {
    public static void openURL(String url) throws java.io.IOException {
    }
}
