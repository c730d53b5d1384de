/*
 * Handles the delete button of the list's final row. It reports an event, then, only if the
 * component's current slide view is a ZCListIfundSlideView, moves it back to default and removes
 * its bound account; otherwise only the event is reported.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.view.chicang.ZCListIfundSlideView;
import com.evtanix.android.weituo.component.ChiCangListComponent;

class IfundDeleteListener implements View.OnClickListener {
    final ChiCangListAdapter adapter;

    IfundDeleteListener(ChiCangListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BehaviorReporter.reportText("ifund.shanchutongbu");
        if (ChiCangListComponent.getCurrentSlideView(adapter.component) instanceof ZCListIfundSlideView) {
            ZCListIfundSlideView view = (ZCListIfundSlideView) ChiCangListComponent.getCurrentSlideView(adapter.component);
            view.goToDefault();
            view.removeBindJiJinAccout();
        }
    }
}
