/*
 * Backs a dropdown list of strings whose rows can show an icon and, in mode 2, a delete button.
 * getView inflates or reuses rows through ViewHolder3 and styles them by position, mode and
 * gravity. A delete tap goes through DeleteItemClickListener to showDeleteConfirm, and that
 * dialog's buttons run ConfirmDeleteClickListener or CancelDeleteClickListener. Those listeners
 * read and replace the package-private items, confirmDialog, editListener and popupListener fields
 * directly, so the adapter and its listeners share that state.
 */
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

public class DeletableListAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds only the most recent confirmation dialog; DeleteItemClickListener dismisses a showing
     * one before a new one replaces it.
     */
    Dialog confirmDialog;
    /**
     * Replaced by ConfirmDeleteClickListener after a deletion; rows display trimmed text and show
     * null as empty.
     */
    String[] items;
    EditTextNotifier editListener;
    PopupCallback popupListener;
    /**
     * A value of 1 centres the label; any other value centres it only vertically.
     */
    private int gravity = 0;
    /**
     * Mode 0 shows the icon on the last row, mode 2 shows a delete button on every row, and other
     * values show neither.
     */
    private int mode = 0;

    public DeletableListAdapter(Context context, String[] items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    public DeletableListAdapter(Context context, String[] items, int mode, int gravity) {
        this(context, items, mode);
        this.gravity = gravity;
    }

    public int getMode() {
        return this.mode;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.length;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.items[position];
    }

    public void setPopupListener(PopupCallback callback) {
        this.popupListener = callback;
    }

    public void setEditListener(EditTextNotifier editTextNotifier) {
        this.editListener = editTextNotifier;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder3 holder;
        String item = this.items[position];
        // A new row is inflated without a parent and themed once; a recycled row reuses the
        // ViewHolder3 stored in its tag, so the visibility and color settings below must be
        // applied on every bind.
        if (convertView == null) {
            ViewHolder3 newHolder = new ViewHolder3();
            View row = LayoutInflater.from(this.context).inflate(R.layout.deletable_list_item, (ViewGroup) null);
            newHolder.icon = (ImageView) row.findViewById(R.id.icon);
            newHolder.label = (TextView) row.findViewById(R.id.tip);
            newHolder.deleteIcon = (ImageView) row.findViewById(R.id.del_icon);
            newHolder.icon.setImageResource(ThemeManager.getDrawableRes(this.context, R.drawable.deletable_item_icon));
            newHolder.deleteIcon.setImageResource(ThemeManager.getDrawableRes(this.context, R.drawable.delete_icon));
            newHolder.label.setTextColor(ThemeManager.getColor(this.context, R.color.primary_text_color));
            row.setTag(newHolder);
            convertView = row;
            holder = newHolder;
        } else {
            holder = (ViewHolder3) convertView.getTag();
        }
        // in mode 0 the last row is the "add" entry and shows its icon
        if (position == this.items.length - 1) {
            // Only mode 0 switches the last row's label to the label color; other rows are set
            // back to the primary color because recycled views may carry the last-row style.
            if (this.mode == 0) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.label.setTextColor(ThemeManager.getColor(this.context, R.color.label_text_color));
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.label.setTextColor(ThemeManager.getColor(this.context, R.color.primary_text_color));
        }
        TextView textView = holder.label;
        // A null entry shows as empty text; other entries are trimmed, so the shown text can
        // differ from what getItem returns.
        if (item != null) {
            item = item.trim();
        } else {
            item = "";
        }
        textView.setText(item);
        if (this.gravity == 1) {
            holder.label.setGravity(Gravity.CENTER);
        } else {
            holder.label.setGravity(Gravity.CENTER_VERTICAL);
        }
        // A fresh DeleteItemClickListener is attached on every bind, so a recycled delete button
        // reports the position it now shows.
        if (this.mode == 2) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new DeleteItemClickListener(this, position));
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Builds a two-button dialog whose window type attaches it to the application window, then
     * passes the items array and position on to ConfirmDeleteClickListener.
     */
    final void showDeleteConfirm(Context context, String[] items, int position) {
        this.confirmDialog = DialogFactory.createTwoButtonDialog(context, context.getString(R.string.confirm_dialog), context.getString(R.string.deletable_list_confirm_dialog), context.getString(R.string.delete_confirm_dialog_button), context.getString(R.string.delete_confirm_dialog_button2));
        this.confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        // button3 confirms and dialog_cancel_button cancels; both listeners end by dismissing
        // confirmDialog.
        this.confirmDialog.findViewById(R.id.button3).setOnClickListener(new ConfirmDeleteClickListener(this, items, position));
        this.confirmDialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new CancelDeleteClickListener(this));
        this.confirmDialog.show();
    }
}
