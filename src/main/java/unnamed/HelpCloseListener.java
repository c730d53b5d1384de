/*
 * Dismisses the dialog passed in at construction on each click of the view it is set on, whatever
 * that view is.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.hkustrade.HkUsTradeLogin;

/**
 * Close button of the login help dialog.
 */
public class HelpCloseListener implements View.OnClickListener {
    final HkUsTradeLogin login;
    final Dialog dialog;

    public HelpCloseListener(HkUsTradeLogin login, Dialog dialog) {
        this.login = login;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog is closed; the login page is not touched.
        dialog.dismiss();
    }
}
