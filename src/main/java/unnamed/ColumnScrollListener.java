/*
 * Tracks the table's list scroll state so that TableDataRunnable can hold back list refreshes
 * while scrolling. Fling and touch scrolling clear mIsStopScroll. Going idle sets it and, if new
 * data arrived meanwhile (mIsReceiveNewDatas), runs the deferred notifyDataSetChanged and clears
 * that flag.
 */
package unnamed;

import android.widget.AbsListView;

import com.evtanix.android.component.ColumnDragableExpandableListViewTable;

public class ColumnScrollListener implements AbsListView.OnScrollListener
{
    final ColumnDragableExpandableListViewTable table;

	public ColumnScrollListener(ColumnDragableExpandableListViewTable table)
	{
        this.table = table;
	}

	/**
	 * Scroll positions are ignored; only state changes are handled.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
    	switch (scrollState){
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		{
			table.mIsStopScroll = false;
			Logger.debug("hqinfo",
					"onScrollStateChanged_fling");
			break;
		}
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		{
			table.mIsStopScroll = true;
			Logger.debug("hqinfo",
					"onScrollStateChanged_idel");
			if (table.mIsReceiveNewDatas) {
                ColumnDragableExpandableListViewTable.getListAdapter(table).notifyDataSetChanged();
				table.mIsReceiveNewDatas = false;
			}
			break;
		}
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		{
			table.mIsStopScroll = false;
			Logger.debug("hqinfo",
					"onScrollStateChanged_scroll");
			break;
		}
    	}
	}
   
}
