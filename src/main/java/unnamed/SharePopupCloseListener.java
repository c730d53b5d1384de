/*
 * Click handler for the share popup's outer layout; it dismisses the popup only while it is
 * showing, which also recycles the snapshot.
 */
package unnamed;

import android.view.View;

class SharePopupCloseListener implements View.OnClickListener
{
    final CapitalSharePopupView popup;


    SharePopupCloseListener(CapitalSharePopupView popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
