/*
 * Dismisses the dialog first, then fetches the slide view's pending item and passes it to
 * confirmItem. The item is read at click time, so it is whatever was pending when the button was
 * tapped.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.view.chicang.ZCListIfundSlideView;

/**
 * 功能描述: 基金交易专用侧滑提示框确认按钮点击事件
 *
 */
public class SlideViewConfirmListener implements View.OnClickListener {
	final ZCListIfundSlideView slideView;
	final Dialog dialog;

	public SlideViewConfirmListener(ZCListIfundSlideView slideView,
			Dialog dialog) {
		this.slideView = slideView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		ZCListIfundSlideView.confirmItem(slideView, ZCListIfundSlideView.getPendingItem(slideView));
	}
}
