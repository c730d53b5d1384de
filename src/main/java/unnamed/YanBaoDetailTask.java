/*
 * Records a research report as read when run. The id is parsed to an int and stored through
 * MiddlewareProxy together with the group name and the read time.
 */
package unnamed;

import com.evtanix.android.component.fenshitab.component.FenshiGGYanBaoComponent;
import com.evtanix.middleware.MiddlewareProxy;

public class YanBaoDetailTask implements Runnable
{
    final FenshiGGYanBaoComponent component;
    final long readTime;
    final String newsId;

    public YanBaoDetailTask( FenshiGGYanBaoComponent component, String str, long j )
    {
        this.component = component;
        this.newsId = str;
        this.readTime = j;
    }


    @Override
    public void run()
    {
        try
        {
            // A non-numeric id throws NumberFormatException; it is printed and nothing is
            // recorded.
            MiddlewareProxy.insertNewsReaded( Integer.parseInt( this.newsId ), "GGYanBaoGroup", this.readTime );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

}
