package unnamed;

/**
 * A post or nickname being sent to the stock forum: its text and, once sent, the user who sent
 * it and the forum's answer.
 */
public class PostDraft {
	public String text;
	public String userId;
	public String response;
}
