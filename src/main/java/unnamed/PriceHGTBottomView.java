package unnamed;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.component.PriceHGTBottom;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * Page lifecycle and network listener for PriceHGTBottom. It requests the trade status and hands
 * it to the panel's handler.
 */
public class PriceHGTBottomView extends View
  implements PageLifecycle, RequestListener2
{
  public int requestId;
  final PriceHGTBottom bottomPanel;

  public PriceHGTBottomView(PriceHGTBottom paramPriceHGTBottom, Context paramContext)
  {
    super(paramContext);
    this.bottomPanel = paramPriceHGTBottom;
  }

  @Override
  public void onActivity()
  {
  }

  @Override
  public void onBackground()
  {
    // The dialog may not exist yet. When it is showing, it is closed so it does not stay open
    // while the page is in the background.
    if ((PriceHGTBottom.getDialog(this.bottomPanel) != null) && (PriceHGTBottom.getDialog(this.bottomPanel).isShowing()))
      PriceHGTBottom.getDialog(this.bottomPanel).dismiss();
  }

  @Override
  public void onForeground()
  {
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
  public void parseRuntimeParam(ActionItem paramActionItem)
  {
    if (paramActionItem != null)
    {
      Object localObject = paramActionItem.getPayload();
      if ((localObject instanceof StockInfo))
        PriceHGTBottom.setStockInfo(this.bottomPanel, (StockInfo)localObject);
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
  public void receive(ResponseData paramResponseData)
  {
    // Only the first string of the column is used. A missing or empty column sends nothing.
    if ((paramResponseData instanceof StuffTableStruct))
    {
      StuffTableStruct localStuffTableStruct = (StuffTableStruct)paramResponseData;
      String[] arrayOfString = localStuffTableStruct.getStringArray(34406);
      if ((arrayOfString != null) && (arrayOfString.length > 0))
      {
        String str = arrayOfString[0];
        // Sent through the handler with what = 1 so the text is set on the handler's looper.
        Message localMessage = PriceHGTBottom.getHandler(this.bottomPanel).obtainMessage();
        localMessage.obj = str;
        localMessage.what = 1;
        PriceHGTBottom.getHandler(this.bottomPanel).sendMessage(localMessage);
      }
    }
  }

  /**
   * Allocates a new instance id on every call and stores it. If the queue is full, the previous id
   * is kept and returned.
   */
  public int getRequestId()
  {
    try
    {
      this.requestId = InstanceIdManager.allocateInstanceId(this);
    }
    catch (QueueFullException localQueueFullException)
    {
      localQueueFullException.printStackTrace();
    }
    return this.requestId;
  }

  @Override
  public void request()
  {
    // Requests nothing without stock info, for a market code other than "73", or without
    // permission.
    if ((PriceHGTBottom.getStockInfo(this.bottomPanel) != null) && (TextUtils.equals("73", PriceHGTBottom.getStockInfo(this.bottomPanel).marketId)) && (PriceHGTBottom.checkHgtPermission(this.bottomPanel)))
    {
      int i;
      // Falls back to page id 0 when there is no UI manager or no current page.
      if ((MiddlewareProxy.getUiManager() != null) && (MiddlewareProxy.getUiManager().getCurrentPage() != null))
        i = MiddlewareProxy.getUiManager().getCurrentPage().getPageId();
      else
        i = 0;
      // For example, code 600000 in market 73 gives "\r\nstockcode=600000\r\nmarket=73".
      String str = "\r\nstockcode=" + PriceHGTBottom.getStockInfo(this.bottomPanel).type + "\r\nmarket=" + PriceHGTBottom.getStockInfo(this.bottomPanel).marketId;
      MiddlewareProxy.addRequestToBuffer(i, 1345, getRequestId(), str);
    }
  }
}
