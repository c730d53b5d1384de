/*
 * Singleton that asks the middleware for ad control data and hands the reply to ad handlers.
 * requestData registers the AdMessageReceiver under a newly allocated instance id, then sends a
 * request whose body lists the keys of the two static handler maps. The receiver later decodes the
 * reply and calls dispatch. dispatch takes the "groupdata" object from it and passes it to each
 * non-null handler in both maps. The maps are filled once, at class initialization, and shared by
 * every caller.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class AdControlManager {

	private AdMessageReceiver myRequestListener;
	/**
	 * Evaluated once, at class initialization, and declared before the static block, so it already
	 * holds its value when the block uses it as a map key.
	 */
	public static final String CHANNEL_AD_KEY="channel_ad_"+ MiddlewareProxy.getSourceId();
	
	private static final HashMap<String,AdDataListener> adHandlers=new HashMap<String,AdDataListener>();
	/**
	 * Keys are sent to the server by buildControlInfo; a key mapped to null is still requested but
	 * gets no callback in dispatch.
	 */
	private static final HashMap<String,AdDataListener> channelHandlers=new HashMap<String,AdDataListener>();
	private static AdControlManager manager = null;
	static{
		adHandlers.put("ad", new AdGroupHandler());
		channelHandlers.put(CHANNEL_AD_KEY, new ChannelAdHandler());
		channelHandlers.put("ad_default",null);
	}
	private AdControlManager() {
        myRequestListener = new AdMessageReceiver(this);

	}

	/**
	 * Synchronized lazy creation, so concurrent first calls still share one instance and one
	 * AdMessageReceiver.
	 */
	public synchronized static AdControlManager getInstance() {
		if (manager == null) {
			manager = new AdControlManager();
		}
		return manager;
	}
	 

	/**
	 * The fixed numeric arguments are passed through to MiddlewareProxy unchanged; the reply
	 * arrives asynchronously through the registered receiver.
	 */
	public void  requestData(){
		int requestId=registerReceiver();
		MiddlewareProxy.request(6000, 1001, requestId, 262144, buildControlInfo());
	}
	
	/**
	 * If InstanceIdManager throws QueueFullException, the trace is printed and 0 is returned as
	 * the id.
	 */
	private int registerReceiver(){
		int requestId = 0;
		try {
			requestId = InstanceIdManager.allocateInstanceId(myRequestListener);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return requestId;
	}
	
	/**
	 * With the maps as filled above, this yields "ctrlcount=1", "ctrlid_0=ad", "ctrlallcount=2",
	 * then two "ctrlid_all_N=" lines for the channel key and "ad_default", and finally
	 * "ctrlreturn=groupdata", all joined by CRLF. The order of the two channel lines follows
	 * HashMap iteration order, which is unspecified.
	 */
	public String buildControlInfo() {
		StringBuffer body = new StringBuffer();
		int index = 0;
		Iterator iterator=adHandlers.keySet().iterator();
		body.append("ctrlcount=" + adHandlers.keySet().size());
		while(iterator.hasNext()){
			body.append("\r\n");
			String key=(String)iterator.next();
			body.append("ctrlid_").append(index ++).append("=").append(key);
		}
		
		index=0;
		iterator=channelHandlers.keySet().iterator();
		body.append("\r\n");
		body.append("ctrlallcount=" + channelHandlers.keySet().size());

		while(iterator.hasNext()){
			body.append("\r\n");
			String key=(String)iterator.next();
			body.append("ctrlid_all_").append(index ++).append("=").append(key);
		}
		body.append("\r\n");
		body.append("ctrlreturn=groupdata");
		return body.toString();
	}

	
	public void dispatch(String text) {
		System.out.println("text="+text);
		if (!TextUtils.isEmpty(text)) {
			text = text.trim();
			JSONObject jsonObj;
			// falls back to the raw text when it is not valid JSON
			String groupData=text;
			try {
				jsonObj = new JSONObject(text);
				// A valid JSON reply without a "groupdata" object leaves groupData empty, so no
				// handler is called.
				if(jsonObj.optJSONObject("groupdata")!=null){
					groupData = jsonObj.optJSONObject("groupdata").toString();
				}else{
					groupData = "";
				}
				
			} catch (Exception e) {
			}
			if (!TextUtils.isEmpty(groupData)) {
				Set<String> keys=adHandlers.keySet();
				Iterator<String> iterator  = keys.iterator();
				while(iterator.hasNext()){
					String key = iterator.next();
					AdDataListener handler=adHandlers.get(key);
					if(handler!=null){
						handler.onDataReceived(groupData);
					}
				}
				keys=channelHandlers.keySet();
				iterator  = keys.iterator();
				while(iterator.hasNext()){
					String channelKey = iterator.next();
					AdDataListener channelHandler=channelHandlers.get(channelKey);
					// The "ad_default" entry maps to null, so in the current setup only
					// ChannelAdHandler runs in this loop.
					if(channelHandler!=null){
						channelHandler.onDataReceived(groupData);
					}
				}
			}
		}
	}
}
