/*
 * Shows the computed daily profit on the page's thread. run reads result.jryk, formats it with
 * mDecimalFormat2 into the page's market value text view, and colors that view by sign.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.YKChiCangMingXi;
import com.evtanix.plugininterface.ChiCangYingKuiResult;

/**
 * 根据日收益计算结果更新界面
 */
class YingKuiResultUpdater implements Runnable {

    final YingKuiCalculator calculator;
    final ChiCangYingKuiResult result;

    YingKuiResultUpdater(YingKuiCalculator calculator, ChiCangYingKuiResult result) {
        this.calculator = calculator;
        this.result = result;
    }

    @Override
    public void run() {
        double dailyProfit = result.jryk;

        YKChiCangMingXi.getMarketValueTextOf(calculator.page)
                .setText(calculator.page.mDecimalFormat2.format(dailyProfit));

        // Only negative values are blue; zero and gains are red, so 0.0 shows in red, unlike the
        // dark zero color used in the list adapters.
        if (dailyProfit < 0.0D) {
            YKChiCangMingXi.getMarketValueTextOf(calculator.page).setTextColor(calculator.page.mNewBlueColor);
        } else {
            YKChiCangMingXi.getMarketValueTextOf(calculator.page).setTextColor(calculator.page.mNewRedColor);
        }
    }
}
