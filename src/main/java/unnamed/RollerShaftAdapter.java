/*
 * Adapts a RollerShaftTable's data set to an expandable list: each group is one expiry month with
 * its title as header, and each child row shows a contract name beside a secondary and a primary
 * strip of cells. Counts, titles and entries are read through RollerShaftTable.getDataSet on every
 * call, so installing a new data set and calling notifyDataSetChanged refreshes the list. Each
 * bound child is scrolled to the list's last horizontal offset so rows stay aligned.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.qiquan.RollerShaftItem;
import com.evtanix.android.component.hangqing.qiquan.RollerShaftItemLineView;
import com.evtanix.android.component.hangqing.qiquan.RollerShaftTable;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

/**
 * 适配器
 */
public class RollerShaftAdapter extends BaseExpandableListAdapter
{
    final RollerShaftTable table;

    public RollerShaftAdapter(RollerShaftTable table)
    {
        this.table = table;
    }

    @Override
    public int getGroupCount()
    {
        // Reports zero groups while the table has no data set yet, so the list can render before
        // the first refresh.
        return (RollerShaftTable.getDataSet(this.table) != null ? RollerShaftTable.getDataSet(this.table).getGroupSize() : 0);
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Delegates to getChildSize, which counts only contract names that pass the numeric check
        // used for sorting.
        return (RollerShaftTable.getDataSet(this.table) != null ? RollerShaftTable.getDataSet(this.table).getChildSize(groupPosition) : 0);
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        // Group and child objects are never looked up; the views read the data set directly by
        // position.
        return null;
    }

    /**
     * Gets the data associated with the given child within the given
     * group.
     *
     * @return the data child for the specified group
     */
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are plain positions and hasStableIds is false, so ids shift whenever the data set is
        // rebuilt.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        Logger.debug("RollerShaftTable", "getGroupView ");
        View v = convertView;
        // Reuses convertView when offered; only a freshly inflated header gets the theme block
        // color.
        if (v == null)
        {
            // Inflated without a parent, so layout parameters from the root of the XML are not
            // applied.
            v = LayoutInflater.from(this.table.getContext()).inflate(R.layout.component_roller_shaft_group_item, null);
            v.setBackgroundColor(ThemeManager.getColor(this.table.getContext(), R.color.block_color));
        }

        TextView tv1 = (TextView) v.findViewById(R.id.cjcc_tv1);
        tv1.setText(getGroupTitle(groupPosition));
        tv1.setTextColor(RollerShaftTable.getTextColor(this.table));

        ImageView iv = (ImageView) v.findViewById(R.id.cjcc_iv_group);
        iv.setImageResource(isExpanded ? R.drawable.arrowup : R.drawable.arrowdown);
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        View child = convertView;
        if (child == null)
            child = LayoutInflater.from(this.table.getContext()).inflate(R.layout.component_roller_shaft_child_item, null);

        // Uses the same position order as getChildSize; getItem sorts the month's contract names
        // again on each call.
        ContractEntry entry = RollerShaftTable.getDataSet(this.table).getItem(groupPosition, childPosition);
        TextView tv = (TextView) child.findViewById(R.id.cjcc_item_tv0);
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        // The name column gets the table's fixed column width and the row height dimension so it
        // lines up with the cell strips.
        lp.width = RollerShaftTable.getFixedColumnWidth(table);
        lp.height = this.table.getResources().getDimensionPixelSize(R.dimen.roller_shaft_table_row_height);
        tv.setLayoutParams(lp);
        tv.setTextColor(RollerShaftTable.getTextColor(this.table));
        tv.setBackgroundColor(ThemeManager.getColor(this.table.getContext(), R.color.roller_shaft_primary_cell_bg));
        tv.setText(entry.name);

        RollerShaftItem sv = (RollerShaftItem) child.findViewById(R.id.sv_secondary);
        sv.setCellWidth(RollerShaftTable.getCellWidth(this.table));
        // Location 1 marks the secondary strip and 2 the primary strip; both use the data set's
        // layout config.
        sv.setLocation(1);
        sv.setValues(entry.secondaryRows, entry.secondaryCols, RollerShaftTable.getDataSet(table).getConfig());

        RollerShaftItem v = (RollerShaftItem) child.findViewById(R.id.sv_primary);
        v.setCellWidth(RollerShaftTable.getCellWidth(this.table));
        v.setLocation(2);
        v.setValues(entry.primaryRows, entry.primaryCols, RollerShaftTable.getDataSet(table).getConfig());

        // Requires the root view of the child layout to be a RollerShaftItemLineView.
        RollerShaftItemLineView rsLineView = (RollerShaftItemLineView) child;
        syncScroll(rsLineView);

        return child;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    private String getGroupTitle(int groupPosition)
    {
        ArrayList titles = RollerShaftTable.getDataSet(this.table).getTitles();
        // Returns an empty title when titles has fewer than groupPosition + 1 entries.
        return (titles.size() > groupPosition ? (String) titles.get(groupPosition) : "");
    }

    private void syncScroll(RollerShaftItemLineView v)
    {
        // Applies the list view's last horizontal scroll position and the table's total scroll
        // range, so a new or recycled row matches rows already on screen.
        v.judgeAndScrollView(RollerShaftTable.getListView(this.table).getLastScrollX(),this.table.getTotalToScroll());
    }
}
