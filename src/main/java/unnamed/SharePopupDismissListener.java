/*
 * Runs after the share popup closes and recycles its snapshot, passing false because the popup is
 * already dismissed.
 */
package unnamed;

import android.widget.PopupWindow;

class SharePopupDismissListener implements PopupWindow.OnDismissListener
{
    final CapitalSharePopupView popup;


    SharePopupDismissListener(CapitalSharePopupView popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss()
    {
        popup.recycleSnapshot(false);
    }
}
