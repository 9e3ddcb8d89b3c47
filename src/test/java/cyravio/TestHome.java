package cyravio;

import java.io.File;

import org.apache.commons.io.FileUtils;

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
}
