/*
 * Callback for a click on a comment, giving its index, data and the clicked view.
 */
package unnamed;

import android.view.View;

public interface CommentClickListener {
    void onCommentClick(int index, CommentData data, View view);
}
