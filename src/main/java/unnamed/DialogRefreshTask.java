package unnamed;

class DialogRefreshTask
	implements Runnable
{  
	final UserBehavior userBehavior;

	DialogRefreshTask(UserBehavior userbehavior)
	{
		userBehavior = userbehavior;
	}

	@Override
	public void run()
	{
		// Runs refresh(false) on whichever thread executes this task.
		userBehavior.refresh(false);
	}
}
