/*
 * View click listener that dismisses the dialog given at construction and does nothing else. Any
 * further reaction to closing belongs in that dialog's own dismiss listener.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.PrewraningAddCondition;

public class DismissDialogClickListener5
implements View.OnClickListener {
    final PrewraningAddCondition condition;
    final Dialog dialog;

    public DismissDialogClickListener5(PrewraningAddCondition condition, Dialog dialog) {
        this.condition = condition;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
