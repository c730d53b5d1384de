/*
 * Runnable that runs one search for a fixed keyword. When the view is not limited to remote search
 * and the network is available, it tries the local search first and falls back to the remote
 * search only if the local one returns false. Otherwise it goes straight to the remote search.
 */
package unnamed;

import com.evtanix.android.weituo.component.HexinStockSearchView;

public class DelayedSearchTask implements Runnable{
	private final HexinStockSearchView searchView;
	private final String keyword;
	
	public  DelayedSearchTask(HexinStockSearchView searchView, String keyword){
		this.searchView = searchView;
		this.keyword = keyword;
	}
	
	@Override
	public void run() {
		if (!HexinStockSearchView.isRemoteSearchOnly(searchView) && AnimationSwitch.isNetworkAvailable()) {
			if (!HexinStockSearchView.searchLocal(searchView, keyword)) {
				HexinStockSearchView.searchRemote(searchView, keyword);
			}
		} else {
			HexinStockSearchView.searchRemote(searchView, keyword);
		}
	}

}
