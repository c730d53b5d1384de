/*
 * Page-lifecycle view backing the PriceGZRight panel. Only parseRuntimeParam does any work: it
 * stores a StockInfo payload on the panel before visibility is refreshed, and it ignores payloads
 * of other types. The other lifecycle callbacks, lock and unlock are all empty.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.evtanix.android.component.PriceGZRight;

public class PriceGZRightView extends View
  implements PageLifecycle
{
  final PriceGZRight rightPanel;

  public PriceGZRightView(PriceGZRight panel, Context context)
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
        PriceGZRight.setStockInfo(this.rightPanel, (StockInfo)payload);
    }
    // Runs even when no item or no StockInfo payload arrives, in which case the previous stock
    // info is kept.
    PriceGZRight.refreshVisibility(this.rightPanel);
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
