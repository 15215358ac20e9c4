/*
 * Static text helpers for the UI: count and relative-time formatting, blank checks, image path and
 * MIME type derivation, and two truncation routines. Dates go through per-thread SimpleDateFormat
 * holders, and relative time compares calendar days in the default time zone.
 */
package com.zenlarex.weview.util;

import android.graphics.Paint;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

public class StringUtils {

    // 数量如赞数等超过一万时以万为单位
    public static String formatCount(int count) {
        String counter;

        // Strictly greater, so 10000 itself prints as 10000. Example: 123456 gives left 12 and
        // right 3456 / 1000 = 3, so 12.3万; the tenths digit is truncated, not rounded.
        if (count > 10000) {
            int left = count / 10000;
            int right = (count - left * 10000) / 1000;
            counter = left + "." + right + "万";
        } else {
            counter = "" + count;
        }

        return counter;
    }

    // 将时间使用相对格式表达
    public static String formatTimestamp(int time) {
        // time is in seconds; multiplying by 1000L widens to long first, so large second counts do
        // not overflow int.
        return formatRelativeTime(new Date(time * 1000L));
    }

    private static final ThreadLocal<SimpleDateFormat> defaultFormat = new DefaultDateFormatHolder();

    private static final ThreadLocal<SimpleDateFormat> dayFormat = new DayDateFormatHolder();

    private static final ThreadLocal<SimpleDateFormat> timeFormat = new TimeDateFormatHolder();

    private static final ThreadLocal<SimpleDateFormat> slashDateFormat = new SlashDateFormatHolder();

    public static String formatRelativeTime(Date time) {
        Calendar calendar = Calendar.getInstance();
        String appendString;
        // Same day is judged by comparing yyyy-MM-dd text of now and time. Example: now 14:30 and
        // time 12:10 give 2小时前; 29 seconds ago gives 0 hours, and minutes is clamped to at least
        // 1, so 1分钟前.
        if (dayFormat.get().format(calendar.getTime()).equals(dayFormat.get().format(time))) {
            int hours = (int) ((calendar.getTimeInMillis() - time.getTime()) / HOUR);
            if (hours == 0) {
                long minutes = Math.max((calendar.getTimeInMillis() - time.getTime()) / MINUTE, 1L);
                appendString = minutes + "分钟前";
            } else {
                appendString = hours + "小时前";
            }
        } else {
            // These day numbers count local midnights since the epoch: each time is shifted by the
            // default time zone's offset at that time before dividing.
            TimeZone zone = TimeZone.getDefault();
            // Example in a +8h zone: 01:00 local is 17:00 UTC of the day before, and adding the
            // offset moves it back onto its local day before dividing by DAY.
            int leftDays = (int) ((time.getTime() + zone.getOffset(time.getTime())) / DAY);
            int rightDays = (int) ((calendar.getTimeInMillis() + zone.getOffset(calendar.getTimeInMillis())) / DAY);

            int days = rightDays - leftDays;

            // This branch covers times in the future. Anything up to 5 minutes old shows "刚刚".
            if (days <= 0) {
                int hours = (int) ((calendar.getTimeInMillis() - time.getTime()) / HOUR);
                if (hours <= 0) {
                    int minutes = (int) Math.max((calendar.getTimeInMillis() - time.getTime()) / MINUTE, 1L);
                    if (minutes <= 5) {
                        appendString = "刚刚";
                    } else {
                        appendString = minutes + "分钟前";
                    }
                } else {
                    appendString = hours + "小时前";
                }
            } else if (days == 1) {
                // days counts local midnights crossed, not 24-hour spans: 23:59 on the previous
                // day against 00:01 now gives days 1 and 昨天 23:59, though only two minutes apart.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
                appendString = "昨天 " + format.format(time);
            } else if (days == 2) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
                appendString = "前天 " + format.format(time);
            } else if (days > 2 && days <= 10) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
                // Example: days 5 and a time of 09:30 give 5天前 09:30.
                appendString = days + "天前 " + format.format(time);
            } else if (days > 10) {
                // Past ten days only the yyyy-MM-dd date is shown, without the time.
                appendString = dayFormat.get().format(time);
            } else {
                appendString = "";
            }
        }

        return appendString;
    }

    private static final Pattern emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    // 检查字符串是否为空白，空字符串 / null / 'null' 均为空白
    public static boolean isBlank(String str) {
        boolean result = false;

        if (str == null || "".equals(str) || "null".equals(str)) {
            result = true;
        } else {
            // Only space, tab, CR and LF count as whitespace; the first other character returns
            // false, so a string of spaces and tabs is blank but one with a letter is not.
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != ' '
                        && str.charAt(i) != '\t'
                        && str.charAt(i) != '\r'
                        && str.charAt(i) != '\n')
                    return result;
            }
            return true;
        }

        return result;
    }

    public static String generateImagePath(String suffix) {
        UUID uuid = UUID.randomUUID();
        // Example: suffix png gives images, then today's date as three yyyy/MM/dd folders, then a
        // random UUID with .png; the suffix is used as given, without its own dot.
        return "images/" + slashDateFormat.get().format(new Date()) + "/" + uuid.toString() + "." + suffix;
    }

    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // Fragment and then query are stripped before the last slash is found, so a/b.jpg?x=1#y
        // yields jpg; an index of 0 is not cut.
        int fragment = path.lastIndexOf('#');
        if (fragment > 0)
            path = path.substring(0, fragment);

        int query = path.lastIndexOf('?');
        if (query > 0)
            path = path.substring(0, query);

        int slash = path.lastIndexOf('/');
        if (slash >= 0)
            path = path.substring(slash + 1);

        // A path ending in a slash has no file name left and yields an empty extension.
        if (path.isEmpty())
            return "";

        // The last dot wins, so a.tar.gz yields gz; a name without a dot yields an empty string.
        final int dot = path.lastIndexOf('.');
        if (dot >= 0)
            return path.substring(dot + 1);
        else
            return "";
    }

    public static String getMimeType(String path) {
        final String extension = getFileExtension(path);
        // getFileExtension never returns null, so the lookup always runs; MimeTypeMap returns null
        // for an empty or unknown extension.
        final String mimeType = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;

        return mimeType;
    }

    // 将字符串截短，超过指定长度叠加'...'
    public static String truncate(String content, int length) {
        // Keeps exactly length characters and then appends three dots, so abcdef with length 3
        // gives abc...; content must not be null.
        return content.length() > length ? content.subSequence(0, length) + "..." : content;
    }

    // 按行数截短文字
    public static String truncateToWidth(String content, int supportWidth, int maxLines, Paint paint) {
        // The width of one CJK character is the unit: every character is assumed that wide, and a
        // newline costs a whole line of them.
        float ChineseStringWidth = paint.measureText("中");
        // Example: width 300, 3 lines and 15 per character give 900 / 15 = 60, minus 2 is 58; very
        // narrow areas are floored at 3.
        int numberPerLine = (int) (supportWidth * maxLines / ChineseStringWidth);
        numberPerLine -= 2;
        if (numberPerLine <= 3)
            numberPerLine = 3;

        String cutContent = "";
        int actualSize = 0;
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) == '\n') {
                actualSize += (int) (supportWidth / ChineseStringWidth);
            } else {
                actualSize++;
            }
        }
        int oneLineSize = (int) (supportWidth / ChineseStringWidth);

        if (actualSize > numberPerLine) {
            int index = 0;
            for (int i = 0; i < content.length(); i++) {
                char character = content.charAt(i);
                if (character == '\n') {
                    index += oneLineSize;
                } else {
                    index++;
                }
                // With 58 the cut stops once more than 55 units are used, leaving room for the
                // dots; each kept newline becomes oneLineSize spaces, taking the same width the
                // line break did.
                if (index > numberPerLine - 3) {
                    break;
                } else {
                    if (character == '\n') {
                        char[] chars = new char[oneLineSize];
                        Arrays.fill(chars, ' ');
                        cutContent += new String(chars);
                    } else {
                        cutContent += character;
                    }
                }
            }
            // Both the cut and the uncut result are wrapped in double quotes.
            return "\"" + cutContent + "...\"";
        } else {
            return "\"" + content + "\"";
        }
    }

    /**
     * Millisecond units; the trailing L makes each product a long.
     */
    private static final long HOUR = 1000 * 60 * 60L;
    private static final long MINUTE = 1000 * 60L;
    private static final long DAY = 1000 * 60 * 60 * 24L;

}
