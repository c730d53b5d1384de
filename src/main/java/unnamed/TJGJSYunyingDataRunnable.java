/*
 * Fetches a JSON string from the address held in a string resource, copies its title, jumpurl and
 * isshow fields into a new YunyingInfo, and hands that to the listener.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.component.hangqing.HangQingTJGJSTable;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import org.json.JSONObject;

public class TJGJSYunyingDataRunnable implements Runnable{
	final HangQingTJGJSTable owner;
	final YunyingDataListener listener;

	public TJGJSYunyingDataRunnable(HangQingTJGJSTable hangQingTJGJSTable, YunyingDataListener client) {
		owner = hangQingTJGJSTable;
		listener = client;
	}

	public void run() {
		String resultStr = HexinUtils.requestJsonString(HexinApplication.getInstance().getResources().getString(R.string.tjgjs_yunying_data_runnable_run));
		// A null or empty response ends run() quietly, without notifying the listener or hiding
		// the footer.
		if(!TextUtils.isEmpty(resultStr)){
			try {
				YunyingInfo yunyingInfo = new YunyingInfo(owner);
				JSONObject jsonObject = new JSONObject(resultStr);
				if(jsonObject != null){
					// optString returns "" for a missing key, so absent fields become empty
					// strings, not null.
					yunyingInfo.title = jsonObject.optString("title");
					yunyingInfo.jumpUrl = jsonObject.optString("jumpurl");
					yunyingInfo.isShow = jsonObject.optString("isshow");
				}
				listener.notifyYunyingDataArrive(yunyingInfo);
			} catch (Exception e) {
				HangQingTJGJSTable.hideFooter(owner);
				e.printStackTrace();
			}
		}
	}
}
