/*
 * Click handler whose only action is sending empty message 4 to the CommentView's handler.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.lgt.CommentView;

public class RetryClickListener implements View.OnClickListener {
	final CommentView commentView;

	public RetryClickListener(CommentView cv) {
		commentView = cv;
	}

	@Override
	public void onClick(View v) {
		CommentView.getHandler(commentView).sendEmptyMessage(4);
	}
}
