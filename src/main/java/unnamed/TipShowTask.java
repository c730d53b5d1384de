/*
 * Runs on the UI handler and records the tip as currentTip whatever its type, then shows it only
 * when its type is "Dialog".
 */
package unnamed;

class TipShowTask implements Runnable
{
	final ServerDialogManager manager;
	final TipInfo tipInfo;

	TipShowTask(ServerDialogManager manager, TipInfo tipInfo)
	{
		this.manager = manager;
		this.tipInfo = tipInfo;
	}

	@Override
	public void run()
	{
		manager.currentTip = tipInfo;
		if ("Dialog".equals(tipInfo.type))
			manager.showTip(tipInfo);
	}
}
