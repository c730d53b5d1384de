/*
 * Runnable that smooth-scrolls a horizontal scroll to x = position with y fixed at 0, so the
 * scroll can be posted and run later.
 */
package unnamed;

import com.evtanix.android.weituo.component.ggqq.StockOptionQqhyHorizontalScroll;

public class ScrollToRunnable implements Runnable
{
    final StockOptionQqhyHorizontalScroll scroll;
    final int position;
    
    public ScrollToRunnable(StockOptionQqhyHorizontalScroll scroll,
            int position)
    {
        this.scroll = scroll;
        this.position = position;
    }
    
    public void run()
    {
        scroll.smoothScrollTo(position, 0);
    }
}
