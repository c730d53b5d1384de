/*
 * A Runnable that calls refreshData on its component, so a reload can be posted or delayed instead
 * of run inline.
 */
package unnamed;

import com.evtanix.android.component.Level2TradeDetailComponent;

public class TradeDetailRefreshTask implements Runnable {
    final Level2TradeDetailComponent component;

    public TradeDetailRefreshTask(Level2TradeDetailComponent paramLevel2TradeDetailComponent) {
        this.component = paramLevel2TradeDetailComponent;
    }

    @Override
    public void run() {
        this.component.refreshData();
    }
}
