/*
 * Download callback that triggers a refresh of the node held by the TZCKZixunIconRunnable once a
 * bitmap download completes.
 */
package unnamed;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.TZCKZixunNode;

class TZCKZixunIconListener implements FirstpageBitmapManager.BitmapDownloadListener {
	final TZCKZixunIconRunnable runnable;
	TZCKZixunIconListener(TZCKZixunIconRunnable runnable) {
		this.runnable = runnable;
	}
	@Override
	public void onBitmapDownloadComplete() {
		TZCKZixunNode.triggerRefresh(runnable.node);
	}
}
