package cyravio;

import java.io.File;

import org.apache.commons.io.FileUtils;

import cyravio.data.Settings;

/**
 * Gives each test class (each runs in a JVM of its own) an empty user.home under target/, then
 * starts the program's data layer there as the splash screen does.
 */
public class TestHome {

    public static void start(String name) throws Exception {
        File home = new File("target/home/" + name);
        FileUtils.deleteDirectory(home);
        System.setProperty("user.home", home.getAbsolutePath());
        CyraVio.step1();
        CyraVio.step3();
    }

    /**
     * The value of the setting as stored in the database, or null when there is no such row.
     */
    public static String stored(String name) {
        for (Settings settings : DBManager.getInstance().getSettingsList()) {
            if (settings.getName().equals(name)) {
                return settings.getValueString();
            }
        }
        return null;
    }
}
