/*
 * Requests server info through MiddlewareProxy and delivers the reply text. requestHQServerInfo
 * allocates an instance id for this object, sends the request and arms a 20-second timeout message
 * on a main-looper handler. receive cancels that message and stores non-empty DialogMessage text
 * in the RuntimeDataManager. It also forwards the text to the registered listener and releases the
 * instance id.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.HangqingServerInfoHandler;
import unnamed.RequestListener2;
import unnamed.RuntimeDataManager;
import unnamed.InstanceIdManager;
import unnamed.ResponseData;
import unnamed.DialogMessage;

/**
 * 请求行情地址
 *
 */
public class HangqingServerInfoNetwork implements RequestListener2{
	
	private static final long TIME_INTERVAL_TWENTY_SEC = 20 * 1000;
	private static final int HANDLER_TIME_OUT = 1;
	
	/**
	 * Optional receiver; when null, received text is still saved but not forwarded.
	 */
	private OnHangqingServerInfoReceiveListener mHqInfoListener;
	private Handler mHandler; 
	
	public HangqingServerInfoNetwork() {
		mHandler = new HangqingServerInfoHandler(this, Looper.getMainLooper());
	}

	@Override
	public void request() {

	}

	@Override
	public void receive(ResponseData responseData) {
		// Removing the pending timeout first means a reply within 20 seconds keeps the timeout
		// message from being handled.
		mHandler.removeMessages(HANDLER_TIME_OUT);
		if(responseData instanceof DialogMessage){
			String  htmlContent = ((DialogMessage) responseData).getMessage();
			if(htmlContent != null && !"".equals(htmlContent)){
				// 保存到共享变量
				RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
				if(manager != null){
					manager.saveServerInfo(htmlContent);
				}
				// 传回参数
				if(mHqInfoListener != null){
					mHqInfoListener.onHangqingServerInfoReceive(htmlContent);
				}
			}

		}
		// The id is released for every response, including ones that are not a DialogMessage or
		// carry empty text.
		InstanceIdManager.releaseInstanceId(this);
	}
	
	public void requestHQServerInfo(){
		final int pageId = 1256;//获取行情地址
		int instanceid = getInstanceid();
		// When allocation fails, instanceid is -1 and the request is still sent with that value.
		MiddlewareProxy.request(7001, pageId, instanceid, "", true, true, false);
		// 20s后发送超时消息
		mHandler.sendEmptyMessageDelayed(HANDLER_TIME_OUT, TIME_INTERVAL_TWENTY_SEC);
	}
	
	private int getInstanceid(){
		// Stays -1 if InstanceIdManager throws QueueFullException.
		int instanceid = -1;
		try {
			instanceid = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return instanceid;
	}

	public OnHangqingServerInfoReceiveListener getmHqInfoListener() {
		return mHqInfoListener;
	}

	public void setmHqInfoListener(OnHangqingServerInfoReceiveListener mHqInfoListener) {
		this.mHqInfoListener = mHqInfoListener;
	}

	/**
	 * 发送行情服务地址
	 *
	 */
	public interface OnHangqingServerInfoReceiveListener {
		
		/**
		 * 获取服务地址
		 */
		public void onHangqingServerInfoReceive(String htmlContent);

	}

}
