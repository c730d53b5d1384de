/*
 * On click, dismisses the dialog, reports an event keyed from a fixed string, then passes the
 * captured text and the login page's context to DialogUtil2.processText.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeLogin;

public class LoginDialogCopyListener implements View.OnClickListener {

    final HkUsTradeLogin owner;
    final Dialog dialog;
    final String text;

    public LoginDialogCopyListener(HkUsTradeLogin login, Dialog dialog, String text) {
        this.owner = login;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // The dialog must not be null, because it is dismissed without a check.
        dialog.dismiss();
        BehaviorReporter.reportText(DialogUtil2.buildReportKey("bdkfdh"));
        DialogUtil2.processText(text, owner.getContext());
    }
}
