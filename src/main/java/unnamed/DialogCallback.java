package unnamed;

/**
 * The answers of the feedback dialog: confirm, confirm with a stamp, refuse.
 */
public interface DialogCallback {

	void onConfirm();

	boolean onConfirmWithStamp();

	void onRefuse();
}
