/*
 * Opens a common browser page on click, building its entity from the question_contact_hxj string
 * and the text given at construction. It sends the entity through MiddlewareProxy as one action
 * request.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.FeedBackListPage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * 联系点击监听
 */
public class FeedBackContactClickListener implements View.OnClickListener {
    private final FeedBackListPage page;
    private final String text;

    public FeedBackContactClickListener(FeedBackListPage page, String text) {
        this.page = page;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        ActionRequest2 request = new ActionRequest2(1, 2804);
        // This is the two-argument createCommonBrowserEnity, without the layout and index that the
        // browser listeners pass.
        request.setParam(new FrameActionBase(19, CommonBrowserLayout.createCommonBrowserEnity(//
            page.getResources().getString(R.string.question_contact_hxj), text)));
        MiddlewareProxy.executorAction(request);
    }
}
