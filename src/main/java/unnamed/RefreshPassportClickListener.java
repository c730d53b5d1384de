/*
 * Popup button listener that refreshes the passport through the middleware only when built with
 * shouldRefresh true; ResultHandler passes in its result flag.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.middleware.MiddlewareProxy;

class RefreshPassportClickListener implements DialogInterface.OnClickListener {

	final boolean shouldRefresh;
	final ResultHandler handler;

	RefreshPassportClickListener(final ResultHandler handler,
			final boolean shouldRefresh) {
		this.handler = handler;
		this.shouldRefresh = shouldRefresh;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (shouldRefresh) {
			MiddlewareProxy.refreshPassport();
		}
	}

}
