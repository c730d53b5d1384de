package unnamed;

import android.view.View;

import com.evtanix.android.component.PriceHGTBottom;

/**
 * Dismisses the panel's dialog, which must exist when the click arrives.
 */
public class PriceHGTBottomDismissListener
  implements View.OnClickListener
{
  final PriceHGTBottom bottomPanel;

  public PriceHGTBottomDismissListener(PriceHGTBottom paramPriceHGTBottom)
  {
    this.bottomPanel = paramPriceHGTBottom;
  }

  @Override
  public void onClick(View paramView)
  {
    PriceHGTBottom.getDialog(this.bottomPanel).dismiss();
  }
}
