package unnamed;

/**
 * A comment being written in the stock forum: its text, the post, the comment it answers (0 for
 * the post), the author and the user answered (ids); once sent, the user who sent it and the
 * forum's answer.
 */
public class LgtComment {
	public String text;
	public int postId;
	public int replyId;
	public int authorId;
	public int targetId;
	public String userId;
	public String response;
}
