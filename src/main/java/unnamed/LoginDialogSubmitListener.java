/*
 * On click, dismisses the dialog, reports an event, and opens a browser page for the name that
 * getQsName finds for the captured key.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeLogin;
import com.evtanix.plat.android.R;

public class LoginDialogSubmitListener implements View.OnClickListener {

    final HkUsTradeLogin owner;
    final Dialog dialog;
    final String key;

    public LoginDialogSubmitListener(HkUsTradeLogin login, Dialog dialog, String key) {
        this.owner = login;
        this.dialog = dialog;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        BehaviorReporter.reportText(DialogUtil2.buildReportKey("zhjymm"));
        String name = HkUsTradeLogin.getQsName(owner, key);
        // TextUtils.isEmpty treats null and "" alike, so no page opens when the lookup finds no
        // name.
        if (!TextUtils.isEmpty(name)) {
            String title = owner.getResources().getString(R.string.login_dialog_submit_listener_click);
            HkUsTradeLogin.openBrowserUrl(owner, name, title);
        }
    }
}
