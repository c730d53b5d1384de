/*
 * Forwards a popup dismissal to its PopWindowDismissListener unless dismissAction is 0, then
 * resets dismissAction to 1 so the next dismissal reports 1 by default.
 */
package unnamed;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener
{
    final QqhyPopupWindow popup;
    
    PopupDismissListener2(QqhyPopupWindow popup)
    {
        this.popup = popup;
    }
    
    public void onDismiss()
    {
        if (popup.dismissAction != 0)
        {
            popup.notifyDismiss(popup.dismissAction);
        }
        popup.dismissAction = 1;
    }
}
