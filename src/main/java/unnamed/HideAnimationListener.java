package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.evtanix.android.component.CheckPreWarningListView;

/**
 * When the edit panel of an alert has slid out: hides it and clears the selected row.
 */
public class HideAnimationListener implements Animation.AnimationListener {
	final CheckPreWarningListView listView;

	public HideAnimationListener(CheckPreWarningListView listView) {
		this.listView = listView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		CheckPreWarningListView.getEditPanel(listView).setVisibility(View.GONE);
		CheckPreWarningListView.setSelectedIndex(listView, -1);
	}
}
