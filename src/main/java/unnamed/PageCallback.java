package unnamed;

import android.view.View;

/**
 * Told that the comment button of a post was tapped.
 */
public interface PageCallback {
	void onClick(View view, CommentItem commentItem);
}
