/*
 * Switches between the two tabs of the transaction screen, indexed 0 and 1, when their buttons are
 * clicked, and reports each switch.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;
import com.evtanix.plat.android.R;

public class OptionTabClickListener implements View.OnClickListener {
    final StockOptionTransaction transaction;
    
    private OptionTabClickListener( StockOptionTransaction transaction) {
		this.transaction  = transaction;
    }

    /**
     * The accessor argument is ignored; only the transaction is kept.
     */
    public OptionTabClickListener( StockOptionTransaction transaction, TransactionAccessor accessor) {
		this( transaction);
    }

    @Override
    public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_chicang:
		    // Clicking the tab already shown does nothing, so switchTab and the report run only on
		    // a real change.
		    if ( transaction.getTabIndex(this.transaction) == 1) {
		    	transaction.setTabIndex(this.transaction, 0);
		    	transaction.switchTab(this.transaction);
		    	// The report follows switchTab, so if switchTab throws, nothing is reported.
		    	BehaviorReporter.reportText("tab.chicang");
		    }
		    break;
		case R.id.btn_chedan:
		    if ( transaction.getTabIndex(this.transaction) == 0) {
		    	transaction.setTabIndex(this.transaction, 1);
		    	transaction.switchTab(this.transaction);
		    	BehaviorReporter.reportText("tab.chedan");
		    }
		    break;
		// Clicks from any other view id are ignored.
		default:
		    break;
		}
    }
}
