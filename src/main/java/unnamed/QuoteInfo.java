/*
 * Quote fields held as strings, with a validity check and a two-decimal display of the last price.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.util.HexinUtils;

public class QuoteInfo {
	public String code;

	public String name;

	public String lastPrice;

	public String open;

	public String low;

	public String high;

	public String volume;

	public boolean isValid() {
		return (isFilled(code) && isFilled(name) && isFilled(open))
				|| isFilled(low)
				|| (isFilled(volume) && isFilled(low) && isFilled(lastPrice));
	}

	private boolean isFilled(String value) {
		// Null, empty strings and the "--" placeholder all count as not filled.
		return !TextUtils.isEmpty(value) && !value.equals("--");
	}

	public String getFormattedPrice() {
		// Anything HexinUtils does not accept as numeric yields the "--" placeholder instead of a
		// parse attempt.
		if (HexinUtils.isNumerical(lastPrice)) {
			return TradeAccountHelper.formatTwoDecimals(Double
					.parseDouble(lastPrice));
		}
		return "--";
	}
}
