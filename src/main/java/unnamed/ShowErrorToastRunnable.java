/*
 * Shows the show_error_toast_runnable_toast text for a PrewraningSelectType, with no setDuration
 * call. ShowMessageToastRunnable falls back to the same string when its message is empty.
 */
package unnamed;

import com.evtanix.android.component.PrewraningSelectType;
import com.evtanix.plat.android.R;

public class ShowErrorToastRunnable
implements Runnable {
    final PrewraningSelectType selectType;

    public ShowErrorToastRunnable(PrewraningSelectType selectType) {
        this.selectType = selectType;
    }

    @Override
    public void run() {
        ToastMaker.makeText(this.selectType.getContext(), this.selectType.getResources().getString(R.string.show_error_toast_runnable_toast), 4000, 0).show();
    }
}
