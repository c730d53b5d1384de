/*
 * Runs on the UI thread to fill StockOptionXQ's quote header from the first row of a quote table:
 * title, subtitle, price, change and rise rate. Name and code use the theme's normal colour.
 * Price, change and rise rate share one colour derived from the price column. An empty table
 * changes nothing, and each part is skipped when its column is missing or empty.
 */
package unnamed;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.ggqq.StockOptionXQ;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class QuoteViewUpdater implements Runnable {
	final StockOptionXQ view;
	final StuffTableStruct data;
	
    public QuoteViewUpdater(StockOptionXQ stockOptionXQ,  StuffTableStruct stuffTableStruct) {
		this.view = stockOptionXQ;
		this.data = stuffTableStruct;
    }

    @Override
    public void run() {
		// Each id selects the column read into the array at the same position below; ids[2] is
		// read both as text and as colour values.
		int[] ids = { 4, 55, 10, 6, 34818 };
		if (this.data.getRowCount() > 0) {
		    String[] codes = this.data.getStringArray(ids[0]);
		    String[] names = this.data.getStringArray(ids[1]);
		    String[] prices = this.data.getStringArray(ids[2]);
		    int[] priceColors = this.data.getIntArray(ids[2]);
		    String[] preClosePrices = this.data.getStringArray(ids[3]);
		    String[] riseRates = this.data.getStringArray(ids[4]);
		    int normalColor = ThemeManager.getColor(this.view.getContext(), R.color.hq_normal);
		    // Falls back to the normal colour when the table carries no colour values for the
		    // price.
		    int colorId = normalColor;
		    if (priceColors != null && priceColors.length > 0) {
		    	colorId = HexinUtils.getTransformedColor(priceColors[0], this.view.getContext());
		    }
		    // Title and subtitle are set only when both codes and names are present.
		    if (codes != null && codes.length > 0 && names != null && names.length > 0) {
		    	this.view.getTitleView(this.view).setText(names[0]);
		    	this.view.getTitleView(this.view).setTextColor(normalColor);
		    	this.view.getSubtitleView(this.view).setText(codes[0]);
		    	this.view.getSubtitleView(this.view).setTextColor(normalColor);
		    }
		    if (prices != null && prices.length > 0) {
		    	this.view.getPriceView(this.view).setText(prices[0]);
		    	this.view.getPriceView(this.view).setTextColor(colorId);
		    }
		    if (preClosePrices != null && prices != null && prices.length > 0 && preClosePrices.length > 0) {
				try {
				    // Example: price "10.5" and previous close "10.2" give roughly 0.3, which the
				    // view's price format then renders; the float difference is not exact.
				    float change = Float.parseFloat(prices[0]) - Float.parseFloat(preClosePrices[0]);
				    this.view.getChangeView(this.view).setText(new StringBuilder().append( this.view.getPriceFormat(this.view).format((double) change)).toString());
				    this.view.getChangeView(this.view).setTextColor(colorId);
				} catch (NumberFormatException e) {
				    this.view.getChangeView(this.view).setText(prices[0]);
				    this.view.getChangeView(this.view).setTextColor(colorId);
				}
		    }
		    if (riseRates != null && riseRates.length > 0) {
		    	this.view.getRiseRateView(this.view).setText(riseRates[0]);
		    	this.view.getRiseRateView(this.view).setTextColor(colorId);
		    }
		}
    }
}
