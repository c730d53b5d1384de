/*
 * Hides or restores the main tab bar on the given Looper's thread. Message 0 collapses the bar to
 * zero height and marks the soft input as shown. Message 1 restores it and clears the mark.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.evtanix.android.view.TabWidget;
import com.evtanix.android.weituo.component.AbstractWeituoLogin;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class TabVisibilityHandler2 extends Handler {
    final AbstractWeituoLogin login;

    public TabVisibilityHandler2(AbstractWeituoLogin login, Looper looper) {
        super(looper);
        this.login = login;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Any other message code is ignored.
        switch (message.what) {
            case 0: {
                // Hide the tab bar while the soft input is shown
                TabWidget tab = MiddlewareProxy.getUiManager().getTabWidget();
                if (tab != null) {
                    ViewGroup.LayoutParams layoutParams = tab.getLayoutParams();
                    // Only a positive height is collapsed, so repeated 0 messages change nothing.
                    // A bar sized by MATCH_PARENT or WRAP_CONTENT, which are negative values, is
                    // left alone, and the flag is not set.
                    if (layoutParams.height > 0) {
                        layoutParams.height = 0;
                        tab.setLayoutParams(layoutParams);
                        AbstractWeituoLogin.setSoftInputShown(true);
                    }
                }
                break;
            }
            case 1: {
                // Restore the tab bar height once the soft input is gone
                TabWidget tab = MiddlewareProxy.getUiManager().getTabWidget();
                if (tab != null) {
                    ViewGroup.LayoutParams layoutParams = tab.getLayoutParams();
                    // The height is restored to the title_bar_height dimension, not the earlier
                    // height. A bar that was 120 px before hiding returns at whatever that
                    // dimension resolves to.
                    if (layoutParams.height == 0) {
                        layoutParams.height = MiddlewareProxy
                                .getUiManager()
                                .getActivity()
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.title_bar_height);
                        tab.setLayoutParams(layoutParams);
                        AbstractWeituoLogin.setSoftInputShown(false);
                    }
                }
                break;
            }
        }
    }
}
