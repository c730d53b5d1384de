/*
 * Dismisses the table's guide popup when run, the same call SelfCodeSortClickListener makes on
 * click, so the guide can also be closed from posted or scheduled code.
 */
package unnamed;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

public class SelfCodeUpdateRunnable implements Runnable{
	final HangQingSelfcodeTableLandscape owner;
	/**
	 * Reachable only through the public two-argument constructor.
	 */
	private SelfCodeUpdateRunnable(HangQingSelfcodeTableLandscape hangQingSelfcodeTableLandscape) {
		owner = hangQingSelfcodeTableLandscape;
	}

	// The second parameter is unused; it only makes this constructor distinct.
	public SelfCodeUpdateRunnable(HangQingSelfcodeTableLandscape hangQingSelfcodeTableLandscape, SelfCodeRefreshRunnable refreshRunnable) {
		this(hangQingSelfcodeTableLandscape);
	}

	@Override
	public void run() {
		HangQingSelfcodeTableLandscape.dismissPopWindow(owner, HangQingSelfcodeTableLandscape.getGuidePopWindow(owner));
	}
}
