/*
 * Refresh button listener. It requests the page's data only while the page has a pending view; if
 * that view is null, the click is ignored.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FirstPageRefreshClick implements View.OnClickListener
{
    final WeituoFirstPage page;
    
    public FirstPageRefreshClick( final WeituoFirstPage page) {
        this.page = page;
    }
    
    @Override
    public void onClick(final View view) {
        if (WeituoFirstPage.getPendingView(this.page) != null) {
            WeituoFirstPage.requestData(this.page);
        }
    }
}
