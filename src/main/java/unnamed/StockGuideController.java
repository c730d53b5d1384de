/*
 * Shows a one-time guide popup over an anchor view for tipType 1 or 2, each with its own image and
 * preference key. scheduleShow posts showRunnable one second later, but only while that key in
 * "_sp_selfstock_xw_tip" reads true, which is also its default. showGuide builds a full-screen
 * popup that closes on tap, and closing it writes false through markGuideShown, so later
 * scheduleShow calls post nothing. hide cancels a pending show and dismisses the popup.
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

public class StockGuideController {

	private int tipType = 1;

	private View anchorView;

	/**
	 * Kept as one instance so that hide removes the same task scheduleShow posted.
	 */
	private Runnable showRunnable = new GuideShowRunnable(this);

	PopupWindow popup;

	public StockGuideController(View view, int type) {
		anchorView = view;
		tipType = type;
	}

	final void showGuide() {
		// Skips building a new popup while one is already showing.
		if (popup == null || !popup.isShowing()) {
			try {
				RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
						anchorView.getContext()).inflate(
						R.layout.weituo_argument_tip_popupwindow, null);
				ImageView iv = (ImageView) layout
						.findViewById(R.id.iv_tip_image);
				// Type 1 sits at the top left with the dp_18 and dp_20 margins, and type 2 sits at
				// the left with a dp_19 top margin. Other types keep the placement from the layout
				// file.
				if (tipType == 1) {
					iv.setImageResource(R.drawable.wt_qsl_xiawei_guide);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv
							.getLayoutParams();
					lp.topMargin = anchorView.getResources()
							.getDimensionPixelSize(R.dimen.dp_18);
					lp.leftMargin = anchorView.getResources()
							.getDimensionPixelSize(R.dimen.dp_20);
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					iv.setLayoutParams(lp);
				} else if (tipType == 2) {
					iv.setImageResource(R.drawable.wt_qsl_guanzhu_guide);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv
							.getLayoutParams();
					lp.topMargin = anchorView.getResources()
							.getDimensionPixelSize(R.dimen.dp_19);
					lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					iv.setLayoutParams(lp);
				}
				layout.setOnClickListener(new GuideClickListener(this));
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
				// Set after showing, so a dismissal by any route records the guide as seen.
				popup.setOnDismissListener(new GuideDismissListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	final void markGuideShown() {
		String key = "";
		if (tipType == 1) {
			key = "sp_key_show_xw_guide";
		} else if (tipType == 2) {
			key = "sp_key_show_gg_guide";
		}
		// Writing false marks the guide as seen, and shouldShowGuide reads the same file and key
		// with true as its default.
		PreferenceUtil.putBoolean(anchorView.getContext(),
				"_sp_selfstock_xw_tip", key, false);
	}

	private boolean shouldShowGuide() {
		String key = "";
		if (tipType == 1) {
			key = "sp_key_show_xw_guide";
		} else if (tipType == 2) {
			key = "sp_key_show_gg_guide";
		}
		return PreferenceUtil.getBoolean(anchorView.getContext(),
				"_sp_selfstock_xw_tip", key, true);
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
		if (shouldShowGuide() && anchorView != null) {
			anchorView.postDelayed(showRunnable, 1000L);
		}
	}

	public void hide() {
		if (showRunnable != null && anchorView != null) {
			anchorView.removeCallbacks(showRunnable);
		}
		dismissPopup(popup);
	}

}
