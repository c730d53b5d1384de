/*
 * DismissCallback for an alert content. A dismiss request only hides the input box when it is
 * showing, and otherwise does nothing.
 */
package unnamed;

import com.evtanix.android.lgt.LgtAlertContent;

/**
 * 消失回调
 * 
 * 
 */
public class AlertDismissCallback implements DismissCallback
{
	final LgtAlertContent content;

	public AlertDismissCallback(LgtAlertContent content)
	{
		this.content = content;
	}

	@Override
	public void dismissIfShowing()
	{
		// 输入框显示时将其隐藏
		if (LgtAlertContent.isInputShowing(content)) {
			LgtAlertContent.setInputVisible(content, false);
			return;
		}
	}
}
