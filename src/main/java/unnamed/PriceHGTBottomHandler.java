package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.PriceHGTBottom;

/**
 * Sets the trade-status text on the given looper. Messages with a what other than 1 are ignored.
 */
public class PriceHGTBottomHandler extends Handler
{
  final PriceHGTBottom bottomPanel;

  public PriceHGTBottomHandler(PriceHGTBottom paramPriceHGTBottom, Looper paramLooper)
  {
    super(paramLooper);
    this.bottomPanel = paramPriceHGTBottom;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1)
    {
      String str = "";
      // A null obj is passed on as an empty string.
      if (paramMessage.obj != null)
        str = paramMessage.obj.toString();
      PriceHGTBottom.getStatusText(this.bottomPanel).setText(PriceHGTBottom.describeTradeStatus(this.bottomPanel, str));
    }
  }
}
