package standin;

import static org.junit.Assert.assertEquals;

import cyravio.SyncManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class VersionCheckTest {

    @BeforeClass
    public static void start() throws Exception {
        Setup.start("version");
    }

    @Test
    public void clientVersionIsTheStandInsVersion() throws Exception {
        assertEquals("2.0.0", SyncManager.getClientVersion());
    }
}
