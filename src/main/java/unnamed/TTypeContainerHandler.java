/*
 * Handler on the creating thread's Looper that drives a container's request cycle by message code.
 * Code 1 sends a request and queues code 3 after the request delay. Code 3 requests with the
 * default parameter and, if the container says to refresh, prepares and queues code 2 after the
 * refresh delay. Code 2 requests with the current parameter. Null messages and other codes do
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.hangqing.qiquan.QiQuanTTypePageContainer;

public class TTypeContainerHandler extends Handler{
	final QiQuanTTypePageContainer container;
	
	public TTypeContainerHandler(QiQuanTTypePageContainer container){
		super();
		this.container = container;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg == null){
			return;
		}
		switch(msg.what){
		case 1:
			QiQuanTTypePageContainer.sendRequest(container);
			QiQuanTTypePageContainer.getHandler(container).sendEmptyMessageDelayed(3,
					QiQuanTTypePageContainer.getRequestDelay(container));
			return;
		case 2:
			QiQuanTTypePageContainer.request(container,QiQuanTTypePageContainer.getRequestParam(container));
			return;
		case 3:
			QiQuanTTypePageContainer.request(container,QiQuanTTypePageContainer.getDefaultRequestParam(container));
			if(QiQuanTTypePageContainer.shouldRefresh(container)){
				QiQuanTTypePageContainer.prepareRefresh(container);
				Message message = Message.obtain();
				message.what = 2;
				QiQuanTTypePageContainer.getHandler(container).sendMessageDelayed(message,QiQuanTTypePageContainer.getRefreshDelay(container));
			}
			return;
		}
	}
	

}
