/*
 * Tries to hand the fragment's trade source and current stock over to an outside trading app. On
 * failure it shows a toast, and on success it clears the fragment's current stock; in both cases
 * it finishes the host activity.
 */
package unnamed;

import com.evtanix.plat.android.WelcomeFragment;
import com.evtanix.plat.android.R;

public class WelcomeLoginRunnable implements Runnable {
    final WelcomeFragment fragment;

    public WelcomeLoginRunnable(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (!QsTradeRouter.getInstance().jumpToThirdQsApp(this.fragment.getActivity(), WelcomeFragment.getTradeSource(this.fragment), WelcomeFragment.getStockCode(this.fragment), WelcomeFragment.getStockName(this.fragment))) {
            ToastMaker.makeText(this.fragment.getActivity().getApplicationContext(), this.fragment.getActivity().getString(R.string.welcome_login_runnable_toast), 2000, 0).show();
        } else {
            WelcomeFragment.clearCurrentStock(this.fragment);
        }
        // getActivity() must be non-null when this runs, or the calls here throw.
        this.fragment.getActivity().finish();
    }
}
