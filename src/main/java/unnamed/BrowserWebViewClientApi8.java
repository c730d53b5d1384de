package unnamed;

import com.evtanix.android.component.Browser;

/**
 * The web client of a Browser on API level 8 and later.
 */
public class BrowserWebViewClientApi8 extends BrowserWebViewClient {

	public BrowserWebViewClientApi8(Browser browser) {
		super(browser);
	}
}
