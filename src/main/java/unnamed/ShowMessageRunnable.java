package unnamed;

import com.evtanix.android.component.CheckPreWarningListView;

/**
 * Shows a message about a price alert (the one with the given id) as a toast.
 */
public class ShowMessageRunnable implements Runnable {
	final CheckPreWarningListView view;
	final String id;
	final String message;

	public ShowMessageRunnable(CheckPreWarningListView view, String id, String message) {
		this.view = view;
		this.id = id;
		this.message = message;
	}

	@Override
	public void run() {
		ToastMaker.makeText(view.getContext(), message, 2000, 0).show();
	}
}
