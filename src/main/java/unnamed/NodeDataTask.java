package unnamed;

import com.evtanix.android.component.firstpage.AbsFirstpageNode;

/**
 * Hands the data a node received to the node on the main thread.
 */
public class NodeDataTask implements Runnable {
    final AbsFirstpageNode node;
    final Object data;

    public NodeDataTask(AbsFirstpageNode node, Object data) {
        this.node = node;
        this.data = data;
    }

    @Override
    public void run() {
        node.handleNodeData(data);
    }
}
