/*
 * Runnable that fetches JSON from a URL and hands the result to the page's handler. A reply whose
 * code parses to 0 is posted as message 5 with the JSON object. Any other reply posts message 3,
 * so the page shows its default items. A null reply, bad JSON or a missing handler posts nothing.
 */
package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.component.FeedBackSendPage;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackSendTask implements Runnable{
	final String url;

	final FeedBackSendPage page;

	public FeedBackSendTask(FeedBackSendPage feedbacksendpage, String url) {
		page = feedbacksendpage;
		this.url = url;
	}

	@Override
	public void run() {
		String resultString = HexinUtils.requestJsonString(url);
		if (resultString == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(resultString);
			String code = json.optString("code");
			if (!TextUtils.isEmpty(code) && Integer.parseInt(code) == 0) {
				if (FeedBackSendPage.getHandler(page) != null) {
					Message msg = FeedBackSendPage.getHandler(page).obtainMessage();
					msg.obj = json;
					msg.what = 5;
					FeedBackSendPage.getHandler(page).sendMessage(msg);
					return;
				}
			} else if (FeedBackSendPage.getHandler(page) != null) {
				FeedBackSendPage.getHandler(page).sendEmptyMessage(3);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
}
