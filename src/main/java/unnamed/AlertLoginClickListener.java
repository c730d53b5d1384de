/*
 * Click handler for the alert's login area. When the content reports no logged-in user, it asks
 * the middleware to execute an action request with code 1; for logged-in users a click does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.lgt.LgtAlertContent;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * 登录布局点击事件处理
 * 
 * 
 */
public class AlertLoginClickListener implements View.OnClickListener
{
    final LgtAlertContent content;

    public AlertLoginClickListener(LgtAlertContent content)
    {
        this.content = content;
    }

    @Override
    public void onClick(View v)
    {
        if (!(LgtAlertContent.isLogin(content))) {
            MiddlewareProxy.executorAction(new ActionRequest(1));
        }
    }
}
