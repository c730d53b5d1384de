/*
 * Shows the data-center node's icon when the node's check accepts the icon URL and a bitmap is
 * already available. The lookup passes no listener, so a miss leaves the icon view as it was. A
 * recycled bitmap is also skipped, because it cannot be drawn.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.evtanix.android.component.firstpage.DataCenterNode;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;

/**
 * 加载数据中心的图标并显示
 */
public class DataCenterImageLoader implements Runnable {

    final DataCenterNode node;

    public DataCenterImageLoader(DataCenterNode node){
        this.node = node;
    }

    @Override
    public void run() {
        boolean urlExist = DataCenterNode.isUrlValid(node, DataCenterNode.getIconUrl(node));
        if (urlExist) {
            Bitmap bitmap = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(),
                    DataCenterNode.getIconUrl(node), null, false);
            if (bitmap != null && !bitmap.isRecycled()) {
                Bitmap tempNewsIcon = ThemeManager.getTransformedBitmap(bitmap);
                DataCenterNode.getIconView(node).setImageBitmap(tempNewsIcon);
                // The icon view is made visible only after a bitmap has been set on it.
                DataCenterNode.getIconView(node).setVisibility(View.VISIBLE);
            }
        }
    }
}
