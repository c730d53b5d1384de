/*
 * A Runnable that holds a text and a mode and, when run, passes both to
 * Level2TradeDetailTitlebar.updatePriceText for its titlebar, so the update can be posted to run
 * later.
 */
package unnamed;

import com.evtanix.android.component.Level2TradeDetailTitlebar;

public class TitlebarTextTask implements Runnable {
    final Level2TradeDetailTitlebar titlebar;
    final String text;
    final int mode;

    public TitlebarTextTask(Level2TradeDetailTitlebar titlebar, String text, int mode) {
        this.titlebar = titlebar;
        this.text = text;
        this.mode = mode;
    }

    @Override
    public void run() {
        Level2TradeDetailTitlebar.updatePriceText(this.titlebar, this.text, this.mode);
    }
}
