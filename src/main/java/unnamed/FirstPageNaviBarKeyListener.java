/*
 * Key listener for the navigation bar that handles no keys: it returns false for every event, so
 * normal dispatch goes on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.component.FirstPageNaviBar;

public class FirstPageNaviBarKeyListener implements View.OnKeyListener{
	final FirstPageNaviBar bar;

	public FirstPageNaviBarKeyListener(FirstPageNaviBar firstPageNaviBar){
		bar = firstPageNaviBar;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}
}
