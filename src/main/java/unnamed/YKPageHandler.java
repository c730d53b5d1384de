/*
 * Routes messages to the page by their what code. Code 0 passes JSON success data, 1 shows a
 * failure text, 2 shows a calculating toast and then passes JSON data, and 3 shows the PIN request
 * string. Wrong payload types are only logged, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.android.weituo.ykfx.YKBasePage;

import org.json.JSONObject;
import com.evtanix.plat.android.R;

public class YKPageHandler
		extends Handler{
	final YKBasePage page;
	
	public YKPageHandler(YKBasePage page)
	{
		this.page = page;
	}
	
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				if (msg.obj instanceof JSONObject) {
					page.parseSuccessExData((JSONObject)msg.obj);
				} else {
					Log.e("ykfx_", "YKBasePage exdata is not json");
				}
				break;
			case 1:
				if (msg.obj instanceof String && !TextUtils.isEmpty((String)msg.obj)) {
					page.showMessage((String)msg.obj);
				} else {
					Log.e("ykfx_", "YKBasePage fail msg is null");
				}
				break;
			case 3:
				page.showMessage(page.getResources().getString(R.string.ykfx_request_pin));
				break;
			case 2:
				ToastMaker.makeText(page.getContext(), page.getResources().getString(R.string.ykfx_data_calculate), 2000, 4).show();
				if (msg.obj instanceof JSONObject) {
					page.parseDataCalExData((JSONObject)msg.obj);
				} else {
					Log.e("ykfx_", "YKBasePage exdata is not json");
				}
				break;
		}
	}
	
}
