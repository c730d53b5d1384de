package unnamed;

import android.view.View;

import com.evtanix.android.weituo.flashorder.FlashOrderBaseView;

/**
 * The confirm button of a flash order's question: the panel's presenter confirms the order the
 * server asked about.
 */
public class ConfirmClickListener7 implements View.OnClickListener {

	final FlashOrderBaseView view;
	final int requestCode;

	public ConfirmClickListener7(FlashOrderBaseView view, int requestCode) {
		this.view = view;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View v) {
		view.getOrderPresenter().confirm(requestCode);
	}
}
