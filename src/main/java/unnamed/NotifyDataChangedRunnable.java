/*
 * Runnable posted by SearchLogAdapter so that notifyDataSetChanged runs on its handler's thread.
 */
package unnamed;

class NotifyDataChangedRunnable implements Runnable {
	final SearchLogAdapter adapter;

	NotifyDataChangedRunnable(SearchLogAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.notifyDataSetChanged();
	}
}
