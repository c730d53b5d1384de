/*
 * Sends one capital request through MiddlewareProxy under an instance id allocated for this
 * receiver, then passes the reply to the manager's refresh.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * 请求资金数据并交给管理类刷新
 * 
 */
public class CapitalRequestReceiver implements RequestListener2{
	final AbstractCapitalManager capitalManager;
	public CapitalRequestReceiver(AbstractCapitalManager manager){
		this.capitalManager = manager;
	}
	@Override
	public void receive(ResponseData data){
		// With all set to false, refresh also pushes the data to the account cache. The id is
		// released after each reply.
		capitalManager.refresh(data,null,false);
		InstanceIdManager.releaseInstanceId(this);
	}
	@Override
	public void request(){
		try {
			MiddlewareProxy.request(2601, 
					1891, InstanceIdManager.allocateInstanceId(this), "");
		}catch (QueueFullException e) {
			// A full queue only prints the trace; no request goes out.
			e.printStackTrace();
		}
	}
}
