/*
 * Runnable that puts the given text into the capital text view when that view exists, and does
 * nothing otherwise.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeCaptialSecondTextUpdater implements Runnable
{
    final MyTradeCaptial view;
    final String text;

    public TradeCaptialSecondTextUpdater(MyTradeCaptial view, String text)
    {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run()
    {
        if(MyTradeCaptial.invokeCapitalText(view) != null)
        {
            MyTradeCaptial.invokeCapitalText(view).setText(text);
        }
    }
}
