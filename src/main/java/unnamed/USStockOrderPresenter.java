package unnamed;

import com.evtanix.android.weituo.flashorder.FlashOrderBaseView;

/**
 * Trades for the Hong Kong and US flash order panels: as FlashTradePresenterImpl, but any number
 * of shares can be ordered, so the position keys do not round to lots of 100.
 */
public class USStockOrderPresenter extends FlashTradePresenterImpl {

	public USStockOrderPresenter(FlashOrderBaseView view) {
		super(view);
	}

	@Override
	protected int lotSize() {
		return 1;
	}
}
