/*
 * Click handler that looks up the CommentView's current comment item. If the item is not loadable,
 * it sends empty message 5 to the view's handler. Otherwise it requests 20 more comments for the
 * item's id and page number.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.lgt.CommentView;

public class CommentLoadClickListener implements View.OnClickListener {
	final CommentView commentView;

	public CommentLoadClickListener(CommentView cv) {
		commentView = cv;
	}

	@Override
	public void onClick(View v) {
		CommentItem item = CommentView.findComment(commentView,
				CommentView.getCommentKey(commentView));
		if (item != null) {
			if(!item.isLoadable()){
				CommentView.getHandler(commentView).sendEmptyMessage(5);
				return;
			}
			commentView.requestMoreComments(item.getCommentId(),
					item.getPageNumber(), 20);
		}
	}
}
