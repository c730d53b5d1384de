/*
 * Runnable that copies the TableHeader's title into its title view when run.
 */
package unnamed;

import com.evtanix.android.component.TableHeader;

public class TableHeaderNameRunnable implements Runnable {

	final TableHeader header;
	
	public TableHeaderNameRunnable(TableHeader header) {
		this.header = header;
	}

	@Override
	public void run() {
		TableHeader.getTitleView(header).setText(TableHeader.getTitle(header));
	}

}
