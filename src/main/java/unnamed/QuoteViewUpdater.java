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
		int[] ids = { 4, 55, 10, 6, 34818 };
		if (this.data.getRowCount() > 0) {
		    String[] strings = this.data.getStringArray(ids[0]);
		    String[] strings2 = this.data.getStringArray(ids[1]);
		    String[] strings3 = this.data.getStringArray(ids[2]);
		    int[] iNums = this.data.getIntArray(ids[2]);
		    String[] strings4 = this.data.getStringArray(ids[3]);
		    String[] strings5 = this.data.getStringArray(ids[4]);
		    int normalColor = ThemeManager.getColor(this.view.getContext(), R.color.hq_normal);
		    int colorId = normalColor;
		    if (iNums != null && iNums.length > 0) {
		    	colorId = HexinUtils.getTransformedColor(iNums[0], this.view.getContext());
		    }
		    if (strings != null && strings.length > 0 && strings2 != null && strings2.length > 0) {
		    	this.view.getTitleView(this.view).setText(strings2[0]);
		    	this.view.getTitleView(this.view).setTextColor(normalColor);
		    	this.view.getSubtitleView(this.view).setText(strings[0]);
		    	this.view.getSubtitleView(this.view).setTextColor(normalColor);
		    }
		    if (strings3 != null && strings3.length > 0) {
		    	this.view.getPriceView(this.view).setText(strings3[0]);
		    	this.view.getPriceView(this.view).setTextColor(colorId);
		    }
		    if (strings4 != null && strings3 != null && strings3.length > 0 && strings4.length > 0) {
				try {
				    float parseFloat = Float.parseFloat(strings3[0]) - Float.parseFloat(strings4[0]);
				    this.view.getChangeView(this.view).setText(new StringBuilder().append( this.view.getPriceFormat(this.view).format((double) parseFloat)).toString());
				    this.view.getChangeView(this.view).setTextColor(colorId);
				} catch (NumberFormatException e) {
				    this.view.getChangeView(this.view).setText(strings3[0]);
				    this.view.getChangeView(this.view).setTextColor(iNums[0]);
				}
		    }
		    if (strings5 != null && strings5.length > 0) {
		    	this.view.getRiseRateView(this.view).setText(strings5[0]);
		    	this.view.getRiseRateView(this.view).setTextColor(colorId);
		    }
		}
    }
}
