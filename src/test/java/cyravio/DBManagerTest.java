package cyravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.persistence.Persistence;

import org.junit.BeforeClass;
import org.junit.Test;

import cyravio.data.IncomingEntry;
import cyravio.data.RepeatDay;
import cyravio.data.RepeatType;
import cyravio.data.Settings;
import cyravio.data.Task;
import cyravio.data.TaskPK;
import cyravio.data.TaskSchedulatedEntry;
import cyravio.data.TaskScheduled;
import cyravio.gui.util.SequenceGenerator;

public class DBManagerTest {

    private static DBManager DB;

    @BeforeClass
    public static void start() throws Exception {
        TestHome.start("db");
        DB = DBManager.getInstance();
        Settings window = CyraVio.getSettings("INCOMING-DAYS-WINDOW");
        window.setValueString("45");
        DB.merge(window);
    }

    static Date days(int days, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    static TaskScheduled scheduled(String who, char repeat, Date first, Date until, Date... repeatDays) {
        RepeatType repeatType = new RepeatType();
        repeatType.setType(repeat);
        repeatType.setRepeatUntil(until);
        List<RepeatDay> list = new ArrayList<RepeatDay>();
        for (Date day : repeatDays) {
            RepeatDay repeatDay = new RepeatDay();
            repeatDay.setWhenDate(day);
            list.add(repeatDay);
        }
        repeatType.setListaRepeatDay(list);
        TaskScheduled task = new TaskScheduled();
        task.setWho(who);
        task.setType('D');
        task.setAmount(new BigDecimal("10.00"));
        task.setFirstOccurence(first);
        task.setRepeatType(repeatType);
        DB.persist(task);
        return task;
    }

    static List<TaskSchedulatedEntry> incoming(TaskScheduled task) {
        List<TaskSchedulatedEntry> entries = new ArrayList<TaskSchedulatedEntry>();
        for (IncomingEntry entry : DB.getIncomingList()) {
            if (entry instanceof TaskSchedulatedEntry && task.getId().equals(((TaskSchedulatedEntry) entry).getIdTaskSchedulated())) {
                entries.add((TaskSchedulatedEntry) entry);
            }
        }
        return entries;
    }

    static Task task(String who, Date when, boolean completed, boolean deleted) throws Exception {
        Task task = new Task();
        TaskPK pk = new TaskPK();
        pk.setId(SequenceGenerator.getSequence("seq_task"));
        pk.setIdDevice(CyraVio.getSettings("IDDEVICE").getValueInteger());
        task.setPk(pk);
        task.setWho(who);
        task.setType('C');
        task.setAmount(new BigDecimal("5.50"));
        task.setWhenDate(when);
        task.setCompleted(completed);
        task.setDeleted(deleted);
        DB.persist(task);
        return task;
    }

    static List<String> who(List<? extends Object> entries) {
        List<String> names = new ArrayList<String>();
        for (Object entry : entries) {
            names.add(entry instanceof TaskScheduled ? ((TaskScheduled) entry).getWho() : ((IncomingEntry) entry).getWho());
        }
        return names;
    }

    @Test
    public void scanForecastsEachRepeatKindOnceAndRegeneratesAChangedTask() {
        TaskScheduled weekly = scheduled("weekly", 'W', days(1, 10), days(30, 0));
        TaskScheduled monthly = scheduled("monthly", 'M', days(1, 10), days(400, 0));
        Calendar lastYear = Calendar.getInstance();
        lastYear.setTime(days(1, 10));
        lastYear.add(Calendar.YEAR, -1);
        TaskScheduled yearly = scheduled("yearly", 'Y', lastYear.getTime(), days(400, 0));
        TaskScheduled list = scheduled("days", 'D', days(1, 10), null, days(3, 10), days(50, 10));

        DB.scanScheduledTask(null);
        DB.scanScheduledTask(null);
        assertEquals(5, incoming(weekly).size()); // days 1, 8, 15, 22, 29
        assertEquals(2, incoming(monthly).size());
        assertEquals(2, incoming(yearly).size());
        assertEquals(2, incoming(list).size());
        assertEquals(days(3, 10), incoming(list).get(1).getWhenDate());

        weekly.setAmount(new BigDecimal("20.00"));
        DB.mergeTask(weekly);
        DB.scanScheduledTask(weekly.getId());
        assertEquals(5, incoming(weekly).size());
        for (TaskSchedulatedEntry entry : incoming(weekly)) {
            assertEquals(new BigDecimal("20.00"), entry.getAmount());
        }
    }

    @Test
    public void untilDayOccurrenceSurvivesReadingTheTaskBack() {
        TaskScheduled weekly = scheduled("until", 'W', days(1, 10), days(15, 10));
        // drop the cached task so the scan reads repeatUntil from its DATE column, at 00:00
        Persistence.createEntityManagerFactory("CyraVioPU").getCache().evictAll();
        DB.scanScheduledTask(null);
        assertEquals(days(15, 10), incoming(weekly).get(2).getWhenDate());
    }

    @Test
    public void listsAreInDateOrderWithoutDeletedRows() throws Exception {
        Calendar thisMonth = Calendar.getInstance();
        thisMonth.setTime(days(0, 12));
        thisMonth.set(Calendar.DAY_OF_MONTH, 15);
        Calendar lastYear = (Calendar) thisMonth.clone();
        lastYear.add(Calendar.YEAR, -1);
        Task later = task("later", days(2, 9), false, false);
        task("expired", days(-1, 9), false, false);
        task("gone", days(1, 9), false, true);
        task("paidThisMonth", thisMonth.getTime(), true, false);
        task("paidLastYear", lastYear.getTime(), true, false);

        List<String> incoming = who(DB.getIncomingList());
        assertTrue(incoming.indexOf("expired") < incoming.indexOf("later"));
        assertTrue(!incoming.contains("gone") && !incoming.contains("paidThisMonth"));
        assertEquals(java.util.Arrays.asList("paidLastYear", "paidThisMonth"), who(DB.getReportList()));
        assertEquals(java.util.Arrays.asList("paidThisMonth"), who(DB.getReportListByMonth(new Date())));
        assertEquals(java.util.Arrays.asList("paidLastYear"), who(DB.getReportListByYear(lastYear.getTime())));

        DB.deleteTask(later);
        assertTrue(!who(DB.getIncomingList()).contains("later"));
        assertTrue(DB.find(Task.class, later.getPk()).isDeleted());

        TaskScheduled first = scheduled("first", 'W', days(1, 8), days(20, 0));
        TaskScheduled second = scheduled("second", 'W', days(2, 8), days(20, 0));
        List<String> scheduled = who(DB.getScheduledList());
        assertTrue(scheduled.indexOf("first") < scheduled.indexOf("second"));
        DB.scanScheduledTask(null);
        DB.deleteTaskSchedulated(second);
        assertTrue(!who(DB.getScheduledList()).contains("second"));
        assertEquals(0, incoming(second).size());
        assertEquals(3, incoming(first).size());
    }

    @Test
    public void deleteRemovesADetachedSetting() {
        Settings token = new Settings();
        token.setName("AUTH_TOKEN_GCAL");
        token.setValueString("token");
        DB.persist(token);
        CyraVio.refreshSettings();
        // as the settings' remove-authorization button does, with the cached (detached) row
        DB.delete(CyraVio.getSettings("AUTH_TOKEN_GCAL"));
        CyraVio.refreshSettings();
        assertEquals(null, CyraVio.getSettings("AUTH_TOKEN_GCAL").getValueString());
    }
}
