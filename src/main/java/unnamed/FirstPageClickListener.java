/*
 * Dialog button listener that asks the fragment's activity to show the page tagged firstPage, then
 * closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;

public class FirstPageClickListener implements android.view.View.OnClickListener {

    public void onClick(View view) {
        // firstPage is the first entry in every step list from FragmentFactory.
        fragment.activity.showPage("firstPage");
        dialog.dismiss();
    }

    final GangguKaihuBaseFragment fragment;
    final Dialog dialog;

    public FirstPageClickListener(GangguKaihuBaseFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
