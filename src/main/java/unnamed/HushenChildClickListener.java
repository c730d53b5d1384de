package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.hangqing.ExpandablePage;
import com.evtanix.android.component.hangqing.HushenPage;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Opens the clicked child row's stock and saves the group's whole code/name list with it.
 */
public class HushenChildClickListener implements ExpandableListView.OnChildClickListener {
	final HushenPage owner;

	public HushenChildClickListener(HushenPage page) {
		owner = page;
	}

	/**
	 * groupPosition is the group index and childPosition is the child row inside that group.
	 */
	public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
		HangQingTableData tableData = owner.groups[groupPosition];
		// Cells 55 and 4 of row childPosition are used as the stock's code and name.
		String code = tableData.getCellText(childPosition, 55);
		String name = tableData.getCellText(childPosition, 4);
		BindingSet bindingSet = new BindingSet();
		StringList codes = new StringList();
		StringList names = new StringList();
		// Every row of the group is collected in row order, so index childPosition in these lists is the
		// clicked row.
		for (int k = 0; k < tableData.rowCount; k++) {
			codes.add(tableData.getCellText(k, 55));
			names.add(tableData.getCellText(k, 4));
		}

		bindingSet.setLevel(childPosition);
		bindingSet.setFirst(codes);
		bindingSet.setSecond(names);
		bindingSet.setThird(null);
		bindingSet.setActive(false);
		MiddlewareProxy.saveTitleLabelListStruct(bindingSet);
		// Path reads child, separator, group index, separator, name; group 2 row "X" gives
		// child/2/X when the separator is "/".
		owner.reportPage((new StringBuilder()).append("child").append(ExpandablePage.pathSeparator).append(groupPosition).append(ExpandablePage.pathSeparator).append(name).toString());
		GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, owner.rankFrameId, (byte) 1, null);
		StockInfo item = new StockInfo(code, name);
		FrameActionBase base = new FrameActionBase(1, item);
		base.prepare();
		action.setParam(base);
		MiddlewareProxy.executorAction(action);
		// Returning true marks the click as handled for the list.
		return true;
	}
}
