/*
 * Only dismisses the dialog; unlike the confirm listener, it leaves the slide view's pending item
 * unconfirmed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.view.chicang.ZCListIfundSlideView;

/**
 * 功能描述: 基金交易专用侧滑提示框取消按钮点击事件
 *
 */
public class SlideViewCancelListener implements View.OnClickListener {
	final ZCListIfundSlideView slideView;
	final Dialog dialog;

	public SlideViewCancelListener(ZCListIfundSlideView slideView, Dialog dialog) {
		this.slideView = slideView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
