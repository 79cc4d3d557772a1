/*
 * Static helpers that parse and format date strings, mostly in the "yyyy-MM-dd HH:mm:ss" pattern.
 * They also shift between UTC and the device time zone and bucket elapsed time into TimeStamp
 * units. Each call builds a new SimpleDateFormat with the default locale, and unless a method sets
 * UTC, it uses the device time zone. Failures are not thrown; depending on the method they come
 * back as null, 0, an empty string or the input text. timeAgo stores its count on a TimeStamp enum
 * constant, which every caller shares.
 */
package com.brabevex.connectionlayer.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import timber.log.Timber;

public class DateUtils {
    
    /**
     * Each constant is one shared instance, so value holds whatever the last timeAgo call set for
     * that unit; read it right after the call.
     */
    public enum TimeStamp {
        NOW,
        SEC,
        MINUTE,
        HOUR,
        DAY,
        MONTH,
        YEAR;
        
        private int value;
        
        public void setValue(int value) {
            this.value = value;
        }
        
        public int getValue() {
            return value;
        }
    }

    /**
     * Public and not final, so changing it changes every method that uses it.
     */
    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    // date-only pattern, used in formatDate method
    public static String datePattern = "yyyy-MM-dd";

    // for displaying short date format
    public static String shortDatePattern = "MMM d, yyyy";

    public static long nowMillis() {
        return System.currentTimeMillis();
    }
    
    /**
     * Formats epoch millis as date-time text in the device time zone, or "" if formatting throws.
     * With the device at UTC+2, 0 gives a time of 02:00:00.
     */
    public static String formatLocalDateTime(long utcTime) {
        final String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern, Locale.getDefault());
            Date date = new Date(utcTime);
            sdf.setTimeZone(TimeZone.getDefault());
            return (new SimpleDateFormat(dateTimePattern, Locale.getDefault())).format(date);
        } catch (final Exception ignored) {
        }
        return result;
    }

    /**
     * Parses with the date-only pattern. Parsing stops after the date part, so full date-time text
     * also works. Empty or unparseable text gives "".
     */
    public static String toShortDate(String utcTime) {
        Date date = parseDate(utcTime, datePattern);
        if (date == null) {
            return "";
        }
        return (new SimpleDateFormat(shortDatePattern, Locale.getDefault())).format(date);
    }
    
    /**
     * Returns null if formatting throws; the overload below takes an explicit locale instead of
     * the default one.
     */
    public static String formatDate(Date date) {
        try {
            return (new SimpleDateFormat(datePattern, Locale.getDefault())).format(date);
        } catch (final Exception ignored) {
        }
        return null;
    }
    
    public static String formatDate(Date date, Locale locale) {
        try {
            return (new SimpleDateFormat(datePattern, locale)).format(date);
        } catch (final Exception ignored) {
        }
        return null;
    }
    
    /**
     * Gives null for empty text, an empty pattern or text that does not parse. Otherwise the text
     * is read in the device time zone.
     */
    public static Date parseDate(String dateStr, String pattern) {
        if (TextUtils.isEmpty(dateStr) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        SimpleDateFormat dateParser = new SimpleDateFormat(pattern, Locale.getDefault());
        Date parsed;
        try {
            parsed = dateParser.parse(dateStr);
            return parsed;
        } catch (ParseException e) {
            return null;
        }
    }
    
    
    /**
     * Compares year and day of year in the device time zone; neither date may be null.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }
    
    /**
     * Parses the text as UTC, formats it in the device zone, and parseDateTime reads that back in
     * the same zone. The result is therefore the UTC instant with milliseconds dropped: at UTC+2,
     * 10:00:00 UTC becomes 12:00:00 local and maps back to the same instant. Returns 0 when
     * parsing fails.
     */
    public static long parseUtcToLocalMillis(String dateStr) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(dateStr);
            sdf.setTimeZone(TimeZone.getDefault());
            return parseDateTime(sdf.format(date)).getTime();
        } catch (final Exception ignored) {
        }
        return 0L;
    }
    
    /**
     * Adds the device zone's offset from GMT, taken at the current moment rather than at the given
     * date. At UTC+2 that adds 7,200,000 ms.
     */
    private static long toLocalMillis(Date dateUtc) {
        long time = dateUtc.getTime();
        TimeZone mTimeZone = TimeZone.getDefault();
        TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT");
        long currentTime = System.currentTimeMillis();
        
        long offset1 = mTimeZone.getOffset(currentTime);
        long offset2 = gmtTimeZone.getOffset(currentTime);
        return time + (offset1 - offset2);
    }
    
    /**
     * Shifts the date by the device offset, takes the whole seconds elapsed and adds 100, then
     * buckets the result. Below 0 is NOW with value 1, below 60 is SEC, below 3600 is whole
     * minutes, below 86400 is whole hours, else whole days. A shifted date 300 s in the past gives
     * 400, so MINUTE with value 6. One 30 s ahead gives 70, so MINUTE with value 1.
     */
    public static TimeStamp timeAgo(Date msgDateUtc) {
        long nowMillis = System.currentTimeMillis();
        long timeDiffInSec = (nowMillis - toLocalMillis(msgDateUtc)) / 1000;
        
        // offset by 100 seconds
        int timeAgo = (int) timeDiffInSec + 100;
        TimeStamp timeStamp;
        if (timeAgo < 0) {
            timeStamp = TimeStamp.NOW;
            timeStamp.setValue(1);
        } else {
            if (timeAgo < 60) {
                timeStamp = TimeStamp.SEC;
            } else if (timeAgo < 3600) {
                timeAgo = timeAgo / 60;
                timeStamp = TimeStamp.MINUTE;
            } else if (timeAgo < 86400) {
                timeAgo = timeAgo / 3600;
                timeStamp = TimeStamp.HOUR;
            } else {
                timeAgo = timeAgo / 86400;
                timeStamp = TimeStamp.DAY;
            }
            // Stored on the shared enum constant, overwriting any earlier result for the same
            // unit.
            timeStamp.setValue(timeAgo);
        }
        return timeStamp;
    }
    
    /**
     * Current time as date-time text in UTC, to the second.
     */
    public static String nowUtcString() {
        long time = System.currentTimeMillis();
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(d);
    }
    
    /**
     * Formats epoch millis with the short pattern in the device time zone; returns "" if
     * formatting throws.
     */
    public static String formatShortDate(long utcTime) {
        final String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern, Locale.getDefault());
            Date date = new Date(utcTime);
            sdf.setTimeZone(TimeZone.getDefault());
            return (new SimpleDateFormat(shortDatePattern, Locale.getDefault())).format(date);
        } catch (final Exception ignored) {
        }
        return result;
    }
    
    // nullify millisecond when parsing time
    public static long currentUtcMillis() {
        // Writes the current time as UTC wall-clock text, which parseDateTime reads back in the
        // device zone. Milliseconds are dropped, and the result is shifted by minus the device
        // offset: at UTC+2 it is two hours before the real instant. Returns 0 if this throws.
        try {
            long time = System.currentTimeMillis();
            Date d = new Date(time);
            SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return parseDateTime(sdf.format(d)).getTime();
        } catch (final Exception ignored) {
        }
        return 0;
    }
    
    /**
     * Parses in the device time zone; empty or unparseable text gives 0, not null.
     */
    public static long toMillis(String dateStr) {
         Date date = parseDateTime(dateStr);
        return date != null ? date.getTime() : 0;
    }
    
    /**
     * Epoch millis as UTC date-time text; null if formatting throws.
     */
    public static String formatUtc(long utcMillis) {
        String utcDate = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            utcDate = sdf.format(new Date(utcMillis));
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return utcDate;
    }
    
    /**
     * Compares against today's local midnight. A null date counts as before today, and any time
     * earlier today does not.
     */
    public static boolean isBeforeToday(Date someDate) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date today = cal.getTime();
        return (someDate == null || someDate.before(today));
    }
    
    /**
     * Parses with the date-time pattern in the device time zone; empty or unparseable text gives
     * null.
     */
    public static Date parseDateTime(final String dateStr) {
        String pattern = dateTimePattern;
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        SimpleDateFormat dateParser = new SimpleDateFormat(pattern, Locale.getDefault());
        Date parsed;
        try {
            parsed = dateParser.parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
        return parsed;
    }

    /**
     * System defines it's date format based on application Locale.
     */
    public static String formatSystemDate(String dateStr) {
        // Empty text gives null, and text containing "0000" is returned unchanged. Otherwise the
        // text is parsed and formatted in the locale's default date style. If parsing fails,
        // formatting the null date throws and is caught, so the original text comes back.
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        try {
            if (!dateStr.contains("0000")) {
                Date date = parseDate(dateStr, dateTimePattern);
                return SimpleDateFormat.getDateInstance().format(date);
            }
        } catch (Exception e) {
            // something wrong happened when parsing date
            // just return original date
            Timber.e("Msg : %s", e.getMessage());
        }
        return dateStr;
    }

    /**
     * System defines it's date format based on application Locale.
     */
    public static String formatSystemDateTime(String dateStr) {
        // Same rules as formatSystemDate, but the output uses the locale's default date-and-time
        // style.
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        try {
            if (!dateStr.contains("0000")) {
                Date date = parseDate(dateStr, dateTimePattern);
                return SimpleDateFormat.getDateTimeInstance().format(date);
            }
        } catch (Exception e) {
            // something wrong happened when parsing date
            // just return original date
        }
        return dateStr;
    }

    /**
     * Returns null for empty or unparseable text, as parseDateTime does.
     */
    public static TimeStamp timeAgo(String dateStr)  {
        // The date is read in the device zone here, and timeAgo(Date) then shifts it again by the
        // device offset.
        Date date = parseDateTime(dateStr);
        return date == null ? null : timeAgo(date);
    }
    
    /**
     * Parses in the device zone, adds the current device offset, and formats a 12-hour time. At
     * UTC+2, 10:30:00 comes out as 12:30 PM under an English locale. Returns null for empty or
     * unparseable text.
     */
    public static String formatTimeOfDay(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        Date date = parseDateTime(dateStr);
        if (date == null) {
            return null;
        }
        long millis = toLocalMillis(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return new SimpleDateFormat("hh:mm a", Locale.getDefault())
                .format(calendar.getTime());
    }
    
    /**
     * Puts the date on one line and the 24-hour time on the next; "" for empty or unparseable
     * text.
     */
    public static String formatDateWithTime(String dateStr) {
        Date date = parseDate(dateStr, DateUtils.dateTimePattern);
        if (date == null) {
            return "";
        }
        return (new SimpleDateFormat("MMM d, yyyy\nHH:mm", Locale.getDefault()))
                .format(date);
    }

    /**
     * Parses the text as UTC and formats only the date in the device time zone, so the day can
     * shift: at UTC+2, 23:30:00 UTC falls on the next local day. Returns "" for empty text or any
     * failure.
     */
    public static String formatUtcToShortDate(String utcTimeStr) {
        if (TextUtils.isEmpty(utcTimeStr)) {
            return "";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.dateTimePattern, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(utcTimeStr);
            sdf.setTimeZone(TimeZone.getDefault());
            return (new SimpleDateFormat(DateUtils.shortDatePattern, Locale.getDefault())).format(date);
        } catch (Exception e) {
            // ignore and move forward
        }
        return "";
    }
}
