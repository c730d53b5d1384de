/*
 * On click, opens the ranking page for one group of a HushenPage, but only if the listener was
 * built with visible set to true. Before opening, it reports the path "gengduo", separator, group
 * index; for group 2 that is "gengduo" + separator + "2".
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.ExpandablePage;
import com.evtanix.android.component.hangqing.HushenPage;

public class HushenMoreClickListener implements View.OnClickListener {
	final HushenPage owner;
	final boolean moreVisible;
	final int groupPosition;

	public HushenMoreClickListener(HushenPage page, boolean visible, int groupPosition) {
		owner = page;
		moreVisible = visible;
		this.groupPosition = groupPosition;
	}

	public void onClick(View view) {
		if (moreVisible) {
			owner.reportPage((new StringBuilder()).append("gengduo").append(ExpandablePage.pathSeparator).append(groupPosition).toString());
			owner.openRankingPage(groupPosition);
		}
	}
}
