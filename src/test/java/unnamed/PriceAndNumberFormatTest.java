package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Prices step by their market's rule when an order price is moved up or down, and the labels of
 * a chart's scale keep the chart's decimals, with signed percents in percent mode.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceAndNumberFormatTest {

	@Test
	public void orderPriceStepsByTheMarketsPriceRule() {
		// Hong Kong (market type 2): 0.02 between 10 and 20, 0.01 below 10.
		TradeOrderManager hk = new TradeOrderManager(2, 1, null, null);
		assertEquals("12.32", hk.adjustPrice("12.30", 1));
		assertEquals("9.98", hk.adjustPrice("9.99", 2));
		// US (market type 3): a hundredth of a cent below one dollar.
		TradeOrderManager us = new TradeOrderManager(3, 1, null, null);
		assertEquals("0.5001", us.adjustPrice("0.5000", 1));
		// Text that is no price is left as it is.
		assertEquals("--", us.adjustPrice("--", 1));
	}

	@Test
	public void chartScaleLabelsKeepTheChartsDecimalsAndSignedPercents() {
		CurveDataScale scale = new CurveDataScale();
		scale.setDecimals(2);
		StringBuffer text = new StringBuffer();
		StringBuffer number = new StringBuffer();
		assertEquals("10.50", scale.formatScaleLabel(10.5, 0, 5, text, number, 4.999, -4.999));
		assertEquals("9.88", scale.formatScaleLabel(9.875, 2, 5, text, number, 4.999, -4.999));
		scale.setShowPercentage(true);
		assertEquals("+5.00%", scale.formatScaleLabel(10.5, 0, 5, text, number, 4.999, -4.999));
		assertEquals("-5.00%", scale.formatScaleLabel(9.5, 4, 5, text, number, 4.999, -4.999));
	}
}
