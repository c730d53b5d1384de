/*
 * Download callback that schedules a refresh of the node held by the LGTNodeIconRunnable that
 * created it.
 */
package unnamed;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.LGTNode;

class LGTIconLoadListener implements FirstpageBitmapManager.BitmapDownloadListener {
	final LGTNodeIconRunnable loader;
	
	LGTIconLoadListener(LGTNodeIconRunnable loader) {
		this.loader = loader;
	}
	
    @Override
    public void onBitmapDownloadComplete() {
        LGTNode.scheduleRefresh(loader.node);
    }
 }
