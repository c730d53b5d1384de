/*
 * Click handler that sends request 3601 with code 22053, the page's instance id and an empty
 * parameter string; it does not read the reply.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionFristPage;
import com.evtanix.middleware.MiddlewareProxy;

public class QueryClickListener implements View.OnClickListener
{
    final StockOptionFristPage page;
    
    public QueryClickListener(StockOptionFristPage page)
    {
        this.page = page;
    }
    
    public void onClick(View v)
    {
        MiddlewareProxy.request(3601, 22053, StockOptionFristPage.getInstanceId(page), "");
    }
}
