/*
 * Sends save and query requests for broker account groups to the udata host and applies the XML
 * replies to WeituoYybManager. Both requests go through MiddlewareProxy.request with an instance
 * id registered for this object, and receive releases that id after each reply. Query replies
 * compare the server version with owner.version to decide whether to push the local list, adopt
 * the server list or relogin. Account lists travel as URL-encoded JSON arrays built by
 * encodeAccounts and read back by parseAccounts.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营业部通信类
 * 同步和请求
 */
class YybSyncReceiver implements RequestListener2{

	final WeituoYybManager owner;
	
	/**
	 * Used when the yyblistnew query returns no rows, to issue the older yyblist query instead.
	 */
	private final YybQueryReceiver queryReceiver;
	
	/**
	 * Copied from requestQuery's relogin argument; after a query adopts the server list it decides
	 * whether loginWithParams runs.
	 */
	private boolean queryPending;

	YybSyncReceiver(WeituoYybManager owner) {
		this.owner = owner;
		this.queryReceiver = new YybQueryReceiver(owner);
		this.queryPending = false;
	}
	
	/**
	 * Returns -1 when the id queue is full; the request is then still sent with -1.
	 */
	private int registerReceiver(){
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}
	@Override
	public void receive(ResponseData data) {
		if(data instanceof BinaryMessage){
			BinaryMessage message = (BinaryMessage)data;
			// Only data type 4 is parsed, as UTF-8 XML; replies are dispatched by funcName, and
			// any other reply is ignored.
			if(message.getDataType() == 4){
				XmlResult xmlResult = new XmlResult();
				ByteArrayInputStream stream = new ByteArrayInputStream(message.getData());
				HexinUtils.stuffXml(stream, xmlResult, "utf-8");
				
				Logger.debug("WeituoYybManager", xmlResult.funcName + "\t" + message.getData().length + "\n" + new String(message.getData()));
				
				if(xmlResult != null && xmlResult.errorCode != null){
					if("cc_query_zxgth".equals(xmlResult.funcName)){
						handleQueryResponse(xmlResult);
					}else if("cc_save_zxgth".equals(xmlResult.funcName)){
						handleSaveResponse(xmlResult);
					}
				}
			}
		}
		// Released on every reply, including ones that were not handled.
		InstanceIdManager.releaseInstanceId(this) ;
	}

	@Override
	public void request() {
		
	}
	
	void requestSave(String encodedYyb){
		// Besides these checks, the request is skipped for a blank user id or a user name starting
		// with mt_.
		if(MiddlewareProxy.getUserInfo() == null || encodedYyb == null || encodedYyb.length() <= 0){
			return;
		}
		StringBuilder builder = new StringBuilder();
		String qsId = MiddlewareProxy.getUserInfo().getUserId();
		String userName = MiddlewareProxy.getUserInfo().getUserName();
		if(qsId != null && qsId.length() > 0 
				&& userName != null
				&& !userName.startsWith("mt_")){
			// cc_save_zxgth
			owner.counter++;
			builder.append("Host=udata").append("\n");
			// The version here is formatted with owner.decimalFormat, while the query sends the
			// raw float.
			builder.append("Url=reqtype=").append("cc_save_zxgth").append("&userid=").append(qsId.trim()).
				append("&content=").append(encodedYyb).append("&ver=").append(owner.decimalFormat.format(owner.version)).
				append("&type=").append("mobile,custom,yyblistnew").append("&encoding=utf-8").append("\n");
			builder.append("flag=post");
			MiddlewareProxy.request(4214, 1101, registerReceiver(), 
					builder.toString(), true, true);
			Logger.info("WeituoYybManager", "requestSave " + builder.toString());
		}
	}
	
	void requestQuery(boolean relogin){
		if(MiddlewareProxy.getUserInfo() != null){
			// cc_query_zxgth
			queryPending = relogin;
			StringBuilder builder = new StringBuilder();
			String qsid = MiddlewareProxy.getUserInfo().getUserId();
			String userName = MiddlewareProxy.getUserInfo().getUserName();
			if(qsid != null && qsid.length() > 0 && 
					userName != null
					&& !userName.startsWith("mt_")){
				builder.append("Host=udata").append("\n");
				builder.append("Url=reqtype=").append("cc_query_zxgth").append("&userid=").append(qsid.trim()).
					append("&type=").append("mobile,custom,yyblistnew").append("&encoding=utf-8&app=mobile&ver=").append(owner.version).append("\n");
				builder.append("flag=post");
				MiddlewareProxy.request(4215, 1101, registerReceiver(), 
						builder.toString(), true, true);
				Logger.info("WeituoYybManager", "requestGet " + builder.toString());
			}
		}
	
	}
	/**
	 * A non-zero errorCode is ignored. No rows resets the owner and falls back to the yyblist
	 * query. max_version 1 relogs in with defaults. A local version above the server's pushes the
	 * local list and relogs in; otherwise the server list is adopted. Example: local 1.3, server
	 * 1.2 saves the local list and sets the version to about 1.3.
	 */
	private void handleQueryResponse(XmlResult xmlResult){
		if(!"0".equals(xmlResult.errorCode)){
			return;
		}
		Vector<HashMap<String, String>> v = xmlResult.dataList;
		if(v.isEmpty()){
			owner.clearAndReset();
			queryReceiver.requestQuery();
		}else{
			HashMap<String,String> map = v.get(0);
			String maxVersion = map.get("max_version");
			if("1".equals(maxVersion)){
				owner.reloginWithDefault(true, false);
			}else{
				String version = map.get("version");
				// A missing or unreadable version falls back to 1.1, the default passed to
				// parseFloatOr.
				float ver = owner.parseFloatOr(version, 1.1f);
				if(owner.version > ver ){
					owner.syncHelper.requestSave(owner.syncHelper.encodeAccounts(owner.yybList));
					owner.version = ver + 0.1f;
					owner.saveInfo();
					owner.reloginWithDefault(true, false);
				}else{
					ArrayList<BrokerAccountGroup> yybList = parseAccounts(xmlResult.content);
					owner.version = ver ;
					owner.refreshRuntimeData();
					owner.syncYybAccounts(yybList);
					if(queryPending && owner.hasValidUserContact()){
						owner.loginWithParams(true, 2019, 2019,
								1803, MiddlewareProxy.getUserInfo().getAccount());
					}
					// Returns early because refreshRuntimeData already ran above for this path.
					return;
				}
			}
			// Reached only after one of the relogin paths.
			owner.refreshRuntimeData();
		}
	}
	
	/**
	 * The reply's version is taken even when the save failed. On failure, while counter is under
	 * 2, the list is sent again and the version raised by 0.1. On success, counter resets and
	 * lastSignature keeps the encoding of the current list.
	 */
	private void handleSaveResponse(XmlResult xmlResult){
		Vector<HashMap<String, String>> v = xmlResult.dataList;
		if(!v.isEmpty()){
			HashMap<String,String> map = v.get(0);
			String version = map.get("version");
			float ver = owner.parseFloatOr(version, 1.0f);
			owner.version = ver ;
		}
		if(!"0".equals(xmlResult.errorCode)){
			if(owner.counter < 2){
				owner.syncHelper.requestSave(owner.syncHelper.encodeAccounts(owner.yybList));
				owner.version = owner.version + 0.1f;
				owner.saveInfo();
			}
		}else{
			owner.counter = 0;
			if(owner.syncHelper != null){
				owner.lastSignature = owner.syncHelper.encodeAccounts(owner.yybList);
			}
		}
	}
	
	/**
	 * 解析
	 */
	private ArrayList<BrokerAccountGroup> parseAccounts(String s){
		if(s == null){
			return null;
		}
		try {
			// Empty decoded JSON gives an empty list, not null; a decoding or JSON error returns
			// null.
			String decode = URLDecoder.decode(s,"utf-8");
			JSONArray arr = new JSONArray(decode);
			if(arr == null || arr.length() == 0){
				return new ArrayList<BrokerAccountGroup>();
			}
			
			ArrayList<BrokerAccountGroup> yybList = new ArrayList<BrokerAccountGroup>();
			for(int i = 0; i < arr.length();i++){
				BrokerAccountGroup yyb = new BrokerAccountGroup();
				JSONObject item = (JSONObject)arr.get(i);
				String wtId = item.optString("wtid");//营业部委托id
				String qsId = item.optString("qsid");
				yyb.wtId = wtId;
				yyb.qsId = qsId;
				// Groups with an empty wtid or qsid are dropped; a group without accounts is kept
				// with an empty list.
				if(!"".equals(wtId) && !"".equals(qsId)){
					JSONArray accArray = item.optJSONArray("account");
					if(accArray == null || accArray.length() == 0){
						yybList.add(yyb);
						continue;
					}
					ArrayList<AccountInfo2> accounts = new ArrayList<AccountInfo2>();
					for(int j = 0; j < accArray.length();j++){
						JSONObject accObj = (JSONObject)accArray.get(j);
						AccountInfo2 acc = new AccountInfo2();
						acc.setAccountNo(accObj.optString("acc"));
						acc.setTrueName(accObj.optString("truename"));

						acc.setAccountType(accObj.optString("acctype"));
						acc.setSyncEnabled(accObj.optBoolean("issynccc"));
						acc.setFundAccount(accObj.optString("zjzh"));
						String accNature = accObj.optString("accnature");
						// Missing accnature means 1; unparseable text gives 0, which makes the
						// account invalid below. Example: "x" becomes 0 and is skipped.
						if("".equals(accNature)){
							acc.setAccountNature(1);
						}else{
							try{
								int num = Integer.parseInt(accNature);
								acc.setAccountNature(num);
							}catch(NumberFormatException e){
								acc.setAccountNature(0);
							}
						}
						if(acc.getAccountNo() == null || acc.getAccountType() == null 
							|| "".equals(acc.getAccountNo()) || "".equals(acc.getAccountType())
							||acc.getAccountNature() == 0){
							// 以上情况，跳过解析，该账户无效
							continue;
						}
						// 此处确保qsid和用户的一致
						acc.setUserId(qsId);
						acc.getStateHolder().reset();//初始化，尚未登陆
						accounts.add(acc);
					}
					// Replaces any accounts the new group already holds with the parsed ones.
					yyb.getAccountList().clear();//先清空
					yyb.getAccountList().addAll(accounts);
					yybList.add(yyb);
				}
			}
			return yybList;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Null or empty input returns the encoded empty array; otherwise each group's toJson result is
	 * added, skipping nulls, and the array is URL-encoded as UTF-8.
	 */
	String encodeAccounts(ArrayList<BrokerAccountGroup> yybList) {
		String result = null;
		JSONArray accArray = new JSONArray();
		if(yybList == null || yybList.size() == 0){
			// 无账户可以同步
			try {
				return URLEncoder.encode(accArray.toString(),"utf-8");//结果：[]
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		for (int i = 0; i < yybList.size(); i++) {
			JSONObject accObj = yybList.get(i).toJson();
			if(accObj != null){
				accArray.put(accObj);
			}
		}
		try {
			result = URLEncoder.encode(accArray.toString(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
}
