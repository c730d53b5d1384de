/*
 * Runnable that puts the given text into the dynamic-profit text view when that view exists, and
 * does nothing otherwise.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeCaptialThirdTextUpdater implements Runnable
{

    final MyTradeCaptial view;
    final String text;
    public TradeCaptialThirdTextUpdater(MyTradeCaptial view, String text)
    {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run()
    {
        if(MyTradeCaptial.invokeDynamicProfitTextView(view) != null)
        {
            MyTradeCaptial.invokeDynamicProfitTextView(view).setText(text);
        }
    }
}
