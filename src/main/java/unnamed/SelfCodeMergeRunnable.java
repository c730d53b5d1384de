package unnamed;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;

/**
 * Merges the given list into the self-stock database when run.
 */
public class SelfCodeMergeRunnable implements Runnable{
	final ArrayList owner;
	final HangQingSelfcodeTableLandscape owner2;
	public SelfCodeMergeRunnable(HangQingSelfcodeTableLandscape hangQingSelfcodeTableLandscape, ArrayList arraylist) {
		owner2 = hangQingSelfcodeTableLandscape;
		// The reference is stored, not a copy, so changes to the list before run() are merged too.
		owner = arraylist;
	}

	@Override
	public void run() {
		MiddlewareProxy.mergeSelfStockToDB(owner);
	}
}
