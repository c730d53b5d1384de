/*
 * Click handler that stores true under "open_push" in the "push_setting.dat" preferences, resumes
 * the push connection, and then dismisses the dialog if one was given. The null check allows the
 * listener to be built without a dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.PrewraningAddCondition;

public class PushSettingClickListener
implements View.OnClickListener {
    final PrewraningAddCondition condition;
    final Dialog dialog;

    public PushSettingClickListener(PrewraningAddCondition condition, Dialog dialog) {
        this.condition = condition;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PreferenceUtil.putBoolean(this.condition.getContext(), "push_setting.dat", "open_push", true);
        PushConnectManager.getInstance().onResumePush();
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
