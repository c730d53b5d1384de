/*
 * Forwards title bar refresh clicks to the helper's ClickCallback, read at click time; when it is
 * null the click does nothing.
 */
package unnamed;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final TitleBarHelper owner;

    RefreshClickListener2(TitleBarHelper helper) {
        owner = helper;
    }

    @Override
    public void onClick(View v) {
        if (owner.clickListener != null) {
            owner.clickListener.onClick(v);
        }
    }
}
