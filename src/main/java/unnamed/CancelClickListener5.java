package unnamed;

import android.view.View;

import com.evtanix.android.weituo.flashorder.FlashOrderBaseView;

/**
 * The cancel button of a flash order's question: closes the question, the order is not placed.
 */
public class CancelClickListener5 implements View.OnClickListener {

	final FlashOrderBaseView view;

	public CancelClickListener5(FlashOrderBaseView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.dismissConfirmDialog();
	}
}
