/*
 * Sends one code/value pair to the component's getYkHuiZongView view when run; if that view is
 * null at run time, nothing happens.
 */
package unnamed;

import com.evtanix.android.weituo.component.ChiCangListComponent;

public class YkValueUpdater implements Runnable {
    final ChiCangListComponent component;
    final String code;
    final String value;

    public YkValueUpdater(ChiCangListComponent component, String code, String value) {
        this.component = component;
        this.code = code;
        this.value = value;
    }

    @Override
    public void run() {
        if (ChiCangListComponent.getYkHuiZongView(component) != null) {
            ChiCangListComponent.getYkHuiZongView(component).updateYkValue(code, value);
        }
    }
}
