/*
 * Handler that applies trade-status text to the bottom panel on the looper it was given.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.PriceHGTBottom;

public class PriceHGTBottomHandler extends Handler
{
  final PriceHGTBottom bottomPanel;

  public PriceHGTBottomHandler(PriceHGTBottom panel, Looper looper)
  {
    super(looper);
    this.bottomPanel = panel;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // Only message code 1, as sent by PriceHGTBottomView.receive, is handled. A null obj becomes
    // an empty string before describeTradeStatus turns it into display text.
    if (msg.what == 1)
    {
      String status = "";
      if (msg.obj != null)
        status = msg.obj.toString();
      PriceHGTBottom.getStatusText(this.bottomPanel).setText(PriceHGTBottom.describeTradeStatus(this.bottomPanel, status));
    }
  }
}
