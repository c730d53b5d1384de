/*
 * Keeps a trading account's holdings list and capital figures up to date from incoming response
 * tables, and reports both to a CapitalViewCallback. refresh first copies the capital columns into
 * capitalValues and reports them. It then rebuilds stockList from the holdings table and asks the
 * callback for quotes on the codes that need them, adding codes from drcjModels. When the quote
 * table arrives, analyzeStockTable marks each holding and hands the list to the calculator;
 * through applyCalcResult it then rewrites the adjusted capital figures and reports them again.
 * stockList is rebuilt under stockLock and capitalValues is filled under capitalLock.
 */
package unnamed;

import android.content.Context;

import com.evtanix.android.weituo.WeiTuoCalculateUtil;
import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.android.weituo.data.WTDRCJDataItem;
import com.evtanix.android.weituo.data.WTZHZCDataItem;
import com.evtanix.bull.BullBundleManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plugininterface.ChiCangYingKuiResult;
import com.evtanix.plugininterface.DRCJModel;
import com.evtanix.plugininterface.StockListModel;
import com.evtanix.plugininterface.WeiTuoCalculateUtilInterface;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * 持仓与资金数据刷新管理类
 * 
 */
public class AbstractCapitalManager {
	/**
	 * updateStockList reads these by array index (0 name, 9 code, 11 refresh flag and so on), so
	 * changing the order changes which column fills which StockListModel field.
	 */
	protected static final int[] stockListColumnIds = {
		2103,        //证券名称
		2147,        //盈亏
		3616,        //盈亏比
		34818,
		2124,       //现价
		34318,
		2122,
		2117,        //持仓
		2125,        //市值
		2102,   //证券代码      
		2121,   //可用
		2108
		
	};
	/**
	 * analyzeStockTable reads indexes 1, 2, 8 and 9 of this array, for code, price, market type
	 * and product type.
	 */
	public static final int[] stockDetailColumnIds = {
			55,
			4,						//股票代码
			10,						//股票现价
			34818,
			34821,
			49,
			34386,
			19,
			6,						//该市场的类型
			34338					//证券产品类型
	};
	/**
	 * Each id is stored in capitalValues twice: under itself, with a value that
	 * updateCapitalAmounts may later overwrite, and under id+100000, with the value as received.
	 */
	public static final int[] capitalColumnIds = {
			36628,
			36629,
			36625,
			36626,
			36623,
			36622,
			36631,
			36632,
			36633
			
	};	
	
	/**
	 * The capital values the capital page reads: total assets, profit, market value, available.
	 */
	public static final int[] CAPITAL_KEYS = { 36626, 36629, 36625, 36628 };

	/**
	 * Rebuilt by updateStockList and cloned by analyzeStockTable; both do so under stockLock.
	 */
	protected ArrayList stockList;//存储持仓列表数据
	/**
	 * submitCapitalRequest does nothing while this is null, and sets it back to null after each
	 * submit.
	 */
	protected ResponseData stuffData;//持仓列表请求数据表
	protected Context context;
	public CapitalViewCallback callback;//外部的回调点
	protected DecimalFormat formatter = new DecimalFormat("0.00");//保留两位小数格式化类
	/**
	 * DRCJModel entries. Their codes are appended to quote requests even when the code is absent
	 * from the holdings table, and the entries are passed to the calculator.
	 */
	public Vector drcjModels=new Vector();
	protected Hashtable  capitalValues = new Hashtable();//存储资金列表
	protected String emptyText = "--";
	public String zeroText = "0.00";
	/**
	 * Zero-length arrays used only as monitor objects.
	 */
	protected byte[] stockLock = new byte[0];//持仓列表同步锁
	protected byte[] capitalLock =new byte[0];//资金数据同步锁
	/**
	 * When false, analyzeStockTable marks no stock as supporting the new calculation.
	 */
	public boolean calcSupported = true;
	/**
	 * Makes updateCapitalAmounts add the market-value difference even when the configuration does
	 * not enable it.
	 */
	public boolean forceAdjust = false;
	/**
	 * Passed to the calculator. When true, it also makes updateCapitalAmounts publish the total
	 * cost under key 1000001.
	 */
	public boolean showTotalCost = false;
	/**
	 * Stays null when requireInit is false. In that case calculateChiCang returns null and no
	 * capital adjustment is made.
	 */
	public WeiTuoCalculateUtilInterface calculator = null;
	public AbstractCapitalManager(boolean requireInit){
		try{
			// Any failure here is logged and leaves context null, which also skips the plugin
			// lookup below.
			if(AppFrameManager.getAppFrame()!=null){
				UiManager uimanager = MiddlewareProxy.getUiManager();
				if(uimanager!=null){
					this.context = uimanager.getActivity();
				}
			}
		}catch(Exception e){
			Logger.error("AbstractCapitalManager","TradeCaptialManager() Exception ==>"+e.getMessage());//输出exception
		}
		if(requireInit){//从插件中获取计算实现，失败时使用默认实现
			Object service = null;
			if(context!=null){
				service = BullBundleManager.getInstance().peekServiceInstance(context, "com.evtanix.weituocalculateutil", "com.evtanix.weiTuocalculateutil.WeiTuoCalculateUtil");
			}
			// A missing or wrongly typed service falls back to the built-in WeiTuoCalculateUtil
			// after a behaviour string is saved, so calculator is non-null whenever requireInit is
			// true.
			if(service!=null&&service instanceof WeiTuoCalculateUtilInterface){
				calculator = (WeiTuoCalculateUtilInterface) service;
				System.out.println("com.evtanix.weituocalculateutil is  ok");
			}else{
				System.out.println("com.evtanix.weituocalculateutil is not ok");
				MiddlewareProxy.saveBehaviorStr("exception_weituocalculateutilinterface_load");
				calculator = new WeiTuoCalculateUtil();
			}
		}
	}
	
	/**
	 * 刷新资金与持仓列表
	 * @param data 远端的请求数据
	 * @param norResult 额外刷新的资金数据，为null时使用data中的资金
	 * @param all  为false时同时提交数据到当前账户缓存
	 */
	public void refresh(ResponseData data, Hashtable norResult, boolean all) {
		//处理持仓市值、资金等数据
		updateCapitalValues(data, norResult);
		// Capital values are reset from this table before the holdings are parsed and quotes
		// requested, so the raw +100000 entries that later adjustments read come from the same
		// response.
		updateStockList(data);
		// refreshAll passes true, which skips the push to the account cache.
		if(!all){
			submitCapitalRequest(data);
		}
	}
	
	
	public void refreshAll(ResponseData data,Hashtable norResult){
		refresh(data, norResult, true);
	}

	/**
	 * 提交持仓与资金数据到当前账户缓存
	 * 
	 * @param data
	 * @return 是否已提交
	 */
	protected boolean submitCapitalRequest(ResponseData data){
		AccountInfo2 temp = MiddlewareProxy.getCurrentAccountInfo();
		if(stuffData!=null){
			// Locks on the table object itself. The null check is repeated inside because another
			// caller holding this lock may already have cleared stuffData.
			synchronized(stuffData){
				if(temp != null && data != null && stuffData != null){
					// Both items get the same sequence number from a single nextSequence call.
					int seq = PendingItemCache.nextSequence();
					AbsWTDataItem drcjItem = new WTDRCJDataItem();
					// Only a StuffTableStruct is stored, through copy(); any other table type
					// stores null in the item.
					if(stuffData instanceof StuffTableStruct){
						drcjItem.setData(stuffData.copy());
					}else{
						drcjItem.setData((ResponseData)null);
					}
					drcjItem.setSequence(seq);
					AbsWTDataItem zczhDataItem = new WTZHZCDataItem();
					if(data instanceof StuffTableStruct){
						zczhDataItem.setData(data.copy());
					}else{
						zczhDataItem.setData((ResponseData)null);
					}
					zczhDataItem.setSequence(seq);
					Hashtable dataPair = new Hashtable();
					// The holdings item goes under key 4 and the capital item under key 2 of the
					// pair passed to applySyncPair.
					dataPair.put(4, drcjItem);
					dataPair.put(2, zczhDataItem);
					temp.getStateHolder().applySyncPair(dataPair);
					
					// Clearing it makes later calls return false until stuffData is set again.
					stuffData = null;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获取当前账户缓存的资金数据
	 */
	public Hashtable getCapitalTable() {
		// Returns null when there is no current account or it has no state holder; otherwise
		// returns the table from getSyncPair(true).
		AccountInfo2 accountInfo2 = MiddlewareProxy.getCurrentAccountInfo();
		if(accountInfo2 != null){
			PendingItemCache pendingTemp = accountInfo2.getStateHolder();
			if(pendingTemp != null){
				return pendingTemp.getSyncPair(true);
			}
		}
		return null;
	}
	
	/**
	 * 更新统计资金，更新UI
	 * @param query		资金数据表
	 * @param norResult 额外的资金数据
	 */
	protected void updateCapitalValues(ResponseData query,Hashtable norResult){
		// Any other response, including null, clears the capital values. Without norResult, the
		// callback still receives the emptied table.
		if(query instanceof StuffTableStruct){
			StuffTableStruct stuff = (StuffTableStruct)query;
			synchronized(capitalLock){
				if(capitalValues==null){
					capitalValues = new Hashtable();
				}else{
					capitalValues.clear();
				}
				for(int i=0;i<capitalColumnIds.length;i++){
					String value = String.valueOf(stuff.getObject(capitalColumnIds[i]));
					capitalValues.put(capitalColumnIds[i],value);
					// Example: a received value "1000.00" for capitalColumnIds[0] is stored under
					// that id and again under that id plus 100000. updateCapitalAmounts reads only
					// the second copy, so its adjustments never stack across quote results.
					capitalValues.put(capitalColumnIds[i]+100000, value);//保存原始值
				}
			}
		}else{
			//清空资金
			if(capitalValues != null){
				capitalValues.clear();
			}
		}
		//更新资金,外部的回调点
		if(callback != null){
			// A given norResult replaces capitalValues in the callback, after the keys 1000000 and
			// 1000001 that updateCapitalAmounts writes are removed. The removal changes the
			// caller's own table.
			if(norResult != null){
				norResult.remove(Integer.valueOf(1000000));
				norResult.remove(Integer.valueOf(1000001));
				callback.updateCaptialView(norResult);
			}else{
				callback.updateCaptialView(capitalValues);
			}
		}
	}
	
	
	/**
	 * Empty here; subclasses may override it.
	 */
	protected void onStuffDataReset(ResponseData data){}
	
	
	
	/**
	 * 更新证券列表，按列取数据
	 */
	protected void updateStockList(ResponseData query){
		synchronized(stockLock){
			if(query instanceof StuffTableStruct){
				StuffTableStruct stuff = (StuffTableStruct)query;
				StringBuffer stkList = new StringBuffer();
				int rowCount = stuff.getRowCount();
				int len = 0;
				if(rowCount>0){
					
						String[] stockName = stuff.getStringArray(stockListColumnIds[0]);//证券名称
						String[] stockCode = stuff.getStringArray(stockListColumnIds[9]);//证券代码 
						String[] yingkui =stuff.getStringArray(stockListColumnIds[1]);//盈亏
						String[] yingkuibi =stuff.getStringArray(stockListColumnIds[2]);//盈亏比
						String[] shijia =stuff.getStringArray(stockListColumnIds[4]);//现价
						String[] chenben =stuff.getStringArray(stockListColumnIds[6]);
						String[] chicang =stuff.getStringArray(stockListColumnIds[7]);//持仓
						String[] shizhi = stuff.getStringArray(stockListColumnIds[8]);//市值
						String[] keyong = stuff.getStringArray(stockListColumnIds[10]);//可用
						String[] needRefresh = stuff.getStringArray(stockListColumnIds[11]);
						// Rows are counted from the name column. With no name column no models are
						// built, and only drcjModels codes can still reach the request.
						len = stockName!=null?stockName.length:0;
						stockList = new ArrayList();
						for(int i=0;i<len;i++){
							StockListModel model = new StockListModel();
							// Each column fills its field only when its length matches rowCount,
							// so a short or missing column leaves that field unset instead of
							// misaligning rows.
							if(stockName!=null&&stockName.length==rowCount){
								model.stockname = stockName[i];
							}
							if(stockCode!=null&&stockCode.length==rowCount){
								model.stockCode = stockCode[i];
							}
							if(yingkui!=null&&yingkui.length==rowCount){
								model.yingkui = yingkui[i];
								model.oldyingkui = yingkui[i];
							}
							if(yingkuibi!=null&&yingkuibi.length==rowCount){
								model.yingkuibi = yingkuibi[i];
								model.oldyingkuibi = yingkuibi[i];
							}
							if(shijia!=null&&shijia.length==rowCount){
								model.xianjia =shijia[i];
								model.oldshijia = shijia[i];
							}
							if(chenben!=null&&chenben.length==rowCount){
								model.chenben = chenben[i];
							}
							if(chicang!=null&&chicang.length==rowCount){
								model.chicang = chicang[i];
							}
							if(shizhi!=null&&shizhi.length==rowCount){
								model.shizhi = shizhi[i];
								model.oldshizhi = shizhi[i];
							}
							if(keyong!=null&&keyong.length==rowCount){
								model.keyong = keyong[i];
							}
							if(needRefresh!=null&&needRefresh.length==rowCount){
								model.needRefresh = needRefresh[i];
							}else{
								// Without a usable refresh column, every row defaults to "1".
								model.needRefresh = "1";
							}
							
							stockList.add(model);
							// Only models that report needRefreshHQData and have a code are
							// queued, each followed by "|".
							if(model.needRefreshHQData() && model.stockCode!=null){
								stkList.append(model.stockCode).append("|");
							}
						}
						// len becomes the row count plus the number of appended drcjModels codes.
						// It is the rowcount that is sent, not the number of codes in the list.
						len += appendMissingCodes(stockCode, drcjModels, stkList);
						String request = stkList.toString();
						if(request.length()>0){
							// Drops the trailing "|". Example: codes A and B from the table plus C
							// from drcjModels give "stocklist=A|B|C\r\nrowcount=3".
							request = request.substring(0, request.length()-1);
							Logger.debug("KOP", request);
							request = "stocklist="+request+"\r\nrowcount="+len;
							//回调行情刷新
							if(callback!=null){
								callback.requestHangqing(request);
							}
						}else if(callback!=null&&callback.isNeedUpdateStockListView()){
							//更新持仓列表
							if(stockList!=null&&stockList.size()>0){
								// With nothing to quote, no request is made, so the view gets a
								// clone of the list straight away.
								callback.updateStockListView((ArrayList)stockList.clone());
							}
						}
					
				}else{
					//无持仓时，仅请求当日成交中股票的行情
					if(drcjModels!=null&&drcjModels.size()>0){
						// With an empty holdings table the list is emptied and only drcjModels
						// codes are requested.
						if(stockList==null){
							stockList = new ArrayList();
						}else{
							stockList.clear();
						}
						int drcjLen=0;
						for (DRCJModel model : (Vector<DRCJModel>) drcjModels) {
							if(model!=null&&model.stockCode!=null&&!"".equals(model.stockCode)){
								// Wrapping both sides in "|" makes the search match whole codes
								// only: "12" is not found in "|312|45|".
								if(("|"+stkList.toString()).indexOf("|"+model.stockCode+"|")==-1){
									stkList.append(model.stockCode).append("|");
									drcjLen += 1;
								}
							}
						}
						
						String request = stkList.toString();
						if(request.length()>0){
							request = request.substring(0, request.length()-1);
							Logger.debug("KOP", request);
							// Here rowcount is the number of distinct codes actually listed.
							request = "stocklist="+request+"\r\nrowcount="+drcjLen;
							//回调行情刷新
							if(callback!=null){
								callback.requestHangqing(request);
							}
						}
						
					}
				}
			}else{
				//清空持仓列表
				if(stockList!=null){
					// A non-table response empties the list but sends nothing to the callback.
					stockList.clear();
				}
			}
		}
	}
	
	/**
	 * Appends each drcjModels code that is neither in stockCodeTemp nor already in stkList, and
	 * returns how many it appended. Returns 0 if any argument is null.
	 */
	private int appendMissingCodes(String[] stockCodeTemp,Vector drcjModelsTemp,StringBuffer stkList){
		int result = 0;
		if(stockCodeTemp!=null&&drcjModelsTemp!=null&&stkList!=null){
			for (Iterator it = drcjModelsTemp.iterator(); it.hasNext();) {
				DRCJModel model = (DRCJModel) it.next();
				if(model!=null&&model.stockCode!=null&&!"".equals(model.stockCode)){
					boolean find = false;
					for (int i = 0,len=stockCodeTemp.length; i < len; i++) {
						if(stockCodeTemp[i]!=null&&!"".equals(stockCodeTemp[i])&&stockCodeTemp[i].equals(model.stockCode)){
							find = true;
							break;
						}
					}
					if(!find&&("|"+stkList.toString()).indexOf("|"+model.stockCode+"|")==-1){
						stkList.append(model.stockCode).append("|");
						result+=1;
					}
				}
			}
		}
		return result;
	}
	

	/**
	 * 分析行情股票表格
	 */
	public void analyzeStockTable(ResponseData query){
		if(query instanceof StuffTableStruct){
			StuffTableStruct stuff = (StuffTableStruct)query;
			int rowCount = stuff.getRowCount();//返回表格的行数
			if(rowCount>0){
				String[] stockCode =  stuff.getStringArray(stockDetailColumnIds[1]);//股票代码
				String[] stockXianjia = stuff.getStringArray(stockDetailColumnIds[2]);//股票现价
				String[] shichang = stuff.getStringArray(stockDetailColumnIds[8]);//市场类型
				String[] productType = stuff.getStringArray(stockDetailColumnIds[9]);//证券产品类型
				
				// All four columns must be present with one entry per row; otherwise the quote
				// table is ignored entirely.
				if(stockCode!=null&&stockXianjia!=null&&shichang!=null&&productType!=null
						&&stockCode.length==rowCount&&stockXianjia.length==rowCount
						&&shichang.length==rowCount&&productType.length==rowCount){
					
					synchronized(this.stockLock){
						ArrayList tempList=null;
						if(stockList!=null){
							// ArrayList.clone is shallow, so the surportcal flags set below also
							// change the models held in stockList.
							tempList=(ArrayList)stockList.clone();
						}
						if(tempList!=null){
							//设置是否支持新的盈亏计算
							StockConfigManager stockConfigManager = WeituoYybManager.getInstance().getConfig();
							// A quote row's code may match several models. All of them get 1 only
							// when the configuration supports the product type and calcSupported
							// is true; otherwise they get 0.
							for(int i=0;i<rowCount;i++){//利用表格数据挑选对应证券列表证券，对其设定标记
								String currentProductType = productType[i];
								String currentStockCode = stockCode[i];
								boolean surportNewCal = false;
								if(currentProductType!=null && stockConfigManager.supportsNewCalStock(currentProductType)){
									surportNewCal = calcSupported;
								}
								ArrayList stocks = WeiTuoCalculateUtil.getStockModelsByCode(currentStockCode,tempList);//找到列表中code对应的元素进行操作
								Iterator ite = stocks.iterator();
								while(ite.hasNext()){
									StockListModel model = (StockListModel)ite.next();
									model.surportcal = surportNewCal ? 1 : 0;
								}
							}
						}
						
						// The result is used only through applyCalcResult; a null result leaves
						// the capital figures untouched.
						ChiCangYingKuiResult result = calculateChiCang(stockCode, stockXianjia, 
								shichang, tempList, drcjModels, rowCount,showTotalCost);//计算盈亏
						applyCalcResult(result);
						Logger.debug("chicanglist", "analyHangqingStockTable pageViewConnection:"+callback);
						if(callback!=null && callback.isNeedUpdateStockListView()){
							if(tempList!=null){
								callback.updateStockListView(tempList);
							}
						}
					}
				}

			}
		}
	}
	
	/**
	 * 根据计算结果更新资金
	 */
	private void applyCalcResult(ChiCangYingKuiResult result) {
		// Only a non-null result flagged as successful adjusts capital; result.jryk is passed on
		// as jinriYingkui.
		if(result!=null && result.result){
			double addYingkui = result.jryk;
			updateCapitalAmounts(result.shizhicha,result.zongchengben,addYingkui);
		}
	}
	
	private void updateCapitalAmounts(double shizhicha,double zongChengben,double jinriYingkui){
		//update capitalValues
		if(capitalValues!=null){
			// Reads the raw copies stored at id+100000, never the already adjusted values.
			String capitalZichanStr = (String)capitalValues.get(capitalColumnIds[3]+100000);
			String capitalKeyongStr = (String)capitalValues.get(capitalColumnIds[0]+100000);
			String capitalKeduiStr = (String)capitalValues.get(capitalColumnIds[1]+100000);
			// If any of the three raw values is not numeric, nothing changes and the callback is
			// not called.
			if(HexinUtils.isNumerical(capitalZichanStr)&&HexinUtils.isNumerical(capitalKeyongStr)&&HexinUtils.isNumerical(capitalKeduiStr)){
				double keyong = 0.0,zichan = 0.0,keydu = 0.0;
				// Example with shizhicha 50.5 and raw available "1000.00": without the
				// configuration flag or forceAdjust the result is "1000.00"; otherwise it is
				// "1050.50".
				if(!WeituoYybManager.getInstance().getConfig().isNewCalYybSupported()&&!forceAdjust){//不叠加市值差
					keyong = Double.parseDouble(capitalKeyongStr);
					zichan = Double.parseDouble(capitalZichanStr);
					keydu = Double.parseDouble(capitalKeduiStr);
				}else{
					keyong = Double.parseDouble(capitalKeyongStr) + shizhicha;
					zichan = Double.parseDouble(capitalZichanStr) + shizhicha;
					keydu = Double.parseDouble(capitalKeduiStr) + shizhicha;
				}
				synchronized(capitalLock){//放这个hashtable里的是string格式的数字
					capitalValues.put(capitalColumnIds[0], String.valueOf(formatter.format(keyong)));
					capitalValues.put(capitalColumnIds[1], String.valueOf(formatter.format(keydu)));
					capitalValues.put(capitalColumnIds[3], String.valueOf(formatter.format(zichan)));
					// Key 1000000 always receives jinriYingkui. Key 1000001 receives the total
					// cost only when showTotalCost is set. updateCapitalValues strips both from a
					// norResult table.
					capitalValues.put(1000000, String.valueOf(formatter.format(jinriYingkui)));
					if(showTotalCost){
						capitalValues.put(1000001, String.valueOf(formatter.format(zongChengben)));
					}
					// The callback runs while capitalLock is held.
					if(callback!=null)
						callback.updateCaptialView(capitalValues);
				}
			}
		}
	}
	
	/**
	 * 计算持仓盈亏
	 * @param stockCodes
	 * @param stockPrices
	 * @param hexinRealInfo
	 * @param tempList
	 * @param drcjs
	 * @param rowCount
	 * @param isTotalCost
	 */
	public ChiCangYingKuiResult calculateChiCang(String[] stockCodes,
			String[] stockPrices, String[] hexinRealInfo, ArrayList tempList,
			Vector drcjs, int rowCount,boolean isTotalCost) {
		ChiCangYingKuiResult result = null;
		// Returns null when no calculator was set up.
		if(calculator!=null){
			result = calculator.calculateChiCangData(stockCodes, stockPrices, hexinRealInfo, tempList, drcjs,rowCount,isTotalCost);
		}
		return result;
	}
}
