/*
 * Ties the page to DownloadManager2's current task. onForeground registers the page as the task's
 * listener and onBackground removes it, so progress only reaches a page that is shown. Progress
 * and finish callbacks build their text and post it as tasks, because they may come from the
 * download thread. The stop button also works through a posted task.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActionItem;
import unnamed.DownloadListener2;
import unnamed.DownloadManager2;
import unnamed.DownloadStopTask;
import unnamed.DownloadTask;
import unnamed.DownloadTextUpdateTask;
import unnamed.PageLifecycle;
import com.evtanix.plat.android.R;

/**
 * Follows the download in progress: its share done in the status text, and a button that stops it
 * and leaves the page. A finished download is handed back to its task.
 */
public class DownloadProgress extends LinearLayout implements PageLifecycle, DownloadListener2, View.OnClickListener {

	private TextView statusText;

	public DownloadProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static TextView getStatusText(DownloadProgress page) {
		return page.statusText;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		statusText = (TextView) findViewById(R.id.download_status);
		findViewById(R.id.download_stop).setOnClickListener(this);
	}

	@Override
	public void onForeground() {
		// With no current task the page shows only a message saying there is no download.
		DownloadTask task = DownloadManager2.getInstance().getCurrentTask();
		if (task != null) {
			task.setListener(this);
			// The task's title stays on screen until the first progress callback.
			statusText.setText(task.getSiteInfo().getTitle());
		} else {
			statusText.setText(R.string.download_none);
		}
	}

	@Override
	public void onDownloadProgress(String fileName, long downloadLength, long totalLength) {
		// With a known total the text shows a percentage, for example 512000 of 1024000 bytes
		// gives 50. Without one it shows kilobytes, so 3072 bytes gives 3.
		String text = totalLength > 0 ? getResources().getString(R.string.download_percent, (int) (downloadLength * 100 / totalLength))
				: getResources().getString(R.string.download_bytes, (int) (downloadLength / 1024));
		post(new DownloadTextUpdateTask(this, text));
	}

	@Override
	public void onDownloadfinish(String path, String fileName) {
		DownloadTask task = DownloadManager2.getInstance().getCurrentTask();
		if (task != null) {
			// The listener is detached before finishTask so that this page receives no further
			// callbacks from the finished task.
			task.setListener(null);
			task.finishTask();
		}
		post(new DownloadTextUpdateTask(this, getResources().getString(R.string.download_done)));
	}

	@Override
	public void onClick(View v) {
		post(new DownloadStopTask(this));
	}

	@Override
	public void onBackground() {
		DownloadTask task = DownloadManager2.getInstance().getCurrentTask();
		if (task != null) {
			// Detaching here keeps a page in the background from receiving updates; onForeground
			// attaches it again.
			task.setListener(null);
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
	}
}
