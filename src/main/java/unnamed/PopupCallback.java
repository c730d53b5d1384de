/*
 * Callback for closing a popup window and for deleting a spinner item.
 */
package unnamed;

public interface PopupCallback {
	public void closePopupWindow();
	public void deleteSpinnerItem();
}
