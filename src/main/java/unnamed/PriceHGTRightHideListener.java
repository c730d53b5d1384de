/*
 * Click handler that hides the promo banner with GONE and then records the hidden state through a
 * static call that is passed no panel.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.PriceHGTRight;

public class PriceHGTRightHideListener
  implements View.OnClickListener
{
  final PriceHGTRight rightPanel;

  public PriceHGTRightHideListener(PriceHGTRight panel)
  {
    this.rightPanel = panel;
  }

  @Override
  public void onClick(View v)
  {
    PriceHGTRight.getPromoBanner(this.rightPanel).setVisibility(View.GONE);
    PriceHGTRight.setHideBanner(true);
  }
}
