/*
 * Saves a checkbox's state to preferences under the key "simple_database", stored per user id, so
 * each user keeps their own setting.
 */
package unnamed;

import android.widget.CompoundButton;

import com.evtanix.android.component.UserInfoComplete;
import com.evtanix.middleware.MiddlewareProxy;

public class UserInfoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UserInfoComplete completeView;

    public UserInfoCheckedListener(UserInfoComplete complete) {
        this.completeView = complete;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isSimple) {
        UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
        // If there is no user info, the change is not stored at all.
        if (userInfo != null) {
            // Both branches write the same key for the same user; the only difference is the
            // boolean, which follows the checked state.
            if (isSimple) {
                PreferenceUtil.putBoolean(this.completeView.getContext(), "simple_database", userInfo.getUserId(), true);
            } else {
                PreferenceUtil.putBoolean(this.completeView.getContext(), "simple_database", userInfo.getUserId(), false);
            }
        }
    }
}
