/*
 * Page-lifecycle view and network listener for the PriceHGTBottom panel. parseRuntimeParam stores
 * the stock and refreshes the bar, and request sends a status query for that stock. receive passes
 * the first status string as a code 1 message to the panel's handler, which sets the text on its
 * own looper.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.component.PriceHGTBottom;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

public class PriceHGTBottomView extends View
  implements PageLifecycle, RequestListener2
{
  public int requestId;
  final PriceHGTBottom bottomPanel;

  public PriceHGTBottomView(PriceHGTBottom panel, Context context)
  {
    super(context);
    this.bottomPanel = panel;
  }

  @Override
  public void onActivity()
  {
  }

  @Override
  public void onBackground()
  {
    // When the page goes to the background, a showing dialog is dismissed; a missing dialog is
    // skipped.
    if ((PriceHGTBottom.getDialog(this.bottomPanel) != null) && (PriceHGTBottom.getDialog(this.bottomPanel).isShowing()))
      PriceHGTBottom.getDialog(this.bottomPanel).dismiss();
  }

  @Override
  public void onForeground()
  {
    // The refresh tip is shown only when showLevel2Prompt returns false.
    if (!PriceHGTBottom.showLevel2Prompt(this.bottomPanel))
      this.bottomPanel.showRefreshTip();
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
        PriceHGTBottom.setStockInfo(this.bottomPanel, (StockInfo)payload);
    }
    PriceHGTBottom.refreshBarState(this.bottomPanel);
  }

  @Override
  public void lock()
  {
  }

  @Override
  public void unlock()
  {
  }

  @Override
  public void receive(ResponseData responseData)
  {
    if ((responseData instanceof StuffTableStruct))
    {
      StuffTableStruct table = (StuffTableStruct)responseData;
      // Only the first value of field 34406 is used. A missing or empty array sends no message.
      String[] values = table.getStringArray(34406);
      if ((values != null) && (values.length > 0))
      {
        String status = values[0];
        Message msg = PriceHGTBottom.getHandler(this.bottomPanel).obtainMessage();
        msg.obj = status;
        msg.what = 1;
        PriceHGTBottom.getHandler(this.bottomPanel).sendMessage(msg);
      }
    }
  }

  public int getRequestId()
  {
    // Allocates a fresh id on every call. If the queue is full, it returns the previous requestId,
    // which is 0 until an allocation has succeeded.
    try
    {
      this.requestId = InstanceIdManager.allocateInstanceId(this);
    }
    catch (QueueFullException e)
    {
      e.printStackTrace();
    }
    return this.requestId;
  }

  @Override
  public void request()
  {
    // A request is sent only when the stock's marketId is "73" and checkHgtPermission passes;
    // otherwise nothing is sent.
    if ((PriceHGTBottom.getStockInfo(this.bottomPanel) != null) && (TextUtils.equals("73", PriceHGTBottom.getStockInfo(this.bottomPanel).marketId)) && (PriceHGTBottom.checkHgtPermission(this.bottomPanel)))
    {
      int pageId;
      // The page id falls back to 0 when there is no UI manager or no current page.
      if ((MiddlewareProxy.getUiManager() != null) && (MiddlewareProxy.getUiManager().getCurrentPage() != null))
        pageId = MiddlewareProxy.getUiManager().getCurrentPage().getPageId();
      else
        pageId = 0;
      // For type X and market 73 this gives "\r\nstockcode=X\r\nmarket=73".
      String requestText = "\r\nstockcode=" + PriceHGTBottom.getStockInfo(this.bottomPanel).type + "\r\nmarket=" + PriceHGTBottom.getStockInfo(this.bottomPanel).marketId;
      MiddlewareProxy.addRequestToBuffer(pageId, 1345, getRequestId(), requestText);
    }
  }
}
