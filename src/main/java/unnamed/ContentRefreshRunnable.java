/*
 * Runnable whose only step is notifyAllDataChanged on the stored list content.
 */
package unnamed;

import com.evtanix.android.lgt.FenshiListBaseContent;

public class ContentRefreshRunnable implements Runnable
{
	final FenshiListBaseContent content;

	public ContentRefreshRunnable(FenshiListBaseContent content)
	{
		this.content = content;
	}

	@Override
	public void run()
	{
		content.notifyAllDataChanged();
	}
}
