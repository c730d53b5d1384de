/*
 * Keeps one shared K-line indicator layout: ordered lists of shown and hidden indicators, each a
 * PayloadHolder with an id and a params map, plus lookup tables from indicator key and from
 * numeric id to TechItem. A layout is JSON with SHOW, HIDE and ORDER objects and comes from a
 * bundled asset, a per-user cache file or a server reply handled in receive. parseOrderList sorts
 * the ORDER entries, findMissingTechs reconciles them with the current lists, and applyTechs
 * builds new lists that updateTechLists installs before posting message 1 to a main-looper
 * handler. Going the other way, buildTechBuffer serializes the current lists into the same JSON,
 * can upload it after raising the version by 0.1, and saveTechSyncCache writes it to the user's
 * cache file. The version string is shared by request, receive, upload and saveVersion, and is
 * compared as a float to decide whether a server reply is newer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the RequestReceiver pair: request() sends the query for the user's layout and
 * receive() handles both query and save replies.
 */
public class TechDataManager implements RequestReceiver
{
	private static final String TAG = "MyTechDataManager";
	private static TechDataManager instance;

	/**
	 * Lazily creates the singleton. After release() nulls it, the next call builds a new instance,
	 * which reads the cache files and the default asset again.
	 */
	public static TechDataManager getInstance()
	{
		if (instance == null)
		{
			instance = new TechDataManager();
		}
		return instance;
	}

	private final int protocolId = 2020;
	private final int moduleId = 1101;
	private final int defaultFlag = 1;
	private HashMap techsByKey;// 所有股票指标 指标名作为key
	private HashMap techsById;// 股票指标
	private HashMap newTechs;// 新股票指标
	private List listeners;// 刷新监听器
	private LinkedHashMap periodNames;// 周期
	/**
	 * Live layout lists. updateTechLists and setTechLists replace them with the caller's list
	 * objects rather than copying into them.
	 */
	private LinkedList shownTechs = new LinkedList();// 显示指标
	private LinkedList hiddenTechs = new LinkedList();// 隐藏指标
	/**
	 * Snapshots of the default layout, filled by applyShowHide. isTechBufferValid uses them as the
	 * smallest indicator count a saved layout may have.
	 */
	private LinkedList shownSnapshot = new LinkedList();
	private LinkedList hiddenSnapshot = new LinkedList();

	/**
	 * Raw text of the bundled default_tech.txt asset. It is re-read lazily wherever it is found
	 * null.
	 */
	private String defaultTechJson;
	/**
	 * Layout version as a decimal string. It starts at "1.0" and is parsed with Float.parseFloat
	 * whenever it is compared or raised.
	 */
	private String version = "1.0";
	/**
	 * Bound to the main looper, so message 1 from updateTechLists is handled on the UI thread
	 * whichever thread applied the layout.
	 */
	private Handler handler = new OuterHandler(this, Looper.getMainLooper());
	/**
	 * Maps a trimmed user id to that user's layout JSONObject. It is filled from cache files at
	 * construction, narrowed by retainUserTech and reset to one entry by refreshTechBufferMap.
	 */
	private HashMap userTechJson;

	/**
	 * 更新指标
	 */
	private void updateTechLists(LinkedList showTechs, LinkedList hideTechs)
	{
		// Merging comes before the VOL move so that indicators appended from the config cannot
		// push VOL out of the second slot.
		mergeKlineConfig(showTechs, hideTechs);// 合并数据 指标
		//大屏幕手机,量排在第二位;
		if(HexinUtils.isBigScreen()){
			moveVolToFront(showTechs);
		}
		// The merged lists become the live lists themselves, so the caller must not keep mutating
		// them afterwards.
		shownTechs = showTechs;
		hiddenTechs = hideTechs;
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	/**
	 * 目标 成交量指标
	 * 如果没有成交量指标 不处理
	 * 指标已经显示 将当前指标提到第二位
	 */
	private void moveVolToFront(LinkedList showTechs){
		// Takes out the first VOL entry and puts it back at index 1. For example, [KLINE, MACD,
		// VOL] becomes [KLINE, VOL, MACD]. If there is no VOL, the list is left unchanged.
		if(showTechs!=null&&showTechs.size()>0){
			PayloadHolder volTech = null;
			for (Iterator it = showTechs.iterator(); it.hasNext();) {
				PayloadHolder e = (PayloadHolder) it.next();
				if("VOL".equals(e.getId())){
					volTech=e;
					// Removing through the list during iteration is safe only because the loop
					// breaks at once and never touches the iterator again.
					showTechs.remove(e);		
					break;
				}
			}
			if(volTech!=null){
				showTechs.add(1,volTech);
			}
		}
	}
	
	
	/**
	 * 将配置中的指标加入显示列表中缺少的位置，并从隐藏列表中移除
	 */
	private void mergeKlineConfig(LinkedList showTechs, LinkedList hideTechs){
		// For each configured indicator name: it is appended with its configured params if the
		// show list lacks it, and its first copy is removed from the hide list. An empty or null
		// show list gets nothing appended, though removal from the hide list still happens.
		for(int i = 0; i < KlineIndicatorConfig.indicatorNames.size(); i++){
			String indicatorName = (String) KlineIndicatorConfig.indicatorNames.get(i);
			if(showTechs != null){
				if(showTechs.size() > 0){
					boolean isFind = false;
					for (Iterator it = showTechs.iterator(); it.hasNext();) {
						PayloadHolder e = (PayloadHolder) it.next();
						if(indicatorName.equals(e.getId())){
							isFind = true;
							break;
						}
					}
					if(!isFind){
						// Params come from KlineIndicatorConfig.indicatorParams under the same
						// name, and the new entry goes at the end of the show list.
						PayloadHolder ph = new PayloadHolder(this, indicatorName, (HashMap) KlineIndicatorConfig.indicatorParams.get(indicatorName));
						showTechs.add(ph);
					}
				}				
			}
			if(hideTechs != null){
				if(hideTechs.size() > 0){
					for (Iterator it = hideTechs.iterator(); it.hasNext();) {
						PayloadHolder e = (PayloadHolder) it.next();
						if(indicatorName.equals(e.getId())){
							// The break right after remove keeps the iterator from being advanced
							// over a structurally modified list.
							hideTechs.remove(e);
							break;
						}
					}
				}				
			}
		}// end for
	}

	/**
	 * Order matters only for the cost of later calls. The user cache map and the default JSON are
	 * ready before the lookup tables are built. No live layout is applied here.
	 */
	private TechDataManager()
	{
		// 初始化用户自定义指标
		userTechJson = loadUserTechFiles();
		// 获取默认指标数据
		defaultTechJson = readDefaultTech();
		// 初始化所有指标列表数据
		initTechMaps();
	}

	/**
	 * Looks up the cached layout under the trimmed user id and applies it through applyTechJson.
	 * Returns false when nothing is cached for that user or when applying fails, and then the live
	 * lists are unchanged.
	 */
	public boolean loadUserTech(String usernoName)
	{
		if (userTechJson != null && userTechJson.size() > 0)
		{
			JSONObject js = (JSONObject) userTechJson.get(usernoName.trim());
			if (js != null)
			{
				return applyTechJson(js.toString());
			} else
			{
				return false;
			}

		} else
		{
			return false;
		}

	}

	/**
	 * Keeps only the cached layout whose key equals the trimmed remainInfo. A null or blank
	 * remainInfo drops every entry. For example, keys {"A","B"} with " A " leave only "A".
	 */
	public void retainUserTech(String remainInfo)
	{
		if (userTechJson != null && !userTechJson.isEmpty())
		{
			if (remainInfo == null || "".equals(remainInfo.trim()))
			{
				userTechJson.clear();
				return;
			}
			Iterator it = userTechJson.keySet().iterator();
			while (it.hasNext())
			{
				String techName = (String) it.next();
				if (!remainInfo.trim().equals(techName))
				{
					// Uses Iterator.remove, the only way to drop entries from the key set while
					// iterating over it.
					it.remove();
				}
			}
		}

	}

	/**
	 * Applies the default layout. Then, if a snapshot is still empty, it points that snapshot at
	 * the current live list object, shared rather than copied, so later changes through that
	 * object show in both.
	 */
	public void loadDefault()
	{
		if (defaultTechJson == null)
		{
			defaultTechJson = readDefaultTech();
		}
		applyTechJson(defaultTechJson);
		if (hiddenSnapshot == null || hiddenSnapshot.isEmpty())
		{
			hiddenSnapshot = hiddenTechs;
		}
		if (shownSnapshot == null || shownSnapshot.isEmpty())
		{
			shownSnapshot = shownTechs;
		}

	}

	/**
	 * Rebuilds only the snapshots from the default JSON's ORDER; the live lists are not touched.
	 * Nothing happens when the default JSON is missing or has no ORDER entries.
	 */
	public void applyDefaultOrder()
	{
		if (defaultTechJson != null)
		{
			List order = parseOrderList(defaultTechJson, "ORDER");
			if (order != null && !order.isEmpty())
			{
				applyShowHide(defaultTechJson, order);
			}
		}
	}

	/**
	 * 应用所有股票指标
	 */
	private boolean applyTechJson(String techJson)
	{
		// findMissingTechs runs before the emptiness check. It is harmless on an empty order,
		// since it then returns an empty list, and on a non-empty order it also removes the names
		// unknown to the live lists.
		List order = parseOrderList(techJson, "ORDER");
		LinkedList addTechList = findMissingTechs(techJson, order);
		if (order == null || order.isEmpty())
		{
			return false;
		}
		return applyTechs(techJson, order, addTechList);
	}

	@Override
	public void receive(Response response)
	{
		boolean refresh = false;
		// The instance id taken in getRequestId is released first, whether or not the reply can be
		// used.
		InstanceIdManager.releaseInstanceId(this);
		if (response instanceof BinaryResponse)
		{
			BinaryResponse binaryResponse = (BinaryResponse) response;
			int protocolid = binaryResponse.getProtocolId();
			// Only binary replies with protocol id 4 are processed; any other reply leaves
			// everything unchanged.
			if (protocolid == 4)
			{
				String jsonData = null;
				int intCode = -1;
				boolean checkDataVilid = true;
				String sVersion = "1.0";
				byte[] binaryData = binaryResponse.getData();
				InputStream ins = new ByteArrayInputStream(binaryData);
				Charset charset = Charset.forName("UTF-8");
				DataItem2 data = ResponseParser.parse(charset, ins);
				if (data instanceof ArrayDataStruct)
				{
					ArrayDataStruct dataStruct = (ArrayDataStruct) data;
					
					String[] codeArr = dataStruct.getValues("code");
					// A missing or non-numeric code makes parseInt throw. That is caught, intCode
					// stays -1, and the reply is logged as a failure under case -1.
					String sCode = (codeArr == null || codeArr.length < 1) ? null : codeArr[0];
					try
					{
						intCode = Integer.parseInt(sCode);
					} catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
					String[] itemArr = dataStruct.getValues("item");
					String[] versionArr = dataStruct.getValues("version");
					String elemRoot = dataStruct.getValue("elemRoot");

					// With no version in the reply, sVersion stays "1.0" for the comparison below.
					if (versionArr != null && versionArr.length >= 1)
					{
						sVersion = dataStruct.getValues("version")[0];
					}
					switch (intCode)
					{
						case 0://成功
							{
								if (itemArr != null && itemArr.length >= 1)
								{
									jsonData = new String(dataStruct.getValues("item")[0]);
								}
								// Equal versions change nothing. A lower server version makes the
								// local layout get uploaded, which itself raises the local version
								// by 0.1: local "1.3" against server "1.2" uploads as "1.4".
								boolean isVersionNew = false;
								try
								{
									float oldV = Float.parseFloat(version);
									float newV = Float.parseFloat(sVersion);
									if (newV > oldV)
									{
										isVersionNew = true;
									} else if (newV < oldV)
									{
										isVersionNew = false;
										buildTechBuffer(true);
									}
									
								} catch (NumberFormatException e)
								{
									e.printStackTrace();
								}
								Logger.debug("sendlog",TAG+ " receive oldV="+version +",newV="+sVersion);
								// Both the save and the query reply are acted on only when the
								// server version is strictly newer than the local one.
								if (elemRoot != null && isVersionNew)
								{
									//更新本地版本
									version = sVersion;									
									if (elemRoot.equals("cc_save_zxgth"))
									{
										//保存成功 更新本地版本
										Logger.debug("sendlog",TAG+ " cc_save_zxgth success");
										saveVersion();										
									}else if (elemRoot.equals("cc_query_zxgth"))
									{
										Logger.debug("sendlog",TAG+ " cc_query_zxgth success");
										// The downloaded layout replaces the live lists. Only
										// after it applies is it rebuilt without upload, written
										// to the cache file and its version persisted.
										if (jsonData != null && jsonData.length() > 0)
										{
											// Quotes in the item arrive as &quot; entities and are
											// restored before the JSON is parsed.
											String document = jsonData.replaceAll("&quot;", "\"");
											Logger.debug("curvedata", "download_bufferData:" + document);
											checkDataVilid = applyDownloadedJson(document);
											if(!checkDataVilid){
												Logger.debug("sendlog",TAG+ "receive checkDataVilid fail");
											}
										} else
										{
											checkDataVilid = false;
											Logger.error("curvedata", "jsonData == null || jsonData.length() <= 0");
										}
										if(checkDataVilid)
										{
											byte[] bufferData = buildTechBuffer(false);
											// refresh becomes true only from the cache write.
											// saveTechSyncCache also returns true when there is no
											// logged-in user, even though it writes nothing then.
											refresh = saveTechSyncCache(bufferData);
											saveVersion();
										}
										
									}
																		
								}
							}
							break;
						// 失败
						case -1:
							Logger.error("sendlog",TAG+ " receive -> 更新失败,intCode=" + intCode + ",sVersion = " + sVersion);
							break;
						case -2:
							Logger.error("sendlog",TAG+ " receive -> 无效参数,intCode=" + intCode);
							break;
						default:
							Logger.error("sendlog",TAG+ " receive -> 同步失败,intCode=" + intCode + ",sVersion = "
									+ sVersion);
							break;
					}
				}

			}
		}
		// Listeners of the runtime data manager are told about the change only after a downloaded
		// layout was applied and cached.
		if (MiddlewareProxy.getmRuntimeDataManager() != null && refresh)
		{
			MiddlewareProxy.getmRuntimeDataManager().notifyDataChanged(2, HexinApplication.getInstance(), 2);
		}
	}
	
	//上传指标个性配置到服务器
	private void uploadTechConfig(JSONObject info){
		//次处获取版本号 上传指标成功后保存到 sp
		try
		{
			// Raises the version by 0.1 and keeps one decimal digit by string splitting,
			// truncating rather than rounding: "1.0" gives "1.1", and "9.9" gives "10.0". If the
			// split does not yield two parts, the version is left as it was.
			float oldV = Float.parseFloat(version);
			//每次上传服务器按照+0.1累加
			float newV = (float) (oldV+0.1);
			String sVersion = String.valueOf(newV);
			String[] dV = sVersion.split("\\.");
			if(dV!=null&&dV.length==2)
			{
				StringBuffer sf = new StringBuffer();
				// charAt(0) keeps just the first digit after the point, so float noise in later
				// digits is dropped.
				sf.append(dV[0]).append(".").append(dV[1].charAt(0));;
				//仅仅保留小数点后一位
				version = sf.toString();
			}
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		// The request body is three newline-separated lines: Host, the Url query with user id,
		// content, version and type, and flag=post.
		StringBuilder sb = new StringBuilder();
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		// The version was already raised above, even when these checks fail and no upload is sent.
		if (userInfo != null)
		{
			String usernoid = userInfo.getUserId();
			String userName = userInfo.getUserName();
			if (usernoid != null && !"".equals(usernoid.trim()))
			{
				// Users with no id or whose name starts with "mt_" are skipped, using the same
				// test as request().
				if (userName != null && !userName.startsWith("mt_"))
				{
					sb.append("Host=udata").append("\n").append("Url=reqtype=cc_save_zxgth").append(
							"&userid=").append(usernoid.trim()).append("&content=").append(info.toString());
					sb.append("&ver=").append(version).append("&app=mobile").append(
							"&type=mobile,custom,kline").append("&encoding=utf-8").append("\n").append("flag=post");
					Logger.info("curvedata", "upload_content: = " + info.toString());
					// getRequestId returns -1 when InstanceIdManager's queue is full, and the
					// request is still sent with that id.
					MiddlewareProxy.request(4211, moduleId, getRequestId(), sb.toString(), true, true);
				}
			}
		}
	}

	/**
	 * Serializes the live lists as {SHOW:{id:params}, HIDE:{id:params}, ORDER:{id:index}} and
	 * returns its bytes in the platform default charset. Returns null when the check fails or a
	 * JSONException occurs.
	 */
	private byte[] buildTechBuffer(boolean ifUpload)
	{
		byte[] bufferData = null;
		HashMap orderMap = buildOrderMap();
		HashMap techInfo = new HashMap();
		JSONObject techListBuffer = new JSONObject(techInfo);
		JSONObject showTechList = new JSONObject();
		JSONObject hideTechList = new JSONObject();
		JSONObject orderList = new JSONObject(orderMap);

		putTechJson(showTechList, shownTechs);
		putTechJson(hideTechList, hiddenTechs);
		// A layout that fails the check is not saved, and the user's existing cache file is
		// deleted so a stale layout is not reloaded.
		if (!isTechBufferValid(showTechList, hideTechList, orderList))
		{
			deleteUserCache("techsync_cache_new.dat");
			return bufferData;
		}
		try
		{
			techListBuffer.put("SHOW", showTechList);
			techListBuffer.put("HIDE", hideTechList);
			techListBuffer.put("ORDER", orderList);
			// The upload happens before the bytes are produced, so it raises the version even when
			// the caller only writes the cache afterwards.
			if (ifUpload)
			{
				uploadTechConfig(techListBuffer);
			}
		} catch (JSONException e)
		{
			Logger.debug("sendlog",TAG+ " createTechBuffer JSONException");
			e.printStackTrace();
			return bufferData;
		}
		if (techListBuffer.toString() != null)
		{
			bufferData = techListBuffer.toString().getBytes();
		}
		return bufferData;
	}

	/**
	 * Builds the same JSON as buildTechBuffer but only stores it in memory, as the single
	 * userTechJson entry for the current user. It writes no file and uploads nothing.
	 */
	private void refreshTechBufferMap()
	{

		HashMap orderMap = buildOrderMap();
		HashMap techInfo = new HashMap();
		JSONObject techListBuffer = new JSONObject(techInfo);
		JSONObject showTechList = new JSONObject();
		JSONObject hideTechList = new JSONObject();
		JSONObject orderList = new JSONObject(orderMap);
		putTechJson(showTechList, shownTechs);
		putTechJson(hideTechList, hiddenTechs);
		if (!isTechBufferValid(showTechList, hideTechList, orderList))
		{
			return;
		}
		try
		{
			techListBuffer.put("SHOW", showTechList);
			techListBuffer.put("HIDE", hideTechList);
			techListBuffer.put("ORDER", orderList);
		} catch (JSONException e)
		{
			Logger.debug("sendlog",TAG+ " refreshMyTechBufferMap JSONException");
			e.printStackTrace();
			return;
		}
		if (techListBuffer.toString() != null)
		{
			if (userTechJson != null)
			{
				UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
				if (userInfo != null)
				{
					String usernoid = userInfo.getUserId();
					if (usernoid != null)
					{
						// Clearing first means that only the logged-in user's layout survives in
						// memory.
						userTechJson.clear();
						userTechJson.put(usernoid.trim(), techListBuffer);
					}
				}

			}

		}
	}

	/**
	 * Valid only when every shown and hidden id is distinct, so that SHOW plus HIDE key counts
	 * equal the ORDER count, and ORDER holds at least as many entries as both default snapshots.
	 * For example, shown [A,B] with hidden [B,C] gives 2+2 against 3 ORDER keys and fails.
	 */
	private boolean isTechBufferValid(JSONObject show, JSONObject hide, JSONObject order)
	{
		if (show == null || hide == null || order == null)
		{
			return false;
		}
		int showSize = show.length();
		int hideSize = hide.length();
		int orderSize = order.length();
		// The snapshot getters may load the default JSON and fill the snapshots as a side effect.
		if (showSize + hideSize != orderSize || orderSize <= 0 || getHiddenSnapshot() == null
				|| getShownSnapshot() == null)
		{
			return false;
		}
		if (!(orderSize >= getHiddenSnapshot().size() + getShownSnapshot().size()))
		{
			return false;
		}
		return true;

	}

	/**
	 * 构建指标排序数据
	 */
	private HashMap buildOrderMap()
	{

		// Values are each id's index within its own list, as a string. Hidden indices restart at
		// 0: shown [KLINE, VOL] with hidden [MACD] gives {KLINE:"0", VOL:"1", MACD:"0"}. A hidden
		// id overwrites the same id from the shown list.
		HashMap orderMap = new HashMap();
		if (shownTechs != null && shownTechs.size() > 0)
		{
			for (int i = 0; i < shownTechs.size(); i++)
			{
				orderMap.put(((PayloadHolder)
			    shownTechs.get(i)).id, String.valueOf(i));
			}
		}
		if (hiddenTechs != null && hiddenTechs.size() > 0)
		{
			for (int j = 0; j < hiddenTechs.size(); j++)
			{
				orderMap.put(((PayloadHolder)
			    hiddenTechs.get(j)).id, String.valueOf(j));
			}
		}
		return orderMap;

	}

	private void putTechJson(JSONObject techList, LinkedList techs)
	{
		try
		{
			if (techs != null && techs.size() > 0)
			{
				// Locks on the list object while reading it by index. A later duplicate id
				// overwrites an earlier one in the JSON.
				synchronized (techs)
				{
					for (int i = 0; i < techs.size(); i++)
					{
						PayloadHolder techItem = (PayloadHolder) techs.get(i);
						techList.put(techItem.id, new
					    JSONObject(techItem.params));
					}
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 寻找缺失指标：从排序数据中移除本地没有的指标，并返回排序数据中缺少的本地指标
	 */
	private LinkedList findMissingTechs(String techJson, List tech)
	{
		// 新增Tech
		LinkedList addTech = new LinkedList();
		// Returns an empty list when the order is empty or there are no live indicators, and in
		// that second case the order is not filtered.
		if (tech == null || tech.isEmpty())
		{
			return addTech;
		}
		// 本地数据中 所有tech
		List ownTech = collectTechKeys();
		// 本地没有指标 则不做处理
		if (ownTech == null || ownTech.isEmpty())
		{
			return addTech;
		}
		// 服务器数据中tech 与ownTech 比较，如果不在ownTech中 从列表中移除
		int size = tech.size();
		// Drops ORDER names that neither live list holds, editing the caller's list in place. i--
		// re-checks the index that the shifted next element now occupies. For example, order
		// [A,X,B] with live ids [A,B,C] leaves [A,B] and returns [C].
		for (int i = 0; i < size; i++)
		{
			TimedTask tt = (TimedTask) tech.get(i);
			if (!ownTech.contains(tt.name))
			{
				tech.remove(tt);
				size = tech.size();
				i--;
			}
		}
		// 本地数据中tech 与服务器数据中tech 比较 若存在本地tech在服务器中不存在情况 则加入新增技术指标
		Iterator iterator = ownTech.iterator();
		while (iterator.hasNext())
		{
			String techKey = (String) iterator.next();
			if (!containsOrder(tech, techKey))
			{
				addTech.add(techKey);
			}

		}
		return addTech;
	}

	private List collectTechKeys()
	{
		// Shown ids come first, then hidden ids. Duplicates are kept.
		List keys = new ArrayList();
		if (shownTechs != null && !shownTechs.isEmpty())
		{
			Iterator iter = shownTechs.iterator();
			while (iter.hasNext())
			{
				PayloadHolder item = (PayloadHolder) iter.next();				
				keys.add(item.id);
			}
		}
		if (hiddenTechs != null && !hiddenTechs.isEmpty())
		{
			Iterator iter = hiddenTechs.iterator();
			while (iter.hasNext())
			{
				PayloadHolder item = (PayloadHolder) iter.next();
				keys.add(item.id);
			}
		}
		return keys;
	}

	private boolean applyDownloadedJson(String json)
	{

		// Runs the same steps as applyTechJson on a downloaded layout.
		List order = parseOrderList(json, "ORDER");
		LinkedList addTechList = findMissingTechs(json, order);
		if (order == null || order.isEmpty())
		{
			return false;
		}
		return applyTechs(json, order, addTechList);
	}
	private void saveVersion(){
		// Stored under "<userId>_set_version" in the "sp_user_set" preferences, and only when a
		// user id is known. The log line runs either way.
		UserInfo2 uInfo = MiddlewareProxy.getUserInfo();
		if (uInfo != null && uInfo.getUserId() != null)
		{
			String userno = uInfo.getUserId().trim();
			PreferenceUtil.putString(HexinApplication.getInstance(), "sp_user_set",userno+"_set_version",String.valueOf(version));
		}
		Logger.debug("sendlog",TAG+ " saveVersionToSp version ="+version);
	}

	public void loadVersion(String usernoid,boolean isLoged)
	{
		// Falls back to "1.0" when nothing is stored or the user is not logged in, so an anonymous
		// session compares against the base version.
		version = PreferenceUtil.getString(HexinApplication.getInstance(),"sp_user_set", usernoid.trim()+"_set_version");
		//如果用户未登录 本地版本号恢复为默认
		if(version==null||!isLoged){
			version="1.0";
		}
	}


	/**
	 * Sends the query only for a logged-in user with an id whose name does not start with "mt_".
	 * request() repeats the same checks.
	 */
	public void syncTech()
	{
		Logger.debug("sendlog",TAG+ " syncTech");
		UserInfo2 userinfo = MiddlewareProxy.getUserInfo();
		if (userinfo != null)
		{
			String userno = userinfo.getUserId();
			String userName = userinfo.getUserName();
			if (userno != null && !"".equals(userno.trim()))
			{
				if (userName != null && !userName.startsWith("mt_"))
				{
					request();
				}
			}
		}
	}

	@Override
	public void request()
	{
		UserInfo2 userinfo = MiddlewareProxy.getUserInfo();
		if (userinfo != null)
		{
			String userno = userinfo.getUserId();
			String userName = userinfo.getUserName();
			if (userno != null && !"".equals(userno.trim()))
			{
				if (userName != null && !userName.startsWith("mt_"))
				{
					StringBuilder sb = new StringBuilder();
					// The current local version goes in ver, and the server's reply version is
					// compared against it in receive.
					sb.append("Host=udata").append("\n").append("Url=reqtype=cc_query_zxgth")
							.append("&userid=").append(userno.trim()).append(
									"&type=mobile,custom,kline").append("&encoding=utf-8").append(
									"&app=mobile&ver=" + version).append("\n").append("flag=post");
					MiddlewareProxy.request(4212, moduleId, getRequestId(), sb.toString(), true, true);
				}
			}
		}

	}

	private int getRequestId()
	{
		// Returns -1 when no id can be allocated because the queue is full.
		int requestId = -1;
		try
		{
			requestId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e)
		{
			e.printStackTrace();
		}
		return requestId;
	}

	/*
	 * 解析ORDER字段，按序号升序返回指标列表
	 */
	private List parseOrderList(String json, String period)
	{
		// Produces an empty list for invalid JSON, a missing ORDER object or any period other than
		// "ORDER". optInt turns numeric strings into ints and anything else into 0.
		ArrayList order = new ArrayList();
		JSONObject oJobj = null;
		try
		{
			oJobj = new JSONObject(json);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		if (period.equals("ORDER"))
		{
			// 读取order字段
			if ((oJobj) != null)
			{
				JSONObject orderJobj = oJobj.optJSONObject(period);
				Iterator iter = orderJobj == null ? new ArrayList().iterator() : orderJobj.keys();
				while (iter.hasNext())
				{
					String name = (String) iter.next();
					int count = orderJobj.optInt(name);
					TimedTask timedTask = new TimedTask(this, name, count);
					// Each entry is inserted in sorted position, so
					// {"ORDER":{"VOL":"1","KLINE":"0"}} yields [KLINE(0), VOL(1)].
					insertSorted(order, timedTask);
				}
			}
		}
		return order;
	}

	private boolean containsOrder(List orderList, String order)
	{
		// Linear search by name. A null name or an empty list gives false.
		if (order == null || orderList == null || orderList.isEmpty())
		{
			return false;
		}
		Iterator it = orderList.iterator();
		while (it.hasNext())
		{
			TimedTask tt = (TimedTask) it.next();
			if (order.equals(tt.name))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 链表插入排序 按照升序
	 */
	private void insertSorted(List orderList, TimedTask timedTask)
	{
		if (orderList == null || timedTask == null)
		{
			return;
		}
		if (orderList.isEmpty())
		{
			orderList.add(timedTask);
			return;
		}
		// Inserts before the first entry whose count is greater than or equal to the new count, so
		// ties put the newer entry first. Counts [0,1,3] plus a new 1 become [0,new 1,1,3].
		for (int i = 0; i < orderList.size(); i++)
		{
			TimedTask tempTask = (TimedTask) orderList.get(i);
			if (timedTask.count <= tempTask.count)
			{
				orderList.add(i, timedTask);
				return;
			}
		}
		// 直接追入表尾
		orderList.add(timedTask);
	}

	private boolean applyTechs(String techJson, List tech, LinkedList addTech)
	{
		// Builds fresh lists instead of editing the live ones. An empty order returns false and
		// changes nothing.
		if (tech == null || tech.isEmpty())
		{
			return false;
		}
		LinkedList showList = new LinkedList();
		LinkedList hideList = new LinkedList();
		try
		{
			JSONObject json = new JSONObject(techJson);
			JSONObject showJobj = json.optJSONObject("SHOW");
			JSONObject hideJobj = json.optJSONObject("HIDE");
			Iterator it = tech.iterator();
			while (it.hasNext())
			{
				TimedTask tt = (TimedTask) it.next();
				String name = tt.name;
				JSONObject temp = null;
				// SHOW values may be JSON objects or strings holding JSON. A string that does not
				// parse is skipped, and that name is then neither shown nor hidden.
				if (showJobj != null && showJobj.has(name))
				{
					Object techJobj = showJobj.get(name);
					if (techJobj instanceof JSONObject)
					{
						temp = (JSONObject) techJobj;
					} else if (techJobj instanceof String)
					{
						try
						{
							temp = new JSONObject((String) techJobj);
						} catch (JSONException e)
						{
							e.printStackTrace();
						}

					}
					if (temp != null)
					{
						showList.add(parseTech(temp, name));
					}
					
				}else if(hideJobj != null){
					Object techJobj = hideJobj.get(name);
					if (techJobj instanceof JSONObject)
					{
						temp = (JSONObject) techJobj;
					} else if (techJobj instanceof String)
					{
						try
						{
							temp = new JSONObject((String) techJobj);
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
						
					}
					if (temp != null)
					{
						hideList.add(parseTech(temp, name));
					}
				}				
			}

			// 新增指标 按照下载指标数据 追加入显示链表及隐藏链表
			if (addTech != null && !addTech.isEmpty())
			{
				Iterator itor = addTech.iterator();
				while (itor.hasNext())
				{
					String abTech = (String) itor.next();
					PayloadHolder config = findTech(shownTechs, abTech);
					if (config == null)
					{
						config = findTech(hiddenTechs, abTech);
					}
					if (config != null)
					{
						if (isFixedTech(abTech))
						{
							showList.add(config);
						} else
						{
							hideList.add(config);
						}
					}
				}
			}
			// Installing goes through updateTechLists, which merges the config, may move VOL and
			// posts the refresh message.
			updateTechLists(showList, hideList);
			return true;
		} catch (JSONException e)
		{
			e.printStackTrace();
			return false;
		}

	}

	/*
	 * 判断指标是否在配置的显示指标列表中
	 */
	private boolean isFixedTech(String techname)
	{
		// True only when the trimmed name is in KlineIndicatorConfig.extraIndicatorList. A null or
		// empty name gives false.
		if (techname == null || "".equals(techname))
		{
			return false;
		}
		if (KlineIndicatorConfig.extraIndicatorList.contains(techname.trim()))
		{
			return true;
		}
		return false;
	}

	private boolean applyShowHide(String json, List orderList)
	{
		if (orderList == null || orderList.isEmpty())
		{
			return false;
		}
		// Clearing happens before parsing. A JSONException therefore leaves the snapshots partly
		// filled. When loadDefault has made the snapshots the live list objects, this also empties
		// those live lists.
		shownSnapshot.clear();
		hiddenSnapshot.clear();
		try
		{
			JSONObject json1 = new JSONObject(json);
			JSONObject showJobj = json1.optJSONObject("SHOW");
			JSONObject hideJobj = json1.optJSONObject("HIDE");
			Iterator iter = orderList.iterator();
			while (iter.hasNext())
			{
				TimedTask tt = (TimedTask) iter.next();
				String key = tt.name;
				JSONObject temp = null;
				// Each ordered name lands in the shown snapshot if SHOW has it and otherwise in
				// the hidden snapshot. A name in neither makes get throw, and the method returns
				// false.
				if (showJobj.has(key))
				{
					if (showJobj.get(key) instanceof JSONObject)
					{
						JSONObject techJobj = showJobj.getJSONObject(key);
						temp = techJobj;
					} else
					{
						String techString = (String) showJobj.get(key);
						temp = new JSONObject(techString);
					}
					// Each snapshot is kept free of duplicate ids.
					if (!containsTech(shownSnapshot, key))
					{
						shownSnapshot.add(parseTech(temp, key));
					}

				} else
				{
					if (hideJobj.get(key) instanceof JSONObject)
					{
						JSONObject techJobj = hideJobj.getJSONObject(key);
						temp = techJobj;
					} else
					{
						String techString = (String) hideJobj.get(key);
						temp = new JSONObject(techString);
					}
					if (!containsTech(hiddenSnapshot, key))
					{
						hiddenSnapshot.add(parseTech(temp, key));
					}

				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private boolean containsTech(LinkedList tech, String name)
	{
		// Locks on the list while scanning it for an id equal to the name.
		synchronized (tech)
		{
			Iterator iter = tech.iterator();
			while (iter.hasNext())
			{
				PayloadHolder t = (PayloadHolder) iter.next();
				if (t.getId().equals(name))
				{
					return true;
				}
			}
			return false;
		}
	}

	private PayloadHolder parseTech(JSONObject json, String key)
	{
		// Copies every key of the indicator's JSON into the params map with getString, so values
		// are kept as strings. A key that fails is skipped.
		Iterator iter = json.keys();
		PayloadHolder tech = new PayloadHolder(this);
		tech.id = key;
		HashMap infos = new HashMap();
		while (iter.hasNext())
		{
			String k = (String) iter.next();
			try
			{
				infos.put(k, json.getString(k));
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		tech.params = infos;
		return tech;
	}

	private String readDefaultTech()
	{
		return readAssetText("default_tech.txt");
	}

	private String readAssetText(String filePath)
	{
		// Returns null when the asset cannot be opened or a read fails. Bytes are decoded chunk by
		// chunk in the default charset.
		InputStream ins = FileStorage.openAsset(HexinApplication.getInstance(), filePath);
		StringBuilder sb = null;
		byte[] buffer = new byte[1000];
		try
		{
			if (ins != null)
			{
				sb = new StringBuilder();
				int len;
				while ((len = ins.read(buffer)) != -1)
				{
					sb.append(new String(buffer, 0, len));
				}
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			sb = null;
		} finally
		{
			try
			{
				if (ins != null)
					ins.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		if (sb != null)
		{
			return sb.toString();
		}
		return null;
	}

	/**
	 * Builds two lookup tables and the period names. techsByKey maps key strings and techsById
	 * maps Integer ids to TechItem, and some entries exist in only one table. Lookups in techsById
	 * need Integer keys, which autoboxing of these int literals provides.
	 */
	private void initTechMaps()
	{
		listeners = new ArrayList();
		techsByKey = new HashMap();
		techsById = new HashMap();
		periodNames = new LinkedHashMap();
		techsByKey.put("KLINE", new TechItem(this, "KLINE", "K线均线", 7101));
		techsByKey.put("VOL", new TechItem(this, "VOL", "成交量", 7102));
		techsByKey.put("MACD", new TechItem(this, "MACD", "MACD", 7103));
		techsByKey.put("KDJ", new TechItem(this, "KDJ", "KDJ", 7104));
		techsByKey.put("RSI", new TechItem(this, "RSI", "RSI", 7105));
		techsByKey.put("WR", new TechItem(this, "WR", "WR", 7106));
		techsByKey.put("VR", new TechItem(this, "VR", "VR", 7107));
		techsByKey.put("BIAS", new TechItem(this, "BIAS", "BIAS", 7116));
		techsByKey.put("DMA", new TechItem(this, "DMA", "DMA", 7113));
		techsByKey.put("DDJL", new TechItem(this, "DDJL", "大单净量", 7131));
		techsByKey.put("DDJE", new TechItem(this, "DDJE", "大单金额", 7132));
		techsByKey.put("ZLMM", new TechItem(this, "ZLMM", "主力买卖", 7133));
		techsByKey.put("SQDB", new TechItem(this, "SQDB", "神奇电波", 7134));
		techsByKey.put("DPQYB", new TechItem(this, "DPQYB", "大盘晴雨表", 7135));
		techsByKey.put("BOLL", new TechItem(this, "BOLL", "BOLL", 7114));
		techsByKey.put("BBD", new TechItem(this, "BBD", "BBD", 7130));
		techsByKey.put("SAR", new TechItem(this, "SAR", "SAR", 7115));
		techsByKey.put("CCI", new TechItem(this, "CCI", "CCI", 7112));
		techsByKey.put("DMA", new TechItem(this, "DMA", "DMA", 7113));
		techsByKey.put("MACD_CLOUD", new TechItem(this, "MACD_CLOUD", "MACD云参数", 7136));
		techsByKey.put("KDJ_CLOUD", new TechItem(this, "KDJ_CLOUD", "KDJ云参数", 7137));
		techsByKey.put("WR_CLOUD", new TechItem(this, "WR_CLOUD", "WR云参数", 7138));
		techsByKey.put("RSI_CLOUD", new TechItem(this, "RSI_CLOUD", "RSI云参数", 7139));
		techsByKey.put("OBV", new TechItem(this, "OBV", "OBV", 7124));
		techsByKey.put("BBI", new TechItem(this, "BBI", "BBI", 7123));
		techsByKey.put("DMI", new TechItem(this, "DMI", "DMI", 7117));
		techsByKey.put("EXPMA", new TechItem(this, "EXPMA", "EXPMA", 7118));
		techsByKey.put("ASI", new TechItem(this, "ASI", "ASI", 7119));
		techsByKey.put("ARBR", new TechItem(this, "ARBR", "ARBR", 7120));
		techsByKey.put("TRIX", new TechItem(this, "TRIX", "TRIX", 7122));
		techsByKey.put("DPO", new TechItem(this, "DPO", "DPO", 7121));
		
		techsByKey.put("DXB", new TechItem(this, "DXB", "横盘突破", 7140));
		
		techsById.put(7101, new TechItem(this, "KLINE", "K线均线", 7101));
		techsById.put(7102, new TechItem(this, "VOL", "成交量", 7102));
		techsById.put(7103, new TechItem(this, "MACD", "MACD", 7103));
		techsById.put(7104, new TechItem(this, "KDJ", "KDJ", 7104));
		techsById.put(7105, new TechItem(this, "RSI", "RSI", 7105));
		techsById.put(7106, new TechItem(this, "WR", "WR", 7106));
		techsById.put(7107, new TechItem(this, "VR", "VR", 7107));
		techsById.put(7116, new TechItem(this, "BIAS", "BIAS", 7116));
		techsById.put(7113, new TechItem(this, "DMA", "DMA", 7113));
		techsById.put(7131, new TechItem(this, "DDJL", "大单净量", 7131));
		techsById.put(7132, new TechItem(this, "DDJE", "大单金额", 7132));
		techsById.put(7133, new TechItem(this, "ZLMM", "主力买卖", 7133));
		techsById.put(7134, new TechItem(this, "SQDB", "神奇电波", 7134));
		techsById.put(7135, new TechItem(this, "DPQYB", "大盘晴雨表", 7135));
		techsById.put(7114, new TechItem(this, "BOLL", "BOLL", 7114));
		techsById.put(7130, new TechItem(this, "BBD", "BBD", 7130));
		techsById.put(7115, new TechItem(this, "SAR", "SAR", 7115));
		techsById.put(7112, new TechItem(this, "CCI", "CCI", 7112));
		techsById.put(7113, new TechItem(this, "DMA", "DMA", 7113));
		// These by-id entries have a null key, so getTechName returns null for them.
		techsById.put(7003, new TechItem(this, null, "分时量", 7003));
		techsById.put(7006, new TechItem(this, null, "资金博弈", 7006));
		techsById.put(7005, new TechItem(this, null, "量比", 7005));

		techsById.put(7032, new TechItem(this, null, "大单金额", 7032));
		techsById.put(7033, new TechItem(this, "ZLJG", "主力进攻", 7033));
		techsById.put(7031, new TechItem(this, null, "大单净量", 7031));
		techsById.put(7030, new TechItem(this, null, "大盘分时BBD", 7030));
		
		techsById.put(7136, new TechItem(this, "MACD_CLOUD","MACD云参数" , 7136));
		techsById.put(7137, new TechItem(this, "KDJ_CLOUD", "KDJ云参数", 7137));
		techsById.put(7138, new TechItem(this, "WR_CLOUD", "WR云参数", 7138));
		techsById.put(7139, new TechItem(this, "RSI_CLOUD", "RSI云参数", 7139));
		techsById.put(7117, new TechItem(this, "DMI", "DMI", 7117));
		techsById.put(7118, new TechItem(this, "EXPMA", "EXPMA", 7118));
		techsById.put(7119, new TechItem(this, "ASI", "ASI", 7119));
		techsById.put(7120, new TechItem(this, "ARBR", "ARBR", 7120));
		techsById.put(7124, new TechItem(this, "OBV", "OBV", 7124));
		techsById.put(7123, new TechItem(this, "BBI", "BBI", 7123));
		techsById.put(7122, new TechItem(this, "TRIX", "TRIX", 7122));
		techsById.put(7121, new TechItem(this, "DPO", "DPO", 7121));
		techsById.put(7140, new TechItem(this, "DXB", "横盘突破", 7140));

		// 加入周期名称
		periodNames.put(0, "1分钟");
		periodNames.put(1, "5分钟");
		periodNames.put(2, "15分钟");
		periodNames.put(3, "30分钟");
		periodNames.put(4, "60分钟");
		periodNames.put(5, "日线");
		periodNames.put(6, "周线");
		periodNames.put(7, "月线");

	}

	/**
	 * Returns the live map itself, or null.
	 */
	public HashMap getTechsByKey()
	{
		if (techsByKey != null)
		{
			return techsByKey;
		} else
		{
			return null;
		}

	}

	public HashMap getTechsById()
	{

		if (techsById != null)
		{
			return techsById;
		} else
		{
			return null;
		}
	}

	/**
	 * Registers an id only once. An existing entry is never replaced.
	 */
	public void addTech(Integer techId, String techKey, String techName)
	{
		if (techsById == null)
		{
			return;
		}
		if (!techsById.containsKey(techId))
		{
			TechItem tech = new TechItem(this, techKey, techName, techId);
			techsById.put(techId, tech);
			Logger.info("curvedata", "addnewTech = techId = " + techId + " , techName = " + techName);
		}

	}

	/**
	 * The String techId fills the name slot and techAddress the numeric id slot of TechItem, in
	 * the argument order that addTech uses. Each key is also recorded once in newTechs, which
	 * addNewTechsToShown and removeNewTechs later read.
	 */
	public void addNewTech(String techId, String techKey, Integer techAddress)
	{

		if (techsByKey != null)
		{
			if (!techsByKey.containsKey(techKey))
			{
				TechItem tech = new TechItem(this, techKey, techId, techAddress);
				techsByKey.put(techKey, tech);
			}
		}
		if (newTechs == null)
		{
			newTechs = new HashMap();
		}
		if (!newTechs.containsKey(techKey))
		{
			TechItem tech = new TechItem(this, techKey, techId, techAddress);
			newTechs.put(techKey, tech);
		}

	}

	/**
	 * Returns the item's getKey() value. It is null for unknown ids and for the entries built with
	 * a null key.
	 */
	public String getTechName(Integer techId)
	{
		if (techsById != null)
		{
			TechItem tech = (TechItem) techsById.get(techId);

			if (tech != null)
			{

				return tech.getKey();
			}
		}
		return null;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public LinkedList getShownTechs()
	{
		if (shownTechs != null)
		{
			return shownTechs;
		} else
		{
			return null;
		}
	}

	public LinkedList getHiddenTechs()
	{
		if (hiddenTechs != null)
		{
			return hiddenTechs;
		} else
		{
			return null;
		}
	}

	/**
	 * An empty snapshot triggers applyDefaultOrder, which fills both snapshots. It stays empty if
	 * the default JSON cannot be read or has no ORDER.
	 */
	public LinkedList getShownSnapshot()
	{
		if (shownSnapshot == null || shownSnapshot.isEmpty())
		{
			if (defaultTechJson == null)
			{
				defaultTechJson = readDefaultTech();
			}
			applyDefaultOrder();
		}
		return shownSnapshot;
	}

	public LinkedList getHiddenSnapshot()
	{
		if (hiddenSnapshot == null || hiddenSnapshot.isEmpty())
		{
			if (defaultTechJson == null)
			{
				defaultTechJson = readDefaultTech();
			}
			applyDefaultOrder();
		}
		return hiddenSnapshot;
	}

	/**
	 * Builds with upload, which raises the version, then writes the cache file, notifies listeners
	 * and persists the raised version. The version is raised even when the upload is skipped for
	 * lack of a user.
	 */
	public void refresh()
	{
		saveTechSyncCache(buildTechBuffer(true));
		notifyTechChanged();
		// 保存本地版本
		saveVersion();
	}

	/**
	 * Drops the singleton, so the next getInstance call builds a fresh manager from the cache
	 * files.
	 */
	public void release()
	{
		if (listeners != null)
		{
			listeners.clear();
		}
		instance = null;
	}

	/**
	 * Puts destination at origin's position in the list. Nothing happens when either holder is
	 * null or origin's id is not in the list.
	 */
	public void replaceTech(LinkedList source, PayloadHolder origin, PayloadHolder destination)
	{
		synchronized (source)
		{
			if (origin == null || destination == null)
			{
				return;
			}
			int i = indexOfTech(source, origin.id);
			if (i >= 0)
			{
				source.remove(i);
				source.add(i, destination);
			}
		}
	}

	/**
	 * Returns the index of the first matching id, or -1 for a null or empty list or a null id.
	 */
	public int indexOfTech(LinkedList l, String techId)
	{
		if (l != null && l.size() > 0 && techId != null)
		{
			for (int i = 0; i < l.size(); i++)
			{
				PayloadHolder tech = (PayloadHolder) l.get(i);
				if (techId.equals(tech.getId()))
				{
					return i;
				}
			}
		}
		return -1;
	}

	public static boolean containsTechKey(LinkedList l, String techId)
	{
		if (l == null || l.size() <= 0 || techId == null)
		{
			return false;
		}

		for (Iterator iter = l.iterator(); iter.hasNext();)
		{
			PayloadHolder element = (PayloadHolder) iter.next();
			if (techId.equals(element.getId()))
			{
				return true;
			}
		}
		return false;
	}

	public static PayloadHolder findTech(LinkedList techs, String techId)
	{
		// Returns the first holder with the matching id, or null.
		synchronized (techs)
		{
			if (techs == null || techs.size() <= 0 || techId == null)
			{
				return null;
			}
			Iterator iter = techs.iterator();
			while (iter.hasNext())
			{
				PayloadHolder config = (PayloadHolder) iter.next();
				if (techId.equals(config.getId()))

				{
					return config;
				}
			}
			return null;
		}
	}

	/**
	 * Installs the given lists only when both are non-null and together hold at least one entry,
	 * then refreshes the in-memory user layout. Unlike updateTechLists, it does no config merge,
	 * no VOL move and no handler message.
	 */
	public void setTechLists(LinkedList showTechList, LinkedList hideTechList)
	{
		if (showTechList != null && hideTechList != null)
		{
			int tmpShow = showTechList.size();
			int tmpHide = hideTechList.size();
			if (tmpShow + tmpHide <= 0)
			{
				return;
			}
			shownTechs = showTechList;
			hiddenTechs = hideTechList;
			refreshTechBufferMap();
		}
	}

	final void notifyTechChanged()
	{
		// Refreshes each listener in list order, then CurveDataManager, which is refreshed even
		// when there are no listeners.
		if (listeners != null && listeners.size() != 0)
		{
			for (int i = 0; i < listeners.size(); i++)
			{
				Refreshable listener = (Refreshable) listeners.get(i);
				listener.refresh();
			}
		}
		CurveDataManager.getInstance().refresh();
	}

	/**
	 * Maps each shown indicator's numeric TechItem id to its params, in show order. Shown ids that
	 * are not in techsByKey are left out.
	 */
	public LinkedHashMap buildShownMap()
	{
		LinkedHashMap techsAssign = new LinkedHashMap();
		if (shownTechs != null && shownTechs.size() > 0)
		{
			Iterator iter = shownTechs.iterator();
			while (iter.hasNext())
			{
				PayloadHolder config = (PayloadHolder) iter.next();
				String id = config.getId();
				if (techsByKey.containsKey(id))
				{
					techsAssign.put(((TechItem) techsByKey.get(id)).getId(), config.getParams());
				}
			}
		}
		return techsAssign;
	}

	/**
	 * Same filter as buildShownMap, returning only the numeric ids in show order.
	 */
	public ArrayList getShownTechIds()
	{
		ArrayList result = new ArrayList();
		if (shownTechs != null && shownTechs.size() > 0)
		{
			Iterator iter = shownTechs.iterator();
			while (iter.hasNext())
			{
				PayloadHolder config = (PayloadHolder) iter.next();
				String id = config.getId();
				if (techsByKey.containsKey(id))
				{
					result.add(((TechItem) techsByKey.get(id)).getId());
				}
			}
		}
		return result;
	}

	public HashMap loadUserTechFiles()
	{
		UiManager uiManager = MiddlewareProxy.getUiManager();
		HashMap userDefinedFiles = new HashMap();
		if (uiManager != null)
		{
			Activity activity = uiManager.getActivity();
			List files = FileStorage.listCacheFiles(activity, "techsync_cache_new.dat");
			if (files != null && files.size() > 0)
			{
				for (Iterator iter = files.iterator(); iter.hasNext();)
				{
					String fileName = (String) iter.next();
					String userNo = null;
					// indexOf > 0 requires a non-empty prefix, which is taken as the user id:
					// "12345_techsync_cache_new.dat" yields "12345". Files that cannot be read or
					// parsed are skipped.
					if (fileName.indexOf("_techsync_cache_new.dat") > 0)

					{
						userNo = fileName.substring(0, fileName.indexOf("_techsync_cache_new.dat"));
						JSONObject contents = readTechSyncCache(userNo);
						if (contents != null)
						{
							userDefinedFiles.put(userNo, contents);
						}

					}
				}
			}
		}
		return userDefinedFiles;
	}

	/**
	 * Returns true once the bytes are written, and also when no user is logged in, in which case
	 * nothing is written. Returns false for null info, a missing UiManager, an output that cannot
	 * be opened or an I/O error.
	 */
	public boolean saveTechSyncCache(byte[] info)
	{
		String fileName = null;
		OutputStream out = null;
		boolean nextScean = false;
		if (info != null)
		{
			UserInfo2 uInfo = MiddlewareProxy.getUserInfo();
			if (uInfo != null)
			{
				String userno = uInfo.getUserId();
				String userName = uInfo.getUserName();
				if (userno == null || "".equals(userno.trim()) || userName == null)
				{
					//未登录状态下不保存指标缓存
					return true;
				}
				fileName = userno.trim() + "_techsync_cache_new.dat";
			}else{
				Logger.debug("sendlog", TAG+ " saveTechSyncCache userInfo != null");
				//未登录状态下不保存指标缓存
				return true;
			}
			UiManager uiManager = MiddlewareProxy.getUiManager();
			if (uiManager == null)
			{
				Logger.error("saveTechSyncCache -> uiManager == null");
				return nextScean;
			}
			Activity activity = uiManager.getActivity();
			// The old file is deleted before writing, so a failed write leaves the user with no
			// cache file at all.
			FileStorage.deleteCacheFile(activity, fileName);
			DataOutputStream dis = null;
			try
			{
				out = FileStorage.openCacheOutput(activity, fileName);
				if (out == null)
				{
					return nextScean;
				}
				dis = new DataOutputStream(out);
				dis.write(info);
				dis.flush();
				//变量默认值为false 这里保存成功 设置为true
				nextScean = true;
				Logger.debug("sendlog",TAG+ ",save cache success");
				
			} catch (IOException e)
			{
				e.printStackTrace();
				
			}finally {
				try
				{
					if (out != null)
						out.close();
					if (dis != null)
						dis.close();
				} catch (IOException e)
				{
					e.printStackTrace();
					nextScean = false;
				}
			}
			if(!nextScean){
				Logger.debug("sendlog",TAG+ " saveTechSyncCache:info=saved faild");
			}
			return nextScean;
		}
		return nextScean;
	}

	public HashMap getNewTechs()
	{
		return newTechs;
	}

	public void addNewTechsToShown()
	{
		// New indicators found in neither live list are put in front of the shown list with empty
		// params, followed by the old shown entries. For example, new {DXB} with shown [KLINE,VOL]
		// gives [DXB,KLINE,VOL]. Nothing is done when newTechs is null.
		LinkedList newShownTechs = new LinkedList();

		if (newTechs != null)
		{
			Iterator iter = newTechs.keySet().iterator();
			while (iter.hasNext())
			{
				boolean isMemberOfOldShownList = false;
				String tschName = (String) iter.next();
				Iterator oldShowTech = shownTechs.iterator();
				while (oldShowTech.hasNext())
				{
					PayloadHolder oldShownTechs = (PayloadHolder) oldShowTech.next();
					String shownTechName = oldShownTechs.getId();
					if (shownTechName.equals(tschName))
					{
						isMemberOfOldShownList = true;
						break;
					}
				}
				Iterator oldHideTech = hiddenTechs.iterator();
				while (oldHideTech.hasNext())
				{
					PayloadHolder oldShownTechs = (PayloadHolder) oldHideTech.next();
					String shownTechName = oldShownTechs.getId();
					if (shownTechName.equals(tschName))
					{
						isMemberOfOldShownList = true;
						break;
					}
				}

				if (!isMemberOfOldShownList)
				{
					String newTechKey = ((TechItem) newTechs.get(tschName)).getKey();
					newShownTechs.add(new PayloadHolder(this, newTechKey, new HashMap()));
					Logger.info("curvedata", "showListnewMember: techKey =" + newTechKey);
				}
			}
			Iterator teches = shownTechs.iterator();
			while (teches.hasNext())
			{
				PayloadHolder tech = (PayloadHolder) teches.next();
				newShownTechs.add(tech);
			}
			setTechLists(newShownTechs, hiddenTechs);

		}

	}

	/**
	 * Works on copies of both live lists, drops entries whose id is a key in newTechs, then
	 * installs the copies through setTechLists. setTechLists ignores them if both end up empty.
	 */
	public void removeNewTechs()
	{
		LinkedList oldShowListTemp = new LinkedList();
		LinkedList oldHideListTemp = new LinkedList();
		Iterator it = shownTechs.iterator();
		while (it.hasNext())
		{
			PayloadHolder tech = (PayloadHolder) it.next();
			oldShowListTemp.add(tech);
		}
		Iterator it2 = hiddenTechs.iterator();
		while (it2.hasNext())
		{
			PayloadHolder tech2 = (PayloadHolder) it2.next();
			oldHideListTemp.add(tech2);
		}
		if (newTechs != null)
		{
			Iterator iter = newTechs.keySet().iterator();
			while (iter.hasNext())
			{
				String tschName = (String) iter.next();
				for (int i = 0; i < oldShowListTemp.size(); i++)
				{
					PayloadHolder tech = (PayloadHolder) oldShowListTemp.get(i);
					if (tech.getId().equals(tschName))
					{
						oldShowListTemp.remove(i);
					}
				}
				for (int j = 0; j < oldHideListTemp.size(); j++)
				{
					PayloadHolder tech = (PayloadHolder) oldHideListTemp.get(j);
					if (tech.getId().equals(tschName))
					{
						oldHideListTemp.remove(j);
					}
				}
			}
			setTechLists(oldShowListTemp, oldHideListTemp);
		}
	}

	public JSONObject readTechSyncCache(String userno)
	{
		// Reads the whole "<userno>_techsync_cache_new.dat" file and parses it as JSON. Returns
		// null without a UiManager, when there is no file, or on an I/O or JSON error.
		String fileName = userno.trim() + "_techsync_cache_new.dat";
		UiManager uiManager = MiddlewareProxy.getUiManager();
		JSONObject cache = null;
		ByteArrayOutputStream out = null;
		InputStream is = null;
		if (uiManager != null)
		{
			Activity activity = uiManager.getActivity();
			try
			{
				is = FileStorage.openCacheInput(activity, fileName);
				if (is != null)
				{
					out = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					// 将流写入byte数组
					int len = 0;
					while ((len = is.read(buffer)) != -1)
					{
						out.write(buffer, 0, len);
					}

					if (out.toString() != null)
					{
						cache = new JSONObject(out.toString());
					}
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (JSONException e)
			{
				e.printStackTrace();
			}finally
			{
				try
				{
					if (is != null)
						is.close();
					if (out != null)
						out.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return cache;
	}

	public void deleteOtherCaches(String userno, String CacheName)
	{
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager != null)
		{
			Context context = uiManager.getActivity();
			List allCaches = FileStorage.listCacheFiles(context, CacheName);
			if (allCaches != null && allCaches.size() > 0)
			{
				for (Iterator iter = allCaches.iterator(); iter.hasNext();)
				{
					String cacheName = (String) iter.next();
					// Keeps only files named "<userno>_..." that contain "_" + CacheName after the
					// start. Every other listed file is deleted from the cache directory: with
					// user "A", "A_x.dat" stays and "B_x.dat" goes.
					if (cacheName.indexOf("_" + CacheName) > 0)
					{
						if (cacheName.startsWith(userno.trim() + "_"))
						{
							continue;
						}
					}
					File cacheDir = context.getCacheDir();
					File f = new File(cacheDir, cacheName);
					if (f.exists())
					{
						f.delete();
					}
				}
			}
		}
	}

	/**
	 * Deletes "<userId>_<cacheName>" from the cache directory. Nothing happens without a user, a
	 * UiManager or a user id.
	 */
	public void deleteUserCache(String cacheName)
	{
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (userInfo != null && uiManager != null)
		{
			Context context = uiManager.getActivity();
			String userno = userInfo.getUserId();
			if (userno != null)
			{
				File cacheDir = context.getCacheDir();
				String realFileName = userno.trim() + "_" + cacheName;
				File f = new File(cacheDir, realFileName);
				if (f.exists())
				{
					f.delete();
				}
			}
		}

	}

}
