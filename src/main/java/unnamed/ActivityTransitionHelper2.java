/*
 * Applies the given enter and exit animation resources to the activity passed to
 * overrideTransition, through overridePendingTransition.
 */
package unnamed;

import android.app.Activity;

import com.evtanix.plat.android.WebViewActivity;

public class ActivityTransitionHelper2 {
    final WebViewActivity activity;

    public ActivityTransitionHelper2(WebViewActivity activity) {
        this.activity = activity;
    }

    public void overrideTransition(Activity activity, int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
