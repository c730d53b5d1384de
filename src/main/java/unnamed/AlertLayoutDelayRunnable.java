/*
 * Runnable that calls adjustLayout for the stored content and view when run, so the adjustment can
 * be posted for later; its body matches AlertLayoutRunnable.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.lgt.LgtAlertContent;

/**
 * 布局调整任务
 * 
 * 
 */
public class AlertLayoutDelayRunnable implements Runnable
{
	final LgtAlertContent content;
	final View view;

	public AlertLayoutDelayRunnable(
	        LgtAlertContent content,
	        View view)
	{
		this.content = content;
		this.view = view;
	}

	@Override
	public void run()
	{
		LgtAlertContent.adjustLayout(content, view);
	}
}
