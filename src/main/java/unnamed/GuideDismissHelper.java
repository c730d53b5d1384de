/*
 * Hands the given enter and exit animation resources straight to the activity's
 * overridePendingTransition, which sets the animations of its pending transition.
 */
package unnamed;

import android.app.Activity;

import com.evtanix.android.view.GuideView;

/**
 * Sets the transition the guide activity leaves with.
 */
public class GuideDismissHelper {
	final GuideView guideView;

	public GuideDismissHelper(GuideView guideView) {
		this.guideView = guideView;
	}

	public void overrideTransition(Activity activity, int enterAnim, int exitAnim) {
		activity.overridePendingTransition(enterAnim, exitAnim);
	}
}
