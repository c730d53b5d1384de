/*
 * Writes the stored text into the page's default text view through setTextSafely, so text computed
 * elsewhere can be posted and applied later.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FirstPageSetTextRunnable implements Runnable
{
    final String text;
    final WeituoFirstPage page;
    
    public FirstPageSetTextRunnable( final WeituoFirstPage page,  final String text) {
        this.page = page;
        this.text = text;
    }
    
    @Override
    public void run() {
        WeituoFirstPage.setTextSafely(this.page, WeituoFirstPage.getDefaultTextView(this.page), this.text);
    }
}
