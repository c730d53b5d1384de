/*
 * Handler that, for message code 1, puts the "title" string from the message's data bundle into
 * the navigation bar's first text view; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.evtanix.android.view.SimpleNaviBar;
import com.evtanix.plat.android.R;

public class NaviBarHandler extends Handler {
	final SimpleNaviBar navBar;

	public NaviBarHandler(SimpleNaviBar bar) {
		this.navBar = bar;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String s = msg.getData().getString("title");
			TextView v = (TextView) SimpleNaviBar.getNaviView(navBar).findViewById(R.id.firstText);
			v.setText(s);
			break;
		}
	}
}
