/*
 * Runnable that hides the three info views of a user-info form once the form reports its info as
 * complete.
 */
package unnamed;

import android.view.View;
import com.evtanix.android.component.UserInfoComplete;

public class UserInfoHideViewsTask implements Runnable {
    final UserInfoComplete completeView;

    public UserInfoHideViewsTask(UserInfoComplete complete) {
        this.completeView = complete;
    }

    @Override
    public void run() {
        // If the info is not complete, the task does nothing and all three views keep their
        // visibility.
        if (UserInfoComplete.isInfoComplete(this.completeView)) {
            UserInfoComplete.getFirstInfoView(this.completeView).setVisibility(View.GONE);
            UserInfoComplete.getSecondInfoView(this.completeView).setVisibility(View.GONE);
            UserInfoComplete.getThirdInfoView(this.completeView).setVisibility(View.GONE);
        }
    }
}
