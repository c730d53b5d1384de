/*
 * Tells AdYYBListView that no popup is showing, unless the current activity is a Hexin with a
 * non-empty popup list.
 */
package unnamed;

import com.evtanix.android.weituo.component.AdYYBListView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

public class HexinCheckTask implements Runnable {
    final AdYYBListView listView;

    public HexinCheckTask(AdYYBListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        Object hexin;
        // A missing UI manager, a missing activity, another activity type, a null popup list and
        // an empty one all lead to onNoPopupShowing. Only a list with at least one entry returns
        // silently.
        if ((MiddlewareProxy.getUiManager() != null)
                && (MiddlewareProxy.getUiManager().getActivity() != null)
                && ((MiddlewareProxy.getUiManager().getActivity() instanceof Hexin))) {
            hexin = (Hexin) MiddlewareProxy.getUiManager().getActivity();
            if (((Hexin) hexin).getPopupList() != null) {
                if (((Hexin) hexin).getPopupList().size() > 0) {
                    return;
                }
                AdYYBListView.onNoPopupShowing(listView);
                return;
            } else {
                AdYYBListView.onNoPopupShowing(listView);
                return;
            }
        } else {
            AdYYBListView.onNoPopupShowing(listView);
        }
    }
}
