/*
 * Task that calls resetPosition with true on a ColumnDragableListView, but only once the view
 * reports it is loaded and has a reset pending; otherwise it does nothing.
 */
package unnamed;

import com.evtanix.android.component.ColumnDragableListView;

public class ListScrollRunnable implements Runnable 
{
	final ColumnDragableListView view;
	
	public ListScrollRunnable(ColumnDragableListView view) {
		this.view = view;
	}

	@Override
	public void run()
    {
		if(view.isLoaded())
		{
			if(ColumnDragableListView.isPendingReset(view))
			{
				ColumnDragableListView.resetPosition(view, true);
			}	
		}
        
    }
}
