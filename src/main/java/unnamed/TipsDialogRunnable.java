/*
 * Wraps a showTipsDialog call on the given table, with title and message fixed at construction, so
 * it can be posted as a Runnable and run later.
 */
package unnamed;

import com.evtanix.android.weituo.ApplyColumnDragableTable;

public class TipsDialogRunnable implements Runnable{
	final ApplyColumnDragableTable telegraph;
	final String title;
	final String message;
	public TipsDialogRunnable(ApplyColumnDragableTable telegraph,final String title,final String message){
		this.telegraph = telegraph;
		this.title = title;
		this.message = message;
	}
	@Override
	public void run(){
		telegraph.showTipsDialog(title,message);
	}
}
