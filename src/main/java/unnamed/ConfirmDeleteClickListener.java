/*
 * Handles the confirm button of the delete dialog. If WeituoYybManager accepts the trimmed entry
 * through selectAccountInLast, the adapter's array is rebuilt without that entry and the edit and
 * popup listeners are told. In every case a behavior tag is recorded and the dialog is closed.
 */
package unnamed;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeletableListAdapter adapter;
    final String[] items;
    final int position;

    ConfirmDeleteClickListener(DeletableListAdapter adapter, String[] items, int position) {
        this.adapter = adapter;
        this.items = items;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // position indexes both the captured items array and adapter.items, which are the same
        // array when the dialog was opened by DeleteItemClickListener.
        String item = this.items[this.position].trim();
        if (WeituoYybManager.getInstance().selectAccountInLast(item)) {
            WeituoYybManager.getInstance().refreshIfChanged();
            // copy every item except the deleted one
            String[] remaining = new String[(this.adapter.items.length - 1)];
            // shift becomes 1 after the deleted index, which shifts later items down; for example,
            // deleting index 1 of a, b, c gives a, c.
            int shift = 0;
            for (int i = 0; i < this.adapter.items.length; i++) {
                if (i != this.position) {
                    remaining[i - shift] = this.adapter.items[i];
                } else {
                    shift = 1;
                }
            }
            // Removing the only entry would leave an empty list, so the popup is closed instead
            // and adapter.items keeps its old one-element array.
            if (remaining.length >= 1) {
                this.adapter.items = remaining;
                this.adapter.notifyDataSetChanged();
            } else if (this.adapter.popupListener != null) {
                this.adapter.popupListener.closePopupWindow();
            }
            // The edit listener receives the removed text in its trimmed form.
            if (this.adapter.editListener != null) {
                this.adapter.editListener.notifyEditText(item);
            }
            if (this.adapter.popupListener != null) {
                this.adapter.popupListener.deleteSpinnerItem();
            }
        }
        BehaviorReporter.reportText("shipanjiaoyi.querenshanchu");
        this.adapter.confirmDialog.dismiss();
    }
}
