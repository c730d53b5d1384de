package unnamed;

import com.evtanix.android.component.curve.view.HKFenshiHorizontalPage;

/**
 * Shows the trade state of a Hong Kong Connect stock in the info label of its landscape intraday
 * page and redraws the page.
 */
public class CurveTextUpdater implements Runnable {
    private final HKFenshiHorizontalPage page;
    private final String stuffContent;

    public CurveTextUpdater(HKFenshiHorizontalPage page, String stuffContent) {
        this.page = page;
        this.stuffContent = stuffContent;
    }

    @Override
    public void run() {
        HKFenshiHorizontalPage.getInfoLabel(page).setText(HKFenshiHorizontalPage.getTradeStateText(page, stuffContent));
        page.notifyDraw();
    }
}
