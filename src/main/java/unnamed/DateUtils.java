/*
 * Parses date strings in dash, slash or all-digit form and reformats them as compact "yyyyMMdd"
 * text. Also counts whole days between two dates.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class DateUtils {

    public static boolean isDigits(String str) {
        if (str != null) {
            return Pattern.compile("[0-9]+").matcher(str).matches();
        }
        return false;
    }

    public static String normalizeDate(String date) {
        Date d = parseDate(date);
        return formatCompactDate(d);
    }

    public static Date parseDate(String date) {
        if (date != null && !"".equals(date)) {
            String format = "yyyy-MM-dd";
            // Digit-only input overrides the slash check, so "yyyyMMdd" is used whenever every
            // character is a digit.
            if (date.contains("/")) {
                format = "yyyy/MM/dd";
            }
            if (isDigits(date)) {
                format = "yyyyMMdd";
            }
            SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
            Date changedDate = null;
            // A string that does not match the chosen pattern logs the exception and returns null,
            // so normalizeDate then returns null as well.
            try {
                changedDate = formatter.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return changedDate;
        }
        return null;
    }

    public static String formatCompactDate(Date date) {
        if (date != null) {
            return new SimpleDateFormat("yyyyMMdd").format(date);
        }
        return null;
    }

    public static int daysBetween(Date deadlineDate, Date today) {
        // Returns -1 when the deadline is later than today. Otherwise the result truncates:
        // 129600000 ms (1.5 days) gives 1.
        if (deadlineDate.after(today)) {
            return -1;
        }
        return (int) ((today.getTime() - deadlineDate.getTime()) / 86400000);
    }
}
