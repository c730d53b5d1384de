/*
 * On click, shows a long toast whose text is a string resource formatted with the app info's
 * qsName. It then opens qsAppUrl in an external web view and dismisses the given dialog if
 * present.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.evtanix.android.weituo.component.AbstractWeituoLogin;
import com.evtanix.android.weituo.yyb.QsAppInfo;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class QsAppToastListener implements View.OnClickListener {
    final QsAppInfo appInfo;
    final Dialog dialog;
    final AbstractWeituoLogin login;

    public QsAppToastListener(AbstractWeituoLogin login, QsAppInfo appInfo,
                              Dialog dialog) {
        this.login = login;
        this.appInfo = appInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String template = login.getContext().getResources()
                .getString(R.string.qs_app_toast_listener_click);
        String formatString = HexinUtils.formatString(template, appInfo.qsName);
        // The toast uses the application context, so it is not tied to the dialog or activity
        // being closed.
        Toast.makeText(login.getContext().getApplicationContext(), formatString,
                Toast.LENGTH_LONG).show();
        HexinUtils.openWithExternalWebView(appInfo.qsAppUrl);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
