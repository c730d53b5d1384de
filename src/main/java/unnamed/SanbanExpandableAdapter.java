/*
 * Feeds an expandable list from the page's groups array, one table per group, showing
 * selectedIndex child rows for each non-null table. Group rows are inflated here and filled by the
 * static SanbanBasePage.getGroupView. Child rows are inflated once, their subviews cached in a
 * SanbanItemHolder kept as the tag, and refilled on each call from the table's cells and the
 * page's colours. The value column's text and colour come from SanbanBasePage.getDataText and
 * getDataColor. Nothing is cached between calls, so each answer reflects the page's fields when
 * the list asks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.component.hangqing.SanbanBasePage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class SanbanExpandableAdapter extends BaseExpandableListAdapter {
    final SanbanBasePage page;

    @Override // android.widget.ExpandableListAdapter
    public boolean hasStableIds() {
        // Ids are positions only and do not follow row content, so they are not reported as
        // stable.
        return false;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public SanbanExpandableAdapter(SanbanBasePage page) {
        this.page = page;
    }

    @Override // android.widget.ExpandableListAdapter
    public int getGroupCount() {
        // Null slots in groups still count as groups.
        return this.page.groups.length;
    }

    @Override // android.widget.ExpandableListAdapter
    public int getChildrenCount(int groupPosition) {
        // A null table has no children; otherwise the first selectedIndex rows are shown, e.g. 3
        // gives children 0, 1 and 2.
        HangQingTableData tableData = this.page.groups[groupPosition];
        return tableData != null ? tableData.selectedIndex : 0;
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getGroup(int groupPosition) {
        return this.page.groups[groupPosition];
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getChild(int groupPosition, int childPosition) {
        // Out-of-range children and null groups give null; a valid child returns its group's table
        // rather than one row.
        if (this.page.groups[groupPosition] == null || this.page.groups[groupPosition].selectedIndex <= childPosition) {
            return null;
        }
        return this.page.groups[groupPosition];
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
            // New group rows are inflated without a parent; the page's static getGroupView fills
            // either a new or a recycled row.
            convertView = LayoutInflater.from(this.page.getContext()).inflate(R.layout.view_hangqing_row_simple, (ViewGroup) null);
        } else {
            convertView = convert;
        }
        return SanbanBasePage.getGroupView(this.page, groupPosition, isExpanded, convertView, parent);
    }

    @Override // android.widget.ExpandableListAdapter
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convert, ViewGroup parent) {
        View convertView;
        SanbanItemHolder holder;
        // A null group returns a null view and skips inflation.
        if (this.page.groups[groupPosition] == null) {
            convertView = null;
        } else {
            if (convert == null) {
                // The parent supplies layout params without attaching the row; the holder spares
                // later findViewById calls on reuse.
                View rowView = LayoutInflater.from(this.page.getContext()).inflate(R.layout.view_hangqing_row_normal_sp, parent, false);
                holder = new SanbanItemHolder();
                holder.background = rowView.findViewById(R.id.ListRow);
                holder.nameView = (DigitalTextView) rowView.findViewById(R.id.StockName);
                holder.priceView = (DigitalTextView) rowView.findViewById(R.id.PriceText);
                holder.changeView = (DigitalTextView) rowView.findViewById(R.id.ChangeText);
                holder.valueView = (DigitalTextView) rowView.findViewById(R.id.ValueText);
                holder.divider = rowView.findViewById(R.id.Divider);
                holder.badgeView = (ImageView) rowView.findViewById(R.id.badgeView);
                rowView.setTag(holder);
                convertView = rowView;
            } else {
                convertView = convert;
                // A recycled row is expected to carry the SanbanItemHolder set at inflation.
                holder = (SanbanItemHolder) convert.getTag();
            }
            HangQingTableData tableData = this.page.groups[groupPosition];
            // Cells are read only for children below selectedIndex.
            if (!(tableData == null || tableData.selectedIndex <= childPosition)) {
                // The top child hides its divider while keeping its room in the layout.
                if (childPosition == 0) {
                    holder.divider.setVisibility(View.INVISIBLE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
                // Theme drawables and colours are resolved on each bind so reused rows follow the
                // current theme.
                holder.background.setBackgroundResource(ThemeManager.getDrawableRes(this.page.getContext(), R.drawable.hangqing_row_background_selector));
                holder.divider.setBackgroundColor(ThemeManager.getColor(this.page.getContext(), R.color.transaction_divider_color));
                holder.nameView.setText(tableData.getCellText(childPosition, 55));
                holder.nameView.setTextColor(this.page.subTextColor);
                holder.priceView.setText(tableData.getCellText(childPosition, 4));
                holder.priceView.setTextColor(this.page.highlightColor);
                // Unlike the other cells, this column's text and colour are chosen by the page for
                // the given group and child.
                String rawValue = SanbanBasePage.getDataText(this.page, tableData, groupPosition, childPosition);
                int rawColor = SanbanBasePage.getDataColor(this.page, tableData, groupPosition, childPosition);
                // The raw text goes through signValue with a new StringBuffer; the page's colour
                // value is passed through getTransformedColor.
                String valueText = HexinUtils.signValue(rawValue, new StringBuffer());
                holder.valueView.setText(valueText);
                int valueColor = HexinUtils.getTransformedColor(rawColor, this.page.getContext());
                holder.valueView.setTextColor(valueColor);
                // Column 10 gives the change text and, through getCellColor, the colour for that
                // text.
                holder.changeView.setText(tableData.getCellText(childPosition, 10));
                int changeColor = HexinUtils.getTransformedColor(tableData.getCellColor(childPosition, 10), this.page.getContext());
                holder.changeView.setTextColor(changeColor);
            }
        }
        return convertView;
    }
}
