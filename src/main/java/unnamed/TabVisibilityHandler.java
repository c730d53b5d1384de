/*
 * Handler that shows or hides all children of a TabWidget depending on the message code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.view.TabWidget;

public class TabVisibilityHandler extends Handler {
	final TabWidget tabWidget;

	public TabVisibilityHandler(TabWidget widget) {
		this.tabWidget = widget;
	}

	@Override
	public void handleMessage(Message message) {
		// Read once per message; both loops walk indexes 0 to childCount-1.
		int childCount = tabWidget.getChildCount();
		// what == 1 hides every tab child. Any other code shows them all.
		if (message.what == 1) {
			for (int i = 0; i < childCount; i++) {

				tabWidget.getChildAt(i).setVisibility(View.GONE);
			}
			return;
		}
		// Undoes the hide branch by making each child visible again.
		int i = 0;
		while (i < childCount) {
			tabWidget.getChildAt(i).setVisibility(View.VISIBLE);
			i++;
		}
	}
}
