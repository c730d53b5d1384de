/*
 * On a finished download, and only while the node is showing, posts a DataCenterAdapterRefresh to
 * the node.
 */
package unnamed;

import com.evtanix.android.component.firstpage.DataCenterNode;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager.BitmapDownloadListener;

/**
 * 图片下载完成后，满足条件时在UI线程刷新当前的adapter
 */
public class DataCenterRefreshListener implements BitmapDownloadListener {
    final DataCenterNode node;

    public DataCenterRefreshListener(DataCenterNode node) {
        this.node = node;
    }

    @Override
    public void onBitmapDownloadComplete() {
        if (DataCenterNode.isShowing(node)) {
            // View.post runs the runnable on the UI thread, where adapter updates have to happen.
            node.post(new DataCenterAdapterRefresh(this));
        }
    }
}
