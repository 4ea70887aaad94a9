package com.selrefen.webtoon.util;

import java.sql.Date;
import java.text.SimpleDateFormat;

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
}
