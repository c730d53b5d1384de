/*
 * Account callback that, on any user info change, posts a FirstPageReloadRunnable through the page
 * so the page refresh runs later.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FirstPageCallback implements AccountCallback2
{
    final WeituoFirstPage page;
    
    public FirstPageCallback( final WeituoFirstPage page) {
        this.page = page;
    }
    
    @Override
    public void onUserInfoChanged() {
        this.page.post(new FirstPageReloadRunnable(this));
    }
}
