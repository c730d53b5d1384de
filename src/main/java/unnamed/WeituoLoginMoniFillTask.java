package unnamed;

import com.evtanix.android.component.WeituoLoginMoni;

/**
 * Fills the panel with a fixed status text and icon, without reading any login code.
 */
public class WeituoLoginMoniFillTask implements Runnable {
    final MoniLoginDetail detail;
    final WeituoLoginMoni moni;

    public WeituoLoginMoniFillTask(WeituoLoginMoni moni, MoniLoginDetail detail) {
        this.moni = moni;
        this.detail = detail;
    }

    @Override
    public void run() {
        WeituoLoginMoni.getStatusView(this.moni).setText(this.moni.getResources().getString(2131296976));
        this.moni.statusIcon.setImageResource(2130838432);
        WeituoLoginMoni.getBalanceView(this.moni).setText(this.detail.balance);
        // Unlike the refresh task, these three values are shown colored.
        WeituoLoginMoni.showColoredValue(this.moni, WeituoLoginMoni.getFirstValueView(this.moni), this.detail.firstValue, true);
        WeituoLoginMoni.showColoredValue(this.moni, WeituoLoginMoni.getSecondValueView(this.moni), this.detail.secondValue, true);
        WeituoLoginMoni.showColoredValue(this.moni, WeituoLoginMoni.getThirdValueView(this.moni), this.detail.thirdValue, true);
        // The flag text is passed false here, while the three values above pass true.
        WeituoLoginMoni.showColoredValue(this.moni, WeituoLoginMoni.getFlagView(this.moni), this.detail.flagText, false);
        WeituoLoginMoni.getSummaryView(this.moni).setText(String.format(this.moni.getResources().getString(2131296977), this.detail.summary));
    }
}
