package unnamed;

import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.component.FeedBackSendPage;
import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the url as JSON and posts the outcome to the page's handler. Nothing is posted if the
 * handler is null or the body fails to parse.
 */
public class FeedBackSendTask implements Runnable{
	final String url;

	final FeedBackSendPage page;

	public FeedBackSendTask(FeedBackSendPage feedbacksendpage, String s) {
		page = feedbacksendpage;
		url = s;
	}

	@Override
	public void run() {
		String resultString = HexinUtils.requestJsonString(url);
		if (resultString == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(resultString);
			String s = json.optString("code");
			// A code of "0" posts message 5 with the parsed JSON. A missing or other code posts 3.
			// A non-numeric code throws NumberFormatException, which the JSONException catch does
			// not cover.
			if (!TextUtils.isEmpty(s) && Integer.parseInt(s) == 0) {
				if (FeedBackSendPage.getHandler(page) != null) {
					Message obj = FeedBackSendPage.getHandler(page).obtainMessage();
					obj.obj = json;
					obj.what = 5;
					FeedBackSendPage.getHandler(page).sendMessage(obj);
					return;
				}
			} else if (FeedBackSendPage.getHandler(page) != null) {
				FeedBackSendPage.getHandler(page).sendEmptyMessage(3);
				return;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
    
}
