/*
 * Click handler for the popup's text that dismisses the owner SelectView's current popup, and does
 * nothing when no popup exists.
 */
package unnamed;

import android.view.View;

import com.evtanix.plat.android.meigukaihu.SelectView;

class DismissPopupClickListener implements View.OnClickListener {
    final DropdownTextClickListener owner;

    DismissPopupClickListener(DropdownTextClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (SelectView.getMorePopup(this.owner.selectView) != null) {
            SelectView.getMorePopup(this.owner.selectView).dismiss();
        }
    }
}
