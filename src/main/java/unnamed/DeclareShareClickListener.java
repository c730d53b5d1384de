/*
 * Click listener bound to one DxjlDeclarePage; the page is held in a package-visible final field,
 * and the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.DxjlDeclarePage;

public class DeclareShareClickListener implements View.OnClickListener {
    final DxjlDeclarePage page;

    public DeclareShareClickListener(DxjlDeclarePage page) {
        this.page = page;
    }

    /**
     * Reports the behaviour first, then calls the page's shareWeiXinFriends.
     */
    @Override
    public void onClick(View v) {
        BehaviorReporter.reportText("dxjl.declare");
        page.shareWeiXinFriends();
    }
}
