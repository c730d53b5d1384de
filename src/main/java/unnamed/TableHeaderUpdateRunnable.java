/*
 * Runnable that shows the TableHeader's title in its title view. It falls back to the default
 * title when the title is null or empty.
 */
package unnamed;

import com.evtanix.android.component.TableHeader;

public class TableHeaderUpdateRunnable implements Runnable {

	final TableHeader header;
	
	public TableHeaderUpdateRunnable(TableHeader header) {
		this.header = header;
	}

	@Override
	public void run() {
		if ((TableHeader.getTitle(header) != null)&&(TableHeader.getTitle(header).length()!=0)) {
			TableHeader.getTitleView(header).setText(TableHeader.getTitle(header));
		} else {
			TableHeader.getTitleView(header).setText(TableHeader.getDefaultTitle(header));
		}
	}

}
