package unnamed;

import com.evtanix.android.weituo.flashorder.FlashTradeUSStockView;

/**
 * The cancel button of the US flash order's question.
 */
public class CancelClickListener6 extends CancelClickListener5 {

	public CancelClickListener6(FlashTradeUSStockView view) {
		super(view);
	}
}
