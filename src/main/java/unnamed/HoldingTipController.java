/*
 * Shows a one-time tip popup over an anchor view, with the image and its position chosen by
 * tipType. scheduleShow posts showRunnable one second later, but only when
 * TradeAccountHelper.needsPositionTip says the tip is needed. showTip then builds a full-screen
 * popup that closes on tap, and closing it records a preference flag through markTipShown. hide
 * cancels a pending show and dismisses the popup, and release also drops the popup and the anchor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class HoldingTipController {

	private int tipType = 1;

	private View anchorView;

	/**
	 * A single shared instance, so that removeCallbacks in hide cancels exactly the task
	 * scheduleShow posted.
	 */
	private Runnable showRunnable = new TipShowRunnable(this);

	PopupWindow popup;

	public HoldingTipController(View view, int tipType) {
		anchorView = view;
		this.tipType = tipType;
	}

	final void showTip() {
		// A popup that is already showing is not built a second time.
		if (popup == null || !popup.isShowing()) {
			try {
				RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
						anchorView.getContext()).inflate(
						R.layout.weituo_argument_tip_popupwindow, null);
				ImageView iv = (ImageView) layout
						.findViewById(R.id.iv_tip_image);
				// Type 2 places its image at the right, with a top margin of twice the stock-code
				// text margin. Type 3 uses the dp_35 and dp_219 margins, and any other type keeps
				// the placement from the layout file.
				if (tipType == 2) {
					iv.setImageResource(R.drawable.wt_qsl_delete_tip);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv
							.getLayoutParams();
					lp.topMargin = anchorView
							.getResources()
							.getDimensionPixelSize(
									R.dimen.qsl_item_stock_code_text_margin_top) * 2;
					lp.rightMargin = anchorView
							.getResources()
							.getDimensionPixelSize(
									R.dimen.dp_4);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					iv.setLayoutParams(lp);
				} else if (tipType == 3) {
					iv.setImageResource(R.drawable.wt_qsl_zixuan_tip);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv
							.getLayoutParams();
					lp.topMargin = anchorView.getResources()
							.getDimensionPixelSize(R.dimen.dp_35);
					lp.rightMargin = anchorView.getResources()
							.getDimensionPixelSize(R.dimen.dp_219);
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					iv.setLayoutParams(lp);
				}
				layout.setOnClickListener(new TipClickListener(this));
				popup = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				popup.setOutsideTouchable(true);
				// A BitmapDrawable with a null bitmap draws nothing, so the popup background is
				// transparent.
				popup.setBackgroundDrawable(new BitmapDrawable(
						HexinApplication.getInstance().getResources(), (Bitmap) null));
				popup.setOutsideTouchable(true);
				popup.setFocusable(true);
				popup.setTouchable(true);
				popup.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, 0,
						0);
				popup.update();
				popup.setOnDismissListener(new TipDismissListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	final void markTipShown() {
		// Types 2 and 3 each have their own key, and any other type writes this default key. The
		// flag is stored as true in the "_sp_selfcode_tip" preferences.
		String key = "chicang_yindao_shuaxin_tip";
		if (tipType == 2) {
			key = "chicang_yindao_delete_tip";
		} else if (tipType == 3) {
			key = "chicang_yindao_zixuan_tip";
		}
		PreferenceUtil.putBoolean(anchorView.getContext(),
				"_sp_selfcode_tip", key, true);
	}

	private boolean shouldShowTip() {
		return TradeAccountHelper.needsPositionTip(tipType);
	}

	final void dismissPopup(PopupWindow popup) {
		try {
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
		} catch (Exception e) {
		}
	}

	public void scheduleShow() {
		if (shouldShowTip() && anchorView != null) {
			anchorView.postDelayed(showRunnable, 1000L);
		}
	}

	public void hide() {
		if (showRunnable != null && anchorView != null) {
			anchorView.removeCallbacks(showRunnable);
		}
		dismissPopup(popup);
	}

	public void release() {
		// The popup is dismissed while anchorView is still set, because the dismiss listener's
		// markTipShown reads the anchor's context.
		dismissPopup(popup);
		popup = null;
		anchorView = null;
	}

}
