/*
 * Runnable that fills the component's account area from one MoniLoginDetail: status text and icon,
 * balance, three values, a flag and a formatted summary.
 */
package unnamed;

import com.evtanix.android.component.WeituoLoginMoni;
import com.evtanix.plat.android.R;

public class WeituoLoginMoniFillTask implements Runnable {
    final MoniLoginDetail detail;
    final WeituoLoginMoni moni;

    public WeituoLoginMoniFillTask(WeituoLoginMoni moni, MoniLoginDetail detail) {
        this.moni = moni;
        this.detail = detail;
    }

    @Override
    public void run() {
        // Here the status line gets a fixed resource text and the normal icon.
        // WeituoLoginMoniRefreshTask instead picks them by account code.
        WeituoLoginMoni.getStatusView(this.moni).setText(this.moni.getResources().getString(R.string.weituo_login_moni_fill_task_run));
        this.moni.statusIcon.setImageResource(R.drawable.status_icon);
        WeituoLoginMoni.getBalanceView(this.moni).setText(this.detail.balance);
        // The three values go through showColoredValue with true, and the flag with false. The
        // refresh task uses showValue for these three views.
        WeituoLoginMoni.showColoredValue(this.moni, WeituoLoginMoni.getFirstValueView(this.moni), this.detail.firstValue, true);
        WeituoLoginMoni.showColoredValue(this.moni, WeituoLoginMoni.getSecondValueView(this.moni), this.detail.secondValue, true);
        WeituoLoginMoni.showColoredValue(this.moni, WeituoLoginMoni.getThirdValueView(this.moni), this.detail.thirdValue, true);
        WeituoLoginMoni.showColoredValue(this.moni, WeituoLoginMoni.getFlagView(this.moni), this.detail.flagText, false);
        // The summary line is the detail's summary placed into a resource format string.
        WeituoLoginMoni.getSummaryView(this.moni).setText(String.format(this.moni.getResources().getString(R.string.weituo_login_moni_refresh_task_run), this.detail.summary));
    }
}
