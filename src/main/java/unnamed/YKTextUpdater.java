/*
 * Runnable that copies the view's money value into its summary text view.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCapitalYK;

public class YKTextUpdater implements Runnable
{
    final MyTradeCapitalYK view;

    public YKTextUpdater(MyTradeCapitalYK view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        // No null check here, unlike the other updaters.
        MyTradeCapitalYK.invokeZonghe(view).setText(MyTradeCapitalYK.invokeMoney(view));
    }
}
