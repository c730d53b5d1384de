/*
 * Runnable queued by the function menu that clears the middleware's mobile data cache, and does
 * nothing when no cache exists.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

class MobileCacheClearTask implements Runnable
{
	final FunctionItemClickListener listener;

	MobileCacheClearTask(FunctionItemClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		MobileDataCache mobileCache = MiddlewareProxy.getMobileDataCache();
		if (mobileCache != null)
			mobileCache.clear();
	}
}
