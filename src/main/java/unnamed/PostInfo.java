package unnamed;

/**
 * The id and the reply count of a post just sent to the stock forum.
 */
public class PostInfo {
	private int postId;
	private int replyCount;

	public int getPostId() {
		return postId;
	}

	public void setPostId(int postId) {
		this.postId = postId;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
}
