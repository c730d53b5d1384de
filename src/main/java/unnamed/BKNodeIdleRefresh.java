/*
 * Deferred task that runs the node's idle refresh unless the current activity is a Hexin with
 * entries in its popup list.
 */
package unnamed;

import com.evtanix.android.component.firstpage.BKNode;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

/**
 * 主界面上没有弹出内容时才执行的延后任务
 */
public class BKNodeIdleRefresh implements Runnable {
	
    final BKNode node;

    public BKNodeIdleRefresh(BKNode node) {
		this.node = node;
	}

	@Override
    public void run() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() != null
                && MiddlewareProxy.getUiManager().getActivity() instanceof Hexin) {
            Hexin hexin = (Hexin) MiddlewareProxy.getUiManager().getActivity();
            if (hexin.getPopupList() != null && (hexin.getPopupList().size() > 0)) {
                return;
            }
        }
        // If the UI manager or activity is missing, or the activity is of another type, the
        // refresh still runs.
        BKNode.doIdleRefresh(node);
    }
}
