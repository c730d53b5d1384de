package unnamed;

import com.evtanix.android.component.PrewraningSelectType;

/**
 * Carries the parsed order code, info and type onto the select view's thread to show the warning
 * dialog.
 */
class OrderDetailUpdateTask
  implements Runnable
{
  final OrderDetailNetwork network;
  final String orderCode;
  final String orderInfo;
  final int orderType;

  OrderDetailUpdateTask(OrderDetailNetwork paramOrderDetailNetwork, String paramString1, String paramString2, int paramInt)
  {
    this.network = paramOrderDetailNetwork;
    this.orderCode = paramString1;
    this.orderInfo = paramString2;
    this.orderType = paramInt;
  }

  @Override
  public void run()
  {
    PrewraningSelectType.invokeShowWarningDialog(this.network.selectType, this.orderCode, this.orderInfo, this.orderType);
  }
}
