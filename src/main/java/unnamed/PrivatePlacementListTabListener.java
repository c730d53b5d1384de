/*
 * Click handler for the list tab, index 0, of the private placement web page. It holds the three
 * tab views only so that they can be restyled together.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.PrivatePlacementWebPage;

public class PrivatePlacementListTabListener
  implements View.OnClickListener
{
  final PrivatePlacementWebPage webPage;
  final TextView tabList;
  final TextView tabNews;
  final TextView tabNotice;

  public PrivatePlacementListTabListener(PrivatePlacementWebPage webPage, TextView tabList, TextView tabNews, TextView tabNotice)
  {
    this.webPage = webPage;
    this.tabList = tabList;
    this.tabNews = tabNews;
    this.tabNotice = tabNotice;
  }

  @Override
  public void onClick(View paramView)
  {
    // Clicking the tab that is already selected does nothing, with no restyle, no reload and no
    // report. The index is set first, because the styling and reload calls that follow take no
    // index of their own.
    if (PrivatePlacementWebPage.getCurrentIndex(this.webPage) != 0)
    {
      PrivatePlacementWebPage.setCurrentIndex(this.webPage, 0);
      PrivatePlacementWebPage.applyTabStyles(this.webPage, this.tabList, this.tabNews, this.tabNotice);
      PrivatePlacementWebPage.reloadCurrentPage(this.webPage);
      BehaviorReporter.reportContextQuiet(4001, "list", null);
    }
  }
}
