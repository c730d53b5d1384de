/*
 * Builds a trade query text for one of five request types and sends it through the middleware,
 * with this task as the response listener. The text comes from TradeManager2; request() allocates
 * an instance id for this task, and receive() passes the response on along with the type and then
 * frees the id.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

public class TradeCaptialRequestTask implements RequestListener2
{
	final MyTradeCaptial view;
	int requestType;

	public TradeCaptialRequestTask(MyTradeCaptial view, int requestType)
	{
		this.view = view;
		this.requestType = -1;
		this.requestType = requestType;
	}

	@Override
	public void receive(ResponseData responseData)
	{
		TradeManager2.getInstance().handleResponse(responseData, requestType);
		// Released after handling, so each allocation is matched by one response.
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void request()
	{
		String requestText = null;
		try
		{
			// 0 capital, 1 position, 2 stock, 3 query, 4 asset; any other type builds nothing and
			// sends nothing.
			switch(requestType)
			{
			case 1:
			{
				requestText = TradeManager2.getInstance().buildPositionRequest();
				break;
			}

			case 0:
			{
				requestText = TradeManager2.getInstance().buildCapitalRequest(Boolean.valueOf(false));
				break;
			}

			case 2:
			{
				requestText = TradeManager2.getInstance().buildStockRequest(false);
				break;
			}
			case 3:
			{
				requestText = TradeManager2.getInstance().buildQueryRequest();
				break;
			}

			case 4:
			{
				requestText = TradeManager2.getInstance().buildAssetRequest();
				break;
			}

			default:
				break;
			}
			if(requestText != null)
			{
				// One id serves every send in this call, including both stock requests below.
				int instanceId = InstanceIdManager.allocateInstanceId(this);
				if(requestType == 0)
				{
					TradeManager2 tradeManager = TradeManager2.getInstance();
					if(tradeManager != null)
						MiddlewareProxy.request(2254, 1310, instanceId, tradeManager.wrapCapitalRequest(requestText), true, false);
				}else if(requestType == 3)
				{
					MiddlewareProxy.request(2254, 1310, instanceId, requestText, true, false);
				}
				else if(requestType == 2)
				{
					// Set before the first send, then a second stock request built with true goes
					// out under the same id.
					TradeManager2.getInstance().stockRequestSent = true;
					MiddlewareProxy.request(2254, 1310, instanceId, requestText, true, false);
					requestText = TradeManager2.getInstance().buildStockRequest(true);
					if(requestText != null)
						MiddlewareProxy.request(2254, 1310, instanceId, requestText, true, false);
				}else if(requestType == 4)
				{
					if(requestText != null)
						MiddlewareProxy.request(2254, 1310, instanceId, requestText, true, false);
				} else
				{
					// Position requests use the shorter request overload.
					MiddlewareProxy.request(2254, 1310, instanceId, requestText);
				}
			}else if(requestType == 1)
				view.notifyGotoChicangShouye();
		}
		catch(QueueFullException ex)
		{
			ex.printStackTrace();
		}
		catch(Exception ex1)
		{
			ex1.printStackTrace();
		}
	}
}
