/*
 * Expandable list adapter for a GuzhiPage. Each group is one HangQingTableData slot in
 * page.groups, and selectedIndex is used as that group's item count. Each child row shows up to
 * three items side by side. A cell shows a name, change, volume and amount colored from the table,
 * and gets a GuzhiClickListener. The page binds the group headers. Group 1 can also show a tip
 * strip, hidden once a stored preference is set. openBrowser sends a browser action through
 * MiddlewareProxy and is reached from outside through launchBrowser.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.component.hangqing.GuzhiPage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

public class GuzhiPageAdapter extends BaseExpandableListAdapter {
	final GuzhiPage page;
	public GuzhiPageAdapter(GuzhiPage basePage){
		this.page = basePage;
	}

	/**
	 * Static bridge that lets code holding this adapter reach the private openBrowser.
	 */
	static void launchBrowser(GuzhiPageAdapter adapter, String url, String title) {
		adapter.openBrowser(url, title);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole group table rather than a single row, and only while childPosition is
        // below selectedIndex; otherwise it returns null.
        if (page.groups[groupPosition] != null && page.groups[groupPosition].selectedIndex > childPosition) {
            return page.groups[groupPosition];
        }
        return null;
		
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Child views are requested only for groups with children, and getChildrenCount gives 0
		// for a null slot, so tableData is set here.
		HangQingTableData tableData = page.groups[groupPosition];
        int selectedIndex = tableData.selectedIndex;
        int currentIndex;
        View v = null;
        // The row height from hangqing_item_height is applied only to newly inflated rows;
        // recycled rows keep the params they already have.
        float dimension = page.getResources().getDimension(R.dimen.hangqing_item_height);
        DigitalViewHolder[] holders;
        // A new row is a dapan_guzhi_panel with three equal-weight dapan_guzhi_alone cells. The
        // three holders are kept as the row's tag, so a recycled row skips findViewById.
        if (convertView == null) {

            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(page.getContext()).inflate(
                            R.layout.dapan_guzhi_panel, parent, false);
            linearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) dimension));

            holders = new DigitalViewHolder[3];
            View cell;
            for (int i = 0; i < 3; i++) {
                cell = LayoutInflater.from(page.getContext()).inflate(R.layout.dapan_guzhi_alone, linearLayout, false);
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) cell.getLayoutParams();
                param.weight = 1.0f;
                cell.setLayoutParams(param);
                cell.setClickable(false);
                holders[i] = new DigitalViewHolder();
                holders[i].priceText = (DigitalTextView) cell.findViewById(R.id.price_tv);
                holders[i].changeText = (DigitalTextView) cell.findViewById(R.id.chg_tv);
                holders[i].volumeText = (DigitalTextView) cell.findViewById(R.id.vol_tv);
                holders[i].turnoverText = (DigitalTextView) cell.findViewById(R.id.ammount_tv);
                holders[i].iconImage = (ImageView) cell.findViewById(R.id.move_icon);
                linearLayout.addView(cell);
            }
            linearLayout.setTag(holders);
            v = linearLayout;
        } else {
            // A recycled convertView must be a row built above, because its tag is cast to the
            // holder array.
            holders = (DigitalViewHolder[]) convertView.getTag();
            v = convertView;
        }

        for (int i = 0; i < 3; i++) {
            // Cell i of child row r shows item r*3+i. With selectedIndex 7, row 2 fills its first
            // cell with item 6 and blanks the other two, since 7 and 8 are not below 7.
            currentIndex = childPosition * 3 + i;
            View alone = ((LinearLayout) v).getChildAt(i);
            alone.setClickable(false);
            // Clearing the listener first stops a recycled cell from keeping the click target of
            // the item it showed before.
            alone.setOnClickListener(null);
            if (currentIndex < selectedIndex && alone != null && holders[i] != null) {
                // Filled cells take page.arrowUpRes as background, and blank cells take the themed
                // dapan_guzhi_select drawable.
                alone.setBackgroundResource(page.arrowUpRes);
                setChildVisibility(holders[i], View.VISIBLE);
                // Column 55 is read as the name and column 4 as the code, the same ids
                // FundFlowDataModel.getItemInfo uses.
                final String name = tableData.getCellText(currentIndex, 55);
                final String code = tableData.getCellText(currentIndex, 4);
                holders[i].priceText.setTextColor(page.subTextColor);
                holders[i].priceText.setText(name);
                alone.setClickable(true);
                String chg = tableData.getCellText(currentIndex, 10);
                holders[i].changeText.setText(chg);
                // The change column's color is converted with getTransformedColor and then
                // compared with the theme's rise and fall colors to pick the up or down icon.
                final int color = HexinUtils.getTransformedColor(
                        tableData.getCellColor(currentIndex, 10), page.getContext());
                holders[i].changeText.setTextColor(color);
                if (color == ThemeManager.getColor(page.getContext(), R.color.hxsdk_rise)) {
                    holders[i].iconImage.setBackgroundResource(R.drawable.zhangting_icon);
                } else if (color == ThemeManager.getColor(page.getContext(), R.color.hxsdk_fall)) {
                    holders[i].iconImage.setBackgroundResource(R.drawable.dieting_icon);
                }else{
                    // Only this branch hides the icon with GONE. setChildVisibility(VISIBLE) above
                    // shows it again when a recycled cell later gets a rise or fall color.
                    holders[i].iconImage.setVisibility(View.GONE);
                }

                String rawVolume = tableData.getCellText(currentIndex, 34821);
                String vol = HexinUtils.signValue(rawVolume, new StringBuffer());
                holders[i].volumeText.setText(vol);

                String amount = tableData.getCellText(currentIndex, 34818);
                amount = HexinUtils.signValue(amount, new StringBuffer());
                holders[i].turnoverText.setText(amount);

                // Volume and amount reuse the change color, so the whole cell follows its rise or
                // fall color.
                holders[i].volumeText.setTextColor(color);
                holders[i].turnoverText.setTextColor(color);

                // The listener keeps this cell's group, code, child row and name; the child row is
                // passed, not the item index.
                alone.setOnClickListener(new GuzhiClickListener(this,groupPosition,code,childPosition,name));
            } else {
                alone.setBackgroundResource(ThemeManager.getDrawableRes(page.getContext(), R.drawable.dapan_guzhi_select));
                alone.setClickable(false);
                alone.setOnClickListener(null);

                // Only the holder's inner views are hidden; the cell view itself stays in the row,
                // so filled cells keep their third of the width.
                setChildVisibility(holders[i], View.INVISIBLE);
            }
        }

        return v;
		
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		HangQingTableData hangQingTableData = page.groups[groupPosition];
		// Rows are the item count divided by three, rounded up: selectedIndex 7 gives (7-1)/3+1 =
		// 3, 3 gives 1, and a null slot or 0 gives none.
		return (hangQingTableData != null && (hangQingTableData.selectedIndex != 0) ? (hangQingTableData.selectedIndex - 1) / 3 + 1 : 0);
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return page.groups[groupPosition];
	}

	@Override
	public int getGroupCount() {
		// Null slots count as groups too; they show a header and no children.
		return page.groups.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflating with a null parent means layout params from the XML root are not applied
			// to the header.
			convertView = LayoutInflater.from(page.getContext()).inflate(R.layout.hangqing_listview_subitem, null);
		}

        // Group 3 is bound with false instead of true and gets no bindItemClick; every other group
        // gets both calls.
        if(groupPosition == 3){
            page.bindItem(convertView, 0,groupPosition,false);
        }else{
            page.bindItem(convertView, 0,groupPosition,true);
            page.bindItemClick(convertView,groupPosition,true);
        }
		
		
		// Only group 1 shows the arrow, and it shows the tip strip until the hide-tips preference
		// has been stored as true; other groups hide both.
		if(groupPosition == 1){
			boolean show = !PreferenceUtil.getBoolean(page.getContext(), "_sp_hexin_hangqing", "hangqing_hide_tips_gzqh", false);
			updateGroupViews(convertView, show, true);
		}else{
			updateGroupViews(convertView, false, false);
		}
		return convertView;
		
	}

	/**
	 * groupExpanded controls the tip strip here, not list expansion, and visible controls the
	 * arrow icon.
	 */
	private void updateGroupViews(View convertView, boolean groupExpanded, boolean visible) {
        if (convertView != null) {
            ImageView arrow = (ImageView) convertView.findViewById(R.id.group_expand_icon);
            if (arrow != null) {
                arrow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                // New listeners are attached on every bind, replacing those from the last use of a
                // recycled header.
                arrow.setOnClickListener(new ResourceTipClickListener(this));
            }

            RelativeLayout newsLLayout2 = (RelativeLayout) convertView.findViewById(R.id.new_llayout);
            if (newsLLayout2 != null) {
                if (groupExpanded) {
                    newsLLayout2.setBackgroundColor(ThemeManager.getColor(page.getContext(), R.color.news_l_layout2_bg_color));
                    newsLLayout2.setVisibility(View.VISIBLE);
                    newsLLayout2.setOnClickListener(new ResourceTipClickListenerAlt(this));
                    ImageView icon = (ImageView) newsLLayout2.findViewById(R.id.icon);
                    if(icon != null){
                        // The strip's icon gets its own HideTipClickListener, which holds the
                        // strip, apart from the strip's own click listener.
                        icon.setOnClickListener(new HideTipClickListener(this,newsLLayout2));
                    }
                } else {
                	newsLLayout2.setVisibility(View.GONE);
                }
            }
        }
	}
	
	

    /**
     * 跳转到浏览器
     *
     * @param url
     * @param title
     */
    private void openBrowser(String url, String title) {
        // Sends a request for frame 2804 whose frame action carries the browser entity built from
        // title and url, executed through MiddlewareProxy.
        ActionRequest2 actionRequest2 = new ActionRequest2(1, 2804);
        FrameActionBase frameAction = new FrameActionBase(19, CommonBrowserLayout
                .createCommonBrowserEnity(title, url));
        actionRequest2.setParam(frameAction);
        MiddlewareProxy.executorAction(actionRequest2);
    }

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 设置3组子item的可见性
	 * 
	 * <pre>
	 * @param viewHolders
	 * @param visibility
	 * </pre>
	 */
	private void setChildVisibility(DigitalViewHolder viewHolders, int visibility) {
		// A null holder is skipped; otherwise all five views, including the icon, get the same
		// visibility.
		if (viewHolders != null) {
			viewHolders.priceText.setVisibility(visibility);
			viewHolders.changeText.setVisibility(visibility);
			viewHolders.volumeText.setVisibility(visibility);
			viewHolders.turnoverText.setVisibility(visibility);
			viewHolders.iconImage.setVisibility(visibility);
		}
	}

}
