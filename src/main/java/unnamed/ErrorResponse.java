package unnamed;

/**
 * A text answer: a message id (the server's result or error code), a title and a message.
 */
public class ErrorResponse extends ResponseData {

	protected int code;
	protected String title;
	protected String message;

	public ErrorResponse(int code, String title, String message) {
		this.code = code;
		this.title = title;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}
}
