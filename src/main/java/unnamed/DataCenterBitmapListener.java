/*
 * Download callback that asks the data-center node to refresh its icon once FirstpageBitmapManager
 * reports a finished download. It does not check whether the node is showing, unlike
 * DataCenterRefreshListener.
 */
package unnamed;

import com.evtanix.android.component.firstpage.DataCenterNode;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager.BitmapDownloadListener;

/**
 * 基于图片异步下载的回调更新页面，使用FirstpageBitmapManager的回调接口
 */
public class DataCenterBitmapListener implements BitmapDownloadListener {
    final DataCenterNode node;

    public DataCenterBitmapListener(DataCenterNode node){
        this.node = node;
    }

    @Override
    public void onBitmapDownloadComplete() {
        DataCenterNode.refreshIcon(this.node);
    }
}
