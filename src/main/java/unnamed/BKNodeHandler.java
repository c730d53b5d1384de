/*
 * Handles each message by moving a BKNode to its next three-item page, wrapping back to page 1. It
 * then plays the switch animation with the node as the animation listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.firstpage.BKNode;

/**
 * 翻到下一页（每页3条），超过最后一页时回到第一页，并播放切换动画
 */
public class BKNodeHandler extends Handler {
    final BKNode node;

    public BKNodeHandler(BKNode node) {
        this.node = node;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Nothing happens while the content view is hidden or fewer than three items exist.
        if (BKNode.getContentView(node).getVisibility() == View.VISIBLE) {
            if (BKNode.getItems(node) != null && BKNode.getItems(node).size() >= 3) {

                BKNode.increasePage(node);
                // Integer division drops a partial last page. With 7 items, pages go 1, 2 and then
                // back to 1.
                if (BKNode.getCurrentPage(node) > BKNode.getItems(node).size() / 3) {

                    BKNode.setCurrentPage(node, 1);
                }
                BKNode.getSwitchAnimation(node).setAnimationListener(node);
                BKNode.getContentView(node).startAnimation(BKNode.getSwitchAnimation(node));
            }
        }
    }
}
