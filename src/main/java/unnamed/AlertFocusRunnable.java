/*
 * Runnable that makes the alert content focusable, then requests focus; requestFocus does nothing
 * on a view that is not focusable.
 */
package unnamed;

import com.evtanix.android.lgt.LgtAlertContent;

/**
 * 获取焦点
 * 
 * 
 */
public class AlertFocusRunnable implements Runnable
{
	final LgtAlertContent content;

	public AlertFocusRunnable(LgtAlertContent content)
	{
		this.content = content;
	}

	@Override
	public void run()
	{
		content.setFocusableInTouchMode(true);
		content.setFocusable(true);
		content.requestFocus();
	}
}
