/*
 * Copies a quote reply into the page when run: a rate from field 3036, a day count from 3037,
 * three quotes from 3038 to 3040, and a scope count from 3041, refreshing the matching views.
 */
package unnamed;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;
import com.evtanix.util.HexinUtils;

class QuoteInfoUpdater implements Runnable {
	final QuoteInfoReceiver owner;
	final QueryResponse response;

	QuoteInfoUpdater(QuoteInfoReceiver owner, QueryResponse st) {
		this.owner = owner;
		this.response = st;
	}

	public void run() {
		String jan = response.getValue(3036);
		// A missing or non-numeric value keeps the page's previous rate.
		if (jan != null && HexinUtils.isNumerical(jan)) {
			GuoZhaiJiaoYiPage.setRate(owner.page,Float.valueOf(jan));
		}

		String day = response.getValue(3037);
		// isDigital guards Integer.valueOf, so a missing or non-digit value keeps the previous day
		// count.
		if (day != null && HexinUtils.isDigital(day)) {
			
			GuoZhaiJiaoYiPage.setDayValue(owner.page,Integer.valueOf(day));
		}

		// The three quotes are stored and shown without a null check, so handling a missing value
		// is left to formatQuote.
		GuoZhaiJiaoYiPage.setFirstQuote(owner.page,response.getValue(3038));
		GuoZhaiJiaoYiPage.getFirstQuoteView(owner.page).setText(GuoZhaiJiaoYiPage.formatQuote(owner.page, GuoZhaiJiaoYiPage.getFirstQuote(owner.page))); 

		GuoZhaiJiaoYiPage.setSecondQuote(owner.page,response.getValue(3039));
		GuoZhaiJiaoYiPage.getSecondQuoteView(owner.page).setText(GuoZhaiJiaoYiPage.formatQuote(owner.page,GuoZhaiJiaoYiPage.getSecondQuote(owner.page))); 

		GuoZhaiJiaoYiPage.setThirdQuote(owner.page,response.getValue(3040));
		GuoZhaiJiaoYiPage.getThirdQuoteView(owner.page).setText(GuoZhaiJiaoYiPage.formatQuote(owner.page,GuoZhaiJiaoYiPage.getThirdQuote(owner.page)));

		String scope = response.getValue(3041);
		if (scope != null && HexinUtils.isDigital(scope)) {
			
			GuoZhaiJiaoYiPage.setDayScope(owner.page,Integer.valueOf(scope));
			// Displays the raw string through dayFormat; for example, scope "30" shows as "30天".
			GuoZhaiJiaoYiPage.getDayScopeView(owner.page).setText(String.format(owner.dayFormat, scope));
		}
	}
}
