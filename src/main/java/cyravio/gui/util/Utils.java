/*
 * Gathers static helpers for the desktop screens: two shared icons, date formatting and parsing,
 * minute- and day-level date comparisons, and the per-platform data folder. Every format, parse
 * and hour conversion depends on is24HourLocale, which reads the TIME-FORMAT setting through
 * CyraVio on each call. A changed setting therefore applies to the very next call. Formatters are
 * built per call, so no instance is shared between threads.
 */
package cyravio.gui.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import cyravio.CyraVio;

import org.apache.commons.lang.StringUtils;

/**
 * Gui utility functions
 * 
 */
public class Utils {

    /**
     * Both icons load once, when the class initializes, from classpath images.
     */
    public static final ImageIcon INCOME_IMAGE_ICON = new ImageIcon(Utils.class.getResource("/cyravio/images/Add.png"));

    public static final ImageIcon EXPENSE_IMAGE_ICON = new ImageIcon(Utils.class.getResource("/cyravio/images/Remove.png"));

    /**
     * A null date means the current time. Seconds and milliseconds are cleared, so 10:15:42.500
     * becomes 10:15:00.000.
     */
    public static Timestamp buildTimestampZeroSeconds(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return new Timestamp(calendar.getTimeInMillis());
    }

    public final static String getDatePattern() {
        // The 24h setting picks the Italian short date style and otherwise the US one, so the date
        // layout follows the time-format setting.
        SimpleDateFormat DF_SHORT = (SimpleDateFormat) SimpleDateFormat.getDateInstance(DateFormat.SHORT, is24HourLocale() ? Locale.ITALY : Locale.US);

        return DF_SHORT.toPattern();
    }

    public final static String formatDateAndTime(Date date) {
        // Uses the short date and short time styles of the same locale choice as getDatePattern.
        SimpleDateFormat DF_TIME_SHORT = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, is24HourLocale() ? Locale.ITALY : Locale.US);

        return DF_TIME_SHORT.format(date);
    }

    public final static String formatDate(Date date) {
        // Matches the pattern returned by getDatePattern, so text formatted here parses back
        // through parseDate.
        SimpleDateFormat DF_SHORT = (SimpleDateFormat) SimpleDateFormat.getDateInstance(DateFormat.SHORT, is24HourLocale() ? Locale.ITALY : Locale.US);

        return DF_SHORT.format(date);
    }

    public final static Date parseDate(String date) {
        try {
            SimpleDateFormat DF_SHORT = (SimpleDateFormat) SimpleDateFormat.getDateInstance(DateFormat.SHORT, is24HourLocale() ? Locale.ITALY : Locale.US);
            // DateFormat.parse(String) stops after a valid date, so trailing text is ignored.
            return DF_SHORT.parse(date);
        } catch (ParseException ex) {
            // On failure the error is logged and null is returned, so callers must check for null.
            Logger.getLogger(Utils.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    public static String getUserHomeDir() {
        // Falls back to the working directory when user.home is unset.
        String userHomeDir = System.getProperty("user.home", ".");

        String systemDir = null;
        // Only a TYPE of exactly "WIN" gets the hidden folder under home; every other TYPE gets
        // the container data path.
        if (Constants.TYPE.equals("WIN")) {
            systemDir = userHomeDir + "/.remindmymoney2";
        } else {
            systemDir = userHomeDir + "/Library/Containers/com.example.moneyapp2/Data/Library";
        }

        return systemDir;
    }
    /**
     * Check 2 dates minute by minute
     *
     * @param first
     * @param second
     * @return
     */
    public static boolean equals(Date first, Date second) {
        // Compares only down to the minute: 10:15:05 and 10:15:59 are equal, while 10:15:59 and
        // 10:16:00 are not.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(first);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(second);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);

        return c1.getTime().equals(c2.getTime());
    }

    /**
     * Check 2 dates day by day
     *
     * @param first
     * @param second
     * @return
     */
    public static boolean equalsOnlyDate(Date first, Date second) {
        // Both dates are moved to midnight in the default zone, so 00:01 and 23:59 of the same day
        // compare equal.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(first);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(second);
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);

        return c1.getTime().equals(c2.getTime());

    }

    /**
     * Return true on only day after today
     *
     * @param date
     * @return
     */
    public static boolean isAfterTodayOnlyDate(Date date) {
        // True only from tomorrow on: any time today, even 23:59, maps to today's midnight and is
        // not after it.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        Calendar c2 = Calendar.getInstance();
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);

        return (c1.getTime().after(c2.getTime()));
    }

    public static final Date parseDateFromGUI(java.util.Date date, int hour, int minute, String amPm) {
        try {
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(date);
            // In 24h mode the hour is 0 to 23 through HOUR_OF_DAY. Otherwise it is 0 to 11 through
            // HOUR with AM_PM, so hour 3 with "PM" gives 15:00.
            calendar.set(is24HourLocale() ? Calendar.HOUR_OF_DAY : Calendar.HOUR, hour);
            if (!is24HourLocale()) {
                // Any marker other than exactly "AM" is treated as PM.
                calendar.set(Calendar.AM_PM, amPm.equals("AM") ? Calendar.AM : Calendar.PM);
            }
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            return calendar.getTime();
        } catch (Exception e) {
            // The failure is printed and rethrown unchanged to the caller.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Return true if time format is 24h
     *
     * @return
     */
    public static boolean is24HourLocale() {
        String is24 = CyraVio.getSettings("TIME-FORMAT").getValueString();
        // StringUtils.equals is null-safe, so a missing value counts as 12-hour time.
        return StringUtils.equals("24h", is24);
    }

    /**
     * Return true if decimal mark is a comma
     *
     * @return
     */
    public static boolean isCommaDecimalMark() {
        String decimalMark = CyraVio.getSettings("DECIMAL_MARK").getValueString();
        // Only the exact value "V" counts as a comma mark; anything else, null included, returns
        // false.
        return StringUtils.equals("V", decimalMark);
    }

    /**
     * Check if date is before today
     *
     * @param today
     * @param date
     * @return
     */
    public static boolean isExpired(java.util.Date today, java.util.Date date) {
        // Compares full timestamps, not days: a date equal to today is not expired.
        return date.before(today);
    }

    /**
     * Return true if date is before three days after today
     *
     * @param today
     * @param date
     * @return
     */
    public static boolean isInScadenza(java.util.Date today, java.util.Date date) {
        // The cutoff is today plus three days at the same clock time. There is no lower bound, so
        // dates already past also return true.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.DAY_OF_YEAR, 3);
        return date.before(calendar.getTime());
    }

    public static String getTimeFormat() {
        // "hh" gives hours 01 to 12 with no AM/PM marker, and the marker is supplied separately,
        // as parseDateFromGUI takes it.
        return is24HourLocale() ? "HH:mm" : "hh:mm";

    }

}
