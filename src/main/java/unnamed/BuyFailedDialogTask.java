/*
 * Runnable that, when run, shows the order-failure dialog through the given BuyPrewarningNetwork.
 */
package unnamed;

class BuyFailedDialogTask
  implements Runnable
{
  final BuyPrewarningNetwork network;

  BuyFailedDialogTask(BuyPrewarningNetwork network)
  {
    this.network = network;
  }

  @Override
  public void run()
  {
    this.network.showFailDialog();
  }
}
