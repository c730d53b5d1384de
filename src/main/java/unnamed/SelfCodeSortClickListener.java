/*
 * On click, dismisses the table's guide popup, not the edit popup, and does nothing else.
 * SelfCodeUpdateRunnable makes the same call from run().
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

public class SelfCodeSortClickListener implements View.OnClickListener {
	final HangQingSelfcodeTableLandscape owner;
	
	public SelfCodeSortClickListener(HangQingSelfcodeTableLandscape hangQingSelfcodeTableLandscape){
		owner = hangQingSelfcodeTableLandscape;
	}

	@Override
	public void onClick(View v) {
		HangQingSelfcodeTableLandscape.dismissPopWindow(owner, HangQingSelfcodeTableLandscape.getGuidePopWindow(owner));
	}

}
