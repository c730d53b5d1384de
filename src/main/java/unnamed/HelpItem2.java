/*
 * Holds the title and body text for one open-account help entry, along with the activity that
 * built it; the adapter reads title and content directly.
 */
package unnamed;

import com.evtanix.plat.android.OpenAccountHelpActivity;

public class HelpItem2 {
    public String content;
    final OpenAccountHelpActivity activity;
    public String title = "null";

    public HelpItem2(OpenAccountHelpActivity activity, String title, String content) {
        this.activity = activity;
        this.content = "null";
        this.title = title;
        this.content = content;
    }
}
