package unnamed;

import com.evtanix.android.component.MyTradeCaptialPage;

/**
 * Run a moment after the capital page comes to the front: the page is shown from its top again
 * (the holdings list, once filled, would otherwise pull the scroll view down to itself).
 */
public class RefreshRunnable implements Runnable {

	final MyTradeCaptialPage page;

	public RefreshRunnable(MyTradeCaptialPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (MyTradeCaptialPage.getScrollView(page) != null) {
			MyTradeCaptialPage.getScrollView(page).scrollTo(0, 0);
		}
	}
}
