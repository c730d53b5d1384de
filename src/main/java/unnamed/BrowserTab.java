/*
 * Holds a browser component with its tab index, title and timestamp, all set once in the
 * constructor.
 */
package unnamed;

import com.evtanix.android.component.Browser;

public class BrowserTab {
   final Browser browser;
   public int index;
   public String title;
   public long timestamp;

   public BrowserTab(Browser browser, int index, String title, long timestamp) {
      this.browser = browser;
      this.index = index;
      this.title = title;
      this.timestamp = timestamp;
   }
}
