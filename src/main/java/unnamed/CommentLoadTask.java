/*
 * Fetches JSON from a URL on the calling thread and posts it to the CommentView's handler as
 * message 3. Before fetching, it schedules a second message ten seconds later; both messages carry
 * the request id and the same derived tag.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.lgt.CommentView;
import com.evtanix.util.HexinUtils;

public class CommentLoadTask implements Runnable {

	final CommentView commentView;
	final int requestId;
	final String url;

	public CommentLoadTask(CommentView cv, int requestId, String url) {
		commentView = cv;
		this.requestId = requestId;
		this.url = url;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();
		// Example: requestId 123 gives ref 10123, and the tag is the integer 11410123. Any
		// non-negative id gives a ref of 10000 to 19999, so the tag is always eight digits.
		int ref=10000+requestId%10000;
		int requestTag =Integer.parseInt("114"+ref);
		msg.what = requestTag;
		msg.arg1 = requestId;
		msg.arg2=requestTag;
		// timeout message, sent in case the request takes too long
		CommentView.getHandler(commentView).sendMessageDelayed(msg, 10000L);
		String json = HexinUtils.requestJsonString(url);
		msg = Message.obtain();
		msg.what = 3;
		msg.obj = json;
		msg.arg1 = requestId;
		msg.arg2 = requestTag;
		CommentView.getHandler(commentView).sendMessage(msg);
	}

}
