package unnamed;

/**
 * The forum's answer to a post, comment or nickname sent: its code (0 done, -4 no such target,
 * -9 sensitive words, -10 nickname refused, -99 mobile not bound), the new id and its message.
 */
public class ParseResult {
	public int code;
	public int id;
	public String message;
}
