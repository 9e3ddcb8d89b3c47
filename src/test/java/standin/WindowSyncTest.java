/*
 * Drives synchronisation from the main window and checks what each path shows: the toolbar and
 * Tools menu, the missing-account message, the login panel after a refused token, sync at start
 * and after a change, and the Settings token check. Toasts are found as showing JWindows with a
 * label of the expected text, which is why each test first waits for earlier toasts to close.
 * otherDevice signs in with its own token and posts a reminder for the program to pick up on its
 * next sync, or posts nothing so that the reply shows what the server holds. Every test sets its
 * own account in the shared database before it opens the window.
 */
package standin;

import static cyravio.TestHome.stored;
import static cyravio.gui.Components.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JWindow;

import cyravio.CyraVio;
import cyravio.DBManager;
import cyravio.SyncManager;
import cyravio.gui.MainJFrame;
import cyravio.gui.dialog.CategoryJPanel;
import cyravio.gui.dialog.LoginPanel;
import cyravio.gui.dialog.SettingsJPanel;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.rest.ClientUpdatedItemsRest;
import cyravio.rest.ServerUpdatedItemsRest;
import cyravio.rest.TaskRest;

import mrserver.gui.utils.JavaMD5Hash;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.fluent.Form;
import org.apache.http.client.fluent.Request;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Synchronisation as the main window starts it (toolbar, Tools menu, after a change, at start)
 * and the account it needs (login panel, Settings). Another installation on the same account is
 * played by posting to the stand-in the way SyncManager does.
 */
public class WindowSyncTest {

    /**
     * Base address of the sync service that otherDevice posts to.
     */
    private static final String SYNC = "https://www.sync-service.example/rest/sync/";

    @BeforeClass
    public static void start() throws Exception {
        Setup.start("window-sync");
    }

    @Before
    public void noToastLeft() throws Exception {
        // A toast left by the previous test could otherwise match toast() in this one.
        await("the last toast to go", () -> !Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JWindow && w.isShowing()));
    }

    @After
    public void close() throws Exception {
        disposeAll();
    }

    private static String text(String key) {
        return ResourceBundleWrapper.INSTANCE.getString(key);
    }

    private static void toast(String key) throws Exception {
        // Matches any showing JWindow that holds a label with that resource text.
        await("the toast " + key, () -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JWindow && w.isShowing()
                && find((JWindow) w, JLabel.class).stream().anyMatch(l -> text(key).equals(l.getText()))));
    }

    private static boolean listed(MainJFrame frame, String who) {
        // True when some table in the window has a cell equal to the name.
        return tableWith(frame.getContentPane(), who) != null;
    }

    /**
     * Another device of the account sends a reminder for tomorrow (none when who is null) and
     * returns what the stand-in gives it back.
     */
    private static ServerUpdatedItemsRest otherDevice(String user, String password, String who) throws Exception {
        // One more than this program's device id, so the reminder comes from another device of the
        // same account.
        int device = CyraVio.getSettings("IDDEVICE").getValueInteger() + 1;
        ClientUpdatedItemsRest items = new ClientUpdatedItemsRest();
        items.setVersion("2.0.0");
        items.setClientType("MAC");
        items.setCurrency("USD");
        items.setIdDevice(device);
        items.setToken(Request.Get(SYNC + "getAuthToken?username=" + URLEncoder.encode(user, "UTF-8") + "&password="
                + JavaMD5Hash.md5(password) + "&idDevice=" + device).execute().returnContent().asString());
        // With a null name the task list stays unset and the post only asks what the server holds
        // for this device.
        if (who != null) {
            TaskRest task = new TaskRest();
            // The id comes from the name, so the same name always gives the same id.
            task.setIdUnique(Math.abs(who.hashCode()));
            task.setIdDevice(device);
            task.setAmount(4200);
            task.setType("D");
            task.setWho(who);
            // Tomorrow is now plus 86,400,000 ms, one day.
            task.setWhenDate(new Timestamp(System.currentTimeMillis() + 86400000L));
            task.setCompleted("N");
            task.setDeleted("N");
            task.setAddtogcal("N");
            items.setTaskList(Arrays.asList(task));
        }
        ObjectMapper mapper = new ObjectMapper();
        String json = Request.Post(SYNC + "syncItems").bodyForm(Form.form().add("clientItems", mapper.writeValueAsString(items)).build())
                .execute().returnContent().asString();
        return mapper.readValue(json, ServerUpdatedItemsRest.class);
    }

    @Test
    public void toolbarAndToolsMenuSyncReloadWhatAnotherDeviceSent() throws Exception {
        String password = Setup.register("ann@example.org");
        Setup.account("ann@example.org", password, SyncManager.getToken("ann@example.org", password));
        MainJFrame frame = mainWindow();

        // The other device's reminder is on the server before the toolbar sync runs.
        otherDevice("ann@example.org", password, "Bookshop");
        onEdt(() -> {
            button(frame.getContentPane(), text("SYNCHRONIZE")).doClick();
            return null;
        });
        // A toolbar sync shows one toast while it runs and another when it completes.
        toast("SYNCINPROGRESS");
        toast("SYNCCOMP");
        await("the other device's reminder", () -> listed(frame, "Bookshop"));

        // A second reminder proves the Tools menu sync also reloads the lists.
        otherDevice("ann@example.org", password, "Bakery");
        onEdt(() -> {
            menuItem(frame, text("SYNCHRONIZE")).doClick();
            return null;
        });
        await("the other device's second reminder", () -> listed(frame, "Bakery"));
    }

    @Test
    public void withoutAUserSyncIsNotAllowed() throws Exception {
        // Blank user, password and token leave no account to sync with.
        Setup.account("", "", "");
        MainJFrame frame = mainWindow();
        // Clicked later because the message is shown from the click; closeMessage reads and closes
        // it.
        clickLater(button(frame.getContentPane(), text("SYNCHRONIZE")));
        assertEquals(text("SYNC_NOT_ALLOWED"), closeMessage());
        clickLater(menuItem(frame, text("SYNCHRONIZE")));
        assertEquals(text("SYNC_NOT_ALLOWED"), closeMessage());
    }

    @Test
    public void refusedTokenOpensTheLoginWhereANewAccountRegistersAndSyncs() throws Exception {
        // A user with no password and a token the server refuses makes the toolbar sync open the
        // login panel.
        Setup.account("bea@example.org", "", "refused-token");
        MainJFrame frame = mainWindow();
        onEdt(() -> {
            button(frame.getContentPane(), text("SYNCHRONIZE")).doClick();
            return null;
        });
        LoginPanel login = await("the login panel", () -> showing(LoginPanel.class));
        // Register from the login panel prints the new password instead of mailing it; mailed
        // captures the output while the click and its message run.
        String password = Setup.mailed("bea@example.org", () -> {
            clickLater(button(login, text("REGISTER")));
            assertEquals(text("REGISTRATION ACCEPTED"), closeMessage());
        });

        onEdt(() -> {
            field(login, "Password", JPasswordField.class).setText(password + "x");
            return null;
        });
        // A wrong password is refused with the access-denied message, and the login stays open.
        clickLater(button(login, text("SAVE")));
        assertEquals(text("ACCESS DENIED: CHECK YOUR USERNAME AND PASSWORD!"), closeMessage());

        onEdt(() -> {
            field(login, "Password", JPasswordField.class).setText(password);
            // The right password is saved, a token is fetched and a sync runs, which ends in the
            // completion toast.
            button(login, text("SAVE")).doClick();
            return null;
        });
        toast("SYNCCOMP");
        assertEquals(password, stored("PWD-SERVER"));
        assertTrue(StringUtils.isNotBlank(stored("AUTHTOKEN")));
        // the built-in categories went to the server
        poll("the categories in sync", () -> DBManager.getInstance().getCategoryNotInSyncList().isEmpty());
    }

    @Test
    public void syncRunsAtStartAndAfterAChange() throws Exception {
        String password = Setup.register("cid@example.org");
        Setup.account("cid@example.org", password, SyncManager.getToken("cid@example.org", password));
        // The reminder is on the server before the window starts, so only the start-up sync can
        // bring it in.
        otherDevice("cid@example.org", password, "Electrician");

        // MainJFrame.main runs the real start-up path, including its sync, rather than
        // mainWindow().
        MainJFrame.main(new String[0]);
        MainJFrame frame = await("the main window", () -> (MainJFrame) Arrays.stream(Frame.getFrames())
                .filter(f -> f instanceof MainJFrame && f.isShowing()).findFirst().orElse(null));
        await("the reminder synchronised at start", () -> listed(frame, "Electrician"));

        onEdt(() -> {
            menuItem(frame, text("CATEGORIES")).doClick();
            return null;
        });
        CategoryJPanel categories = await("the categories", () -> showing(CategoryJPanel.class));
        onEdt(() -> {
            field(categories, text("CATEGORY"), JTextField.class).setText("Hobbies");
            // Adding a category is the change that should start a sync.
            button(categories, text("ADD")).doClick();
            return null;
        });
        // The other device, sending nothing, is asked repeatedly until the server holds the new
        // category.
        poll("the new category on the other device", () -> otherDevice("cid@example.org", password, null).getCatList().stream()
                .anyMatch(c -> c.getDescrizione().equals("Hobbies")));
    }

    @Test
    public void settingsFetchATokenForANewPasswordAndShowTheRefusalOfAWrongOne() throws Exception {
        String password = Setup.register("dan@example.org");
        // The account is cleared, so only the Settings can supply it.
        Setup.account("", "", "");
        SettingsJPanel settings = openPreferences(mainWindow());
        onEdt(() -> {
            field(settings, text("USERNAME"), JTextField.class).setText("dan@example.org");
            field(settings, "Password", JPasswordField.class).setText(password + "x");
            return null;
        });
        clickLater(button(settings, text("SAVE")));
        assertEquals(text("ACCESS DENIED: CHECK YOUR USERNAME AND PASSWORD!"), closeMessage());
        // A refused password leaves the token blank.
        assertEquals("", stored("AUTHTOKEN"));

        onEdt(() -> {
            field(settings, "Password", JPasswordField.class).setText(password);
            return null;
        });
        clickLater(button(settings, text("SAVE")));
        // A password the server accepts stores the user and a fresh token and asks for a restart.
        assertEquals(text("YOU HAVE TO RESTART TO HAVE THE CHANGES APPLIED!"), closeMessage());
        assertEquals("dan@example.org", stored("USER-SERVER"));
        assertTrue(StringUtils.isNotBlank(stored("AUTHTOKEN")));
        // A sync with the stored token runs without throwing.
        SyncManager.syncItems();
    }
}
