package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WeiTuoHelpList;
import com.evtanix.plat.android.R;

/**
 * Adapter for the help list that reads its entries from WeiTuoHelpList on every call, so it always
 * shows the list's current contents. Each row shows a title and the entry content. An entry whose
 * selected flag is true and whose content is longer than 35 characters shows a shortened form
 * followed by one string resource. Any other entry shows its trimmed full text followed by a
 * second string resource. HelpListItemClickListener flips these flags, then calls
 * notifyDataSetChanged so the rows are built again.
 */
public class HelpListAdapter extends BaseAdapter {
    final WeiTuoHelpList helpList;

    public HelpListAdapter(WeiTuoHelpList weiTuoHelpList) {
        this.helpList = weiTuoHelpList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return WeiTuoHelpList.getHelpItems(this.helpList) == null ? 0 : WeiTuoHelpList.getHelpItems(this.helpList).size();
    }

    @Override
    public Object getItem(int i) {
        if (WeiTuoHelpList.getHelpItems(this.helpList) == null || WeiTuoHelpList.getHelpItems(this.helpList).size() <= i) {
            // An out-of-range index gives the Integer 0 instead of null.
            return Integer.valueOf(0);
        }
        return WeiTuoHelpList.getHelpItems(this.helpList).get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HelpItem helpItem;
        if (WeiTuoHelpList.getHelpItems(this.helpList) != null && WeiTuoHelpList.getHelpItems(this.helpList).size() > position) {
            if (convertView == null) {
                convertView = View.inflate(this.helpList.getContext(), R.layout.help_list_item, null);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.faq_title);
            // Text colors are set each time a row is bound, so a reused row picks up the current
            // theme colors.
            titleView.setTextColor(ThemeManager.getColor(this.helpList.getContext(), R.color.primary_text_color));
            TextView contentView = (TextView) convertView.findViewById(R.id.faq_content);
            contentView.setTextColor(ThemeManager.getColor(this.helpList.getContext(), R.color.btn_cancel_text_color));
            helpItem = (HelpItem) WeiTuoHelpList.getHelpItems(this.helpList).get(position);
            String content = helpItem.content;
            // Flagged items with long content show only the first 35 characters.
            if (helpItem.selected && helpItem.content.length() > 35) {
                // A flagged 50-character entry shows characters 0 to 34 plus the resource text.
                // Content of exactly 35 characters, or any unflagged entry, takes the trimmed
                // branch instead. Trimming happens only in that branch.
                content = content.substring(0, 35) + this.helpList.getContext().getResources().getString(R.string.help_list_adapter_view);
            } else {
                content = content.trim() + this.helpList.getContext().getResources().getString(R.string.help_list_adapter2_view);
            }
            titleView.setText(helpItem.title);
            // A newline is always added after the content.
            contentView.setText(content + "\n");
        }
        // The tag records the row position as a string.
        convertView.setTag(String.valueOf(position));
        return convertView;
    }
}
