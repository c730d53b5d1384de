/*
 * Dialog button handler for PrewraningSelectType that only dismisses the dialog. The button index
 * is ignored, so it behaves the same on whichever button it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.PrewraningSelectType;

public class DismissDialogListener3
implements DialogInterface.OnClickListener {
    final PrewraningSelectType selectType;

    public DismissDialogListener3(PrewraningSelectType selectType) {
        this.selectType = selectType;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
