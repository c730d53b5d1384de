/*
 * Runnable that shows the not-profit text view when the flag is true and makes it invisible when
 * it is false.
 */
package unnamed;

import android.view.View;
import com.evtanix.android.component.MyTradeCapitalYK;

public class YKVisibilityUpdater implements Runnable
{
    final MyTradeCapitalYK view;
    final boolean visible;

    public YKVisibilityUpdater(MyTradeCapitalYK view, boolean visible)
    {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void run()
    {
        if(visible)
            MyTradeCapitalYK.invokeNotYkText(view).setVisibility(View.VISIBLE);
        else
            MyTradeCapitalYK.invokeNotYkText(view).setVisibility(View.INVISIBLE);
    }
}
