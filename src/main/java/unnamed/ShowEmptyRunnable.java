package unnamed;

import android.view.View;

import com.evtanix.android.component.CheckPreWarningListView;

import java.util.ArrayList;

/**
 * Shows the alert list as empty: no rows, the empty view in front.
 */
public class ShowEmptyRunnable implements Runnable {
	final CheckPreWarningListView view;

	public ShowEmptyRunnable(CheckPreWarningListView view) {
		this.view = view;
	}

	@Override
	public void run() {
		CheckPreWarningListView.getAdapter(view).setItems(new ArrayList());
		CheckPreWarningListView.getEmptyView(view).setVisibility(View.VISIBLE);
	}
}
