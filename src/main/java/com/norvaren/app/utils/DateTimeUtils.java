/*
 * Parses date strings of the form yyyy-MM-dd HH:mm:ss (yyyy-MM-dd for isSameDay) and turns them
 * into display text such as month-day, weekday and time ranges. It also splits the span between
 * two Dates into days, hours, minutes and seconds. Every method builds new SimpleDateFormat
 * instances on each call, so no formatter is shared between calls. Unparseable strings are caught
 * and logged, and the method then returns an empty string, false or null instead of throwing.
 * TimesPeriod carries the split result and marks bad input by setting all four fields to -1.
 */
package com.norvaren.app.utils;

import android.text.TextUtils;

import com.norvaren.app.utils.common.DevUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * 判断是否是同一天
     */
    public static boolean isSameDay(String before, String after) {
        boolean isSame = false;
        Date dateAfter = null;
        Date dateBefore = null;
        // parse reads only a leading match, so a value with a trailing time part still parses and
        // only the calendar day is compared.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
        try {
            dateAfter = formatter.parse(after);
            dateBefore = formatter.parse(before);
        } catch (ParseException e) {
            // Only ParseException is caught; a null argument makes parse throw
            // NullPointerException, which propagates to the caller.
            e.printStackTrace();
        }
        // If either side fails to parse, its value stays null and the method returns false instead
        // of throwing.
        if (dateAfter != null && dateBefore != null && dateAfter.equals(dateBefore)) {
            isSame = true;
        }
        return isSame;
    }

    public static String convertToMonthDay(String time) {
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.SIMPLIFIED_CHINESE);
        // daySdf uses the default locale, unlike the parser, but MM-dd is purely numeric, so the
        // output is the same.
        SimpleDateFormat daySdf = new SimpleDateFormat("MM-dd");
        Date otherDay = null;
        try {
            otherDay = sdf.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (otherDay != null) {
            result = daySdf.format(otherDay);
        }
        return result;
    }

    public static Date getDate(String time) {
        Date date = null;
        // Empty or null input returns null without logging anything.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
        try {
            date = sdf.parse(time);
        } catch (Exception e) {
            DevUtil.d("zj",e.getLocalizedMessage());
            e.printStackTrace();
        }
        return date;
    }

    public static TimesPeriod getTimesPeriod(Date startDate, Date endDate) {
        TimesPeriod diff = null;
        // Missing dates, or an end before the start, give a period with every field set to -1,
        // which isFine reports as false.
        if (null == startDate || null == endDate) {
            diff = new TimesPeriod(TimesPeriod.NOT_FINE);
            return diff;
        }
        diff = new TimesPeriod();
        long different = endDate.getTime() - startDate.getTime();
        if (different < 0) {
            diff = new TimesPeriod(TimesPeriod.NOT_FINE);
            return diff;
        }

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Example: 90,061,000 ms gives 1 day (86,400,000), the remainder 3,661,000 gives 1 hour,
        // 61,000 gives 1 minute, and 1,000 gives 1 second.
        diff.days = different / daysInMilli;
        different = different % daysInMilli;

        diff.hours = different / hoursInMilli;
        different = different % hoursInMilli;

        diff.minuts = different / minutesInMilli;
        different = different % minutesInMilli;

        // Leftover milliseconds below one second are dropped.
        diff.seconds = different / secondsInMilli;
        DevUtil.d("zj",diff.days + "  " + diff.hours + "  " + diff.minuts + "  " + diff.seconds);
        return diff;
    }

    public static String getOrderTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.SIMPLIFIED_CHINESE);
        SimpleDateFormat resultFormat = new SimpleDateFormat("MM-dd",Locale.SIMPLIFIED_CHINESE);
        // weekSdf uses the default locale, so the 星期 to 周 replacement changes the text only when
        // the weekday name is Chinese.
        SimpleDateFormat weekSdf = new SimpleDateFormat("EEEE");
        Date currentDay = null;
        String week = "";
        try {
            currentDay = sdf.parse(time);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(currentDay);
            // The parsed date moves forward one calendar day before formatting, so an input
            // falling on a Monday yields Tuesday's month-day and 周二.
            calendar.add(Calendar.DATE,1);
            currentDay = calendar.getTime();
            week = weekSdf.format(currentDay);
            week = week.replace("星期","周");
        } catch (Exception e) {
            DevUtil.d("zj",e.getLocalizedMessage());
            e.printStackTrace();
            return "";
        }

        // The result has the form MM-dd(周X).
        return resultFormat.format(currentDay) + "(" + week + ")";
    }

    public static String getPrepareOrderTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.SIMPLIFIED_CHINESE);
        SimpleDateFormat resultFormat = new SimpleDateFormat("MM-dd",Locale.SIMPLIFIED_CHINESE);
        SimpleDateFormat weekSdf = new SimpleDateFormat("EEEE");
        Date currentDay = null;
        String week = "";
        try {
            currentDay = sdf.parse(time);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(currentDay);
            // Unlike getOrderTime, no day is added here; the calendar round trip returns the same
            // instant, so the input's own day and weekday are shown.
            currentDay = calendar.getTime();
            week = weekSdf.format(currentDay);
            week = week.replace("星期","周");
        } catch (Exception e) {
            DevUtil.d("zj",e.getLocalizedMessage());
            e.printStackTrace();
            return "";
        }

        return resultFormat.format(currentDay) + "(" + week + ")";
    }

    /**
     * num is a day offset from now: 0 is today, 1 is tomorrow, and negative values go back.
     */
    public static String getOrderTime(int num) {

        SimpleDateFormat resultFormat = new SimpleDateFormat("MM-dd",Locale.SIMPLIFIED_CHINESE);
        SimpleDateFormat weekSdf = new SimpleDateFormat("EEEE");
        Date currentDay = null;
        String week = "";
        try {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime((new Date()));
            calendar.add(Calendar.DATE,num);
            currentDay = calendar.getTime();
            week = weekSdf.format(currentDay);
            week = week.replace("星期","周");
        } catch (Exception e) {
            DevUtil.d("zj",e.getLocalizedMessage());
            e.printStackTrace();
        }

        return resultFormat.format(currentDay) + "(" + week + ")";
    }

    /**
     * date is a day offset from now, hour sets HOUR_OF_DAY directly, and minute counts ten-minute
     * steps, so minute 3 sets 30 minutes. Seconds keep the current clock's value.
     */
    public static String getTimeString(int date,int hour,int minute) {
        SimpleDateFormat resultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.SIMPLIFIED_CHINESE);
        String result = "";
        try {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(calendar.getTime());
            calendar.add(Calendar.DATE,date);
            calendar.set(Calendar.HOUR_OF_DAY,hour);
            // Calendar is lenient by default, so minute 6 sets 60 minutes, which rolls over into
            // the next hour.
            calendar.set(Calendar.MINUTE,minute * 10);
            Date currentDay = calendar.getTime();
            result = resultFormat.format(currentDay);
        } catch (Exception e) {
            DevUtil.d("zj",e.getLocalizedMessage());
            e.printStackTrace();
        }

        return result;
    }

    public static String getSimpleDateString(String startDate) {
        // Converts yyyy-MM-dd HH:mm:ss into MM-dd HH:mm, or returns empty text if the input does
        // not parse.
        SimpleDateFormat resultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.SIMPLIFIED_CHINESE);
        SimpleDateFormat startFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.SIMPLIFIED_CHINESE);
        SimpleDateFormat shortFormat = new SimpleDateFormat("HH:mm",Locale.SIMPLIFIED_CHINESE);
        String result = "";
        try {
            Date startDay = resultFormat.parse(startDate);
            result = startFormat.format(startDay);
        } catch (Exception e) {
            DevUtil.d("zj",e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    public static String getDateString(String startDate) {
        SimpleDateFormat resultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.SIMPLIFIED_CHINESE);
        // The output is a two-digit month and day followed by the Chinese unit characters 月 and 日.
        SimpleDateFormat startFormat = new SimpleDateFormat("MM月dd日",Locale.SIMPLIFIED_CHINESE);
        String result = "";
        try {
            Date startDay = resultFormat.parse(startDate);
            result = startFormat.format(startDay);
        } catch (Exception e) {
            DevUtil.d("zj",e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    public static String getDateTimeString(String startDate) {
        SimpleDateFormat resultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.SIMPLIFIED_CHINESE);
        SimpleDateFormat startFormat = new SimpleDateFormat("MM月dd日 HH点mm分",Locale.SIMPLIFIED_CHINESE);
        String result = "";
        try {
            Date startDay = resultFormat.parse(startDate);
            result = startFormat.format(startDay);
        } catch (Exception e) {
            DevUtil.d("zj",e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a range label: the start as MM-dd HH:mm, a dash, then only the end's HH:mm, so an end
     * on a different day shows no date.
     */
    public static String getSimpleDateString(String startDate,String endDate) {
        SimpleDateFormat resultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.SIMPLIFIED_CHINESE);
        SimpleDateFormat startFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.SIMPLIFIED_CHINESE);
        SimpleDateFormat shortFormat = new SimpleDateFormat("HH:mm",Locale.SIMPLIFIED_CHINESE);
        String result = "";
        try {
            Date startDay = resultFormat.parse(startDate);
            Date endDay = resultFormat.parse(endDate);
            // Nothing is assigned to result until both strings have parsed, so a failure in either
            // one returns empty text.
            result = startFormat.format(startDay);
            result += "-";
            result += shortFormat.format(endDay);
        } catch (Exception e) {
            DevUtil.d("zj",e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the weekday name in the default locale, without the 星期 replacement that the
     * order-time methods apply.
     */
    public static String getWeek(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.SIMPLIFIED_CHINESE);
        SimpleDateFormat weekSdf = new SimpleDateFormat("EEEE");
        Date currentDay = null;
        String week = "";
        try {
            currentDay = sdf.parse(date);
            week = weekSdf.format(currentDay);
        } catch (Exception e) {
            DevUtil.d("zj",e.getLocalizedMessage());
            e.printStackTrace();
        }
        return week;
    }

    /**
     * Holds the result of getTimesPeriod. The int constructor given -1 sets every field to -1; any
     * other value leaves every field at zero, as the no-argument constructor does.
     */
    public static class TimesPeriod {
        private static final int NOT_FINE = -1;
        public long days;
        public long hours;
        public long minuts;
        public long seconds;

        public TimesPeriod(int type) {
            if (type == NOT_FINE) {
                days = hours = minuts = seconds = NOT_FINE;
            }
        }

        public TimesPeriod() {}

        /**
         * Only days is checked; a valid period never has -1 days, because getTimesPeriod rejects
         * negative spans.
         */
        public boolean isFine() {
            return (days != NOT_FINE);
        }
    }
}
