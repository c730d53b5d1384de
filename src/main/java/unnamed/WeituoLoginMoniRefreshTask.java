/*
 * Runnable that refreshes the component's account area from an account record and its detail. It
 * sets status text and icon by account code, an optional subtitle, the balance, three values, a
 * colored flag and a formatted summary.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.WeituoLoginMoni;
import com.evtanix.plat.android.R;

public class WeituoLoginMoniRefreshTask implements Runnable {
    final MoniLoginInfo accountInfo;
    final MoniLoginDetail detail;
    final boolean flag;
    final WeituoLoginMoni moni;

    public WeituoLoginMoniRefreshTask(WeituoLoginMoni moni, MoniLoginInfo accountInfo, MoniLoginDetail detail, boolean flag) {
        this.moni = moni;
        this.accountInfo = accountInfo;
        this.detail = detail;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Codes "1" and "27515" each show a fixed resource text with the normal icon. Any other
        // code, null included, shows the account's own message with a different icon.
        String status = this.accountInfo.code;
        if ("1".equals(status)) {
            WeituoLoginMoni.getStatusView(this.moni).setText(this.moni.getResources().getString(R.string.weituo_login_moni_refresh_task));
            this.moni.statusIcon.setImageResource(R.drawable.status_icon);
        } else if ("27515".equals(status)) {
            WeituoLoginMoni.getStatusView(this.moni).setText(this.moni.getResources().getString(R.string.weituo_login_moni_fill_task_run));
            this.moni.statusIcon.setImageResource(R.drawable.status_icon);
        } else {
            WeituoLoginMoni.getStatusView(this.moni).setText(this.accountInfo.message);
            this.moni.statusIcon.setImageResource(R.drawable.weituo_login_moni_refresh_status_icon);
        }
        // The subtitle is written when it has text or when flag is true, so flag true can clear
        // it. Otherwise the previous subtitle stays.
        if (!TextUtils.isEmpty(this.detail.subtitle) || this.flag) {
            WeituoLoginMoni.getSubtitleView(this.moni).setText(this.detail.subtitle);
        }
        WeituoLoginMoni.getBalanceView(this.moni).setText(this.detail.balance);
        // These values use showValue with false, unlike the flag, which goes through
        // showColoredValue.
        WeituoLoginMoni.showValue(this.moni, WeituoLoginMoni.getFirstValueView(this.moni), this.detail.firstValue, false);
        WeituoLoginMoni.showValue(this.moni, WeituoLoginMoni.getSecondValueView(this.moni), this.detail.secondValue, false);
        WeituoLoginMoni.showValue(this.moni, WeituoLoginMoni.getThirdValueView(this.moni), this.detail.thirdValue, false);
        WeituoLoginMoni.showColoredValue(this.moni, WeituoLoginMoni.getFlagView(this.moni), this.detail.flagText, false);
        WeituoLoginMoni.getSummaryView(this.moni).setText(String.format(this.moni.getResources().getString(R.string.weituo_login_moni_refresh_task_run), this.detail.summary));
    }
}
