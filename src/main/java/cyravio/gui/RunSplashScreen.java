package cyravio.gui;

import cyravio.gui.util.Constants;

/**
 * Demonstrates how to use a standalone splash screen.
 *
 */
public class RunSplashScreen {

    /**
     *
     * @param args the command line arguments
     * @throws java.lang.Exception
     */
    public static void main(String[] args) throws Exception {
        if (Constants.TYPE.equals("MAC")) {
            // Sets the name shown in the macOS application menu. It must be set before any AWT
            // class initializes.
            System.setProperty("com.apple.mrj.application.apple.menu.about.name", "RemindMyMoney");
        }
        RunSplashScreenImpl runSplashScreenImpl = new RunSplashScreenImpl();
        runSplashScreenImpl.start();
    }
}
