/*
 * Touch listener bound to an ExpandablePage that never consumes events: onTouch returns false, so
 * the view's own touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.hangqing.ExpandablePage;

public class ExpandablePageTouchListener implements View.OnTouchListener
{
	final ExpandablePage page;

	public ExpandablePageTouchListener(ExpandablePage page) {
		this.page = page;
	}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			return false;
		}


}
