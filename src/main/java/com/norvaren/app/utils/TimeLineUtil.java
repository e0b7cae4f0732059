/*
 * Turns a timestamp in seconds into display text for list rows. The text is either a relative
 * phrase (just now, minutes, hours, days) or a formatted date, depending on how far back it lies.
 * Each public method multiplies by 1000 and loads the result into one shared static Calendar. It
 * then compares that against a fresh Calendar for the current time using the private day and year
 * helpers. Formatters are created lazily and cached in static fields, so later calls reuse them.
 */
package com.norvaren.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 将秒级时间戳格式化为列表显示的时间文字
 */

public class TimeLineUtil {

    private static int MILL_MIN = 60 * 1000;
    private static int MILL_HOUR = 60 * MILL_MIN;
    private static int MILL_DAY = 24 * MILL_HOUR;

    private static String JUST_NOW = "刚刚";
    private static String MIN = "分钟前";
    private static String HOUR = "小时前";
    private static String DAY = "天前";
    private static String MONTH = "月前";
    private static String YEAR = "年前";
    private static String YESTER_DAY = "昨天";
    private static String THE_DAY_BEFORE_YESTER_DAY = "前天";
    private static String TODAY = "今天";

    private static String DATE_FORMAT = "M月d日 HH:mm";
    private static String DATE_FORMAT_NOTIME = "M月d日";
    private static String YEAR_FORMAT = "yyyy年 M月d日 HH:mm";
    private static String YEAR_FORMAT_NOTIME = "yyyy年 M月d日";
    private static String YEAR_FORMAT_NOTIME_EUR = "yy/M/d";

    /**
     * Shared by all three public methods; each call overwrites its time before reading it, so no
     * value carries over between calls.
     */
    private static Calendar msgCalendar = null;
    private static SimpleDateFormat dayFormat = null;
    private static SimpleDateFormat dateFormat = null;
    private static SimpleDateFormat yearFormat = null;


    private TimeLineUtil() {


    }

    /**
     * Walks from the nearest case outward. Example: 90 minutes ago on the same day gives calMins
     * 90 and calHours 1, so TODAY plus HH:mm. Five days ago, and not yesterday, gives DATE_FORMAT.
     * A future time makes calSeconds negative, which falls into JUST_NOW.
     */
    public static String getListTime(long time) {

        long now = System.currentTimeMillis();
        long msg = time * 1000;

        String text = "";

        Calendar nowCalendar = Calendar.getInstance();
        if (msgCalendar == null) {
            msgCalendar = Calendar.getInstance();
        }
        msgCalendar.setTimeInMillis(msg);

        long calSeconds = (now - msg) / 1000;
        long calMins = calSeconds / 60;
        long calHours = calMins / 60;
        long calDay = calHours / 24;
        if (calSeconds < 60) {
            text = JUST_NOW;
        } else if (calMins < 60) {
            text = calMins + MIN;
        } else if (calHours < 24 && isSameDay(nowCalendar, msgCalendar)) {
            if (dayFormat == null) {
                dayFormat = new SimpleDateFormat("HH:mm");
            }

            String result = dayFormat.format(msgCalendar.getTime());
            text = TODAY + " " + result;

        } else if (calDay < 31) {
            if (isYesterDay(nowCalendar, msgCalendar)) {
                if (dayFormat == null) {
                    dayFormat = new SimpleDateFormat("HH:mm");
                }
                String result = dayFormat.format(msgCalendar.getTime());
                text = YESTER_DAY + " " + result;
            } else {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat(DATE_FORMAT);
                }
                text = dateFormat.format(msgCalendar.getTime());
            }


        } else if (calDay / 31 < 12 && isSameYear(nowCalendar, msgCalendar)) {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat(DATE_FORMAT);
            }
            text = dateFormat.format(msgCalendar.getTime());
        } else {
            if (yearFormat == null) {
                yearFormat = new SimpleDateFormat(YEAR_FORMAT);
            }
            text = yearFormat.format(msgCalendar.getTime());
        }

        return text;
    }

    //当天只显示时间，否则显示不带时间的日期
    public static String getListSimpleTimeOld(long time) {

        long msg = time * 1000;
        String text = "";

        Calendar nowCalendar = Calendar.getInstance();
        if (msgCalendar == null) {
            msgCalendar = Calendar.getInstance();
        }
        msgCalendar.setTimeInMillis(msg);

        if (isSameDay(nowCalendar, msgCalendar)) {
            if (dayFormat == null) {
                dayFormat = new SimpleDateFormat("HH:mm");
            }
            text = dayFormat.format(msgCalendar.getTime());

        } else if (isSameYear(nowCalendar, msgCalendar)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_NOTIME);
            text = dateFormat.format(msgCalendar.getTime());

        } else {
            SimpleDateFormat yearFormat = new SimpleDateFormat(YEAR_FORMAT_NOTIME);
            text = yearFormat.format(msgCalendar.getTime());

        }

        return text;
    }

    //相对时间（几分钟前、几小时前、几天前），超过一个月显示日期
    public static String getListSimpleTime(long time) {

        long now = System.currentTimeMillis();
        long msg = time * 1000;

        String text = "";

        Calendar nowCalendar = Calendar.getInstance();
        if (msgCalendar == null) {
            msgCalendar = Calendar.getInstance();
        }
        msgCalendar.setTimeInMillis(msg);

        long calSeconds = (now - msg) / 1000;
        long calMins = calSeconds / 60;
        long calHours = calMins / 60;
        long calDay = calHours / 24;
        if (calSeconds < 60) {
            text = JUST_NOW;
        } else if (calMins < 60) {
            text = calMins + MIN;
        } else if (calHours < 24) {
            text = calHours + HOUR;

        } else if (calDay < 31) {

            text = calDay + DAY;

        } else {
            // Builds a new formatter each call rather than using the cached field of the same
            // name.
            SimpleDateFormat dateFormat = new SimpleDateFormat(YEAR_FORMAT_NOTIME_EUR);
            text = dateFormat.format(msgCalendar.getTime());

        }

        return text;
    }


    private static boolean isSameHalfDay(Calendar now, Calendar msg) {
        int nowHour = now.get(Calendar.HOUR_OF_DAY);
        int msgHOur = msg.get(Calendar.HOUR_OF_DAY);
        // & binds tighter than |, so this reads (both at or before 12) or (both at or after 12);
        // hour 12 matches either half.
        return msgHOur <= 12 & nowHour <= 12 | msgHOur >= 12 & nowHour >= 12;
    }

    private static boolean isSameDay(Calendar now, Calendar msg) {
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int msgDay = msg.get(Calendar.DAY_OF_YEAR);
        // Day of year alone would match the same date in another year, so the year is checked too.
        return nowDay == msgDay && isSameYear(now, msg);
    }

    private static boolean isYesterDay(Calendar now, Calendar msg) {
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int msgDay = msg.get(Calendar.DAY_OF_YEAR);
        // Compares day of year only. The second clause covers New Year: now on day 1 and msg on
        // the last day of msg's own year, 365 or 366.
        return nowDay - msgDay == 1 || nowDay == 1 && msgDay == msg.getActualMaximum(Calendar.DAY_OF_YEAR);
    }

    private static boolean isSameYear(Calendar now, Calendar msg) {
        int nowYear = now.get(Calendar.YEAR);
        int msgYear = msg.get(Calendar.YEAR);
        return nowYear == msgYear;
    }

}
