/*
 * Forwards a press on an item to the table's showEditPopForItem with the pressed view and
 * position, and returns that boolean unchanged to the caller of onItemPress.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

public class SelfCodeTouchListener implements ItemPressListener {
	final HangQingSelfcodeTableLandscape owner;
	
	/**
	 * Reachable only through the public two-argument constructor.
	 */
	private SelfCodeTouchListener(HangQingSelfcodeTableLandscape hangQingSelfcodeTableLandscape){
		owner = hangQingSelfcodeTableLandscape;
	}

	// The second parameter is unused; it only makes this constructor distinct.
	public SelfCodeTouchListener(HangQingSelfcodeTableLandscape hangQingSelfcodeTableLandscape, SelfCodeRefreshRunnable refreshRunnable){
		this(hangQingSelfcodeTableLandscape);
	}
	
	@Override
	public boolean onItemPress(View view, int position) {
		return HangQingSelfcodeTableLandscape.showEditPopForItem(owner, view, position);
	}

}
