/*
 * Handles a click on the message-center entry. It clears the push flags, reports the click,
 * switches the icon to msg_icon_bg and runs action 2721 through the middleware.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.firstpage.FirstPage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * 消息中心入口的点击：清除提示、上报行为并跳转到消息中心
 */
public class FirstPageMessageClick implements View.OnClickListener {
    final FirstPage page;

    public FirstPageMessageClick(FirstPage param){
        this.page = param;
    }

    @Override
    public void onClick(View arg0) {
        PushFlags.clearFlags();
        // The same 2721 id goes into both the report and the ActionRequest2 below.
        BehaviorReporter.reportAction("xiaoxizhongxin", new StockInfo2(String.valueOf(2721)));
        FirstPage.getMsgImage(page).setImageDrawable(
            page.getResources().getDrawable(R.drawable.msg_icon_bg));
        MiddlewareProxy.executorAction(new ActionRequest2(1, 2721));
    }
}
