/*
 * Runnable that puts the given text into the capital-number text view when that view exists.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class TradeCaptialFirstTextUpdater implements Runnable
{
    final MyTradeCaptial view;
    final String text;

    public TradeCaptialFirstTextUpdater(MyTradeCaptial view, String text)
    {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run()
    {
        // Skipped when the view is not yet available, so it is safe to post before layout.
        if(MyTradeCaptial.invokeCapitalNumTextView(view) != null)
        {
            MyTradeCaptial.invokeCapitalNumTextView(view).setText(text);
        }
    }
}
