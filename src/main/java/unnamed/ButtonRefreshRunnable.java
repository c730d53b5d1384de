/*
 * Wraps one page button so that calling run hands it to the static QiQuanBasePageButton.refresh,
 * which lets the refresh be queued and run later.
 */
package unnamed;

import com.evtanix.android.component.hangqing.qiquan.QiQuanBasePageButton;

public class ButtonRefreshRunnable implements Runnable{

	final QiQuanBasePageButton button;
	
	public ButtonRefreshRunnable(QiQuanBasePageButton button){
		this.button = button;
	}
	
	@Override
	public void run() {
		QiQuanBasePageButton.refresh(button);
	}
}
