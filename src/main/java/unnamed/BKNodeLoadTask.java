/*
 * Loads the node's data from its own firstpage entity and passes the node itself as the second
 * argument.
 */
package unnamed;

import com.evtanix.android.component.firstpage.BKNode;

/**
 * 加载板块节点数据的任务
 */
public class BKNodeLoadTask implements Runnable {
    final BKNode node;

    public BKNodeLoadTask(BKNode node) {
        this.node = node;
    }

    @Override
    public void run() {
        node.loadNodeData(node.getFirstpageNodeEnity(), node);
    }
}
