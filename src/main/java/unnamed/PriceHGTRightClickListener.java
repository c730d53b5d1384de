package unnamed;

import android.view.View;

import com.evtanix.android.component.PriceHGTRight;

/**
 * Opens the promo dialog, exactly as PriceHGTRightToggleListener does.
 */
public class PriceHGTRightClickListener
  implements View.OnClickListener
{
  final PriceHGTRight rightPanel;

  public PriceHGTRightClickListener(PriceHGTRight paramPriceHGTRight)
  {
    this.rightPanel = paramPriceHGTRight;
  }

  @Override
  public void onClick(View paramView)
  {
    PriceHGTRight.showPromoDialogStatic(this.rightPanel);
  }
}
