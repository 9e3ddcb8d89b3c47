/*
 * Checks what a fresh home holds once it is started as "first-run": how many settings and default
 * categories it has, its language, currency and decimal mark, that running step1 again adds no
 * rows, and that each named sequence hands out its numbers. Both tests share the one home prepared
 * in firstRun, so sequence numbers drawn by one test are visible to the other. The second test
 * also checks that asking for an unknown sequence name throws.
 */
package cyravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import cyravio.data.Category;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.SequenceGenerator;

public class CyraVioTest {

    @BeforeClass
    public static void firstRun() throws Exception {
        // Runs once for the whole class, not before each test, so both tests draw from the same
        // sequences.
        TestHome.start("first-run");
    }

    @Test
    public void firstRunStoresDefaultsOnceAndStep3ReadsThem() throws Exception {
        assertEquals(23, DBManager.getInstance().getSettingsList().size());
        List<String> names = new ArrayList<String>();
        for (Category category : DBManager.getInstance().getCategoryList()) {
            names.add(category.getDescCategory());
        }
        assertEquals(9, names.size());
        assertTrue(names.contains(ResourceBundleWrapper.INSTANCE.getString("HOME")));
        assertTrue(names.contains(ResourceBundleWrapper.INSTANCE.getString("UNKNOWN")));
        assertEquals("en", CyraVio.getSettings("LANGUAGE").getValueString());
        assertEquals(Currency.getInstance("USD"), CyraVio.currency);
        assertEquals("P", CyraVio.getSettings("DECIMAL_MARK").getValueString());

        // Running step1 again must not store its defaults a second time: the counts stay at 23
        // settings and 9 categories.
        CyraVio.step1();
        assertEquals(23, DBManager.getInstance().getSettingsList().size());
        assertEquals(9, DBManager.getInstance().getCategoryList().size());
        // the five sequences are seeded: each draws the number after its seed
        assertEquals(Long.valueOf(1), SequenceGenerator.getSequence("seq_task"));
        assertEquals(Long.valueOf(11), SequenceGenerator.getSequence("seq_category"));
        assertEquals(Long.valueOf(1), SequenceGenerator.getSequence("seq_tasksched"));
        assertEquals(Long.valueOf(1), SequenceGenerator.getSequence("seq_task_entry"));
        assertEquals(Long.valueOf(1), SequenceGenerator.getSequence("seq_repeattype"));
    }

    @Test
    public void sequenceGivesTheNextNumberAndAnUnknownNameFails() throws Exception {
        // Reads the current value first instead of expecting a fixed number, because JUnit fixes
        // no test order and the other test also draws seq_tasksched.
        long first = SequenceGenerator.getSequence("seq_tasksched");
        assertEquals(first + 1, SequenceGenerator.getSequence("seq_tasksched").longValue());
        try {
            SequenceGenerator.getSequence("seq_none");
            // Reached only if the unknown name returns a value instead of throwing.
            org.junit.Assert.fail();
        } catch (Exception expected) {
        }
    }
}
