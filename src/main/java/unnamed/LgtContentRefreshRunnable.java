/*
 * Runnable whose only step is initAdViews on the stored content, so that call can be posted to a
 * handler.
 */
package unnamed;

import com.evtanix.android.lgt.LgtContent;

public class LgtContentRefreshRunnable implements Runnable
{
    final LgtContent content;

    public LgtContentRefreshRunnable(LgtContent content)
    {
        this.content = content;
    }

    @Override
    public void run()
    {
        LgtContent.initAdViews(content);
    }
}
