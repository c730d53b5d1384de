package unnamed;

import android.content.Context;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式工具
 * <p>
 * Dates are strings in a SimpleDateFormat pattern. The checks return DATE_OK (5) for a good date
 * or range and another code saying what is wrong, which getDateRangeMessage puts into words.
 */
public class DateFormatUtil {

	private static final int DATE_EMPTY = 1;

	private static final int DATE_INVALID = 2;

	private static final int BEGIN_AFTER_END = 3;

	private static final int END_AFTER_TODAY = 4;

	private static final int DATE_OK = 5;

	private static final String DEFAULT_PATTERN = "yyyyMMdd";

	/**
	 * Returns the date of the text in the pattern, or null when the text isn't exactly such a
	 * date ("20240230" is none).
	 */
	private static Date parse(String text, String pattern) {
		if (text == null || text.length() == 0) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		Date date = format.parse(text, position);
		return position.getIndex() == text.length() ? date : null;
	}

	/**
	 * Rewrites a date from one pattern into another: ("20240105", "yyyyMMdd", "yyyy-MM-dd")
	 * gives "2024-01-05". Text that isn't a date of the first pattern is returned as it is.
	 */
	public static String convert(String date, String fromPattern, String toPattern) {
		Date value = parse(date, fromPattern);
		return value != null ? new SimpleDateFormat(toPattern, Locale.CHINA).format(value) : date;
	}

	/** Writes the date of the text again in its own pattern, with every field at full width. */
	public static String formatDate(String date, String pattern) {
		return convert(date, pattern, pattern);
	}

	/** Writes a date picked with a zero-based month (January is 0) in the pattern. */
	public static String format(int year, int month, int day, String pattern) {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.clear();
		calendar.set(year, month, day);
		return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
	}

	/** Writes a date picked with a zero-based month as yyyyMMdd. */
	public static String format(int year, int month, int day) {
		return format(year, month, day, DEFAULT_PATTERN);
	}

	/**
	 * Returns 5 when the text is a date of the pattern, 1 when it is empty and 2 otherwise.
	 */
	public static int checkDate(String pattern, String date) {
		if (date == null || date.length() == 0) {
			return DATE_EMPTY;
		}
		return parse(date, pattern) != null ? DATE_OK : DATE_INVALID;
	}

	/**
	 * Returns 5 for a range of two dates of the pattern with the begin not after the end and the
	 * end not after today; otherwise 1 for an empty date, 2 for one that isn't a date, 3 for a
	 * begin after the end and 4 for an end after today.
	 */
	public static int checkDateRange(String pattern, String begin, String end) {
		int result = checkDate(pattern, begin);
		if (result == DATE_OK) {
			result = checkDate(pattern, end);
		}
		if (result != DATE_OK) {
			return result;
		}
		Date beginDate = parse(begin, pattern);
		Date endDate = parse(end, pattern);
		if (beginDate.after(endDate)) {
			return BEGIN_AFTER_END;
		}
		if (endDate.after(new Date())) {
			return END_AFTER_TODAY;
		}
		return DATE_OK;
	}

	/** Puts a result of checkDateRange into words. */
	public static String getDateRangeMessage(Context context, int result) {
		switch (result) {
		case DATE_EMPTY:
			return "请选择起始日期和结束日期";
		case DATE_INVALID:
			return "日期格式不正确";
		case BEGIN_AFTER_END:
			return "起始日期不能晚于结束日期";
		case END_AFTER_TODAY:
			return "结束日期不能晚于今天";
		default:
			return "";
		}
	}
}
