/*
 * Fetches the node's icon by its entity key. A returned bitmap is shown at once after the theme
 * transform; otherwise TZCKZixunIconListener refreshes the node when the download completes.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.TZCKZixunNode;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;

public class TZCKZixunIconRunnable implements Runnable {
	final TZCKZixunNode node;
	public TZCKZixunIconRunnable(TZCKZixunNode node) {
		this.node = node;
	}

	@Override
	public void run() {
	    
	    if (TZCKZixunNode.getEntityKey(node) != null) {
	        Bitmap bm = FirstpageBitmapManager.getInstance().get(
					HexinApplication.getInstance(),
					TZCKZixunNode.getEntityKey(node),
					new TZCKZixunIconListener(this), true);
			if (bm != null) {
				TZCKZixunNode.getIconView(node).setImageBitmap(
						ThemeManager.getTransformedBitmap(bm));
			}
		}
	}
}
