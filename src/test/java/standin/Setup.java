package standin;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cyravio.CyraVio;
import cyravio.DBManager;
import cyravio.SyncManager;
import cyravio.TestHome;
import cyravio.data.Settings;

/**
 * What the stand-in tests share. The JVM reaches the stand-in through -Djdk.net.hosts.file=stubs/hosts
 * and -Djavax.net.ssl.trustStore=target/standin/truststore.p12 (surefire's argLine); the stand-in
 * makes that trust store at its start, before the first HTTPS call reads it.
 */
final class Setup {

    private Setup() {
    }

    /**
     * Starts the stand-in on ports 80 and 443, and the program on an empty database of its own.
     */
    static void start(String name) throws Exception {
        StandInServer.start();
        TestHome.start("standin-" + name);
    }

    /**
     * Registers a sync account and returns the password the stand-in prints in place of a mail.
     */
    static String register(String username) throws Exception {
        return mailed(username, () -> assertTrue(SyncManager.register(username)));
    }

    /**
     * Stores the sync account's user, password and token in the settings.
     */
    static void account(String user, String password, String token) {
        for (String[] pair : new String[][]{{"USER-SERVER", user}, {"PWD-SERVER", password}, {"AUTHTOKEN", token}}) {
            Settings setting = CyraVio.getSettings(pair[0]);
            setting.setValueString(pair[1]);
            DBManager.getInstance().merge(setting);
        }
    }

    /**
     * Runs the action, which registers the user, and returns the password the stand-in printed
     * meanwhile in place of a mail.
     */
    static String mailed(String username, Action action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        Matcher matcher = Pattern.compile("Mail to " + Pattern.quote(username) + ": your password is (\\S+)").matcher(mail.toString());
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    interface Action {
        void run() throws Exception;
    }
}
