/*
 * Single-method callback that receives the PullToRefreshBase view being refreshed.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract interface PullToRefreshListener
{
  public abstract void onRefresh(PullToRefreshBase paramPullToRefreshBase);
}
