package unnamed;

/**
 * A result answer of the trade server that asks the user to confirm something in a dialog: its id
 * (for example 3049), the dialog style (0 plain text, 1 an html page), title, content and the texts
 * of its two buttons; a null title or button text means the page's own.
 */
public class ResultPacket extends ResponseData {

	private final int id;
	private final int dialogStyle;
	private final String title;
	private final String content;
	private final String confirmText;
	private final String cancelText;

	public ResultPacket(int id, int dialogStyle, String title, String content, String confirmText, String cancelText) {
		this.id = id;
		this.dialogStyle = dialogStyle;
		this.title = title;
		this.content = content;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
	}

	public int getId() {
		return id;
	}

	public int getDialogStyle() {
		return dialogStyle;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getConfirmText() {
		return confirmText;
	}

	public String getCancelText() {
		return cancelText;
	}
}
