/*
 * Fetches the table on page 1808 through the frame given to loadUserData and turns it into JSON
 * for the handler. setHandler has to come before loadUserData: with no handler, every message is
 * dropped. request takes an instance id bound to this object, and receive gives that id back.
 * Message 2 is sent in three cases: the request queue is full, the answer is not a table, or the
 * JSON cannot be built. release drops the handler, so an answer that arrives later reaches no one.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the positions of a signed-in trade account (page 1808 through the given frame) for the
 * account analysis page. The handler gets message 1 with the positions as JSON text ({"qsid",
 * "zjzh", "columns", "rows"}), or message 2 when the trade server refused.
 */
public class UserDataLoadClient implements RequestListener2 {

	public static final int MSG_LOADED = 1;
	public static final int MSG_FAILED = 2;
	private static final int PAGE_POSITIONS = 1808;

	private Handler handler;
	private WtBindInfo bindInfo;
	private int frameId;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void loadUserData(WtBindInfo bindInfo, int frameId) {
		this.bindInfo = bindInfo;
		this.frameId = frameId;
		request();
	}

	@Override
	public void request() {
		try {
			MiddlewareProxy.request(frameId, PAGE_POSITIONS, InstanceIdManager.allocateInstanceId(this), "");
		} catch (QueueFullException e) {
			send(MSG_FAILED, null);
		}
	}

	@Override
	public void receive(ResponseData data) {
		// The id is given back first, so it is freed on the failure paths too.
		InstanceIdManager.releaseInstanceId(this);
		if (!(data instanceof StuffTableStruct)) {
			send(MSG_FAILED, null);
			return;
		}
		StuffTableStruct table = (StuffTableStruct) data;
		try {
			JSONObject json = new JSONObject();
			json.put("qsid", bindInfo != null ? bindInfo.qsid : "");
			json.put("zjzh", bindInfo != null ? bindInfo.account : "");
			int[] ids = table.getColumnIds();
			JSONArray columns = new JSONArray();
			JSONArray rows = new JSONArray();
			// The table is read column by column. Each row's array is made here beforehand, and
			// the loop below appends one cell per column. For example, ids [a, b] with 3 rows give
			// [[a0,b0],[a1,b1],[a2,b2]].
			for (int row = 0; row < table.getRowCount(); row++) {
				rows.put(new JSONArray());
			}
			for (int i = 0; ids != null && i < ids.length; i++) {
				columns.put(ids[i]);
				String[] values = table.getStringArray(ids[i]);
				for (int row = 0; row < table.getRowCount(); row++) {
					// A missing or short column is filled with "" so every row has one cell per
					// column id.
					rows.getJSONArray(row).put(values != null && row < values.length ? values[row] : "");
				}
			}
			json.put("columns", columns);
			json.put("rows", rows);
			send(MSG_LOADED, json.toString());
		} catch (JSONException e) {
			send(MSG_FAILED, null);
		}
	}

	/**
	 * Stops waiting for the answer.
	 */
	public void release() {
		InstanceIdManager.releaseInstanceId(this);
		handler = null;
	}

	private void send(int what, String text) {
		// The handler is read once into a local, so a release on another thread cannot null it
		// between the check and the send.
		Handler target = handler;
		if (target != null) {
			target.sendMessage(Message.obtain(target, what, text));
		}
	}
}
