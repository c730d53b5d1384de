/*
 * Dismiss listener on the dialog built by ShowWithDrawalsDialogTask; every dismissal, whether by
 * confirm, cancel or otherwise, reports event 2683 tagged with the WithDrawals page id.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WithDrawals;

class DismissStatsListener implements DialogInterface.OnDismissListener {

    DismissStatsListener(ShowWithDrawalsDialogTask parent) {
        this.parent = parent;
    }

    final ShowWithDrawalsDialogTask parent;

    @Override
    public void onDismiss(DialogInterface dialog) {
        int type = WithDrawals.getPageId(parent.drawals);
        BehaviorReporter.reportWithType(2683, String.valueOf(type));
    }
}
