/*
 * Handler bound to a given Looper that turns queued touch messages for the roller-shaft list into
 * item click and long-click callbacks. Each message looks up the view under the list's stored
 * touch point: what 1 delivers a click and what 2 a long click. Both go to the list's item click
 * listener together with its click source.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.hangqing.qiquan.RollerShaftExpandableListView;
import com.evtanix.android.component.hangqing.qiquan.RollerShaftItemLineView;

public class RollerShaftLongPressHandler extends Handler {
	
	final RollerShaftExpandableListView view;
	
	public RollerShaftLongPressHandler(RollerShaftExpandableListView view, Looper looper) {
		super(looper);
		this.view = view;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The touch point is read when the message is handled, not when it was sent.
		View view = this.view.getViewByXY(RollerShaftExpandableListView.getTouchPoint(this.view));
		switch (msg.what) {
			case 1:
				// A click whose point is not on an item line view is dropped.
				if (view instanceof RollerShaftItemLineView) {
					RollerShaftExpandableListView.getItemClickListener(this.view).onClick(RollerShaftExpandableListView.getClickSource(this.view), (RollerShaftItemLineView) view);
				}
				break;
			case 2:
				// The long-pressed flag is set before the listener runs. It is cleared again if
				// the point is not on an item line or if onLongClick returns false, so it stays
				// set only for a consumed long click.
				RollerShaftExpandableListView.setLongPressed(this.view, true);
				if (!(view instanceof RollerShaftItemLineView) || !RollerShaftExpandableListView.getItemClickListener(this.view).onLongClick(RollerShaftExpandableListView.getClickSource(this.view),
						(RollerShaftItemLineView) view)) {
					RollerShaftExpandableListView.setLongPressed(this.view, false);
					break;
				}
				break;
		}
	}
}
