package unnamed;

import com.evtanix.android.component.MyTradeCapitalYK;

/**
 * Runnable that gives the summary view and its hint the same visibility: 4 (INVISIBLE) when the
 * flag is true and 0 (VISIBLE) when it is false.
 */
public class YKToggleUpdater implements Runnable
{
    final MyTradeCapitalYK view;
    final boolean visible;

    public YKToggleUpdater(MyTradeCapitalYK view, boolean visible)
    {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void run()
    {
        int invisible = 4;
        // Returns without change unless both views exist.
        if(MyTradeCapitalYK.invokeZonghe(view) == null || MyTradeCapitalYK.invokeZongheHint(view) == null)
            return;
        int visibility;
        if(visible)
            visibility = 4;
        else
            visibility = 0;
        MyTradeCapitalYK.invokeZonghe(view).setVisibility(visibility);
        if(!visible)
            invisible = 0;
        MyTradeCapitalYK.invokeZongheHint(view).setVisibility(invisible);
    }
}
