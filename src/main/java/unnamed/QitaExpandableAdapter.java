/*
 * Lays out the Qita page as groups that each hold exactly one child, whose layout depends on the
 * group's position. Group rows share one simple layout and are filled by the page's bindItem.
 * Child rows are inflated fresh on each call and passed to the QitaPage static binder that matches
 * their position. getGroup and getChild return null, so the list works from positions alone, while
 * the group count still comes from the page's groups array.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.evtanix.android.component.hangqing.QitaPage;
import com.evtanix.plat.android.R;

public class QitaExpandableAdapter extends BaseExpandableListAdapter {
    final QitaPage page;

    @Override // android.widget.ExpandableListAdapter
    public boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private QitaExpandableAdapter(QitaPage page) {
        this.page = page;
    }

    public QitaExpandableAdapter(QitaPage page, QitaDownloadClickListener listener) {
        this(page);
    }

    @Override // android.widget.ExpandableListAdapter
    public int getGroupCount() {
        return this.page.groups.length;
    }

    @Override // android.widget.ExpandableListAdapter
    public int getChildrenCount(int groupPosition) {
        // Each group has one child, which holds that group's whole block of views.
        return 1;
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getGroup(int groupPosition) {
        // No data objects are exposed; every view is built from its position.
        return null;
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override // android.widget.ExpandableListAdapter
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override // android.widget.ExpandableListAdapter
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getGroupView(int groupPosition, boolean isExpanded, View convert, ViewGroup parent) {
        View convertView;
        if (convert == null) {
            convertView = LayoutInflater.from(this.page.getContext()).inflate(R.layout.view_hangqing_row_simple, (ViewGroup) null);
        } else {
            convertView = convert;
        }
        // The row is filled by the page, given the fixed 5, the group position and true.
        this.page.bindItem(convertView, 5, groupPosition, true);
        return convertView;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convert, ViewGroup parent) {
        View convertView;
        // Children are not recycled: positions 0 to 4 each inflate a new layout and bind it
        // through the page. Any other position returns the recycled view unchanged, which may be
        // null.
        switch (groupPosition) {
            case 0:
                convertView = LayoutInflater.from(this.page.getContext()).inflate(R.layout.view_qita_footer, parent, false);
                QitaPage.bindFooterViewsFrom(this.page, convertView);
                break;
            case 1:
                convertView = LayoutInflater.from(this.page.getContext()).inflate(R.layout.qita_3row_top, parent, false);
                QitaPage.bindTopRowViewsFrom(this.page, convertView);
                break;
            case 2:
                convertView = LayoutInflater.from(this.page.getContext()).inflate(R.layout.qita_3row_middle, parent, false);
                QitaPage.bindMiddleRowViewsFrom(this.page, convertView);
                break;
            case 3:
                convertView = LayoutInflater.from(this.page.getContext()).inflate(R.layout.view_qita_toplist, parent, false);
                QitaPage.bindListViewsFrom(this.page, convertView);
                break;
            case 4:
                convertView = LayoutInflater.from(this.page.getContext()).inflate(R.layout.qita_3row_header, parent, false);
                QitaPage.bindHeaderViewsFrom(this.page, convertView);
                break;
            default:
                convertView = convert;
                break;
        }
        return convertView;
    }
}
