package unnamed;

import com.evtanix.android.weituo.flashorder.FlashTradeUSStockView;

/**
 * The confirm button of the US flash order's question.
 */
public class ConfirmClickListener8 extends ConfirmClickListener7 {

	public ConfirmClickListener8(FlashTradeUSStockView view, int requestCode) {
		super(view, requestCode);
	}
}
