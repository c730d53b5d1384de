package unnamed;

/**
 * Told when the user closes a waiting dialog (see HXProgressDialogWithCloseBtn).
 */
public interface CancelListener {

	void onCancel();
}
