/*
 * Registers a sync account, refuses a second registration with the same address, then gets a token
 * with the right password and the same access-denied message for a wrong password or an unknown
 * user.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cyravio.SyncManager;
import cyravio.gui.util.ResourceBundleWrapper;

import org.apache.commons.lang.StringUtils;
import org.junit.BeforeClass;
import org.junit.Test;

public class SyncAccountTest {

    @BeforeClass
    public static void start() throws Exception {
        Setup.start("account");
    }

    @Test
    public void registerThenSignIn() throws Exception {
        String password = Setup.register("alice@example.org");
        // A second registration of an address that already exists returns false.
        assertFalse(SyncManager.register("alice@example.org"));

        assertTrue(StringUtils.isNotBlank(SyncManager.getToken("alice@example.org", password)));

        String denied = ResourceBundleWrapper.INSTANCE.getString("ACCESS DENIED: CHECK YOUR USERNAME AND PASSWORD!");
        // The exception's message is the localized text shown to the user, identical for a wrong
        // password and an unknown user.
        assertEquals(denied, assertThrows(Exception.class, () -> SyncManager.getToken("alice@example.org", password + "x")).getMessage());
        assertEquals(denied, assertThrows(Exception.class, () -> SyncManager.getToken("nobody@example.org", password)).getMessage());
    }
}
