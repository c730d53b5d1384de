/*
 * Bare view that links a price panel to the page lifecycle. Only entering the foreground and
 * receiving runtime parameters do anything; both reapply the panel's background style.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.evtanix.android.component.USPriceHGTRight;

public class PriceHgtRightView extends View implements PageLifecycle {
    final USPriceHGTRight rightPanel;

    public PriceHgtRightView(USPriceHGTRight panel, Context context) {
        super(context);
        this.rightPanel = panel;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onForeground() {
        // The panel's foreground handling runs before the style is set, so the background style is
        // the last thing applied.
        USPriceHGTRight.handleForeground(this.rightPanel);
        this.rightPanel.setBgStyle();
    }

    @Override
    public void parseRuntimeParam(ActionEntity param) {
        this.rightPanel.setBgStyle();
    }
}
