/*
 * Hides the page's mask view by setting it GONE, so it takes no layout space. Does nothing when
 * the page has no mask view.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoFirstPage;
import android.view.View;

public class HideViewRunnable implements Runnable
{
    final WeituoFirstPage page;
    
    public HideViewRunnable( final WeituoFirstPage page) {
        this.page = page;
    }
    
    @Override
    public void run() {
        if (WeituoFirstPage.getMaskView(this.page) != null) {
            WeituoFirstPage.getMaskView(this.page).setVisibility(View.GONE);
        }
    }
}
