package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes numbers with a fixed count of decimals.
 */
public class NumberFormatter {

	/**
	 * Replaces the buffer's text with the value written with the given count of decimals, rounded
	 * half up when round is true and cut off otherwise: (12.345, 2, true) gives "12.35", (12.345,
	 * 2, false) gives "12.34" and (7, 2, true) gives "7.00". A value that is not a finite number
	 * gives "--".
	 */
	public static void format(double value, int decimals, boolean round, StringBuffer out) {
		out.setLength(0);
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			out.append("--");
			return;
		}
		BigDecimal number = BigDecimal.valueOf(value).setScale(Math.max(decimals, 0),
				round ? RoundingMode.HALF_UP : RoundingMode.DOWN);
		out.append(number.toPlainString());
	}
}
