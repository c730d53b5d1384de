/*
 * Callback reporting that a comment load ended, with an integer result.
 */
package unnamed;

public interface CommentLoadListener {

	public void notifyCommentLoadFinish(int result);
}
