package unnamed;

import android.view.View;

/**
 * Confirm button of the delete dialog; removes one item from the adapter's list.
 */
class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeletableListAdapter adapter;
    final String[] items;
    final int position;

    ConfirmDeleteClickListener(DeletableListAdapter deletableListAdapter, String[] strArr, int i) {
        this.adapter = deletableListAdapter;
        this.items = strArr;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String str = this.items[this.position].trim();
        // The list changes only when the manager accepts the trimmed item. The dialog is dismissed
        // in every case.
        if (WeituoYybManager.getInstance().selectAccountInLast(str)) {
            WeituoYybManager.getInstance().refreshIfChanged();
            // copy every item except the deleted one
            String[] strArr = new String[(this.adapter.items.length - 1)];
            // i becomes 1 after the deleted index, which shifts later items down; for example,
            // deleting index 1 of a, b, c gives a, c.
            int i = 0;
            for (int i2 = 0; i2 < this.adapter.items.length; i2++) {
                if (i2 != this.position) {
                    strArr[i2 - i] = this.adapter.items[i2];
                } else {
                    i = 1;
                }
            }
            // When no item would remain, the list is left as it is and the popup is closed
            // instead.
            if (strArr.length >= 1) {
                this.adapter.items = strArr;
                this.adapter.notifyDataSetChanged();
            } else if (this.adapter.popupListener != null) {
                this.adapter.popupListener.closePopupWindow();
            }
            if (this.adapter.editListener != null) {
                this.adapter.editListener.notifyEditText(str);
            }
            if (this.adapter.popupListener != null) {
                this.adapter.popupListener.deleteSpinnerItem();
            }
        }
        BehaviorReporter.reportText("shipanjiaoyi.querenshanchu");
        this.adapter.confirmDialog.dismiss();
    }
}
