/*
 * Click handler for the title bar account row; each click logs a fixed behavior tag and then asks
 * WeituoYybManager to re-login with type 2 and the stored login callback.
 */
package unnamed;

import android.view.View;

class AccountRowClickListener implements View.OnClickListener {
    final TitleBarHelper owner;
    final LoginCallback item;

    AccountRowClickListener(TitleBarHelper helper, LoginCallback cb) {
        owner = helper;
        item = cb;
    }

    @Override
    public void onClick(View v) {
        BehaviorReporter.reportText("biaotilan.zhanghao");
        WeituoYybManager.getInstance().reloginWithType(item, 2);
    }
}
