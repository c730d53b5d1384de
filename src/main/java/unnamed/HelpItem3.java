/*
 * Data holder for one help entry: a title, content, and a flag that the help list adapter reads to
 * decide whether to cut the content; the flag starts true.
 */
package unnamed;

import com.evtanix.plat.android.meigukaihu.fragment.HelpFragment;

public class HelpItem3 {
    final HelpFragment fragment;
    public String content;
    public boolean expanded;
    public String title;

    public HelpItem3(HelpFragment fragment, String title, String content, boolean unused) {
        this.fragment = fragment;
        this.title = "null";
        this.content = "null";
        this.expanded = true;
        this.title = title;
        this.content = content;
    }
}
