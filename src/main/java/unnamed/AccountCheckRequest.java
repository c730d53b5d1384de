package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * Sends the day's result of a trade account (today's profit ratio, total assets, floating profit
 * and market value) to the holdings PK ranking of the analysis server.
 */
public class AccountCheckRequest implements RequestListener2 {

	private final String userId;
	private final String account;
	private final String brokerName;
	private final String todayRatio;
	private final String totalAssets;
	private final String profit;
	private final String marketValue;

	public AccountCheckRequest(String userId, String account, String brokerName, String todayRatio,
			String totalAssets, String profit, String marketValue) {
		this.userId = userId;
		this.account = account;
		this.brokerName = brokerName;
		this.todayRatio = todayRatio;
		this.totalAssets = totalAssets;
		this.profit = profit;
		this.marketValue = marketValue;
	}

	/**
	 * The server only acknowledges the upload.
	 */
	@Override
	public void receive(ResponseData data) {
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void request() {
		String body = "Host=dataserver_pkupload\nuserid=" + userId + "&account=" + account + "&qsname=" + brokerName
				+ "&jrykb=" + todayRatio + "&zzc=" + totalAssets + "&kcyk=" + profit + "&mrje=" + marketValue
				+ "\nflag=post";
		try {
			MiddlewareProxy.request(2250, 1101, InstanceIdManager.allocateInstanceId(this), body);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
	}
}
