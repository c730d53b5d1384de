/*
 * List adapter for the help fragment's items. It reads the list through HelpFragment.getHelpItems
 * on each call, so it follows the current list. Each row shows a title and either cut or full
 * content, depending on the item's flag. HelpItemClickListener changes those flags and calls
 * notifyDataSetChanged to redraw the rows.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.meigukaihu.fragment.HelpFragment;

public class HelpListAdapter3 extends BaseAdapter {
    final HelpFragment fragment;

    public HelpListAdapter3(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return HelpFragment.getHelpItems(this.fragment) == null ? 0 : HelpFragment.getHelpItems(this.fragment).size();
    }

    @Override
    public Object getItem(int position) {
        if (HelpFragment.getHelpItems(this.fragment) != null && HelpFragment.getHelpItems(this.fragment).size() > position) {
            return HelpFragment.getHelpItems(this.fragment).get(position);
        }
        // With no list or an out-of-range position, this returns the Integer 0 instead of a
        // HelpItem3, so callers must check the type.
        return Integer.valueOf(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // With no list or an out-of-range position, the recycled view is returned as it is, with
        // no new text set.
        if (HelpFragment.getHelpItems(this.fragment) == null || HelpFragment.getHelpItems(this.fragment).size() <= position) {
            view = convertView;
        } else {
            if (convertView == null) {
                view = View.inflate(this.fragment.activity, R.layout.help_list_item, null);
            } else {
                view = convertView;
            }
            TextView faq_title = (TextView) view.findViewById(R.id.faq_title);
            faq_title.setTextColor(ThemeManager.getColor(this.fragment.activity, R.color.primary_text_color));
            TextView faq_content = (TextView) view.findViewById(R.id.faq_content);
            faq_content.setTextColor(ThemeManager.getColor(this.fragment.activity, R.color.btn_cancel_text_color));
            HelpItem3 item = HelpFragment.getHelpItems(this.fragment).get(position);
            String totalString = item.content;
            // Long answers are cut to 35 characters while the flag is set.
            String content = item.expanded && item.content.length() > 35 ? totalString.substring(0, 35) + this.fragment.activity.getResources().getString(R.string.help_list_adapter_view) : totalString.trim() + this.fragment.activity.getResources().getString(R.string.help_list_adapter2_view);
            faq_title.setText(item.title);
            faq_content.setText(String.valueOf(content) + "\n");
        }
        view.setTag(String.valueOf(position));
        return view;
    }
}
