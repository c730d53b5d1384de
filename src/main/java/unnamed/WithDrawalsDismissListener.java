/*
 * Dismiss listener that refreshes the WithDrawals page only when the owning task's dialogType is
 * 3008 or 3009 and the page has an adapter; any other dialog type leaves the data as it is.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WithDrawals;

class WithDrawalsDismissListener implements DialogInterface.OnDismissListener {

    WithDrawalsDismissListener(WithDrawalsDialogTask owner) {
        this.owner = owner;
    }

    final WithDrawalsDialogTask owner;

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.owner.dialogType == 3008 ||  this.owner.dialogType== 3009) {
            if (WithDrawals.getAdapter(this.owner.withDrawals) != null) {
                WithDrawals.refreshData(this.owner.withDrawals);
            }
        }
    }
}
