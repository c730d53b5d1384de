/*
 * Holds the title, jump URL and show-flag text for a HangQingTJGJSTable; TJGJSYunyingDataRunnable
 * fills it from JSON.
 */
package unnamed;

import com.evtanix.android.component.hangqing.HangQingTJGJSTable;

public class YunyingInfo {
	public String title;
	public String jumpUrl;
	public String isShow;
	final HangQingTJGJSTable owner;
	public YunyingInfo(HangQingTJGJSTable table) {
		owner = table;
	}
}
