/*
 * Loads the node's icon through FirstpageBitmapManager and shows it with the theme transform
 * applied. A null icon URL skips the work.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evtanix.android.component.firstpage.BKNode;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;

/**
 * 加载图标的任务
 */
public class BKNodeImageLoader implements Runnable {

    final BKNode node;

    public BKNodeImageLoader(BKNode node) {
		this.node = node;
	}

	@Override
    public void run() {
        if (BKNode.getIconUrl(node) != null) {
            // A BKNodeBitmapListener is passed here. If no bitmap comes back now, the icon is left
            // unchanged, and the listener refreshes the node once a download completes.
            Bitmap bitmap = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(),
                    BKNode.getIconUrl(node), new BKNodeBitmapListener(this), true);
            if (bitmap != null) {
                Bitmap tempBitmap = ThemeManager.getTransformedBitmap(bitmap);
                BKNode.getIconView(node).setImageBitmap(tempBitmap);
            }
        }
    }
}
