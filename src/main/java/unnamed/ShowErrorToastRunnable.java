package unnamed;

import com.evtanix.android.component.PrewraningSelectType;

public class ShowErrorToastRunnable
implements Runnable {
    final PrewraningSelectType selectType;

    public ShowErrorToastRunnable(PrewraningSelectType selectType) {
        this.selectType = selectType;
    }

    @Override
    public void run() {
        // Shows the fallback message that ShowMessageToastRunnable uses for an empty server
        // message.
        ToastMaker.makeText(this.selectType.getContext(), this.selectType.getResources().getString(2131296814), 4000, 0).show();
    }
}
