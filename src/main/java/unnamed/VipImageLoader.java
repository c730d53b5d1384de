/*
 * Runnable that loads the bitmap for one VIP entry node, stores it on the node, and shows a
 * theme-transformed copy in the node's icon view.
 */
package unnamed;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.VIPEntryNode;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;

public class VipImageLoader implements Runnable
{

    final VIPEntryNode node;

    public VipImageLoader(VIPEntryNode viEntryNode)
    {
        super();
        node = viEntryNode;
    }

    @Override
    public void run()
    {
        // Without an entity key nothing is loaded and the icon is left as it is.
        if (VIPEntryNode.getEntityKey(node) != null)
        {
            // The loader is given the application, the key and the node. Its result is stored on
            // the node before it is read back.
            VIPEntryNode.setBitmap(node, FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), VIPEntryNode.getEntityKey(node), node, true));
            // The icon changes only when the node's stored bitmap is non-null.
            if (VIPEntryNode.getBitmap(node) != null)
                VIPEntryNode.getIconView(node).setImageBitmap(ThemeManager.getTransformedBitmap(VIPEntryNode.getBitmap(node)));
        }
    }
}
