/*
 * Applies a broker list and selection to the login screen when run. An empty list clears the
 * broker names and status text and asks for a refresh. Otherwise the names are copied and the
 * capped selection is shown. The matching broker account group from loginManager then sets the
 * logo, account choices and status text, and leads to either a request or directly applied account
 * info.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.android.weituo.yyb.QsAppInfo;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class QsSelectTask implements Runnable {
    final WeituoLogin login;
    final String[] items;
    final int selectedIndex;

    public QsSelectTask(WeituoLogin login, String[] strArr, int i) {
        this.login = login;
        this.items = strArr;
        this.selectedIndex = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        String qsType;
        // An empty list returns here, before notifyUpdate is called.
        if (this.items.length == 0) {
            WeituoLogin.setBrokerNames(this.login, (String[]) null);
            WeituoLogin.getAccountStatusView(this.login).setText("");
            this.login.sendRefreshMessage();
            return;
        }
        this.login.notifyUpdate();
        WeituoLogin.setBrokerNames(this.login, new String[this.items.length]);
        for (int i = 0; i < this.items.length; i++) {
            WeituoLogin.getBrokerNames(this.login)[i] = this.items[i];
        }
        // Capped at the last index; for example, index 4 with 2 items picks index 1.
        int min = Math.min(this.selectedIndex, this.items.length - 1);
        WeituoLogin.getAccountStatusView(this.login).setText(this.items[min]);
        BrokerAccountGroup yyb = this.login.loginManager.getYyb(min);
        if (yyb != null) {
            // When the group's first display flag is off, only a toast is shown; the group does
            // not become the last one and nothing below runs.
            if (!WeituoYybManager.isFirstFlagOn(yyb.displayMode)) {
                Toast.makeText(this.login.getContext(), R.string.qs_select_task_toast, Toast.LENGTH_LONG).show();
                return;
            }
            this.login.loginManager.setLastYyb(yyb);
            if (WeituoLogin.getLogoImageView(this.login) != null) {
                WeituoLogin.getLogoImageView(this.login).setImageBitmap(ThemeManager.getTransformedBitmap(this.login.getContext(), HexinUtils.getQSLogoResourceId(this.login.getContext(), yyb.qsId)));
            }
            // After HexinUtils.filterAllLetter, both | and # act as separators; a filtered key
            // 12|34#56 gives 12, 34 and 56.
            String[] split = HexinUtils.filterAllLetter(yyb.accountKey).replace('|', '#').split("#");
            AccountInfo2 currentAccount = yyb.getCurrentAccount();
            String loginMode = yyb.loginMode;
            // Type 0 passes the group's current account, type 1 passes null, and any other type
            // skips the account selection.
            if (WeituoLogin.getSelectedType(this.login) == 0) {
                WeituoLogin.applyAccountSelection(this.login, split, currentAccount, loginMode);
            } else if (WeituoLogin.getSelectedType(this.login) == 1) {
                WeituoLogin.applyAccountSelection(this.login, split, null, loginMode);
            }
            // The app info's status takes priority over the group's qsSource when the map has an
            // entry for this qsId.
            QsAppInfo qsAppInfo = (QsAppInfo) this.login.loginManager.getQsAppInfos().get(yyb.qsId);
            if (qsAppInfo != null) {
                qsType = qsAppInfo.status;
            } else {
                qsType = yyb.qsSource;
            }
            WeituoLogin.showStatusText(this.login, qsType);
            // The flag is set back to true after each pass, so a false value affects only one
            // selection.
            if (WeituoLogin.isAutoFillEnabled(this.login)) {
                this.login.sendQsAppRequest(qsAppInfo, qsType, yyb.qsId);
            } else {
                WeituoLogin.applyAccountInfo(this.login, qsType, yyb.qsId);
            }
            WeituoLogin.setAutoFillEnabled(this.login, true);
        }
    }
}
