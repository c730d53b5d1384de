/*
 * Handles the delete button of one item row. It destroys the component's current slide view if
 * that view is a SlideViewChiCang, then reports the event and deactivates the row's account. Next
 * it stops real-time data for 2250, clears the request page list and reloads the component's data.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.view.swipe.SlideViewChiCang;
import com.evtanix.android.weituo.component.ChiCangListComponent;
import com.evtanix.middleware.MiddlewareProxy;

class PositionDeleteListener implements View.OnClickListener {
    final ChiCangListAdapter adapter;
    final ChiCangItem item;

    PositionDeleteListener(ChiCangListAdapter adapter, ChiCangItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The account comes from the item captured when the row was bound.
        AccountInfo2 account = item.account;
        if (ChiCangListComponent.getCurrentSlideView(adapter.component) instanceof SlideViewChiCang) {
            SlideViewChiCang slideView = (SlideViewChiCang) ChiCangListComponent.getCurrentSlideView(adapter.component);
            slideView.destory();
        }
        BehaviorReporter.reportText("shanchu");
        TradeAccountHelper.deactivateAccount(account);
        MiddlewareProxy.requestStopRealTimeData(2250);
        MiddlewareProxy.clearRequestPageList();
        adapter.component.initData();
    }
}
