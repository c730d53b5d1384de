/*
 * Stops any animation on the page's animation view, if the view exists, then applies the stored
 * result table to the page. The animation is cleared before the results are shown.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoFirstPage;

import java.util.Hashtable;

public class ResultShowRunnable implements Runnable
{
    final Hashtable result;
    final WeituoFirstPage page;
    
    public ResultShowRunnable( final WeituoFirstPage page,  final Hashtable result) {
        this.page = page;
        this.result = result;
    }
    
    @Override
    public void run() {
        if (WeituoFirstPage.getAnimationView(this.page) != null) {
            WeituoFirstPage.getAnimationView(this.page).clearAnimation();
        }
        WeituoFirstPage.applyResult(this.page, this.result);
    }
}
