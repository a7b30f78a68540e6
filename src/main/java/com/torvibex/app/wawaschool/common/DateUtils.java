/*
 * Date helpers: a UTC+8 midnight timestamp, a minute-precision formatter, a lenient parser and a
 * builder of seven consecutive day-of-month labels. parseWeekDays chains parseDate into
 * getWeekDays and returns null when parsing fails.
 */
package com.torvibex.app.wawaschool.common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {
    /**
     * 获取当天凌晨0点0分0秒的时间戳
     * @return
     */
    public static long getDayStartMillis(){
        Date date = new Date();
        // Shifts to UTC+8 wall time, cuts to midnight there, and maps back to UTC. For example,
        // 10:00 UTC+8 (02:00 UTC) gives 16:00 UTC the day before, which is 00:00 UTC+8.
        date = new Date(date.getTime() - (date.getTime() + 8 * 60 * 60 * 1000) % (24 * 60 * 60 * 1000));
        return date.getTime();
    }

    public static String formatDateTime(Date date) {
        String formattedDate = "";
        // A fresh formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        formattedDate = formatter.format(date);
        return formattedDate;
    }

    public static List<String> parseWeekDays(String date, String formatString) {
        Date mDate = parseDate(date, formatString);
        if (mDate != null) {
            return getWeekDays(mDate);
        }
        return null;
    }

    public static Date parseDate(String date, String formatString) {
        Date mDate = null;
        try {
            // Strips every T and Z so ISO-like text can match a pattern that lacks them. Any
            // exception, including a null input, leaves the result null.
            date = date.replace("T", "");
            date = date.replace("Z", "");
            DateFormat format = new SimpleDateFormat(formatString);
            mDate = format.parse(date);
        } catch (Exception ex) {
        }
        return mDate;
    }

    public static List<String> getWeekDays(Date mdate) {
        System.out.println("mdate :"+mdate);
        Calendar calendar = Calendar.getInstance();
        List<String> dates = new ArrayList<String>();


        Long mllis = mdate.getTime();
        // Each pass adds 24 hours in milliseconds to the start instant, so starting on day 30 of a
        // 31-day month yields 30, 31, 1, 2, 3, 4, 5.
        for (int i = 0; i < 7; i++) {
            calendar.setTimeInMillis(mllis);
            int d = calendar.get(Calendar.DATE);
            dates.add(""+d);

            mllis += 24 * 60 * 60 * 1000L;
        }

        return dates;
    }
}
