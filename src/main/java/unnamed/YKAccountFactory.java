/*
 * Keeps the bound trading accounts (WtBindInfo) in memory, grouped by user id and then by qsid,
 * and stores them in a JSON file. The one shared instance loads that file the first time it is
 * requested, and saveAccounts writes the whole registry back. Lookups go through findAccount,
 * which matches entries with isSameAccount. getOrCreateAccount and mergeAccount add entries
 * through addAccount when nothing matches. getAccount maps a middleware account to a stored entry,
 * which isValid and isEnabled then check against flags and the broker config.
 */
package unnamed;

import android.util.Log;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YKAccountFactory
{
	/**
	 * Maps userId to a HashMap, which maps qsid to an ArrayList of WtBindInfo; every method reads
	 * or changes this one structure.
	 */
	private HashMap accountMap;
	private static YKAccountFactory instance;
	
	
	private YKAccountFactory()
	{
		this.accountMap = new HashMap();
		// The map is still empty here, so clear has no effect; loadAccounts then fills it from the
		// file.
		clear();
		loadAccounts();
	}
	
	
	/**
	 * The first call builds the instance and reads the file; later calls return that same instance
	 * and do not reload.
	 */
	public static YKAccountFactory getInstance()
	{
		if (instance == null) {
			instance = new YKAccountFactory();
		}
		return instance;
	}
	
	
	/**
	 * The parameter order differs from the WtBindInfo constructor, which takes (userId, account,
	 * qsid, wtId). Only a newly created entry gets checked=true; an existing match comes back
	 * unchanged. Nothing is saved here.
	 */
	public WtBindInfo getOrCreateAccount(String userId, String qsid, String account, String wtId)
	{
		WtBindInfo accountInfo = findAccount(userId, qsid, account, wtId);
		if (accountInfo == null) {
			accountInfo = new WtBindInfo(userId, account, qsid, wtId);
			accountInfo.checked = true;
			addAccount(accountInfo);
		}
		return accountInfo;
	}
	
	
	/**
	 * Returns true only if support is "1" and the config reports the qsid as supported; a null
	 * config or a null entry gives false.
	 */
	public boolean isValid(WtBindInfo yyb)//isDefaultEnable & isZhanghuSupported
	{
		StockConfigManager config = WeituoYybManager.getInstance().getConfig();
		boolean isZhanghuSupported = false;
		if (config != null && yyb != null) 
			isZhanghuSupported = config.isZhanghuSupported(yyb.qsid);
		return yyb != null && "1".equals(yyb.support) && isZhanghuSupported;
	}
	
	public boolean isValid(AccountInfo2 account)
	{
		return isValid(getAccount(account));
	}
	
	
	
	/**
	 * Enabled means only that agreement is "1"; the overload below also requires isValid.
	 */
	public boolean isEnabled(WtBindInfo accountInfo)
	{
		return accountInfo != null && "1".equals(accountInfo.agreement);
	}
	
	public boolean isEnabled(AccountInfo2 account)
	{
		WtBindInfo accountInfo = getAccount(account);
		return isValid(accountInfo) && isEnabled(accountInfo);
	}
	/**
	 * An empty map writes nothing, so the file keeps its earlier contents. The layout is {userId:
	 * {"accounts": [[bind, ...], ...]}}, with one inner array per qsid and the qsid keys left out.
	 * On load, addAccount regroups each entry using the fields that fromJson reads.
	 */
	public void saveAccounts()
	{
		Log.d("ykfx_", "YKAccountFactory saveYKAccount");
		if (accountMap.size() > 0) {
			try {
				Iterator iter = accountMap.keySet().iterator();
				JSONObject json = new JSONObject();
				
				while (iter.hasNext()) {
					String key = (String)iter.next();
					HashMap qsMap = (HashMap)accountMap.get(key);
					JSONObject qsObj = new JSONObject();
					JSONArray accountJson = new JSONArray();
					if (qsMap != null && qsMap.size() > 0) {
						
						java.util.Set set = qsMap.keySet();
						Iterator isterator = set.iterator();
						
						while (isterator.hasNext()) {
							String qsKey = (String)isterator.next();
							ArrayList values = (ArrayList)qsMap.get(qsKey);
							JSONArray arr = new JSONArray();
							if (values != null) {
								Iterator valueToatorIterator = values.iterator();
								
								while (valueToatorIterator.hasNext()) {
									WtBindInfo iterme = (WtBindInfo)valueToatorIterator.next();
									JSONObject bind = iterme.toJson();
									arr.put(bind);
								}
							}
							accountJson.put(arr);
						}
					}
					qsObj.put("accounts", accountJson);
					json.put(key, qsObj);
				}
				
				byte[] bytes = json.toString().getBytes();
				FileStorage.writeFile(HexinApplication.getInstance(), bytes, "ykaccount_info_3.txt");
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Builds a probe entry and scans only the list for this user and qsid, returning the first
	 * stored object that isSameAccount matches. Callers get the live object, so changing it
	 * changes the registry.
	 */
	public WtBindInfo findAccount(String userid, String qsid, String aid, String wtid)
	{
		WtBindInfo accountInfo = new WtBindInfo(userid, aid, qsid, wtid);
		HashMap tmpMap = (HashMap) accountMap.get(userid);//uid
		if (tmpMap != null)
		{
			ArrayList tmp = (ArrayList) (tmpMap.get(qsid));
			if (tmp != null)
			{
				Iterator iterator = tmp.iterator();
				
				while (iterator.hasNext())
				{
					WtBindInfo next = (WtBindInfo) iterator.next();
				if (next.isSameAccount(accountInfo))
						return next;
				}
			}
		}
		return null;
	}
	
	/**
	 * A match is updated in place with copyFrom; otherwise the passed object itself is stored. A
	 * null argument is ignored, and nothing is saved to the file.
	 */
	public void mergeAccount(WtBindInfo wtAccountInfo)
	{
		Log.d("ykfx_", "YKAccountFactory mergeYKAccountData");
		if (wtAccountInfo != null)
		{
			WtBindInfo accountInfo = findAccount(wtAccountInfo.userId, wtAccountInfo.qsid, wtAccountInfo.account, wtAccountInfo.wtId);
			if (accountInfo != null) 
				accountInfo.copyFrom(wtAccountInfo);
			else
				addAccount(wtAccountInfo);
		}
	}
	
	
	/**
	 * Creates the user map and qsid list when they are missing, then appends with no duplicate
	 * check. getOrCreateAccount and mergeAccount search first, but loading does not.
	 */
	private void addAccount(WtBindInfo accountInfo)
	{
		if (accountInfo == null) return;
		HashMap tmpMap = (HashMap)accountMap.get(accountInfo.userId);//uid
		if (tmpMap == null) {
			tmpMap = new HashMap();
			accountMap.put(accountInfo.userId, tmpMap);
		}
		ArrayList tmp = (ArrayList)(tmpMap.get(accountInfo.qsid));
		if (tmp == null)
		{
			tmp = new ArrayList();
			tmpMap.put(accountInfo.qsid, tmp);
		}
		tmp.add(accountInfo);
	}
	
	
	/**
	 * A missing file (null data) leaves the registry empty. A parse error stops the loop, and
	 * entries added before it remain.
	 */
	private void loadAccounts()
	{
		byte[] data = FileStorage.readFile(HexinApplication.getInstance(), "ykaccount_info_3.txt");
		
		
		if (data != null)
		{
			try
			{
				String content = new String(data, "utf-8");
				
				JSONObject json = new JSONObject(content);
				Iterator it = json.keys();//uid
				
				while (it.hasNext())
				{
					JSONObject accountObj = json.getJSONObject(it.next().toString());
					JSONArray accountArray = accountObj.optJSONArray("accounts");
					int accountArrayLength = accountArray.length();
					// Each inner array holds the entries of one qsid group, as written by
					// saveAccounts.
					for (int i = 0; i < accountArrayLength; ++i)
						loadAccountArray(accountArray.getJSONArray(i));
				}
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A bad item or a null fromJson result skips only that item; the rest of the array still
	 * loads.
	 */
	private void loadAccountArray(JSONArray array)
	{
		if (array != null && array.length() >= 1)
		{
			int arrayLength = array.length();
			
			for (int i = 0; i < arrayLength; ++i)
			{
				try
				{
					JSONObject item = array.getJSONObject(i);
					WtBindInfo accountInfo = WtBindInfo.fromJson(item, true);
					if (accountInfo != null) 
						addAccount(accountInfo);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	
	private void clear()
	{
		accountMap.clear();
	}
	
	/**
	 * Returns null when the account is null or has no broker group. Null ids become "". The
	 * account's getUserId value is passed as the qsid key, the display account as the account, and
	 * the group's wtId as wtId.
	 */
	public WtBindInfo getAccount(AccountInfo2 crtAccountInf)
	{
		WtBindInfo wtBindInfo = null;
		
		if (crtAccountInf != null)
		{
			BrokerAccountGroup group = TradeAccountHelper.findAccountGroup(crtAccountInf);
			if (group != null)
			{
				String userId = "";
				if (MiddlewareProxy.getUserId() != null) userId = MiddlewareProxy.getUserId();
				String accountId = (crtAccountInf.getUserId() != null) ? crtAccountInf.getUserId() : "";
				String account = (crtAccountInf.getDisplayAccount() != null) ? crtAccountInf.getDisplayAccount() : "";
				String id = (group.wtId != null) ? group.wtId : "";
				
				wtBindInfo = this.getInstance().findAccount(userId, accountId, account, id);
			}
		}
		return wtBindInfo;
	}
	
	/**
	 * Uses whichever account the middleware reports as current; if there is none, the result is
	 * null.
	 */
	public WtBindInfo getCurrentAccount()
	{
		AccountInfo2 crtAccountInf = MiddlewareProxy.getCurrentAccountInfo();
		return getAccount(crtAccountInf);
	}
}
