/*
 * Builds reminders for tests and writes them straight through the DBManager singleton, so a test
 * starts from data already stored instead of entering it through the dialogs. at gives the dates,
 * category looks up a stored category by its description, task persists one reminder, and weekly
 * persists a repeating expense and then scans the scheduled tasks. category, task and weekly reach
 * the database, so they need the data layer started first, as TestHome.start does.
 */
package cyravio;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import cyravio.data.Category;
import cyravio.data.RepeatType;
import cyravio.data.Task;
import cyravio.data.TaskPK;
import cyravio.data.TaskScheduled;
import cyravio.gui.util.SequenceGenerator;

/**
 * Reminders stored as the program's dialogs store them, for tests that start from stored data.
 */
public class Stored {

    /** Today plus some days, at this time of day. */
    public static Date at(int days, int hour, int minute) {
        // Days are added before the fields are set, so the date rolls from now; clearing seconds
        // and milliseconds makes equal arguments give equal dates, e.g. at(0, 0, 1) is today at
        // 00:01:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * A linear search by exact description; a missing name fails the test with an AssertionError
     * instead of returning null.
     */
    public static Category category(String name) {
        for (Category category : DBManager.getInstance().getCategoryList()) {
            if (category.getDescCategory().equals(name)) {
                return category;
            }
        }
        throw new AssertionError("no category " + name);
    }

    public static Task task(String who, String amount, char type, Date when, String category, boolean completed) throws Exception {
        Task task = new Task();
        TaskPK pk = new TaskPK();
        // The key pairs a new seq_task number with this device's IDDEVICE setting.
        pk.setId(SequenceGenerator.getSequence("seq_task"));
        pk.setIdDevice(CyraVio.getSettings("IDDEVICE").getValueInteger());
        task.setPk(pk);
        task.setWho(who);
        // The amount comes as a string, so the BigDecimal keeps the written scale: "20.00" stays
        // at two decimals.
        task.setAmount(new BigDecimal(amount));
        task.setType(type);
        task.setWhenDate(when);
        // A null name stores the task with no category; any other name must already exist, or
        // category throws.
        task.setCategory(category == null ? null : category(category));
        task.setCompleted(completed);
        DBManager.getInstance().persist(task);
        return task;
    }

    /** An expense repeated every week until the given day, with its occurrences scanned. */
    public static TaskScheduled weekly(String who, String amount, Date first, Date until) {
        RepeatType repeat = new RepeatType();
        repeat.setType('W');
        repeat.setRepeatUntil(until);
        TaskScheduled task = new TaskScheduled();
        task.setWho(who);
        task.setAmount(new BigDecimal(amount));
        task.setType('D');
        task.setFirstOccurence(first);
        task.setRepeatType(repeat);
        DBManager.getInstance().persist(task);
        // Called after persist, so the schedule just stored is already in the database when the
        // scan runs.
        DBManager.getInstance().scanScheduledTask(null);
        return task;
    }
}
