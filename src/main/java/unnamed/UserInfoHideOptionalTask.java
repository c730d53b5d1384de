/*
 * Runnable that hides a user-info form's optional section, and also its extra optional view when
 * that view exists.
 */
package unnamed;

import android.view.View;
import com.evtanix.android.component.UserInfoComplete;

public class UserInfoHideOptionalTask implements Runnable {
    final UserInfoComplete completeView;

    public UserInfoHideOptionalTask(UserInfoComplete complete) {
        this.completeView = complete;
    }

    @Override
    public void run() {
        UserInfoComplete.getOptionalView(this.completeView).setVisibility(View.GONE);
        // The extra view can be null, so it is checked first; the main optional view is hidden
        // without a check.
        if (UserInfoComplete.getOptionalExtraView(this.completeView) != null) {
            UserInfoComplete.getOptionalExtraView(this.completeView).setVisibility(View.GONE);
        }
    }
}
