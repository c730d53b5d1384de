package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evtanix.android.component.hangqing.HangQingJieDuanTJTable;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the app holds while it runs and pages hand each other: the session, the stock and account
 * a trade page opens with, page and tab choices, cached lists and the page trail of the behaviour
 * report. Nothing here outlives the process except the flags read from preferences.
 */
public class RuntimeDataManager {

	/**
	 * The adjustment of K-line prices: 0 none, 10 forward adjusted.
	 */
	public static class FuquanConfig {

		private int mode;

		FuquanConfig(int mode) {
			this.mode = mode;
		}

		public int getMode() {
			return mode;
		}

		public void setMode(int mode) {
			this.mode = mode;
		}
	}

	private static final String FLAGS_FILE = "sp_runtime_flags";

	private String sid;
	private String selfStockName;
	private String selfStockCode;
	private String[] selfCodeList;
	private boolean selfCodeSyncNeeded;
	private final HashMap booleanValues = new HashMap();

	private BindingSet firstTabLabels;
	private BindingSet secondTabLabels;
	private BindingSet thirdTabLabels;
	private int selectedPeriod = HangQingJieDuanTJTable.PERIOD_5_DATE;
	private int hangQingSortState;
	private int optionTab1SortState;
	private int optionTab2SortState;
	private int optionTab3SortState;

	private LoginInfo thirdUserInfo;
	private MoniLoginInfo moniLoginInfo;
	private final HashMap moniLoginDetailMap = new HashMap();
	private boolean mobileBindingRequired;

	private AccountInfo2 currentAccount;
	private StockInfoBase currentStock;
	private StockInfo jumpStock;
	private int jumpPageType;
	private int jumpType;
	private ActionContext actionContext;
	private ActionExtras actionExtras;
	private PageRuntimeParam pageRuntimeParam;
	private PendingAction pendingAction;
	private int pendingPageId = -1;
	private int pageMode;
	private int pageIndex = -1;
	private int pageSource;
	private int tradeSource;
	private int tradeType;
	private int accountType;
	private int currentMode;
	private int currentStatus;
	private int stockPageType;
	private int currentPageId = -1;
	private String buyStockCode;
	private String sellStockCode;
	private boolean queryFinancingFlag;
	private boolean needRefreshCaptial;

	private boolean techChanged;
	private int status = 2;
	private PeriodConfig periodConfig;
	private FuquanConfig fuquanConfig;
	private final HashMap stockPriceMap = new HashMap();
	private final ArrayList<TechStockParams> lookedStocks = new ArrayList<TechStockParams>();
	private DetailListData detailListData;
	private YunyingInfo yunyingInfo;
	private String serverInfo;
	private long lastUpdateTime;
	private boolean homeFlag;
	private boolean feedbackStamped;

	private StockInfo2 prevPageData;
	private StockInfo2 curPageData;
	private HashMap pageMap;

	public int getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info != null ? info.versionCode : 0;
	}

	public String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info != null ? info.versionName : "";
	}

	private PackageInfo getPackageInfo() {
		Context context = HexinApplication.getInstance();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * The stock of a self-stock request that waits for the server's answer.
	 */
	public void setSelfStockName(String selfStockName) {
		this.selfStockName = selfStockName;
	}

	public void setSelfStockCode(String selfStockCode) {
		this.selfStockCode = selfStockCode;
	}

	/**
	 * The self-selected stocks of the user before a change of user, kept to be synced.
	 */
	public void setSelfCodeList(String[] selfCodeList) {
		this.selfCodeList = selfCodeList;
	}

	public void setSelfCodeSyncNeeded(boolean selfCodeSyncNeeded) {
		this.selfCodeSyncNeeded = selfCodeSyncNeeded;
	}

	/**
	 * False for a key never set.
	 */
	public boolean getBooleanValue(String key) {
		Boolean value = (Boolean) booleanValues.get(key);
		return value != null && value.booleanValue();
	}

	public void setBooleanValue(String key, boolean value) {
		booleanValues.put(key, Boolean.valueOf(value));
	}

	public BindingSet getFirstTabLabels() {
		return firstTabLabels;
	}

	public void setFirstTabLabels(BindingSet labels) {
		firstTabLabels = labels;
	}

	public BindingSet getSecondTabLabels() {
		return secondTabLabels;
	}

	public void setSecondTabLabels(BindingSet labels) {
		secondTabLabels = labels;
	}

	public BindingSet getThirdTabLabels() {
		return thirdTabLabels;
	}

	public void setThirdTabLabels(BindingSet labels) {
		thirdTabLabels = labels;
	}

	/** The sort (1 to 6) the first three-board list (SanBanPage) opens its full list with. */
	public void setFirstTabId(int id) {
		optionTab1SortState = id;
	}

	public void setSecondTabId(int id) {
		optionTab2SortState = id;
	}

	public void setThirdTabId(int id) {
		optionTab3SortState = id;
	}

	/** The sort (1 to 6, a group of HushenPage) the market list opens with. */
	public void setSelectedIndex(int index) {
		hangQingSortState = index;
	}

	public int getSelectedPeriod() {
		return selectedPeriod;
	}

	public void setSelectedPeriod(int period) {
		selectedPeriod = period;
	}

	public int getHangQingSortState() {
		return hangQingSortState;
	}

	public int getOptionTab1SortState() {
		return optionTab1SortState;
	}

	public int getOptionTab2SortState() {
		return optionTab2SortState;
	}

	public int getOptionTab3SortState() {
		return optionTab3SortState;
	}

	public LoginInfo getThirdUserInfo() {
		return thirdUserInfo;
	}

	public void setThirdUserInfo(LoginInfo info) {
		thirdUserInfo = info;
	}

	public MoniLoginInfo getMoniLoginInfo() {
		return moniLoginInfo;
	}

	public void setMoniLoginInfo(MoniLoginInfo info) {
		moniLoginInfo = info;
	}

	/**
	 * Details of the simulated-trading accounts, by account key.
	 */
	public HashMap getMoniLoginDetailMap() {
		return moniLoginDetailMap;
	}

	public boolean isMobileBindingRequired() {
		return mobileBindingRequired;
	}

	/**
	 * Bits the server set at the last sign-in (4: the broker list must be reloaded), kept in
	 * preferences.
	 */
	public int getLoginFlags(Context context) {
		return context.getSharedPreferences(FLAGS_FILE, Context.MODE_PRIVATE).getInt("login_flags", 0);
	}

	/**
	 * Bits the server set at the last passport update (2: techs changed, 4: broker list changed),
	 * kept in preferences.
	 */
	public int getChangeFlags(Context context) {
		return context.getSharedPreferences(FLAGS_FILE, Context.MODE_PRIVATE).getInt("change_flags", 0);
	}

	/**
	 * A flagged change has been taken in (e.g. the techs were synced again): clears bits in the
	 * stored flags of kind which (1 sign-in flags, 2 change flags).
	 */
	public void notifyDataChanged(int bits, Context context, int which) {
		String key = which == 1 ? "login_flags" : "change_flags";
		android.content.SharedPreferences sp = context.getSharedPreferences(FLAGS_FILE, Context.MODE_PRIVATE);
		sp.edit().putInt(key, sp.getInt(key, 0) & ~bits).commit();
	}

	/**
	 * A new user signed in: what belonged to the last one is dropped.
	 */
	public void updateUserData(UserInfo2 user) {
		moniLoginInfo = null;
		moniLoginDetailMap.clear();
		currentAccount = null;
		currentStock = null;
		jumpStock = null;
		pendingAction = null;
		needRefreshCaptial = true;
	}

	public void setCurrentAccount(AccountInfo2 account) {
		currentAccount = account;
	}

	public StockInfoBase getCurrentStock() {
		return currentStock;
	}

	public void setCurrentStock(StockInfoBase stock) {
		currentStock = stock;
	}

	/**
	 * A quote page's stock: its code is the type field, its name the code field.
	 */
	public void setCurrentStock(StockInfo stock) {
		currentStock = stock != null ? new StockInfoBase(stock.code, stock.type) : null;
	}

	public StockInfo getJumpStock() {
		return jumpStock;
	}

	public void setJumpStock(StockInfo stock) {
		jumpStock = stock;
	}

	public int getJumpPageType() {
		return jumpPageType;
	}

	public int getJumpType() {
		return jumpType;
	}

	public ActionContext getActionContext() {
		return actionContext;
	}

	public void setActionContext(ActionContext context) {
		actionContext = context;
	}

	public void setActionExtras(ActionExtras extras) {
		actionExtras = extras;
	}

	public void setPageRuntimeParam(PageRuntimeParam param) {
		pageRuntimeParam = param;
	}

	/**
	 * The request to run once the trade sign-in has completed; null when there is none.
	 */
	public TradeRequest getPendingAction() {
		return pendingAction instanceof TradeRequest ? (TradeRequest) pendingAction : null;
	}

	public void setPendingAction(PendingAction action) {
		pendingAction = action;
	}

	public void setPendingPageId(int pageId) {
		pendingPageId = pageId;
	}

	public void setPageMode(int mode) {
		pageMode = mode;
	}

	public void setPageIndex(int index) {
		pageIndex = index;
	}

	public void setPageSource(int source) {
		pageSource = source;
	}

	public void setTradeSource(int source) {
		tradeSource = source;
	}

	public int getTradeType() {
		return tradeType;
	}

	public int getAccountType() {
		return accountType;
	}

	public int getCurrentMode() {
		return currentMode;
	}

	public void setCurrentStatus(int status) {
		currentStatus = status;
	}

	public int getStockPageType() {
		return stockPageType;
	}

	public int getCurrentPageId() {
		return currentPageId;
	}

	public void setBuyStockCode(String code) {
		buyStockCode = code;
	}

	public void setSellStockCode(String code) {
		sellStockCode = code;
	}

	public void setQueryFinancingFlag(boolean flag) {
		queryFinancingFlag = flag;
	}

	public boolean isNeedRefreshCaptial() {
		return needRefreshCaptial;
	}

	public void setNeedRefreshCaptial(boolean needRefresh) {
		needRefreshCaptial = needRefresh;
	}

	public boolean isTechChanged() {
		return techChanged;
	}

	public void setTechChanged(boolean changed) {
		techChanged = changed;
	}

	/**
	 * Whether newly chosen techs are shown (1) or removed (2).
	 */
	public int getStatus() {
		return status;
	}

	public synchronized PeriodConfig getPeriodConfig() {
		if (periodConfig == null) {
			periodConfig = new PeriodConfig();
		}
		return periodConfig;
	}

	/**
	 * Starts from the mode the tech settings stored.
	 */
	public synchronized FuquanConfig getFuquanConfig() {
		if (fuquanConfig == null) {
			fuquanConfig = new FuquanConfig(PreferenceUtil.getInt("sp_cfq_setting", "sp_key_cfq_setting", 0));
		}
		return fuquanConfig;
	}

	/**
	 * Last prices by stock code, as String arrays.
	 */
	public HashMap getStockPriceMap() {
		return stockPriceMap;
	}

	public ArrayList<TechStockParams> getLookedStocks() {
		return lookedStocks;
	}

	/**
	 * Keeps the answer of the new-third-board list request, parsed.
	 */
	public void saveResponse(String response) {
		detailListData = response != null ? DetailListData.parse(response) : null;
	}

	public DetailListData getDetailListData() {
		return detailListData;
	}

	public YunyingInfo getYunyingInfo() {
		return yunyingInfo;
	}

	public void saveYunyingInfo(YunyingInfo info) {
		yunyingInfo = info;
	}

	public void saveServerInfo(String info) {
		serverInfo = info;
	}

	/**
	 * When the quote data was last refreshed; 0 counts as never.
	 */
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setHomeFlag(boolean flag) {
		homeFlag = flag;
	}

	public void setFeedbackStamped(boolean stamped) {
		feedbackStamped = stamped;
	}

	/**
	 * The page left behind becomes the previous one.
	 */
	public void pushPageData(StockInfo2 data) {
		prevPageData = data;
	}

	public StockInfo2 getPrevPageData() {
		return prevPageData;
	}

	public StockInfo2 getCurPageData() {
		return curPageData;
	}

	public void setCurPageData(StockInfo2 data) {
		curPageData = data;
	}


	public HashMap getPageMap() {
		return pageMap;
	}

	public void setPageMap(HashMap map) {
		pageMap = map;
	}
}
