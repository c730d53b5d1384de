/*
 * Handles a tap on a child row. It copies the column 55 and column 4 cells of every row in the
 * tapped group into two lists and saves them, with the tapped position, through MiddlewareProxy.
 * It then sends a jump event for the page and asks the middleware to run request 2205 for the
 * tapped row. The click always counts as handled.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.evtanix.android.component.hangqing.ExpandablePage;
import com.evtanix.android.component.hangqing.SanbanBasePage;
import com.evtanix.middleware.MiddlewareProxy;

public class SanbanChildClickListener implements ExpandableListView.OnChildClickListener {
    final SanbanBasePage page;

    public SanbanChildClickListener(SanbanBasePage page) {
        this.page = page;
    }

    @Override // android.widget.ExpandableListView.OnChildClickListener
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The tapped group is taken to be non-null; the adapter shows no children for a null
        // group.
        HangQingTableData tableData = this.page.groups[groupPosition];
        String selectedTitle = tableData.getCellText(childPosition, 55);
        String selectedValue = tableData.getCellText(childPosition, 4);
        BindingSet labelStruct = new BindingSet();
        StringList titles = new StringList();
        StringList values = new StringList();
        // The lists cover all rowCount rows, not only the selectedIndex rows shown, so
        // childPosition indexes into the full table.
        for (int i = 0; i < tableData.rowCount; i++) {
            titles.add(tableData.getCellText(i, 55));
            values.add(tableData.getCellText(i, 4));
        }
        // The saved set pairs the tapped position with both lists; the third slot is null and the
        // active flag is false.
        labelStruct.setLevel(childPosition);
        labelStruct.setFirst(titles);
        labelStruct.setSecond(values);
        labelStruct.setThird(null);
        labelStruct.setActive(false);
        MiddlewareProxy.saveTitleLabelListStruct(labelStruct);
        // The event path joins "child", the group position and the tapped column 4 text with the
        // page's separator, e.g. with "/" as separator, group 1 and text ABC give child/1/ABC.
        this.page.sendStandardJumpActionCbas("child" + ExpandablePage.pathSeparator + groupPosition + ExpandablePage.pathSeparator + selectedValue, 2205);
        // The request uses 2205, the same id as the event, and carries the tapped row's two cells;
        // prepare runs before the param is attached.
        RequestMessage message = new RequestMessage(1, 2205, (byte) 1, null);
        StockInfo query = new StockInfo(selectedTitle, selectedValue);
        ActionParam action = new ActionParam(1, query);
        action.prepare();
        message.setParam(action);
        MiddlewareProxy.executorAction(message);
        // Returning true stops the list from handling the click any further.
        return true;
    }
}
