/*
 * Data for one help entry, holding a title, its content and a selected flag that starts true.
 * HelpListAdapter shortens the content of entries whose flag is true.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeiTuoHelpList;

public class HelpItem {
    final WeiTuoHelpList helpList;
    public String content;
    public boolean selected;
    public String title;

    public HelpItem(WeiTuoHelpList weiTuoHelpList, String title, String content, boolean z) {
        this.helpList = weiTuoHelpList;
        this.title = "null";
        this.content = "null";
        this.selected = true;
        this.title = title;
        this.content = content;
    }
}
