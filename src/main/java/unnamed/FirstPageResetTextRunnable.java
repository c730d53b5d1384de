/*
 * Resets the page's default text view to the placeholder "--" through the page's setTextSafely
 * helper.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FirstPageResetTextRunnable implements Runnable
{
    final WeituoFirstPage page;
    
    public FirstPageResetTextRunnable( final WeituoFirstPage page) {
        this.page = page;
    }
    
    @Override
    public void run() {
        WeituoFirstPage.setTextSafely(this.page, WeituoFirstPage.getDefaultTextView(this.page), "--");
    }
}
