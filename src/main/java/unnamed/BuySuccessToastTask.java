/*
 * Runnable that shows a fixed success toast through ToastMaker, using the select type's context.
 */
package unnamed;

class BuySuccessToastTask
  implements Runnable
{
  final BuyPrewarningNetwork network;

  BuySuccessToastTask(BuyPrewarningNetwork network)
  {
    this.network = network;
  }

  @Override
  public void run()
  {
    ToastMaker.makeText(this.network.selectType.getContext(), "订购成功", 4000, 0).show();
  }
}
