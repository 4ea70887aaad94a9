package com.selrefen.webtoon.util;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Formats the current time in the device default time zone. The formats are shared per instance,
 * and SimpleDateFormat keeps mutable state, so one DateUtil should not be used from several
 * threads at once.
 */
public class DateUtil {
    final private SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
    final private SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HHmmss");
    final private SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");

    private SimpleDateFormat getDateFormat() {
        return DATE_FORMAT;
    }

    private SimpleDateFormat getTimeFormat() {
        return TIME_FORMAT;
    }

    private SimpleDateFormat getDateTimeFormat() {
        return DATE_TIME_FORMAT;
    }

    private Date getNow() {
        return new Date(System.currentTimeMillis());
    }

    public String getDateTime() {
        return getDateTimeFormat().format(getNow());
    }

    public String getDate() {
        return getDateFormat().format(getNow());
    }

    /**
     * Returns epoch milliseconds, not a date-only value.
     */
    public long currentDate(){
        return getNow().getTime();
    }

    public String getTime() {
        return getTimeFormat().format(getNow());
    }

    /** The older screens' format codes: a date, a date and time, a time (see getFormattedDate). */
    public static final int FORMAT_DATE = 0;
    public static final int FORMAT_DATE_TIME = 1;
    public static final int FORMAT_TIME = 2;

    /**
     * Now in the given format: FORMAT_DATE "yyyyMMdd", FORMAT_DATE_TIME "yyyyMMddHHmmss" (what a
     * bookmark's regdt holds), FORMAT_TIME "HHmmss"; any other code gives the date and time.
     */
    public static String getFormattedDate(int format) {
        String pattern = format == FORMAT_DATE ? "yyyyMMdd" : format == FORMAT_TIME ? "HHmmss" : "yyyyMMddHHmmss";
        return new SimpleDateFormat(pattern).format(new java.util.Date());
    }

    public static String formatNow(int format) {
        return getFormattedDate(format);
    }

    public static String formatDate(int format) {
        return getFormattedDate(format);
    }

    public static String getCurrentDate(int format) {
        return getFormattedDate(format);
    }

    /** Today's day of the week as Calendar counts it: 1 Sunday, 2 Monday ... 7 Saturday. */
    public static int getDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The age in full years today of someone born on a "yyyyMMdd" day; 0 for a missing or
     * unreadable birthday.
     */
    public static int ageFromBirthday(String birthday) {
        if (birthday == null || birthday.trim().length() < 8) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);
            born.setTime(format.parse(birthday.trim().substring(0, 8)));
        } catch (ParseException e) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Not yet this year's birthday: one year less.
        if (today.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || today.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** The age group (decade) of an age: 27 gives 20, 9 gives 0. */
    public static int ageGroupOf(int age) {
        return age <= 0 ? 0 : age / 10 * 10;
    }
}
