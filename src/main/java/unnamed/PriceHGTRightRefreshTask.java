/*
 * Runnable that refreshes the right panel's layout when run, for posting to run later.
 */
package unnamed;

import com.evtanix.android.component.PriceHGTRight;

public class PriceHGTRightRefreshTask
  implements Runnable
{
  final PriceHGTRight rightPanel;

  public PriceHGTRightRefreshTask(PriceHGTRight panel)
  {
    this.rightPanel = panel;
  }

  @Override
  public void run()
  {
    PriceHGTRight.refreshLayout(this.rightPanel);
  }
}
