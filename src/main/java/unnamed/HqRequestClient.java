/*
 * Sends one quote request for a stock pool page and answers it by calling the page's script.
 * request registers the client under an instance id, and receive frees that id. receive then turns
 * each table column into a JSON entry and posts a javascript: URL load to the web client's
 * handler.
 */
package unnamed;

import com.evtanix.android.component.StockPoolWebClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * A quote request that a stock pool page asks for (action=request with requestType hq): the
 * answered table goes back to the page's script function as JSON (column id to the column's
 * values), URL-encoded.
 */
public class HqRequestClient implements RequestListener2 {

	final StockPoolWebClinet webClient;
	private int frameId;
	private int pageId;
	private String buffer;
	private String callback;

	public HqRequestClient(StockPoolWebClinet webClient, int frameId, int pageId, String buffer, String callback) {
		this.webClient = webClient;
		setParams(frameId, pageId, buffer, callback);
	}

	/**
	 * Parameters are reassigned so one client can be reused for later requests; request reads the
	 * first three, and receive reads callback.
	 */
	public void setParams(int frameId, int pageId, String buffer, String callback) {
		this.frameId = frameId;
		this.pageId = pageId;
		this.buffer = buffer;
		this.callback = callback;
	}

	@Override
	public void request() {
		try {
			// The instance id routes the answer back to receive; on a full queue only the stack
			// trace is printed and no answer arrives.
			MiddlewareProxy.request(frameId, pageId, InstanceIdManager.allocateInstanceId(this), buffer);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void receive(ResponseData data) {
		// The id is released before the type check, so it is freed even when the answer is not a
		// table.
		InstanceIdManager.releaseInstanceId(this);
		if (!(data instanceof StuffTableStruct)) {
			return;
		}
		StuffTableStruct table = (StuffTableStruct) data;
		try {
			JSONObject json = new JSONObject();
			for (int id : table.getColumnIds()) {
				String[] values = table.getStringArray(id);
				// A column without texts becomes an empty array, for example
				// {"10":["12.3"],"6":[]}.
				json.put(String.valueOf(id), values == null ? new JSONArray() : new JSONArray(java.util.Arrays.asList(values)));
			}
			// URL-encoding keeps quotes in the JSON from ending the single-quoted script argument.
			final String script = "javascript:" + callback + "('" + URLEncoder.encode(json.toString(), "utf-8") + "')";
			webClient.handler.post(new Runnable() {
				@Override
				public void run() {
					StockPoolWebClinet.getWebView(webClient).loadUrl(script);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
