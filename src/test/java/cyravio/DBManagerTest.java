/*
 * Exercises DBManager against one shared "db" home. Scheduled tasks are forecast into incoming
 * entries for each repeat kind, then regenerated after a change, and their dates are read back
 * from storage. The lists are checked for date order and for leaving out deleted or completed
 * rows, and a detached setting is deleted. The helpers persist a scheduled task, pick one task's
 * entries out of the incoming list, make plain tasks through Stored.task, and map rows to their
 * who names. start sets the forecast window before any test runs, and the expected entry counts
 * depend on it.
 */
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
import cyravio.data.TaskSchedulatedEntry;
import cyravio.data.TaskScheduled;

public class DBManagerTest {

    /**
     * The DBManager singleton, fetched once in start and shared by every test and helper.
     */
    private static DBManager DB;

    @BeforeClass
    public static void start() throws Exception {
        TestHome.start("db");
        DB = DBManager.getInstance();
        // The window of 45 is merged before any scan, so changing it changes every expected entry
        // count below.
        Settings window = CyraVio.getSettings("INCOMING-DAYS-WINDOW");
        window.setValueString("45");
        DB.merge(window);
    }

    /**
     * Builds a repeat of the given kind, end date and explicit days, attaches it to a task for
     * 10.00 and persists both; the explicit days are used by the 'D' repeat kind.
     */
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
        // This 'D' is the task's own type, separate from the repeat kind passed in as repeat.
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
            // Keeps only the scheduled entries whose idTaskSchedulated equals this task's id;
            // every other kind of incoming entry is skipped.
            if (entry instanceof TaskSchedulatedEntry && task.getId().equals(((TaskSchedulatedEntry) entry).getIdTaskSchedulated())) {
                entries.add((TaskSchedulatedEntry) entry);
            }
        }
        return entries;
    }

    static Task task(String who, Date when, boolean completed, boolean deleted) throws Exception {
        Task task = Stored.task(who, "5.50", 'C', when, null, completed);
        if (deleted) {
            // deleteTask keeps the row and flags it deleted, as the find after deleting "later"
            // confirms.
            DB.deleteTask(task);
        }
        return task;
    }

    static List<String> who(List<? extends Object> entries) {
        List<String> names = new ArrayList<String>();
        for (Object entry : entries) {
            // Accepts lists that mix scheduled tasks with incoming entries; anything else fails
            // the cast.
            names.add(entry instanceof TaskScheduled ? ((TaskScheduled) entry).getWho() : ((IncomingEntry) entry).getWho());
        }
        return names;
    }

    @Test
    public void scanForecastsEachRepeatKindOnceAndRegeneratesAChangedTask() {
        TaskScheduled weekly = scheduled("weekly", 'W', Stored.at(1, 10, 0), Stored.at(30, 0, 0));
        TaskScheduled monthly = scheduled("monthly", 'M', Stored.at(1, 10, 0), Stored.at(400, 0, 0));
        Calendar lastYear = Calendar.getInstance();
        lastYear.setTime(Stored.at(1, 10, 0));
        lastYear.add(Calendar.YEAR, -1);
        TaskScheduled yearly = scheduled("yearly", 'Y', lastYear.getTime(), Stored.at(400, 0, 0));
        TaskScheduled list = scheduled("days", 'D', Stored.at(1, 10, 0), null, Stored.at(3, 10, 0), Stored.at(50, 10, 0));

        DB.scanScheduledTask(null);
        // A second scan must add no duplicates, or every count below would double.
        DB.scanScheduledTask(null);
        assertEquals(5, incoming(weekly).size()); // days 1, 8, 15, 22, 29
        assertEquals(2, incoming(monthly).size());
        assertEquals(2, incoming(yearly).size());
        assertEquals(2, incoming(list).size());
        // The second entry is day 3, so the explicit day 50 lies beyond the 45-day window and is
        // not expected.
        assertEquals(Stored.at(3, 10, 0), incoming(list).get(1).getWhenDate());

        weekly.setAmount(new BigDecimal("20.00"));
        DB.mergeTask(weekly);
        // After mergeTask, scanning just this task must replace its entries: there are still five,
        // and each carries the new 20.00.
        DB.scanScheduledTask(weekly.getId());
        assertEquals(5, incoming(weekly).size());
        for (TaskSchedulatedEntry entry : incoming(weekly)) {
            assertEquals(new BigDecimal("20.00"), entry.getAmount());
        }
    }

    @Test
    public void untilDayOccurrenceSurvivesReadingTheTaskBack() {
        TaskScheduled weekly = scheduled("until", 'W', Stored.at(1, 10, 0), Stored.at(15, 10, 0));
        // drop the cached task so the scan reads repeatUntil from its DATE column, at 00:00
        Persistence.createEntityManagerFactory("CyraVioPU").getCache().evictAll();
        DB.scanScheduledTask(null);
        // The third weekly entry (days 1, 8, 15) must fall on the until day at 10:00, even though
        // repeatUntil reads back at midnight.
        assertEquals(Stored.at(15, 10, 0), incoming(weekly).get(2).getWhenDate());
    }

    @Test
    public void listsAreInDateOrderWithoutDeletedRows() throws Exception {
        // on the first bounds of the reports: the 1st of this month and 1 January, at midnight
        Calendar thisMonth = Calendar.getInstance();
        thisMonth.setTime(Stored.at(0, 0, 0));
        thisMonth.set(Calendar.DAY_OF_MONTH, 1);
        Calendar lastYear = (Calendar) thisMonth.clone();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.DAY_OF_YEAR, 1);
        Task later = task("later", Stored.at(2, 9, 0), false, false);
        task("expired", Stored.at(-1, 9, 0), false, false);
        task("gone", Stored.at(1, 9, 0), false, true);
        task("paidThisMonth", thisMonth.getTime(), true, false);
        task("paidLastYear", lastYear.getTime(), true, false);

        List<String> incoming = who(DB.getIncomingList());
        // Incoming is ordered by date, so the overdue task on day -1 comes before the one on day
        // 2.
        assertTrue(incoming.indexOf("expired") < incoming.indexOf("later"));
        // Deleted and completed tasks are both left out of incoming.
        assertTrue(!incoming.contains("gone") && !incoming.contains("paidThisMonth"));
        // The report list holds only completed tasks, oldest first.
        assertEquals(java.util.Arrays.asList("paidLastYear", "paidThisMonth"), who(DB.getReportList()));
        // The month and year reports each keep only the completed tasks inside their period, even
        // when a task sits exactly on the period's first instant.
        assertEquals(java.util.Arrays.asList("paidThisMonth"), who(DB.getReportListByMonth(new Date())));
        assertEquals(java.util.Arrays.asList("paidLastYear"), who(DB.getReportListByYear(lastYear.getTime())));

        DB.deleteTask(later);
        assertTrue(!who(DB.getIncomingList()).contains("later"));
        assertTrue(DB.find(Task.class, later.getPk()).isDeleted());

        TaskScheduled first = scheduled("first", 'W', Stored.at(1, 8, 0), Stored.at(20, 0, 0));
        TaskScheduled second = scheduled("second", 'W', Stored.at(2, 8, 0), Stored.at(20, 0, 0));
        List<String> scheduled = who(DB.getScheduledList());
        // Scheduled tasks are ordered by first occurrence.
        assertTrue(scheduled.indexOf("first") < scheduled.indexOf("second"));
        DB.scanScheduledTask(null);
        // Deleting a scheduled task also removes its incoming entries, while "first" keeps days 1,
        // 8 and 15 before its until day 20.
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
        // The settings cache must be refreshed before getSettings sees the newly persisted row.
        CyraVio.refreshSettings();
        // as the settings' remove-authorization button does, with the cached (detached) row
        DB.delete(CyraVio.getSettings("AUTH_TOKEN_GCAL"));
        CyraVio.refreshSettings();
        // After the delete and refresh, getSettings still returns an object, but its value is
        // null.
        assertEquals(null, CyraVio.getSettings("AUTH_TOKEN_GCAL").getValueString());
    }
}
