/*
 * Runnable wrapping one adjustLayout call on the stored alert content and view, with the same body
 * as AlertLayoutDelayRunnable.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.lgt.LgtAlertContent;

/**
 * 布局管理
 * 
 * 
 */
public class AlertLayoutRunnable implements Runnable
{
	final LgtAlertContent content;
	final View view;

	public AlertLayoutRunnable(LgtAlertContent content, View view)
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
