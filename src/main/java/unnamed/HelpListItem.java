/*
 * One help entry: a title, a body text and a collapsed flag that starts true, so every item first
 * appears shortened. The fourth constructor argument is ignored.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsHelpList;

public class HelpListItem {
   final HkUsHelpList list;
   public String title = "null";
   public String text = "null";
   // true while the item is shown collapsed
   public boolean checked = true;

   public HelpListItem(HkUsHelpList list, String title, String text, boolean unused) {
      this.list = list;
      this.title = title;
      this.text = text;
   }
}
