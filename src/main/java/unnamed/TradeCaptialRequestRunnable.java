/*
 * Runnable that hands the middleware a fixed ActionRequest2 built from constant values; the stored
 * view is not read.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;
import com.evtanix.middleware.MiddlewareProxy;

public class TradeCaptialRequestRunnable implements Runnable
{
    final MyTradeCaptial view;

    public TradeCaptialRequestRunnable(MyTradeCaptial view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        MiddlewareProxy.executorAction(new ActionRequest2(0, 2252));
    }
}
