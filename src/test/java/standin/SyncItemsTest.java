/*
 * Checks item synchronisation from both ends: this program syncs through SyncManager and reads its
 * own database, while a second device of the same account posts JSON straight to the sync service
 * and reads the reply. Every test registers its own account and names its items with a time-based
 * run number, because the class shares one database and one server. The first test sends items
 * from A, checks them on B, confirms them with updateOK, sends items from B and checks them in A's
 * database; the second checks that a repeat type that arrives a sync before its scheduled task is
 * still linked to it; the third checks that a blank or refused token stops syncItems.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cyravio.CyraVio;
import cyravio.DBManager;
import cyravio.SyncManager;
import cyravio.data.Category;
import cyravio.data.RepeatDay;
import cyravio.data.RepeatType;
import cyravio.data.Settings;
import cyravio.data.Task;
import cyravio.data.TaskPK;
import cyravio.data.TaskScheduled;
import cyravio.exception.InvalidTokenException;
import cyravio.gui.util.SequenceGenerator;
import cyravio.rest.CategoryRest;
import cyravio.rest.ClientUpdatedItemsRest;
import cyravio.rest.RepeatTypeRest;
import cyravio.rest.ServerUpdatedItemsRest;
import cyravio.rest.TaskRest;
import cyravio.rest.TaskScheduledRest;

import mrserver.gui.utils.JavaMD5Hash;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.fluent.Form;
import org.apache.http.client.fluent.Request;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Device A is this program with its database; device B is another installation on the same
 * account, played here by posting to the stand-in the way SyncManager does.
 */
public class SyncItemsTest {

    /**
     * Runs once for the class; the database and the server keep state from one test to the next.
     */
    @BeforeClass
    public static void start() throws Exception {
        Setup.start("items");
    }

    /**
     * Base address of the sync service; each test calls getAuthToken, syncItems and updateOK below
     * it.
     */
    private static final String SYNC = "https://www.sync-service.example/rest/sync/";

    @Test
    public void itemsTravelBetweenTwoDevices() throws Exception {
        String password = Setup.register("devices@example.org");
        // Stores A's token in AUTHTOKEN, which SyncManager.syncItems uses.
        setToken(SyncManager.getToken("devices@example.org", password));
        int deviceA = CyraVio.getSettings("IDDEVICE").getValueInteger();
        // Any device id different from A's stands for the second installation on the account.
        int deviceB = deviceA + 1;
        // Milliseconds modulo 1,000,000,000 always fit in an int (below 2,147,483,647) and make
        // names and ids differ from run to run.
        int run = (int) (System.currentTimeMillis() % 1000000000);

        // A stores a category, a reminder and a scheduled reminder repeating on two days
        Category category = new Category();
        // Ids come from the program's own sequences, together with A's device id, the way the
        // program numbers its items.
        category.setIdUnique(SequenceGenerator.getSequence("seq_category").intValue());
        category.setIdDevice(deviceA);
        category.setDescCategory("Garden " + run);
        category.setImage("unicode/1f3e1.png");
        // Marked as not in sync, so the next syncItems sends it.
        category.setInSync(false);
        DBManager.getInstance().persist(category);

        Task task = new Task();
        task.setAmount(new BigDecimal("12.50"));
        task.setInSync(false);
        task.setType('D');
        task.setWhenDate(day(1));
        task.setWho("Plumber " + run);
        task.setCategory(category);
        TaskPK pk = new TaskPK();
        // A task's key is the pair of sequence id and device id.
        pk.setId(SequenceGenerator.getSequence("seq_task"));
        pk.setIdDevice(deviceA);
        task.setPk(pk);
        DBManager.getInstance().persist(task);

        RepeatType repeatType = new RepeatType();
        repeatType.setType('D');
        List<RepeatDay> days = new ArrayList<>();
        for (int i = 2; i <= 3; i++) {
            RepeatDay repeatDay = new RepeatDay();
            repeatDay.setWhenDate(day(i));
            days.add(repeatDay);
        }
        // Two repeat dates, day 2 and day 3, after the first occurrence on day 1.
        repeatType.setListaRepeatDay(days);
        repeatType.setIdUnique(SequenceGenerator.getSequence("seq_repeattype"));
        repeatType.setIdDevice(deviceA);
        TaskScheduled scheduled = new TaskScheduled();
        scheduled.setAmount(new BigDecimal("40.00"));
        scheduled.setRepeatType(repeatType);
        scheduled.setType('C');
        scheduled.setFirstOccurence(day(1));
        scheduled.setWho("Lodger " + run);
        scheduled.setCategory(category);
        scheduled.setIdUnique(SequenceGenerator.getSequence("seq_tasksched"));
        scheduled.setIdDevice(deviceA);
        DBManager.getInstance().persist(scheduled);
        // Turns the scheduled reminder into entries before the sync, so the entries are sent too.
        DBManager.getInstance().scanScheduledTask(null);

        // After this sync nothing A stored should still be listed as not in sync, which the five
        // checks below confirm.
        SyncManager.syncItems();

        DBManager db = DBManager.getInstance();
        assertTrue(db.getCategoryNotInSyncList().stream().noneMatch(c -> c.getDescCategory().equals("Garden " + run)));
        assertTrue(db.getTaskNotInSyncList().stream().noneMatch(t -> t.getWho().equals("Plumber " + run)));
        assertTrue(db.getTaskSchedulatedNotInSyncList().stream().noneMatch(t -> t.getWho().equals("Lodger " + run)));
        // Repeat types are matched by unique id and device, since ids are only unique per device.
        assertTrue(db.getRepeatTypeNotInSyncList().stream().noneMatch(r -> r.getIdUnique().equals(repeatType.getIdUnique()) && r.getIdDevice() == deviceA));
        assertTrue(db.getEntryNotInSyncList().stream().noneMatch(e -> e.getWho().equals("Lodger " + run)));

        // B sends its own category and reminder, and receives A's
        String tokenB = Request.Get(SYNC + "getAuthToken?username=devices%40example.org&password=" + JavaMD5Hash.md5(password)
                + "&idDevice=" + deviceB).execute().returnContent().asString();
        CategoryRest categoryB = new CategoryRest();
        // B's items reuse the run number as their id; the task points to its category by the same
        // id and device.
        categoryB.setIdUnique(run);
        categoryB.setIdDevice(deviceB);
        categoryB.setDescrizione("Books " + run);
        categoryB.setImage("unicode/1f4b0.png");
        categoryB.setDeleted("N");
        TaskRest taskB = new TaskRest();
        taskB.setIdUnique(run);
        taskB.setIdDevice(deviceB);
        taskB.setIdCategory(run);
        taskB.setIdDeviceCategory(deviceB);
        // Amounts travel as whole hundredths: 3400 here becomes 34.00 in A's database, and A's
        // 12.50 reaches B as 1250.
        taskB.setAmount(3400);
        taskB.setType("C");
        taskB.setWho("Bookshop " + run);
        taskB.setWhenDate(new Timestamp(day(4).getTime()));
        taskB.setCompleted("N");
        taskB.setDeleted("N");
        taskB.setAddtogcal("N");
        ServerUpdatedItemsRest toB = syncAsB(tokenB, deviceB, Arrays.asList(categoryB), Arrays.asList(taskB), null, null);

        assertTrue(toB.getCatList().stream().anyMatch(c -> c.getDescrizione().equals("Garden " + run) && c.getIdDevice() == deviceA));
        assertTrue(toB.getTaskList().stream().anyMatch(t -> t.getWho().equals("Plumber " + run) && t.getAmount() == 1250));
        TaskScheduledRest scheduledToB = toB.getTaskSchedulatedList().stream().filter(t -> t.getWho().equals("Lodger " + run)).findFirst().get();
        // The scheduled task sent to B refers to its repeat type by that type's unique id.
        assertEquals(repeatType.getIdUnique().intValue(), scheduledToB.getIdRepeatType().intValue());
        RepeatTypeRest repeatTypeToB = toB.getRepeatTypeList().stream()
                .filter(r -> r.getIdUnique().equals(repeatType.getIdUnique()) && r.getIdDevice() == deviceA).findFirst().get();
        // The second repeat date comes back equal to day(3), because day() always fixes the time
        // to 10:00:00.000.
        assertEquals(day(3), repeatTypeToB.getListaDays().get(1).getWhenDate());
        // Three entries for the scheduled reminder are expected, one for each date it was given:
        // day 1, day 2 and day 3.
        assertEquals(3, toB.getEntryList().stream().filter(e -> e.getIdUniqueTaskSchedulated().equals(scheduled.getIdUnique())).count());
        // updateOK confirms B received everything up to the reply's timestamp; the last check
        // relies on that.
        assertEquals(200, Request.Get(SYNC + "updateOK?token=" + tokenB + "&updTimestamp=" + toB.getUpdTimestamp() + "&idDevice=" + deviceB)
                .execute().returnResponse().getStatusLine().getStatusCode());

        // This second sync from A brings in what B sent.
        SyncManager.syncItems();

        // Categories are looked up by unique id and device, here B's run id and B's device.
        assertEquals("Books " + run, db.getCategory(run, deviceB).getDescCategory());
        TaskPK pkB = new TaskPK();
        pkB.setId((long) run);
        pkB.setIdDevice(deviceB);
        Task fromB = db.find(Task.class, pkB);
        assertEquals("Bookshop " + run, fromB.getWho());
        assertEquals(new BigDecimal("34.00"), fromB.getAmount());
        // B's task arrives linked to B's category, which came in the same sync.
        assertEquals("Books " + run, fromB.getCategory().getDescCategory());
        // Items received from the server are stored as already in sync, so A does not send them
        // back.
        assertTrue(fromB.isInSync());
        // what B confirmed with updateOK does not come again
        assertTrue(syncAsB(tokenB, deviceB, new ArrayList<>(), new ArrayList<>(), null, null).getTaskList().stream()
                .noneMatch(t -> t.getWho().equals("Plumber " + run)));
    }

    @Test
    public void repeatTypeSentBeforeItsScheduledTaskIsKept() throws Exception {
        String password = Setup.register("repeat@example.org");
        setToken(SyncManager.getToken("repeat@example.org", password));
        int deviceB = CyraVio.getSettings("IDDEVICE").getValueInteger() + 1;
        int run = (int) (System.currentTimeMillis() % 1000000000);
        String tokenB = Request.Get(SYNC + "getAuthToken?username=repeat%40example.org&password=" + JavaMD5Hash.md5(password)
                + "&idDevice=" + deviceB).execute().returnContent().asString();

        // B's repeat type comes in one sync, the scheduled task that uses it in the next
        RepeatTypeRest repeatTypeB = new RepeatTypeRest();
        repeatTypeB.setIdUnique((long) run);
        repeatTypeB.setIdDevice(deviceB);
        repeatTypeB.setType('W');
        repeatTypeB.setRepeatUntil(new Timestamp(day(30).getTime()));
        // The repeat type alone goes from B, and A receives it on its next sync.
        syncAsB(tokenB, deviceB, null, null, Arrays.asList(repeatTypeB), null);
        SyncManager.syncItems();
        assertEquals('W', DBManager.getInstance().getRepeatType(run, deviceB).getType());

        TaskScheduledRest scheduledB = new TaskScheduledRest();
        scheduledB.setIdUnique((long) run);
        scheduledB.setIdDevice(deviceB);
        // The scheduled task refers to B's repeat type by id and device and carries no repeat type
        // of its own.
        scheduledB.setIdRepeatType(run);
        scheduledB.setIdDeviceRepeatType(deviceB);
        scheduledB.setAmount(900);
        scheduledB.setType('D');
        scheduledB.setWho("Gym " + run);
        scheduledB.setFirstOccurence(new Timestamp(day(1).getTime()));
        scheduledB.setDeleted("N");
        syncAsB(tokenB, deviceB, null, null, null, Arrays.asList(scheduledB));
        SyncManager.syncItems();
        TaskScheduled fromB = DBManager.getInstance().getScheduledList().stream().filter(t -> t.getWho().equals("Gym " + run)).findFirst().get();
        // The link is made to the repeat type A already stored in the earlier sync.
        assertEquals(Long.valueOf(run), fromB.getRepeatType().getIdUnique());
    }

    @Test
    public void blankOrRefusedTokenStopsTheSync() throws Exception {
        setToken("");
        // A blank token is refused with InvalidTokenException.
        assertThrows(InvalidTokenException.class, SyncManager::syncItems);

        // "refused-token" is a token the server does not accept.
        setToken("refused-token");
        assertThrows(InvalidTokenException.class, SyncManager::syncItems);
        CyraVio.refreshSettings();
        // After the refusal the stored token is blank, as the settings show once they are read
        // again.
        assertTrue(StringUtils.isBlank(CyraVio.getSettings("AUTHTOKEN").getValueString()));
    }

    /**
     * Writes the value into the AUTHTOKEN setting and merges it into the database.
     */
    private static void setToken(String token) {
        Settings setting = CyraVio.getSettings("AUTHTOKEN");
        setting.setValueString(token);
        DBManager.getInstance().merge(setting);
    }

    /**
     * A null list is passed through as it is, so B can send only repeat types, only scheduled
     * tasks, or nothing at all.
     */
    private static ServerUpdatedItemsRest syncAsB(String token, int deviceB, List<CategoryRest> categories, List<TaskRest> tasks,
            List<RepeatTypeRest> repeatTypes, List<TaskScheduledRest> scheduled) throws Exception {
        ClientUpdatedItemsRest items = new ClientUpdatedItemsRest();
        // The version, client type and currency are fixed values for the second device.
        items.setVersion("2.0.0");
        items.setClientType("MAC");
        items.setCurrency("USD");
        items.setToken(token);
        items.setIdDevice(deviceB);
        items.setCatList(categories);
        items.setTaskList(tasks);
        items.setRepeatTypeList(repeatTypes);
        items.setTaskSchedulatedList(scheduled);
        ObjectMapper mapper = new ObjectMapper();
        // The items go as JSON in the form field clientItems, and the reply is read back with the
        // same ObjectMapper.
        String json = Request.Post(SYNC + "syncItems").bodyForm(Form.form().add("clientItems", mapper.writeValueAsString(items)).build())
                .execute().returnContent().asString();
        return mapper.readValue(json, ServerUpdatedItemsRest.class);
    }

    /**
     * Today plus the given days, at 10:00.
     */
    private static Date day(int days) {
        // Calendar.add rolls over month and year ends, so day(30) is still 30 days ahead.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        // Fixing the time to 10:00:00.000 makes two calls with the same argument give equal Dates,
        // which the assertions need.
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
