/*
 * Click handler that only dismisses the given dialog; the stored CustomTimeSetting is never read
 * here.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.apply.CustomTimeSetting;

public class DialogDismissListener3 implements View.OnClickListener {
    final CustomTimeSetting setting;
    final Dialog dialog;

    public DialogDismissListener3(CustomTimeSetting setting, Dialog dialog) {
        this.setting = setting;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
