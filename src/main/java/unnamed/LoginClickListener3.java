/*
 * Click handler that opens the option login page only when requestCode is 3000; any other code
 * makes the click do nothing, and no dialog is closed here.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionFristPage;
import com.evtanix.middleware.MiddlewareProxy;

public class LoginClickListener3 implements View.OnClickListener
{
    final StockOptionFristPage page;
    final int requestCode;
    
    public LoginClickListener3(StockOptionFristPage page, int requestCode)
    {
        this.page = page;
        this.requestCode = requestCode;
    }
    
    public void onClick(View v)
    {
        if (requestCode == 3000)
        {
            MiddlewareProxy.gotoQiQuanLoginPage();
        }
    }
}
