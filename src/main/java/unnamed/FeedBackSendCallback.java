/*
 * Receives the result of a feedback upload and reports it to the user. Every status first
 * dismisses a progress dialog that is showing. Status 1 turns the server reply into a message,
 * marks the page as sent and stores the send time; statuses 2 and 3 enable sending again. A toast
 * then shows the response text, with a type chosen by the status.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.FeedBackSendPage;
import com.evtanix.plat.android.HexinApplication;

import org.json.JSONException;
import org.json.JSONObject;
import com.evtanix.plat.android.R;

public class FeedBackSendCallback implements UploadListener {

	final FeedBackSendPage page;

	public FeedBackSendCallback(FeedBackSendPage feedbacksendpage) {
		page = feedbacksendpage;
	}

	@Override
	public void onUploadStatus(int what, String responseString) {
		// The toast type stays 2 on success and on any unknown status; status 2 maps to 3 and
		// status 3 maps to 4.
		int type = 2;
		if (FeedBackSendPage.getProgressDialog(page) != null
				&& FeedBackSendPage.getProgressDialog(page).isShowing()) {
			FeedBackSendPage.getProgressDialog(page).dismiss();
		}
		if (1 == what) {
			// Only the success path rewrites responseString; on other statuses the text passed in
			// is toasted as it is.
			responseString = parseResponse(responseString);
			FeedBackSendPage.onSendSuccess(page);
			FeedBackSendPage.getResultView(page).setVisibility(View.VISIBLE);
			FeedBackSendPage.refreshSendState(page);
			// 意见投诉成功，本地记录下当前的时间戳
			PreferenceUtil.putLong(HexinApplication.getInstance(),
					"sp_feedback_table", "sp_key_feedback_send_time",
					System.currentTimeMillis());
		} else if (2 == what) {// 发送反馈时失败
			FeedBackSendPage.setSendEnabled(page, true);
			type = 3;
		} else if (3 == what) {// 发送反馈时失败
			type = 4;
			FeedBackSendPage.setSendEnabled(page, true);
		}
		ToastMaker
				.makeText(page.getContext(), responseString,
						2000, type).show();
	}

	@Override
	public void onProgress(long current) {
	}

	@Override
	public void onTotalSize(long l) {
		// The progress display appears once the total size is known; onProgress leaves it
		// unchanged.
		FeedBackSendPage.showUploadProgress(page);
		
	}

	/**
	 * 根据服务器feedback返回的数据解析出含义
	 */
	private String parseResponse(String response) {
		// A null or empty reply gives an empty message, so the success toast shows no text.
		if (response == null || "".equals(response)) {
			return "";
		}

		String message;
		JSONObject json;
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
			return page.getContext().getResources()
					.getString(R.string.feedback_send_res_msg_err);
		}
		// A missing code reads as 0. A nonzero code takes the server's errormsg. With code 0,
		// result 1 means success and 0 means failure; anything else, including a missing result
		// that defaults to -1, gives the generic error.
		int code = json.optInt("code");
		if (code != 0) {
			message = json.optString("errormsg");
		} else {
			int res = json.optInt("result", -1);
			if (res == 0) {
				message = page.getContext().getResources()
						.getString(R.string.feedback_send_res_msg_fail);
			} else if (res == 1) {
				message = page.getContext().getResources()
						.getString(R.string.feedback_send_res_msg_succ);
			} else {
				message = page.getContext().getResources()
						.getString(R.string.feedback_send_res_msg_err);
			}
		}

		return message;

	}

}
