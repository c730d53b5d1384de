package unnamed;

/**
 * Told what the user did in the protect-password dialog of account binding
 * (BandingProtectPasswordKeyDialogView): gave up on it, entered the password, or closed it
 * otherwise.
 */
public interface ActionCallback {

	/**
	 * The user chose not to enter the password (the dialog's other button).
	 */
	void onCancel();

	/**
	 * The user confirmed the password.
	 */
	void onCodeEntered(String code);

	/**
	 * The dialog closed without either (back key); completed is false then.
	 */
	void onFinished(boolean completed);
}
