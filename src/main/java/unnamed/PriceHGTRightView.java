/*
 * Page-lifecycle view for the PriceHGTRight panel; onForeground reapplies the background style.
 * parseRuntimeParam stores any StockInfo payload, then always updates the layout width and checks
 * permission to set the style. With no payload, both steps use the stock already on the panel.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.evtanix.android.component.PriceHGTRight;

public class PriceHGTRightView extends View
  implements PageLifecycle
{
  final PriceHGTRight rightPanel;

  public PriceHGTRightView(PriceHGTRight panel, Context context)
  {
    super(context);
    this.rightPanel = panel;
  }

  @Override
  public void onActivity()
  {
  }

  @Override
  public void onBackground()
  {
  }

  @Override
  public void onForeground()
  {
    this.rightPanel.setBgStyle();
  }

  @Override
  public void onPageFinishInflate()
  {
  }

  @Override
  public void onRemove()
  {
  }

  @Override
  public void parseRuntimeParam(ActionItem actionItem)
  {
    if (actionItem != null)
    {
      Object payload = actionItem.getPayload();
      if ((payload instanceof StockInfo))
        PriceHGTRight.setStockInfo(this.rightPanel, (StockInfo)payload);
    }
    PriceHGTRight.updateLayoutWidthStatic(this.rightPanel);
    this.rightPanel.checkPermissionAndSetStyle();
  }

  @Override
  public void lock()
  {
  }

  @Override
  public void unlock()
  {
  }
}
