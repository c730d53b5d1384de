/*
 * Dismiss listener that holds a PrewraningSelectType but has an empty callback body. Dismissing
 * any dialog it is attached to therefore triggers no further action.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.PrewraningSelectType;

public class EmptyDismissListener2
implements DialogInterface.OnDismissListener {
    final PrewraningSelectType selectType;

    public EmptyDismissListener2(PrewraningSelectType selectType) {
        this.selectType = selectType;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
