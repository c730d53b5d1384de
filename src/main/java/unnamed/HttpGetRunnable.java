package unnamed;

import com.evtanix.android.component.webjs.HttpGetFunc;

/**
 * Makes the page's HTTP call off the main thread.
 */
public class HttpGetRunnable implements Runnable {

	final HttpGetFunc func;

	public HttpGetRunnable(HttpGetFunc func) {
		this.func = func;
	}

	@Override
	public void run() {
		func.doHttp();
	}
}
