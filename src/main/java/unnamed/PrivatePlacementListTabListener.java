package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.PrivatePlacementWebPage;

/**
 * Switches to tab 0. A click on the tab that is already selected does nothing.
 */
public class PrivatePlacementListTabListener
  implements View.OnClickListener
{
  final PrivatePlacementWebPage webPage;
  final TextView tabList;
  final TextView tabNews;
  final TextView tabNotice;

  public PrivatePlacementListTabListener(PrivatePlacementWebPage paramPrivatePlacementWebPage, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3)
  {
    this.webPage = paramPrivatePlacementWebPage;
    this.tabList = paramTextView1;
    this.tabNews = paramTextView2;
    this.tabNotice = paramTextView3;
  }

  @Override
  public void onClick(View paramView)
  {
    if (PrivatePlacementWebPage.getCurrentIndex(this.webPage) != 0)
    {
      PrivatePlacementWebPage.setCurrentIndex(this.webPage, 0);
      // All three tabs are restyled before the reload. The report fires only on an actual switch.
      PrivatePlacementWebPage.applyTabStyles(this.webPage, this.tabList, this.tabNews, this.tabNotice);
      PrivatePlacementWebPage.reloadCurrentPage(this.webPage);
      BehaviorReporter.reportContextQuiet(4001, "list", null);
    }
  }
}
