/*
 * Runnable that fills the capital summary views from a table of field id to value. It walks the
 * field ids in order, formats each value to a number or a dash, and the id decides which text view
 * gets it. One id also derives a profit rate against another field and colors the result.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.util.HexinUtils;

import java.util.Hashtable;
import com.evtanix.plat.android.R;

public class TradeCaptialDataUpdater implements Runnable
{
    final MyTradeCaptial view;
    final Hashtable data;

    public TradeCaptialDataUpdater(MyTradeCaptial view, Hashtable data)
    {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run()
    {
        int num = MyTradeCaptial.getTradeCaptialFields().length;
        for(int i = 0; i < num; i++)
        {
            int fieldId = MyTradeCaptial.getTradeCaptialFields()[i];
            // A missing key reaches the formatter as null.
            String fieldValue = TradeAccountHelper.formatNumericOrDash((String)data.get(Integer.valueOf(fieldId)));
            switch(fieldId)
            {
            case 36625: 
                MyTradeCaptial.invokeCapitalNumTextView(view).setText(fieldValue);
                break;
            case 36626: 
                MyTradeCaptial.invokeDynamicProfitTextView(view).setText(fieldValue);
                break;
            case 36628: 
            	MyTradeCaptial.invokeCapitalText(view).setText(fieldValue);
            	break;
            case 36629:
            {
            	// 盈亏比例 = 盈亏 / 字段1000001 的值
            	String base = (String)data.get(1000001);
            	// Both the formatted profit and the base must be numeric; a dash or missing value
            	// leaves the view unchanged.
            	if(base != null && HexinUtils.isNumerical(base) && fieldValue != null && HexinUtils.isNumerical(fieldValue))
            	{
            		double profit = Double.parseDouble(fieldValue);
            		double d = Double.parseDouble(base);
            		// Percent of the base, e.g. profit 50 and base 1000 gives 100*50/1000 = 5
            		// before two-decimal formatting; a base of 0 shows "--".
            		String rate = d != 0.0D ? TradeAccountHelper.formatTwoDecimals(100D * profit / d) + "%" : "--";
            		int j;
            		// Positive profit gets the rise color, negative the fall color, and zero the
            		// primary text color.
            		if(profit > 0.0D)
            			j = ThemeManager.getColor(view.getContext(), R.color.rise_red_color);
            		else
            		if(profit < 0.0D)
            			j = ThemeManager.getColor(view.getContext(), R.color.fall_green_color);
            		else
            			j = ThemeManager.getColor(view.getContext(), R.color.primary_text_color);
            		MyTradeCaptial.invokeUpdownTextView(view).setTextColor(j);
            		MyTradeCaptial.invokeUpdownTextView(view).setText(TradeAccountHelper.formatTwoDecimals(profit), rate);
            	}
            	break;
            }
            	default:
            		break;
            }
        }
    }
}
