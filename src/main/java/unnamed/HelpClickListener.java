/*
 * Help button listener: it records a "help" action on the activity first, then opens the page
 * keyed "bangzhu.rt.meigukaihu" through WebPageLauncher.
 */
package unnamed;

import android.view.View;

import com.evtanix.plat.android.meigukaihu.MeiguKaihuActivity;

public class HelpClickListener implements android.view.View.OnClickListener {

    public void onClick(View view) {
        activity.recordAction("help");
        WebPageLauncher.open(activity, "bangzhu.rt.meigukaihu");
    }

    final MeiguKaihuActivity activity;

    public HelpClickListener(MeiguKaihuActivity meigukaihuactivity) {
        activity = meigukaihuactivity;
    }

}
