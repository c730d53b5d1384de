package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * Adapter for a string list whose row look depends on mode. Only in mode 2 can rows be deleted,
 * after a confirm dialog.
 */
public class DeletableListAdapter extends BaseAdapter {
    Context context;
    Dialog confirmDialog;
    String[] items;
    EditTextNotifier editListener;
    PopupCallback popupListener;
    private int gravity = 0;
    private int mode = 0;

    public DeletableListAdapter(Context context, String[] strArr, int i) {
        this.context = context;
        this.items = strArr;
        this.mode = i;
    }

    public DeletableListAdapter(Context context, String[] strArr, int i, int i2) {
        this(context, strArr, i);
        this.gravity = i2;
    }

    public int getMode() {
        return this.mode;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // items must not be null; the count is its length.
        return this.items.length;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return this.items[i];
    }

    public void setPopupListener(PopupCallback callback) {
        this.popupListener = callback;
    }

    public void setEditListener(EditTextNotifier editTextNotifier) {
        this.editListener = editTextNotifier;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder3 viewHolder3;
        String str = this.items[i];
        // A new row gets its icons and default label color once. Recycled rows reuse the holder
        // stored in the tag.
        if (view == null) {
            ViewHolder3 viewHolder32 = new ViewHolder3();
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.deletable_list_item, (ViewGroup) null);
            viewHolder32.icon = (ImageView) inflate.findViewById(R.id.icon);
            viewHolder32.label = (TextView) inflate.findViewById(R.id.tip);
            viewHolder32.deleteIcon = (ImageView) inflate.findViewById(R.id.del_icon);
            viewHolder32.icon.setImageResource(ThemeManager.getDrawableRes(this.context, R.drawable.deletable_item_icon));
            viewHolder32.deleteIcon.setImageResource(ThemeManager.getDrawableRes(this.context, R.drawable.delete_icon));
            viewHolder32.label.setTextColor(ThemeManager.getColor(this.context, R.color.primary_text_color));
            inflate.setTag(viewHolder32);
            view = inflate;
            viewHolder3 = viewHolder32;
        } else {
            viewHolder3 = (ViewHolder3) view.getTag();
        }
        // in mode 0 the last row is the "add" entry and shows its icon
        if (i == this.items.length - 1) {
            if (this.mode == 0) {
                viewHolder3.icon.setVisibility(View.VISIBLE);
                viewHolder3.label.setTextColor(ThemeManager.getColor(this.context, R.color.label_text_color));
            } else {
                viewHolder3.icon.setVisibility(View.GONE);
            }
        } else {
            // Other rows hide the icon and reset the color, because a recycled view may come from
            // the last row.
            viewHolder3.icon.setVisibility(View.GONE);
            viewHolder3.label.setTextColor(ThemeManager.getColor(this.context, R.color.primary_text_color));
        }
        TextView textView = viewHolder3.label;
        // A null item shows as empty text. Other items are trimmed, so " 123 " shows as "123".
        if (str != null) {
            str = str.trim();
        } else {
            str = "";
        }
        textView.setText(str);
        if (this.gravity == 1) {
            viewHolder3.label.setGravity(Gravity.CENTER);
        } else {
            viewHolder3.label.setGravity(Gravity.CENTER_VERTICAL);
        }
        // Only mode 2 shows a delete icon. Its listener captures this row's position.
        if (this.mode == 2) {
            viewHolder3.deleteIcon.setVisibility(View.VISIBLE);
            viewHolder3.deleteIcon.setOnClickListener(new DeleteItemClickListener(this, i));
        } else {
            viewHolder3.deleteIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Builds a new confirm dialog on each call and replaces the stored one. Its buttons act on the
     * given items and position.
     */
    final void showDeleteConfirm(Context context, String[] strArr, int i) {
        this.confirmDialog = DialogFactory.createTwoButtonDialog(context, context.getString(R.string.confirm_dialog), context.getString(R.string.deletable_list_confirm_dialog), context.getString(R.string.delete_confirm_dialog_button), context.getString(R.string.delete_confirm_dialog_button2));
        this.confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        this.confirmDialog.findViewById(R.id.button3).setOnClickListener(new ConfirmDeleteClickListener(this, strArr, i));
        this.confirmDialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new CancelDeleteClickListener(this));
        this.confirmDialog.show();
    }
}
