/*
 * Switches the navigation bar to the page at a given index. Each page is inflated from its layout
 * resource the first time and reused from the cached view afterwards.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtanix.android.component.MultiPageQueueNaviBar;

public class NaviBarHandler2 extends Handler {
    final MultiPageQueueNaviBar navBar;

    public NaviBarHandler2(MultiPageQueueNaviBar multiPageQueueNaviBar) {
        this.navBar = multiPageQueueNaviBar;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // The index must be valid for both the page view and the resource id arrays. The
                // bar's context must be an Activity for the cast to succeed.
                int i = message.getData().getInt("navi_index");
                if (MultiPageQueueNaviBar.getPageViews(this.navBar)[i] == null) {
                    LayoutInflater layoutInflater = ((Activity) this.navBar.getContext()).getLayoutInflater();
                    MultiPageQueueNaviBar.getPageViews(this.navBar)[i] = layoutInflater.inflate(MultiPageQueueNaviBar.getResIds(this.navBar)[i], null);
                }
                if (MultiPageQueueNaviBar.getPageViews(this.navBar)[i] != null) {
                    // Removing all children first leaves the chosen page as the only child. It
                    // also detaches that page if it is already shown, since adding a view that
                    // still has this parent would throw.
                    this.navBar.removeAllViews();
                    this.navBar.addView(MultiPageQueueNaviBar.getPageViews(this.navBar)[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
