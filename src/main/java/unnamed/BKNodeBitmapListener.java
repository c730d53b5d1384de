/*
 * Download callback tied to one BKNodeImageLoader. When a bitmap finishes downloading, it asks
 * that loader's node to refresh its icon.
 */
package unnamed;

import com.evtanix.android.component.firstpage.BKNode;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager.BitmapDownloadListener;

/**
 * 图片异步下载完成后的刷新任务
 */
class BKNodeBitmapListener implements BitmapDownloadListener {
	final BKNodeImageLoader task;

    BKNodeBitmapListener(BKNodeImageLoader task){
    	this.task=task;
    }

	@Override
    public void onBitmapDownloadComplete() {
        BKNode.refreshIcon(task.node);
    }
}
