/*
 * Runnable that shows the TableHeader's subtitle in the same view that holds its title.
 */
package unnamed;

import com.evtanix.android.component.TableHeader;

public class TableHeaderSubtitleRunnable implements Runnable {

	final TableHeader header;
	
	public TableHeaderSubtitleRunnable(TableHeader header) {
		this.header = header;
	}

	@Override
	public void run() {
		TableHeader.getTitleView(header).setText(TableHeader.getSubtitle(header));
	}

}
