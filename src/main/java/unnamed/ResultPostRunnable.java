package unnamed;

import com.evtanix.android.component.fenshitab.component.FenshiDXJLComponent;

/**
 * Hands a push of the short-term alerts to the component on the UI thread.
 */
public class ResultPostRunnable implements Runnable {
    final FenshiDXJLComponent component;
    final DxjlResultData data;

    public ResultPostRunnable(FenshiDXJLComponent component, DxjlResultData data) {
        this.component = component;
        this.data = data;
    }

    @Override
    public void run() {
        FenshiDXJLComponent.applyListToComponent(component, data.getList());
    }
}
