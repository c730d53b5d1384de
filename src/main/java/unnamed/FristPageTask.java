package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionFristPage;

public class FristPageTask implements Runnable
{
    final StockOptionFristPage page;
    final int type;
    final String arg1;
    final String arg2;
    
    public FristPageTask(StockOptionFristPage page, int type, String arg1, String arg2)
    {
        this.page = page;
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
    
    public void run()
    {
        StockOptionFristPage.showDialog(page, type, arg1, arg2);
    }
}
