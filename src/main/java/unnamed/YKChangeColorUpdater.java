/*
 * Runnable that sets the profit title text and its color. Value and percent are parsed when
 * numeric; a negative value switches from the rise color to the fall color. A numeric percent is
 * shown as the parsed double with "%" appended.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCapitalYK;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class YKChangeColorUpdater implements Runnable
{
    final MyTradeCapitalYK view;
    final String value;
    final String percent;

    public YKChangeColorUpdater(MyTradeCapitalYK view, String value, String percent)
    {
        this.view = view;
        this.value = value;
        this.percent = percent;
    }

    @Override
    public void run()
    {
        int color = ThemeManager.getColor(MyTradeCapitalYK.invokeCtx(view), R.color.rise_red_color);
        double parsedValue = 0.0D;
        double parsedPercent = 0.0D;
        // Non-numeric input parses as 0, so text such as "--" keeps the rise color.
        if(HexinUtils.isNumerical(value))
            parsedValue = Double.parseDouble(value);
        if(HexinUtils.isNumerical(percent))
            parsedPercent = Double.parseDouble(percent);
        if(parsedValue < 0.0D)
            color = ThemeManager.getColor(MyTradeCapitalYK.invokeCtx(view), R.color.fall_green_color);
        if(MyTradeCapitalYK.invokeTitleTextView(view) != null)
        {
            MyTradeCapitalYK.invokeTitleTextView(view).setTextColor(color);
            if(!"--".equals(value) && !"--".equals(percent))
            {
                // The percent is shown from the parsed double, e.g. "5" becomes "5.0%".
                MyTradeCapitalYK.invokeTitleTextView(view).setText(value, parsedPercent + "%");
            } else
            {
                // If either is "--", both are shown as given, without an added "%".
                MyTradeCapitalYK.invokeTitleTextView(view).setText(value, percent);
            }
        }
    }
}
