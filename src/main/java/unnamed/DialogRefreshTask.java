/*
 * Runnable wrapper that defers one refresh(false) call on its UserBehavior until something runs
 * it.
 */
package unnamed;

class DialogRefreshTask
	implements Runnable
{  
	final UserBehavior userBehavior;

	DialogRefreshTask(UserBehavior userBehavior)
	{
		this.userBehavior = userBehavior;
	}

	@Override
	public void run()
	{
		userBehavior.refresh(false);
	}
}
