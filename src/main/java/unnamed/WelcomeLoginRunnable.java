package unnamed;

import com.evtanix.plat.android.WelcomeFragment;
import com.evtanix.plat.android.R;

public class WelcomeLoginRunnable implements Runnable {
    final WelcomeFragment fragment;

    public WelcomeLoginRunnable(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment must still be attached, since getActivity() is called up to three times.
     */
    public void run() {
        // A failed hand-off shows a toast for 2000 ms. The activity finishes either way.
        if (!QsTradeRouter.getInstance().jumpToThirdQsApp(this.fragment.getActivity(), WelcomeFragment.a(this.fragment), WelcomeFragment.b(this.fragment), WelcomeFragment.c(this.fragment))) {
            ToastMaker.makeText(this.fragment.getActivity().getApplicationContext(), this.fragment.getActivity().getString(R.string.welcome_login_runnable_toast), 2000, 0).show();
        } else {
            WelcomeFragment.d(this.fragment);
        }
        this.fragment.getActivity().finish();
    }
}
