/*
 * Groups NewsGroupItem entries into sections for a pinned-section list, keyed by the two
 * characters on each side of the last '-' in each date text (the MM-dd part of "yyyy-MM-dd
 * HH:mm:ss"). setItems copies the list, collectSections scans it once to fill sectionTitles and
 * the per-row time texts in sectionValues, and buildGroups then maps each section number to its
 * items. getGroupView draws the section titles, and getChildView draws items as 【tag】title and
 * looks up their time text through getFlatPosition from SectionAdapterBase. setItems and clear
 * keep the list view's itemCount and one-shot resetSelection flag in step with the data.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.NewsGundongPinnedSectionListView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HexinTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.evtanix.plat.android.R;

// 按日期分组的资讯列表适配器，分组标题取自各条目的发布时间
public class PinnedSectionAdapter extends SectionAdapterBase implements NewsAdapterContract {

    private HashMap groupMap; // 分组序号 -> 该组条目列表
    final NewsGundongPinnedSectionListView gsListView;
    /**
     * Distinct section titles in first-seen order; a title's index is its group number and its key
     * in groupMap.
     */
    private ArrayList sectionTitles = new ArrayList();
    /**
     * Display texts in scan order: an empty entry for each new section title, followed by each
     * item's "HH:mm" time. Items with unusable dates get their whole trimmed text, and items with
     * empty or null dates get an empty entry.
     */
    private ArrayList sectionValues = new ArrayList();

    public PinnedSectionAdapter(NewsGundongPinnedSectionListView groupListView) {
        this.gsListView = groupListView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setItems(List list) {
        // Created lazily, so getChild and getChildCount must handle a null map before the first
        // setItems.
        if (groupMap == null) {
            groupMap = new HashMap();
        }
        // A null list empties every structure, with the same result as clear.
        if (list == null) {
            groupMap.clear();
            sectionTitles.clear();
            sectionValues.clear();
            gsListView.itemCount = 0;
        } else {
            // Grouping works on a snapshot of the caller's list; the groups keep references to the
            // same item objects.
            List copy = new ArrayList();
            copy.addAll(list);
            groupMap = buildGroups(copy);
            gsListView.itemCount = getCount();
        }
        notifyDataSetChanged();
        // The flag gives a single scroll to the top; it is cleared even when there is nothing to
        // select.
        if (gsListView.resetSelection && getCount() > 0) {
            gsListView.setSelection(0);
        }
        gsListView.resetSelection = false;
    }

    /**
     * Returns a new map rather than filling groupMap, and fills sectionTitles and sectionValues as
     * a side effect of collectSections.
     */
    private HashMap buildGroups(List list) {
        HashMap map = new HashMap();
        if (list != null) {
            collectSections(list);
            int size = sectionTitles.size();
            // Scans the whole list once per section, so the cost grows with sections times items.
            for (int i = 0; i < size; i++) {
                ArrayList group = new ArrayList();
                for (NewsGroupItem item : (List<NewsGroupItem>) list) {
                    String dateText = item.getDateText();
                    // Matches on the raw date text, so an item goes into every group whose title
                    // appears in its text, and an item that produced no title joins no group.
                    if (dateText != null && dateText.contains((String) sectionTitles.get(i))) {
                        group.add(item);
                    }
                }
                map.put(Integer.valueOf(i), group);
            }
        }
        return map;
    }

    // 以最后一个 '-' 前后各两位作为分组标题，其后跳过一个字符取五位作为条目显示的时间
    private void collectSections(List list) {
        // Both lists are rebuilt from scratch on each call, so titles never carry over between
        // loads.
        sectionTitles.clear();
        sectionValues.clear();
        for (NewsGroupItem item : (List<NewsGroupItem>)list) {
            String dateText = item.getDateText();
            if (dateText != null && !"".equals(dateText)) {
                String dateStr = new String(dateText).trim();
                // Only the last '-' counts, so for "yyyy-MM-dd HH:mm:ss" it is the dash before the
                // day.
                int dashIndex = dateStr.lastIndexOf("-");
                // Needs two characters before the dash and at least dashIndex + 9 characters in
                // all; no dash gives -1, which fails the first test. Text failing the guard adds
                // no section and keeps its whole trimmed string as its value.
                if (dashIndex - 2 < 0 || dashIndex + 8 >= dateStr.length()) {
                    sectionValues.add(dateStr);
                } else {
                    // For the 19-character pattern the last '-' is at index 7, so substring(5, 10)
                    // gives "MM-dd" and the later substring(11, 16) gives "HH:mm", skipping the
                    // space at index 10.
                    String title = dateStr.substring(dashIndex - 2, dashIndex + 3);
                    if (!sectionTitles.contains(title)) {
                        sectionTitles.add(title);
                        // The empty slot is added once per new title, before the time of the item
                        // that introduced it, so each title's slot comes ahead of the times that
                        // follow it in scan order.
                        sectionValues.add("");
                    }
                    sectionValues.add(dateStr.substring(dashIndex + 4, dashIndex + 9));
                }
            } else {
                // Keeps one value per item even when it has no date text.
                sectionValues.add("");
            }
        }
    }

    @Override
    public void clear() {
        // Unlike setItems, this leaves the resetSelection flag untouched.
        if (groupMap != null) {
            groupMap.clear();
        }
        sectionTitles.clear();
        sectionValues.clear();
        gsListView.itemCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object o = null;
        List group;
        // Returns null for a negative or out-of-range group or child, or for a group missing from
        // the map, instead of throwing.
        if((groupMap != null)
                && (groupPosition >= 0)
                && (groupPosition < sectionTitles.size())
                && ((group = (List) groupMap
                        .get(Integer.valueOf(groupPosition))) != null)
                && (childPosition >= 0)
                && (childPosition < group.size())) {
            o = group.get(childPosition);
        }
        return o;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the flat position computed by the base class, so ids change when the grouping
        // changes.
        return getFlatPosition(groupPosition, childPosition);
    }

    @Override
    public int getGroupCount() {
        return sectionTitles != null ? sectionTitles.size() : 0;
    }

    @Override
    public int getChildCount(int groupPosition) {
        if (groupMap != null) {
            List group = (List) groupMap.get(Integer.valueOf(groupPosition));
            if (group != null) {
                return group.size();
            }
        }
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, View view, ViewGroup viewGroup) {
        Object row = view;
        // Inflated against the parent without attaching it, so the list view adds the row itself;
        // recycled rows are reused as they are.
        if(view == null) {
            row = ((LayoutInflater)gsListView.getContext()
                    .getSystemService("layout_inflater")).inflate(
                    R.layout.notice_group_item, viewGroup,
                    false);
        }
        if(groupMap != null) {
            List group = (List) groupMap.get(Integer.valueOf(groupPosition));
            if((group != null) && (childPosition >= 0) && (childPosition < group.size())) {
                NewsGroupItem item = (NewsGroupItem) group
                        .get(childPosition);
                int color = ThemeManager.getColor(gsListView
                        .getContext(),
                        R.color.bg_pull_to_refresh_list_day);
                int color2 = ThemeManager.getColor(gsListView
                        .getContext(),
                        R.color.text_module_header_day_color);
                int color3 = ThemeManager.getColor(gsListView
                        .getContext(),
                        R.color.text_line_header_day_color);
                ((View) row).setBackgroundColor(color);
                TextView dateView = (TextView) ((View) row)
                        .findViewById(R.id.notice_group_item_date);
                View line = ((View) row)
                        .findViewById(R.id.line3);
                TextView titleView = (TextView) ((View) row)
                        .findViewById(R.id.notice_group_item_txt);
                ((View) row).setBackgroundColor(color);
                dateView.setTextColor(color2);
                line.setBackgroundColor(color3);
                // Read items use the visited text color, and unread items use the normal text
                // color.
                if(item.isRead()) {
                    titleView.setTextColor(ThemeManager.getColor(
                            gsListView.getContext(),
                            R.color.list_item_text_visited_day_color));
                } else {
                    titleView.setTextColor(ThemeManager.getColor(
                            gsListView.getContext(),
                            R.color.text2_text_color));
                }
                if(item != null) {
                    // The label reads 【tag】title; a null tag or title is appended as the text
                    // "null".
                    StringBuffer buffer = new StringBuffer("【");
                    String label = buffer.append(item.getTag())
                            .append("】")
                            .append(item.getTitle()).toString().trim();
                    if (titleView instanceof HexinTextView) {
                        ((HexinTextView) titleView).setMaxLength(70);
                    }
                    (titleView).setText(label);
                }
                // When the flat position is -1 or beyond sectionValues, the date view keeps
                // whatever text it already had.
                int header = getFlatPosition(groupPosition, childPosition);
                if((header != -1) && (sectionValues != null)
                        && (header < sectionValues.size())) {
                    dateView.setText((String) sectionValues
                            .get(header));
                }
            }
        }
        return (View) row;
    }

    @Override
    public View getGroupView(int groupPosition, View view, ViewGroup viewGroup) {
        Object row = view;
        if(view == null) {
            row = ((LayoutInflater)gsListView.getContext()
                    .getSystemService("layout_inflater")).inflate(
                    R.layout.notice_group_module, viewGroup,
                    false);
        }
        // Group rows are themed and titled only for valid group numbers; other positions return
        // the row unchanged.
        if(sectionTitles != null && groupPosition >= 0 && groupPosition < sectionTitles
                .size()) {
            TextView txtView = (TextView) ((View) row)
                    .findViewById(R.id.notice_group_module_txt);
            txtView.setBackgroundResource(ThemeManager
                    .getDrawableRes(
                            gsListView.getContext(),
                            R.drawable.gg_group_split));
            ((View) row)
                    .findViewById(R.id.notice_group_module)
                    .setBackgroundColor(
                            ThemeManager
                                    .getColor(
                                            gsListView
                                                    .getContext(),
                                            R.color.bg_pull_to_refresh_list_day));
            txtView.setTextColor(ThemeManager.getColor(
                    gsListView.getContext(),
                    R.color.text2_text_color));
            // The header text is the same "MM-dd" string used to pick the group's items.
            txtView.setText((String) sectionTitles.get(groupPosition));
        }
        return (View) row;
    }

}
