/*
 * Handles the cancel button of the delete confirmation dialog opened by DeletableListAdapter: it
 * records a behavior tag and dismisses the adapter's dialog without touching the list.
 */
package unnamed;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
    final DeletableListAdapter adapter;

    CancelDeleteClickListener(DeletableListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        BehaviorReporter.reportText("shipanjiaoyi.quxiaoshanchu");
        this.adapter.confirmDialog.dismiss();
    }
}
