package unnamed;

/**
 * Told when the first quick-order dialog is dismissed.
 */
public interface FirstDialogListener {

	void onDismiss();
}
