/*
 * Click listener that closes the component's account popup only if it exists and is showing;
 * otherwise a click does nothing.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.WeituoLoginMoni;

public class WeituoLoginMoniDialogClickListener implements View.OnClickListener {
    final WeituoLoginMoni moni;

    public WeituoLoginMoniDialogClickListener(WeituoLoginMoni moni) {
        this.moni = moni;
    }

    @Override
    public void onClick(View v) {
        if (WeituoLoginMoni.getAccountPopup(this.moni) != null && WeituoLoginMoni.getAccountPopup(this.moni).isShowing()) {
            WeituoLoginMoni.getAccountPopup(this.moni).dismiss();
        }
    }
}
