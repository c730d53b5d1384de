/*
 * Carries one reply's order code, info and type from OrderDetailNetwork.receive to the select
 * type. run passes these values, fixed at construction, to invokeShowWarningDialog.
 */
package unnamed;

import com.evtanix.android.component.PrewraningSelectType;

class OrderDetailUpdateTask
  implements Runnable
{
  final OrderDetailNetwork network;
  final String orderCode;
  final String orderInfo;
  final int orderType;

  OrderDetailUpdateTask(OrderDetailNetwork network, String orderCode, String orderInfo, int orderType)
  {
    this.network = network;
    this.orderCode = orderCode;
    this.orderInfo = orderInfo;
    this.orderType = orderType;
  }

  @Override
  public void run()
  {
    PrewraningSelectType.invokeShowWarningDialog(this.network.selectType, this.orderCode, this.orderInfo, this.orderType);
  }
}
