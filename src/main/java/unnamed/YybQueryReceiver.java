package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

class YybQueryReceiver implements RequestListener2{
	
	final WeituoYybManager owner;

	YybQueryReceiver(WeituoYybManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void request() {
		
	}

	@Override
	public void receive(ResponseData data) {
		if(data instanceof BinaryMessage){
			BinaryMessage bm = (BinaryMessage) data;
			if(bm.getDataType() == 4){
				ByteArrayInputStream stream = new ByteArrayInputStream(bm.getData());
				XmlResult xmlResult = new XmlResult();
				HexinUtils.stuffXml(stream, xmlResult);
				Logger.debug("WeituoYybManager", xmlResult.funcName + "\t" + bm.getData().length + "\n" + new String(bm.getData()));
				if(xmlResult != null && xmlResult.errorCode != null){
					if("cc_query_zxgth".equals(xmlResult.funcName)){
						handleQueryResponse(xmlResult);
					}
				}
			}
		}
		InstanceIdManager.releaseInstanceId(this) ;
	}
	
	private int registerReceiver(){
		int id = -1;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	final void requestQuery(){
		if(MiddlewareProxy.getUserInfo() == null){
			return;
		}
		StringBuilder builder = new StringBuilder();
		String qsid = MiddlewareProxy.getUserInfo().getUserId();
		String userName = MiddlewareProxy.getUserInfo().getUserName();
		if(qsid != null && qsid.length() > 0 && 
				userName != null
				&& !userName.startsWith("mt_")){
			builder.append("Host=udata").append("\n");
			builder.append("Url=reqtype=").append("cc_query_zxgth").append("&userid=").append(qsid.trim()).
				append("&type=").append("mobile,custom,yyblist").append("&encoding=utf-8&app=mobile&ver=").append(owner.version).append("\n");
			builder.append("flag=post");
			MiddlewareProxy.request(4215, 1101, registerReceiver(), 
					builder.toString(), true, true);
			Logger.info("WeituoYybManager", "requestGet " + builder.toString());
		}
	}
	
	private void handleQueryResponse(XmlResult xmlResult){
		if(!"0".equals(xmlResult.errorCode)){
			return;
		}
		Vector<HashMap<String, String>> v = xmlResult.dataList;
		if(v.isEmpty()){
			owner.version = owner.version + 0.1f;
			owner.syncHelper.requestSave(owner.syncHelper.encodeAccounts(null));
		}else{
			HashMap<String,String> map = v.get(0);
			String maxVersion = map.get("max_version");
			if("1".equals(maxVersion)){
				return;
			}
			String version = map.get("version");
			String content = xmlResult.content;
			float ver = owner.parseFloatOr(version, 1.1f);
			if(owner.version > ver ){
				return;
			}else{
				ArrayList<BrokerAccountGroup> yybList = parseAccounts(content);
				owner.version = ver + 0.1f;
				owner.syncHelper.requestSave(owner.syncHelper.encodeAccounts(yybList));
				
				owner.refreshRuntimeData();
				owner.syncYybAccounts(yybList);
			}
		}
	}
	
	/**
	 * 解析
	 */
	private ArrayList<BrokerAccountGroup> parseAccounts(String s){
		if(s == null || "".equals(s)){
			return null;
		}
		int sep = s.indexOf("||");
		String careString = null;
		if(sep >= 0 && (sep + 2) < s.length()){
			careString = s.substring(0, sep);
		}
		int count = s.split("||").length;
		if(count >= 2 && careString != null){
			String[] groups = careString.trim().replace("\u0000", "").split("##");
			if(groups != null && groups.length > 0){
				ArrayList<BrokerAccountGroup> list = new ArrayList<BrokerAccountGroup>();
				for (int i = 0; i < groups.length; i++) {
					String careGroup = groups[i];
					if(careGroup == null || "".equals(careGroup)){
						continue;
					}
					String[] every = careGroup.split(",");
					if(every.length >= 2){
						if("LOCAL_UDATA".equals(every[0])){
							continue;
						}
						BrokerAccountGroup yyb = new BrokerAccountGroup();
						yyb.wtId = every[0];
						yyb.qsId = every[1];
						if(every.length >= 4 && every[2] != null && every[3] != null
							&& !"".equals(every[2]) && !"".equals(every[3])){
							AccountInfo2 acc = new AccountInfo2();
							acc.setAccountNo(every[3]);
							acc.setAccountType(every[2]);
							acc.setUserId(every[1]);//确保传递qsid
							acc.getStateHolder().reset();//初始化，尚未登陆
							yyb.addAccount(acc);
						}
						list.add(yyb);
					}
				}
				return list;
			}
		}
		return null;
	}

}
