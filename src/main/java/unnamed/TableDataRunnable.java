/*
 * Posted by TableRequestCallback.receive to hand one group's built data to the expandable table.
 * It stores the data in the callback's group slot and clears that slot's request flag. It then
 * refreshes the list at once if scrolling has stopped; otherwise it leaves mIsReceiveNewDatas set
 * so that ColumnScrollListener refreshes on the next idle state.
 */
package unnamed;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;

class TableDataRunnable implements Runnable
{

	final RollerShaftData data;
	final TableRequestCallback owner;

    TableDataRunnable(TableRequestCallback callback, RollerShaftData data) {
        owner = callback;
        this.data = data;
    }

    @Override
    public void run()
    {
        // An index outside dataModels skips the store, but the new-data flag and refresh still
        // run.
        if (owner.table.dataModels != null && owner.index >= 0 && owner.index < owner.table.dataModels.length){
        	owner.table.dataModels[owner.index] = data;
            owner.table.mNeedRequestFlags[owner.index] = false;
        }
        owner.table.mIsReceiveNewDatas = true;
        if (ColumnDragableExpandableListViewTable.getListAdapter(owner.table) != null && owner.table.mIsStopScroll)
        {
            ColumnDragableExpandableListViewTable.getListAdapter(owner.table).notifyDataSetChanged();
            owner.table.mIsReceiveNewDatas = false;
        }
    }
}
