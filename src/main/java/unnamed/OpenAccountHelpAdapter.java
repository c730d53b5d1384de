/*
 * Supplies the rows of the open-account help list from the activity's help items and lets one row
 * expand at a time. Only the row at selectedPosition shows its content text and divider and gets
 * the alternate arrow icon. setSelectedPosition stores the new index and asks the activity's
 * helpAdapter to redraw; getView then rebinds every visible row against that index. Rows are
 * inflated once, themed with ThemeManager colours and cached in a HelpViewHolder tag, so a
 * recycled row only has its text and visibility reset.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.OpenAccountHelpActivity;
import com.evtanix.plat.android.R;

public class OpenAccountHelpAdapter extends BaseAdapter {
    final OpenAccountHelpActivity activity;
    /**
     * -1 matches no position, so every row starts collapsed.
     */
    private int selectedPosition = -1;

    public OpenAccountHelpAdapter(OpenAccountHelpActivity activity) {
        this.activity = activity;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // The redraw goes through the activity's helpAdapter field, so it refreshes this list only
        // when that field holds this adapter.
        this.activity.helpAdapter.notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public int getCount() {
        return OpenAccountHelpActivity.getHelpItems(this.activity).size();
    }

    public Object getItem(int position) {
        return OpenAccountHelpActivity.getHelpItems(this.activity).get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the item itself.
        return position;
    }

    public View getView(int position, View view, ViewGroup viewgroup) {
        HelpViewHolder holder;
        HelpItem2 item = OpenAccountHelpActivity.getHelpItems(this.activity).get(position);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // Colours are applied only when a row is first inflated; a recycled row keeps the colours
        // it got then.
        if (view == null) {
            HelpViewHolder viewHolder = new HelpViewHolder();
            view = inflater.inflate(R.layout.open_account_help_item, null);
            viewHolder.layout = (RelativeLayout) view.findViewById(R.id.help_item_layout);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title_view);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.select_account_arrow);
            viewHolder.divider = view.findViewById(R.id.list_item_divider);
            viewHolder.bottomDivider = view.findViewById(R.id.bottom_divider_line);
            viewHolder.contentView = (TextView) view.findViewById(R.id.help_item_content);
            viewHolder.titleView.setTextColor(ThemeManager.getColor(this.activity.getApplicationContext(), R.color.primary_text_color));
            viewHolder.divider.setBackgroundColor(ThemeManager.getColor(this.activity.getApplicationContext(), R.color.divider_color));
            viewHolder.bottomDivider.setBackgroundColor(ThemeManager.getColor(this.activity.getApplicationContext(), R.color.divider_color));
            viewHolder.contentView.setTextColor(ThemeManager.getColor(this.activity.getApplicationContext(), R.color.btn_cancel_text_color));
            view.setTag(viewHolder);
            holder = viewHolder;
        } else {
            holder = (HelpViewHolder) view.getTag();
        }
        holder.titleView.setText(item.title);
        // Turns each two-character backslash-n sequence in the stored text into a real newline, so
        // a literal a\nb shows on two lines; content must not be null here.
        holder.contentView.setText(item.content.replace("\\n", "\n"));
        // Both branches set the icon and both visibilities, which a recycled view needs because it
        // may last have shown the selected row.
        if (this.selectedPosition == position) {
            holder.iconView.setImageResource(R.drawable.open_account_help_icon_view_icon);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setImageResource(R.drawable.icon_view_icon);
            holder.contentView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
        return view;
    }
}
