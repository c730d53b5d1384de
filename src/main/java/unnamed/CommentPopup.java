package unnamed;

import android.content.Context;

/**
 * The input of a comment of the stock forum, kept with the comment it becomes (the post, the
 * comment and the user it answers); the tip names the user answered.
 */
public class CommentPopup extends InputPopup {

	private LgtComment targetComment;

	public CommentPopup(Context context) {
		super(context, "写评论");
	}

	public LgtComment getTargetComment() {
		return targetComment;
	}

	public void setTargetComment(LgtComment comment) {
		this.targetComment = comment;
	}

	@Override
	public void setTip(String name) {
		super.setTip(name == null || name.length() == 0 ? "" : "回复 " + name);
	}
}
