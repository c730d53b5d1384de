/*
 * Groups keys, ids, a count and a text for a HangQingSelfcodeTableLandscape. The public fields
 * start as null or 0, and nothing ties count to the array lengths.
 */
package unnamed;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

public class SelfCodeRequestParams{
	public String[] keys;
	public int[] ids;
	public int count;
	public String text;
	final HangQingSelfcodeTableLandscape owner;
	
	/**
	 * Reachable only through the public two-argument constructor.
	 */
	private SelfCodeRequestParams(HangQingSelfcodeTableLandscape hangQingSelfcodeTableLandscape){
		owner = hangQingSelfcodeTableLandscape;
	}

	// The second parameter is unused; it only makes this constructor distinct.
	public SelfCodeRequestParams(HangQingSelfcodeTableLandscape hangQingSelfcodeTableLandscape, SelfCodeRefreshRunnable refreshRunnable){
		this(hangQingSelfcodeTableLandscape);
	}
}
