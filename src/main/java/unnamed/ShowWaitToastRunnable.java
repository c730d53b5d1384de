/*
 * Shows the toast_maker text for a PrewraningSelectType, applying setDuration(1500) to the maker
 * before show(). It matches ShowDelayedToastRunnable, so the two produce the same toast.
 */
package unnamed;

import com.evtanix.android.component.PrewraningSelectType;
import com.evtanix.plat.android.R;

public class ShowWaitToastRunnable
implements Runnable {
    final PrewraningSelectType selectType;

    public ShowWaitToastRunnable(PrewraningSelectType selectType) {
        this.selectType = selectType;
    }

    @Override
    public void run() {
        ToastMaker toastMaker = ToastMaker.makeText(this.selectType.getContext(), this.selectType.getResources().getString(R.string.toast_maker), 4000, 0);
        toastMaker.setDuration(1500);
        toastMaker.show();
    }
}
