/*
 * Title click handler that closes the capital share popup; the popup's dismiss listener then
 * recycles its snapshot.
 */
package unnamed;

import android.view.View;

class SharePopupButtonListener implements View.OnClickListener
{
    final CapitalSharePopupView popup;


    SharePopupButtonListener(CapitalSharePopupView popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        popup.dismiss();
    }
}
