/*
 * List adapter for the one-key apply confirm dialog. It reads rows from the dialog view's string
 * array on every call, so it keeps no copy and always reflects the array the view holds now. Each
 * row is a OneKeyApplyConfirmDialogItem showing one string.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.weituo.apply.OneKeyApplyConfirmDialogItem;
import com.evtanix.android.weituo.apply.OneKeyApplyConfirmDialogView;
import com.evtanix.plat.android.R;

public class ConfirmItemAdapter extends BaseAdapter {
    final OneKeyApplyConfirmDialogView view;

    public ConfirmItemAdapter(OneKeyApplyConfirmDialogView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows.
        int length = 0;
        if (OneKeyApplyConfirmDialogView.getItemValues(view) != null) {
            length = OneKeyApplyConfirmDialogView.getItemValues(view).length;
        }
        return length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the array is missing or the position is past its end.
        String value = null;
        if (OneKeyApplyConfirmDialogView.getItemValues(view) != null && OneKeyApplyConfirmDialogView
                .getItemValues(view).length > position) {
            value = OneKeyApplyConfirmDialogView.getItemValues(view)[position];
        }
        return value;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // New rows take layout params from the dialog's list view but are not attached to it.
        // Recycled rows are reused as they are.
        if (convertView == null) {
            result = inflater.inflate(R.layout.one_key_apply_confirm_item, OneKeyApplyConfirmDialogView.getListView(view), false);
        } else {
            result = convertView;
        }
        // The cast relies on the item layout's root being a OneKeyApplyConfirmDialogItem. The
        // value is set on every bind so recycled rows get new text.
        OneKeyApplyConfirmDialogItem item = (OneKeyApplyConfirmDialogItem) result;
        item.setItemValue((String) getItem(position));
        return result;
    }
}
