/*
 * Runnable that holds the arguments for StockOptionFristPage.showDialog, so the dialog can be
 * shown later by whatever thread or queue runs it.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionFristPage;

public class FristPageTask implements Runnable
{
    final StockOptionFristPage page;
    final int type;
    final String title;
    final String message;
    
    public FristPageTask(StockOptionFristPage page, int type, String title, String message)
    {
        this.page = page;
        this.type = type;
        this.title = title;
        this.message = message;
    }
    
    public void run()
    {
        StockOptionFristPage.showDialog(page, type, title, message);
    }
}
