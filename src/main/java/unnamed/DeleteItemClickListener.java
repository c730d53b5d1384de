/*
 * Handles a row's delete button. It closes any confirmation dialog still showing, records a
 * behavior tag, then opens a new confirmation for this row's position against the adapter's
 * current items.
 */
package unnamed;

import android.view.View;

class DeleteItemClickListener implements View.OnClickListener {
    final DeletableListAdapter adapter;
    final int position;

    DeleteItemClickListener(DeletableListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.adapter.confirmDialog != null && this.adapter.confirmDialog.isShowing()) {
            this.adapter.confirmDialog.dismiss();
        }
        BehaviorReporter.reportText("shipanjiaoyi.shanchuzijinhao");
        this.adapter.showDeleteConfirm(this.adapter.context, this.adapter.items, this.position);
    }
}
