/*
 * Sends one fixed middleware action request on click; neither the page nor the clicked view
 * affects it.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.FeedBackListPage;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * 点击监听
 */
public class FeedBackListClickListener implements View.OnClickListener {
    private final FeedBackListPage page;

    public FeedBackListClickListener(FeedBackListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        MiddlewareProxy.executorAction(new ActionRequest2(1, 1726));
    }
}
