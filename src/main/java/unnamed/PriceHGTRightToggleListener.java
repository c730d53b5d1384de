package unnamed;

import android.view.View;

import com.evtanix.android.component.PriceHGTRight;

/**
 * Opens the promo dialog, exactly as PriceHGTRightClickListener does.
 */
public class PriceHGTRightToggleListener
  implements View.OnClickListener
{
  final PriceHGTRight rightPanel;

  public PriceHGTRightToggleListener(PriceHGTRight paramPriceHGTRight)
  {
    this.rightPanel = paramPriceHGTRight;
  }

  @Override
  public void onClick(View paramView)
  {
    PriceHGTRight.showPromoDialogStatic(this.rightPanel);
  }
}
