/*
 * Posted to the page by StuffTableReceiver; it turns the first received value into a "可借" label
 * with the formatted amount.
 */
package unnamed;

import com.evtanix.android.weituo.component.GuoZhaiJiaoYiPage;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

class AvailableAmountRunnable implements Runnable {
	final StuffTableReceiver owner;
	final String[] values;

	AvailableAmountRunnable(StuffTableReceiver owner, String[] availableMarginData) {
		this.owner = owner;
		this.values = availableMarginData;
	}

	public void run() {
		// A non-numeric first value leaves the view unchanged. The color span runs from index 2,
		// right after the two-character prefix, so only the amount is colored.
		if (HexinUtils.isNumerical(values[0])) {
			double d = Double.valueOf(values[0]);
			String desc = String.format("可借%s", GuoZhaiJiaoYiPage.formatAmount(owner.page, d, true));
			GuoZhaiJiaoYiPage.setColoredText(owner.page,GuoZhaiJiaoYiPage.getAvailableAmountView(owner.page), desc, R.color.cf12a2a, 2, desc.length());
		}
	}
}
