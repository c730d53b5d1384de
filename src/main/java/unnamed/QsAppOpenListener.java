/*
 * Click listener that opens the app info's qsAppUrl in an external web view, then dismisses the
 * given dialog if there is one.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.AbstractWeituoLogin;
import com.evtanix.android.weituo.yyb.QsAppInfo;
import com.evtanix.util.HexinUtils;

public class QsAppOpenListener implements View.OnClickListener {
    final QsAppInfo appInfo;
    final Dialog dialog;
    final AbstractWeituoLogin login;

    public QsAppOpenListener(AbstractWeituoLogin login, QsAppInfo appInfo,
                             Dialog dialog) {
        this.login = login;
        this.appInfo = appInfo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The link opens even when no dialog was given, because only the dismiss is guarded.
        HexinUtils.openWithExternalWebView(appInfo.qsAppUrl);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
