/*
 * Formats epoch-millisecond times as text through a single, lazily created shared instance.
 */
package com.jalmeria.surgery.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Solid_DateTimeUtils {
    private static Solid_DateTimeUtils dateTimeUtils;

    private Solid_DateTimeUtils() {
    }

    public static Solid_DateTimeUtils getInstance() {
        if (dateTimeUtils == null) {
            dateTimeUtils = new Solid_DateTimeUtils();
        }
        return dateTimeUtils;
    }

    public String getDate(long milliSeconds, String dateFormat) {
        // A new formatter is built on each call with the default locale and time zone. A pattern
        // it rejects makes this constructor throw.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
}
