/*
 * Click handler that finds the CommentView's current comment item and, if one exists, requests 20
 * more comments for its id and page number, with no loadable check.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.lgt.CommentView;

public class LoadMoreClickListener implements View.OnClickListener {
	final CommentView commentView;

	public LoadMoreClickListener(CommentView cv) {
		commentView = cv;
	}

	@Override
	public void onClick(View v) {
		CommentItem item = CommentView.findComment(commentView,
				CommentView.getCommentKey(commentView));
		if (item != null) {
			commentView.requestMoreComments(item.getCommentId(),
					item.getPageNumber(), 20);
		}
	}
}
