/*
 * Fetches the node's link image through the bitmap manager. A returned bitmap is shown at once;
 * otherwise LGTIconLoadListener refreshes the node when the download completes. Nothing happens
 * while the link URL is null.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.LGTNode;
import com.evtanix.plat.android.HexinApplication;

public class LGTNodeIconRunnable implements Runnable{
	final LGTNode node;
    public LGTNodeIconRunnable(LGTNode node) {
		this.node = node;
	}

	@Override
    public void run() {
        
        if (LGTNode.getLinkUrl(node) != null) {
            Bitmap bm = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), LGTNode.getLinkUrl(node), new LGTIconLoadListener(this), true);
            if (bm != null) {
                LGTNode.getIconView(node).setImageBitmap(bm);
            }

        }
    }
 }
