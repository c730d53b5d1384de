/*
 * Static facade that keeps the app-wide managers handed to init and passes UI-side calls on to
 * them or to the CommunicationService singleton. Every call checks its target for null, so before
 * init, after destroy, or while the service is down it does nothing or returns a fallback such as
 * null, "", 0, -1 or false. All request overloads end in sendRequest, sendByteRequest or
 * sendWidgetRequest on the service. Stock lookups go to StockNameCache, DatabaseService and
 * SelfStockManager. The class also builds feedback and diagnostic strings, replays jumps from
 * other apps, picks the latest trade account and styles the status bar. Shared mutable state is
 * limited to the manager references, selectTabIndex, serverType and the cached hdInfo.
 */
package com.evtanix.middleware;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.FontSettingLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.JumpFromOtherAppReceiver;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NavigationHelper;
import unnamed.ShareFactory;
import unnamed.ShareInfo;
import unnamed.ShareConstants;
import unnamed.SharePopWindowFactory;
import unnamed.LoginInfo;
import unnamed.PendingJumpHolder;
import unnamed.DownloadTask;
import unnamed.PushTask;
import unnamed.RequestReceiver;
import unnamed.UiControllerFactory;
import unnamed.UiManager;
import unnamed.TabUiManager;
import unnamed.PageController;
import unnamed.BaseController;
import unnamed.ToastMaker;
import unnamed.HexinKeyboard;
import unnamed.DialogFactory;
import unnamed.AccountInfo;
import unnamed.TradeAccountGroup;
import unnamed.TradeAccountManager;
import unnamed.RzrqLoginManager;
import unnamed.AccountInfo2;
import unnamed.BaseAccount;
import unnamed.CachedToken;
import unnamed.BrokerAccountGroup;
import unnamed.WeituoYybManager;
import unnamed.FrameGroupConfig;
import unnamed.ScreenManager;
import unnamed.PageConfig;
import unnamed.FunctionManager;
import unnamed.PageJumpManager;
import unnamed.PageJumpListener;
import unnamed.RuntimeDataManager;
import unnamed.UserInfo2;
import unnamed.ActionDispatcher;
import unnamed.PendingAction;
import unnamed.ActionLoginRequest;
import unnamed.ActionRequest;
import unnamed.RequestMessage;
import unnamed.ActionParam;
import unnamed.StockInfo;
import unnamed.BindingSet;
import unnamed.DataItem;
import unnamed.NodeManager;
import unnamed.ListNode;
import unnamed.ServerInfo;
import unnamed.SpeedTestResult;
import unnamed.DialogDismissListener10;
import unnamed.FontSizeSaveListener;
import unnamed.InstanceIdManager;
import unnamed.MobileDataCache;
import unnamed.StockNameCache;
import unnamed.SubscribeManager;
import unnamed.DatabaseService;
import unnamed.SelfStockListener;
import unnamed.SelfStockManager;
import unnamed.AuthNetWorkClientTask;
import unnamed.AuthProcessListener;
import unnamed.PushSession;
import unnamed.CommunicationStatusListener;
import unnamed.PreferenceStore;
import unnamed.ThirdLoginCache;
import unnamed.Logger;
import unnamed.ConfigManager;
import unnamed.ViewConfig;
import unnamed.PreferenceUtil;
import unnamed.JumpParams;
import com.evtanix.plat.android.R;

public class MiddlewareProxy {

	/**
	 * Log tag; only saveUserSidToLocal logs with it.
	 */
	private final static String TAG = "MiddlewareProxy";

	/**
	 * Read states for news items. getNewsState returns NEWS_INVALID when no database service is
	 * set, and insertNewsReaded always writes NEWS_READED.
	 */
	public static final int NEWS_INVALID = 0;
	public static final int NEWS_UNREAD = 1;
	public static final int NEWS_READED = 2;

	/**
	 * Both ids are in the set that isHKMarket accepts.
	 */
	public static final String HK_MARKET_ID_M = "177";
	public static final String HK_MARKET_ID_C = "178";

	/**
	 * Set together by init and read by almost every method below; each use checks for null because
	 * destroy clears most of them.
	 */
	private static ConfigManager mConfigManager;
	private static NodeManager mNodeManager;
	private static UiManager mUiManager;
	private static ScreenManager mScreenManager;
	private static RuntimeDataManager mRuntimeDataManager;
	private static DatabaseService mDatabaseService;
	private static PageJumpManager mPageJumpManager;
	private static UiControllerFactory mUiControllerFactory;
	private static MobileDataCache mMobileDataCache;
	private static SelfStockManager mSelfStockManager;
	private static FunctionManager mFunctionManager;
	private static StockNameCache mStockListCacheManager; // 维护全局的股票网络数据库

	/**
	 * Sixteen opaque ARGB colours indexed by getPaletteColor; the top byte 0xff makes every entry
	 * fully opaque.
	 */
	private static final int[] PALETTE = new int[] { 0xff000000, 0xff00a8a8, 0xff00ff00, 0xff00ffff, 0xff5454ff, 0xff54ff54, 0xff54ffff, 0xffa80000,
			0xffa8a8a8, 0xffc8c8c8, 0xffff0000, 0xffff5454, 0xffff54ff, 0xffffff00, 0xffffff54, 0xffffffff };

	/**
	 * JSON keys written by getAppInfo.
	 */
	private static final String APPNAME = "appname";
	private static final String OSVERSION = "osversion";
	private static final String DEVICE = "device";
	private static final String NET = "net";
	private static final String APP_VERSION = "appver";
	private static final String INTERNALVERSION = "internalVersion"; // 内部版本号
	private static final String SOURCEID = "sourceid";

	/**
	 * Keys shared by getFeedbackInfo and getFeedbackMapInfo.
	 */
	private static final String PLATFORM = "platform";
	private static final String SERVER_ADDRESS = "serverAddr";
	private static final String TYPE = "type";
	private static final String SDKN = "sdkn";
	private static final String INNER_VERSION = "innerver";
	private static final String POSTSCANID = "postscanid";
	private static final String SDK_NUM = "sdknum";// android版本
	private static final String MODEL = "model";
	private static final String FOR = "for";
	private static final String DEVICE_ID = "deviceid";
	private static final String USERID = "userid";
	private static final String USERNAME = "username";
	private static final String ENCODE_TYPE_GBK = "GBK";

	/**
	 * Separators for the query-style string built by getFeedbackInfo.
	 */
	private final static String SIGN_AND = "&";
	private final static String SIGN_EQAL = "=";


	/**
	 * Maps a unit code to its display suffix. Keys are autoboxed Integers, so getUnitString, which
	 * takes an int, finds them. Code 0 gives "" and any code other than 0, 16, 32, 48 or 64 gives
	 * null.
	 */
	private static final HashMap UNIT_MAP = new HashMap();
	static {
		UNIT_MAP.put(16, "万手");
		UNIT_MAP.put(32, "%");
		UNIT_MAP.put(48, "亿");
		UNIT_MAP.put(64, "万");
		UNIT_MAP.put(0, "");
	}

	/**
	 * 无效数据的显示
	 */
	private static final String INVALID_DATA = "--";
	/**
	 * Chooses which tab's label set getTitleLabelListStruct and saveTitleLabelListStruct touch.
	 * serverType stays -1 until recordUserSelectedServerType runs.
	 */
	private static int selectTabIndex = 0;
	private static int serverType = -1;

	/**
	 * Never instantiated; every member is static.
	 */
	private MiddlewareProxy() {
	}

	/**
	 * 初始化
	 */
	public static void init(ConfigManager configManager, NodeManager nodeManager, UiManager uiManager, ViewConfig viewConfig,
			FrameGroupConfig frameGroupConfig, PageConfig pageConfig, ScreenManager screenManager, RuntimeDataManager runtimeDataManager,
			DownloadTask downloadTask, PageJumpManager pageJumpManager, DatabaseService databaseService, UiControllerFactory uiControllerFactory,
			SelfStockManager selfStockManager, FunctionManager functionManager, StockNameCache stockListCacheManager) {
		// A later call replaces every reference. The MobileDataCache is not passed in; it is built
		// here from the given config manager, so it always matches the config manager of the
		// latest init.
		mConfigManager = configManager;
		mNodeManager = nodeManager;
		mUiManager = uiManager;
		mScreenManager = screenManager;
		mRuntimeDataManager = runtimeDataManager;
		mPageJumpManager = pageJumpManager;
		mDatabaseService = databaseService;
		mUiControllerFactory = uiControllerFactory;
		mMobileDataCache = new MobileDataCache(configManager);
		mSelfStockManager = selfStockManager;
		mFunctionManager = functionManager;
		mStockListCacheManager = stockListCacheManager;
	}

	/**
	 * 更换ui manager
	 * 
	 * @param uimanager
	 */
	public static void setUIManager(UiManager uimanager) {
		// Replaces only the UI manager. The other references keep their init values, and methods
		// that reach the activity or current page go through the new manager from now on.
		mUiManager = uimanager;
	}

	/**
	 * Clears the stock name cache before dropping it. mUiControllerFactory, mMobileDataCache and
	 * mFunctionManager keep their values, so createController, getMobileDataCache and
	 * getFunctionManager still return them after this call.
	 */
	public static void destroy() {
		mConfigManager = null;
		mNodeManager = null;
		mUiManager = null;
		mScreenManager = null;
		mRuntimeDataManager = null;
		mPageJumpManager = null;
		mDatabaseService = null;
		mSelfStockManager = null;
		if (mStockListCacheManager != null) {
			mStockListCacheManager.clear();
		}
		mStockListCacheManager = null;
	}

	public static void connect(int connectMode) {
	}

	public static void stopConnect(int connectMode) {
	}

	public static void stopConnectAll() {

	}

	public static void connectSwitchServer(ServerInfo info) {
		// The call is dropped silently when the service or its push session is absent.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			PushSession session = service.getPushSession();
			if (session != null) {
				session.switchServer(info);
			}
		}
	}

	/**
	 * The choice is recorded only when a push session exists, so getUserSelectedServerType changes
	 * only if a connection attempt is really made.
	 */
	public static void connectIndicatedServer(int serverType) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			PushSession session = service.getPushSession();
			if (session != null) {
				recordUserSelectedServerType(serverType);
				session.connectIndicatedServer(serverType, true, true);
			}
		}
	}

	public static void recordUserSelectedServerType(int type) {
		serverType = type;
	}

	public static int getUserSelectedServerType() {
		return serverType;
	}

	/**
	 * 将请求加如缓冲 队列
	 */
	public static void addRequestToBuffer(int reqType, int page, int type, String query) {
		// Queues the request in the service without sending it; requestFlush sends what has been
		// queued.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.addRequestToBuffer(reqType, page, type, query);
		}
	}

	public static void removeRequestStruct(int page, int type, int reqType) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.removeRequestStruct(page, type, reqType);
		}
	}

	/**
	 * Like the next method, clears the service's temporary real-time buffers. The real-time add
	 * methods below and requestFlushTempReqbuf act on the same service.
	 */
	public static void justClearTempRequestForRealdata() {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.clearTempRequestForRealdata();
		}
	}

	public static void justClearTempRequestListForRealdata() {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.clearTempRequestListForRealdata();
		}
	}

	public static void justAddRequestToBufferForRealdata(int reqType, int page, int type, String query) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.addRequestToBufferForRealdata(reqType, page, type, query);
		}
	}

	public static void justAddRequestToTempBufferForRealdata(int reqType, int page, int type, String query) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.addRequestToTempBufferForRealdata(reqType, page, type, query);
		}
	}

	/**
	 * 启动数据发送
	 * 
	 * @param isClearListOrder
	 */
	public static void requestFlush(boolean isClearListOrder) {
		// isClearListOrder is passed through unchanged; the service decides what clearing means.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.flushRequest(isClearListOrder);
		}
	}

	/**
	 * 启动数据发送
	 * 
	 * @param isClearListOrder
	 */
	public static void requestFlushTempReqbuf(boolean isClearListOrder, int reqType) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.flushTempReqbuf(isClearListOrder, reqType);
		}
	}

	/**
	 * 发出请求协议，请求数据，不添加头部信息，不缓存文件
	 */
	public static void request(int page, int type, int requestType, String query) {
		// Fills in appendHead=false and cacheFile=false. The next overload then adds isFlush=true
		// and header parameter 65536.
		request(page, type, requestType, query, false, false);
	}

	/**
	 * 发出请求协议，请求数据
	 * 
	 * @param page
	 *            请求页面
	 * @param type
	 *            请求类型
	 * @param requestType
	 *            协议请求的模式
	 * @param query
	 *            协议查询参数，决定请求的内容
	 * @param appendHead
	 *            是否添加头部信息
	 * @param cacheFile
	 */
	public static void request(int page, int type, int requestType, String query, boolean appendHead, boolean cacheFile) {
		// Sets isFlush=true, so every string request made through the short overloads is flushed.
		request(page, type, requestType, query, appendHead, cacheFile, true);
	}

	/**
	 * 添加requestParam中的参数会由通信服务组装到协议头部
	 * 
	 * @param page
	 * @param type
	 * @param requestType
	 * @param requestParam
	 * @param query
	 */
	public static void request(int page, int type, int requestType, int requestParam, String query) {
		// Unlike the string overloads above, this one lets the caller pick the header parameter
		// and always passes appendHead=true, cacheFile=false and isFlush=false.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.sendRequest(page, type, requestType, requestParam, query, true, false, false);
		}
	}


	public static void request(int page, int type, int requestType, String query, boolean appendHead, boolean cacheFile, boolean isFlush) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			// 65536 is the header parameter used by all string requests that do not name one.
			service.sendRequest(page, type, requestType, 65536, query, appendHead, cacheFile, isFlush);
		}
	}

	/**
	 * @param reqType
	 * @param requestId
	 * @param isReg
	 * @param query
	 * @param appendHead
	 * @param cacheFile
	 * @param isFlush
	 * @param requestParam
	 *            组装到协议头部的参数
	 */
	public static void request(int reqType, int requestId, int isReg, String query, boolean appendHead, boolean cacheFile, boolean isFlush, int requestParam) {
		// requestParam comes last in this signature but goes fourth in sendRequest; callers must
		// not mix it up with the overload above that takes it before query.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.sendRequest(reqType, requestId, isReg, requestParam, query, appendHead, cacheFile, isFlush);
		}

	}

	/**
	 * 发出小部件请求协议，请求数据
	 * 
	 * @param page
	 * @param instanceId
	 * @param type
	 * @param token
	 * @param query
	 *            协议查询参数，决定请求的内容
	 */
	public static void requestWidget(int page, int instanceId, int type, int[] token, String query) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			// Widget requests use the same 65536 header parameter as plain string requests, plus
			// the instance id and token array.
			service.sendWidgetRequest(page, instanceId, type, token, 65536, query);
		}
	}

	/**
	 * 发送二进制包请求
	 * 
	 * @param reqType
	 * @param requestId
	 * @param isReg
	 * @param byteData
	 * @param config
	 * @param length
	 * @param appendHead
	 * @param cacheFile
	 * @param isFlush
	 */
	public static void request(int reqType, int requestId, int isReg, byte[] byteData, int config, int length, boolean appendHead, boolean cacheFile,
			boolean isFlush) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			// Sends a raw byte payload; config and length go to the service as given, with no
			// check here that length fits byteData.
			service.sendByteRequest(reqType, requestId, isReg, byteData, config, length, appendHead, cacheFile, isFlush);
		}
	}

	/**
	 * 二进制请求。添加requestParam中的参数会由通信服务组装到协议头部
	 * 
	 * @param reqType
	 * @param requestId
	 * @param isReg
	 * @param byteData
	 * @param config
	 * @param length
	 * @param appendHead
	 * @param cacheFile
	 * @param isFlush
	 * @param requestParam
	 *            用于组装协议头部
	 */
	public static void request(int reqType, int requestId, int isReg, byte[] byteData, int config, int length, boolean appendHead, boolean cacheFile,
			boolean isFlush, int requestParam) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			// Same as the overload above, but the header parameter comes from the caller.
			service.sendByteRequest(reqType, requestId, isReg, byteData, config, length, appendHead, cacheFile, isFlush, requestParam);
		}
	}

	/**
	 * 停止实时协议的数据请求
	 */
	public static void requestStopRealTimeData() {
		// Stops all real-time requests. The overloads below narrow this to one list node or one
		// protocol id.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.stopRealTimeData();
		}

	}

	/**
	 * 停止实时协议的数据请求
	 */
	public static void requestStopRealTimeData(ListNode mListNode) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.stopRealTimeData(mListNode);
		}
	}

	/**
	 * 停止实时数据
	 * 
	 * @param protocolId
	 */
	public static void requestStopRealTimeData(final int protocolId) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.stopRealTimeDataById(protocolId);
		}
	}

	/**
	 * 在后台发出请求协议，请求数据
	 * 
	 * @param page
	 *            请求页面
	 * @param type
	 *            请求类型
	 * @param requestType
	 *            协议请求的模式
	 * @param requestParam
	 * @param query
	 *            协议查询参数，决定请求的内容
	 * @param appendHead
	 *            是否添加头部信息
	 */
	public static void requestInBackGround(int page, int type, int requestType, int requestParam, String query, boolean appendHead) {
		// appendHead is passed through, and the caller picks the header parameter.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.sendRequestInBackground(page, type, requestType, requestParam, query, appendHead);
		}

	}

	/**
	 * 请求列表清空
	 */
	public static void clearRequestPageList() {
		// Clears every page's pending requests. The int overload clears only those of the given
		// page.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.clearRequestPageList();
		}
	}

	public static void clearRequestPageList(int requestPage) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.clearRequestPageListById(requestPage);
		}
	}

	/**
	 * 把Sid的值保存在手机连接设置中
	 * 
	 * @param sid
	 *            值
	 */
	public static void saveUserSidToLocal(String sid) {
		// Null or empty input is ignored. UserInfo2.formatSid may also reject the value by
		// returning null, and then nothing is stored. An accepted value goes both to the runtime
		// data manager and to the "sp_user_sid" preferences, which getSidFromLocal falls back to
		// later.
		if (sid != null && !"".equals(sid)) {
			String keySid = UserInfo2.formatSid(sid);
			if (keySid != null) {
				Logger.debug(TAG, "MiddlewareProxy_saveUserSidToLocal");
				if (mRuntimeDataManager != null) {
					mRuntimeDataManager.setSid(keySid);
				}
				CommunicationService service = CommunicationService.getInstance();
				if (service != null) {
					PreferenceUtil.putString(service, "sp_user_sid", "sp_key_user_sid", keySid);
				}
			}
		}

	}

	/**
	 * 获取保存在手机连接设置中的Sid
	 * 
	 * @return 值
	 */
	public static String getSidFromLocal() {
		// Memory first, then preferences. A value found in preferences is copied back into the
		// runtime data manager so the next call does not hit storage. Returns null when neither
		// has it or the service is not running.
		String sid = null;
		if (mRuntimeDataManager != null) {
			sid = mRuntimeDataManager.getSid();
		}
		if (sid == null) {
			CommunicationService service = CommunicationService.getInstance();
			if (service != null) {
				sid = PreferenceUtil.getString(service, "sp_user_sid", "sp_key_user_sid");
				if (sid != null && mRuntimeDataManager != null) {
					mRuntimeDataManager.setSid(sid);
				}
			}
		}
		return sid;
	}

	/**
	 * 根据股票代码删除自选股
	 * 
	 * @param page
	 * @param mreq
	 * @param sibigCode
	 *            股票代码
	 */
	public static void deleteSelfcode(int page, int mreq, String sibigCode) {
		// The delete request is sent only for a code that is already in the self-stock list.
		// Before sending, the pending code is stored with an empty name. Any other input clears
		// both pending fields and shows a toast.
		if (sibigCode != null && isSelfStock(sibigCode)) {

			if (mRuntimeDataManager != null) {
				mRuntimeDataManager.setSelfStockName("");
				mRuntimeDataManager.setSelfStockCode(sibigCode);
			}

			// Goes through the six-argument overload: type -1, header appended, no file cache,
			// flushed, header parameter 65536.
			request(page, -1, mreq, "reqctrl=1402\nstockcode=" + sibigCode, true, false);
		} else {
			if (mRuntimeDataManager != null) {
				mRuntimeDataManager.setSelfStockName("");
				mRuntimeDataManager.setSelfStockCode("");
			}
			ToastMaker.makeText(HexinApplication.getInstance(),
					HexinApplication.getInstance().getResources().getString(R.string.middleware_proxy_delete_selfcode),
					2000, 0).show();
		}
	}

	/**
	 * 根据股票代码添加自选股
	 * 
	 * @param page
	 * @param mreq
	 * @param sibigCode
	 *            股票代码
	 * @param stockName
	 */
	public static void addSelfcode(int page, int mreq, String sibigCode, String stockName) {
		// Checks run in this order: null code, the 600-entry limit, then duplicates. Example: with
		// 600 saved stocks the limit toast shows and no request is sent; with 10 saved and the
		// code already present, control falls through to the generic toast at the end.
		HexinApplication app = HexinApplication.getInstance();
		if (sibigCode != null) {
			// getSelfStockInfoSize returns 0 when no manager exists, so the limit never blocks
			// then. isSelfStock also returns false then, so the add request is still sent.
			if (getSelfStockInfoSize() >= 600) {
				ToastMaker.makeText(app, app.getResources().getString(R.string.middleware_proxy_selfcode), 2000, 0).show();
				return;
			}
			if (!isSelfStock(sibigCode)) {
				if (mRuntimeDataManager != null) {
					mRuntimeDataManager.setSelfStockName(stockName);
					mRuntimeDataManager.setSelfStockCode(sibigCode);
				}
				// The name and code are saved in the runtime data manager before the request goes
				// out, so they are already set when the reply arrives.
				request(page, -1, mreq, "reqctrl=1401\nstockcode=" + sibigCode, true, false);
				return;
			}
		}
		// Reached for a null code or a duplicate; clears any pending name and code before the
		// toast.
		if (mRuntimeDataManager != null) {
			mRuntimeDataManager.setSelfStockName("");
			mRuntimeDataManager.setSelfStockCode("");
		}
		ToastMaker.makeText(app, app.getResources().getString(R.string.middleware_proxy_toast), 2000, 0).show();
	}

	/**
	 * 清空当前的委托账号组
	 */
	public static void resetWeituoState() {
		// The cast picks the setCurrentYyb overload that takes a BrokerAccountGroup.
		WeituoYybManager.getInstance().setCurrentYyb((BrokerAccountGroup) null);
	}

	public static BaseController createController(int pageId, int frameId) {
		// Returns null when no controller factory is set.
		return mUiControllerFactory != null ? mUiControllerFactory.createController(pageId, frameId) : null;
	}

	public static boolean checkAndAddSelfStockToCache(StockInfo stockData) {
		return mStockListCacheManager != null ? mStockListCacheManager.addStock(stockData) : false;
	}

	/**
	 * 读取登录状态 转发的接口
	 * 
	 * @return
	 */
	public static UserInfo2 getUserInfo() {
		// Null when the service is not running. The user helpers below then fall back to gid 0,
		// user id "" and temporary=true.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			return service.getUserInfo();
		}
		return null;
	}

	public static int getUserGid() {
		UserInfo2 userInfo = getUserInfo();
		return userInfo != null ? userInfo.getGid() : 0;
	}

	public static String getUserId() {
		UserInfo2 userInfo = getUserInfo();
		return userInfo != null ? userInfo.getUserId() : "";
	}

	/**
	 * 是否为临时用户
	 * 
	 * @return
	 */
	public static boolean isUserInfoTemp() {
		UserInfo2 userInfo = getUserInfo();
		// A missing user counts as temporary.
		return userInfo == null || userInfo.isTemp();
	}

	public static String getProperty(String key) {
		// Uses the same lookup as getStringPropertiesValue but falls back to "" instead of null.
		return mConfigManager != null ? mConfigManager.getValue(key) : "";
	}

	/**
	 * 取得配置信息
	 * 
	 * @param key
	 * @return 配置管理器不存在时返回空字符串
	 */
	public static String getAppConfig(String key) {
		// Defaults to "" when no config manager exists; otherwise returns whatever
		// getAppConfigValue gives.
		String value = "";

		if (mConfigManager != null) {
			if (mConfigManager != null) {
				value = mConfigManager.getAppConfigValue(key);
			}
		}
		return value;

	}

	/**
	 * 清空内存和pallet通行证
	 */
	public static void refreshPassport() {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.refreshPassport();
		}
	}

	/**
	 * 刷新通行证并重置登录提示的计时
	 */
	public static void refreshPassportAndDeleteCountTime(Context context) {
		refreshPassport();
		// Besides refreshing the passport, writes -2 as "login_show_time" in the
		// "_sp_login_record_state" preferences.
		PreferenceUtil.putLong(context, "_sp_login_record_state", "login_show_time", -2L);
	}

	/**
	 * 根据股票代码得到股票名称
	 * 
	 * @param sibigCode
	 *            股票代码
	 * @return 不存在时返回null
	 */
	public static String getStockName(String sibigCode) {
		// Name lookup uses the in-memory stock cache, not the database; null when missing or not
		// cached.
		return mStockListCacheManager != null ? mStockListCacheManager.getStockName(sibigCode) : null;
	}

	/**
	 * 通过数据库，根据股票代码，获取拼音
	 * 
	 * @param sibigCode
	 * @return
	 */
	public static String getStockPinYin(String sibigCode) {
		// Unlike getStockName, this reads from the database service.
		return mDatabaseService != null ? mDatabaseService.getPinYin(sibigCode) : null;
	}

	/**
	 * 根据股票代码得到stock的市场类型
	 * 
	 * @param sibigCode
	 *            股票代码
	 * @return
	 */
	public static String getStockMarket(String sibigCode) {
		// The market id comes back as a string; the isXxxMarket helpers below parse it.
		return mStockListCacheManager != null ? mStockListCacheManager.getStockMarket(sibigCode) : null;
	}

	/**
	 * 判断是否是港股
	 * 
	 * @param sibigCode
	 * @return
	 */
	public static boolean isHKStock(String sibigCode) {
		// A null market from the cache makes isHKMarket return false.
		boolean ret = false;
		if (sibigCode != null && !"".equals(sibigCode)) {
			String typeDigital = getStockMarket(sibigCode);
			ret = isHKMarket(typeDigital);
		}
		return ret;
	}

	/**
	 * 判断是否是港股型
	 * 
	 * @param marketId
	 * @return
	 */
	public static boolean isHKMarket(String marketId) {
		boolean ret = false;
		// Trims and checks the value is all digits before parsing, and any parse failure is
		// swallowed, so the result is false. Accepted ids are 73 and 176 through 182. Example: "
		// 177 " trims to "177" and gives true. Because 73 is in this set, isHGTMarket ids also
		// count as HK.
		if (marketId != null && !"".equals(marketId) && HexinUtils.isDigital(marketId.trim())) {
			try {
				int type = Integer.parseInt(marketId.trim());
				if (type == 176 || type == 73 || type == 177 || type == 179 || type == 180 || type == 181 || type == 182 || type == 178) {
					ret = true;
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * 判断是否是沪港通股
	 * 
	 * @param sibigCode
	 * @return
	 */
	public static boolean isHGTStock(String sibigCode) {
		// Looks up the market id through the stock cache, then tests it with isHGTMarket.
		boolean ret = false;
		if (sibigCode != null && !"".equals(sibigCode)) {
			String typeDigital = getStockMarket(sibigCode);
			ret = isHGTMarket(typeDigital);
		}
		return ret;
	}

	/**
	 * 判断是否是沪港通股型
	 * 
	 * @param marketId
	 * @return
	 */
	public static boolean isHGTMarket(String marketId) {
		boolean ret = false;
		if (marketId != null && !"".equals(marketId) && HexinUtils.isDigital(marketId.trim())) {
			try {
				int type = Integer.parseInt(marketId.trim());
				// The only id accepted, and it is also in the isHKMarket set.
				if (type == 73) {
					ret = true;
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * 判断是否是美股
	 * 
	 * @param sibigCode
	 * @return
	 */
	public static boolean isUSStock(String sibigCode) {
		// Looks up the market id through the stock cache, then tests it with isUSMarket.
		boolean ret = false;
		if (sibigCode != null && !"".equals(sibigCode)) {
			String typeDigital = getStockMarket(sibigCode);
			ret = isUSMarket(typeDigital);
		}
		return ret;
	}

	/**
	 * 判断是否贵金属型
	 * 
	 * @param marketId
	 * @return
	 */
	public static boolean isMetalMarket(String marketId) {
		boolean ret = false;
		if (marketId != null && !"".equals(marketId) && HexinUtils.isDigital(marketId.trim())) {
			try {
				int type = Integer.parseInt(marketId.trim());
				// The only id counted as a metals market.
				if (type == 41) {
					ret = true;
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * 判断是否期权市场
	 * 
	 * @param marketId
	 * @return
	 */
	public static boolean isQiQuanMarket(String marketId) {
		boolean ret = false;
		if (marketId != null && !"".equals(marketId) && HexinUtils.isDigital(marketId.trim())) {
			try {
				int type = Integer.parseInt(marketId.trim());
				// The only id counted as an options market.
				if (type == 233) {
					ret = true;
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * 判断是否是美股型
	 * 
	 * @param marketId
	 * @return
	 */
	public static boolean isUSMarket(String marketId) {
		boolean ret = false;
		if (marketId != null && !"".equals(marketId) && HexinUtils.isDigital(marketId.trim())) {
			try {
				int type = Integer.parseInt(marketId.trim());
				// Each listed case falls through to the same assignment; ids outside the list
				// leave ret false. Example: "185" gives true, "187" gives false.
				switch (type) {
				case 169:
				case 170:
				case 171:
				case 185:
				case 186:
				case 188:
				case 189:
					ret = true;
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * 判断是否沪深AB股
	 * 
	 * @param marketId
	 * @return
	 */
	public static boolean isHSABMarket(String marketId) {
		boolean ret = false;
		if (marketId != null && !"".equals(marketId) && HexinUtils.isDigital(marketId.trim())) {
			try {
				int type = Integer.parseInt(marketId.trim());
				// The accepted ids are 17, 18, 33 and 34; any other id leaves ret false.
				switch (type) {
				case 17:
				case 18:
				case 33:
				case 34:
					ret = true;
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * 删除缓存字典
	 * 
	 * @param sibigCode
	 */
	public static void deleteStockByCodeFromStockListCache(String sibigCode) {
		// Removes the entry from the in-memory cache only; database rows are untouched.
		if (mStockListCacheManager != null) {
			mStockListCacheManager.removeStock(sibigCode);
		}
	}

	/**
	 * 根据股票代码得到股票级别
	 * 
	 * @param sibigCode
	 *            股票代码
	 * @return
	 */
	public static String getStockStar(String sibigCode) {
		return mDatabaseService != null ? mDatabaseService.getStockStar(sibigCode) : null;
	}

	/**
	 * 查询搜索记录
	 * 
	 * @return
	 */
	public static Cursor querySearchLog(int weight) {
		// Returns null when no database service exists, so callers must check for null before
		// reading the Cursor, and the caller owns the Cursor after that.
		return mDatabaseService != null ? mDatabaseService.querySearchLog(weight) : null;
	}

	/**
	 * 查询搜索记录
	 * 
	 * @return
	 */
	public static Cursor querySearchLogSameAsStockSearch(int weight) {
		return mDatabaseService != null ? mDatabaseService.querySearchLogSameAsStockSearch(weight) : null;
	}

	/**
	 * The SQL string goes to the database service unchanged.
	 */
	public static Cursor queryWithSql(String sql) {
		return mDatabaseService != null ? mDatabaseService.queryWithSql(sql) : null;
	}

	/**
	 * 删除全部的搜索记录
	 */
	public static void delAllSearchLogData() {
		if (mDatabaseService != null) {
			mDatabaseService.deleteAllSearchLogData();
		}
	}

	public static void recordSearchLog(String sibigCode) {
		if (mDatabaseService != null) {
			mDatabaseService.recordSearchLog(sibigCode);
		}
	}

	/**
	 * 根据股票代码得到版本号
	 * 
	 * @param stockID
	 *            股票代码
	 * @return
	 */
	public static int getVersion(String stockID) {
		// Both version lookups return -1 when no database service is set.
		return mDatabaseService != null ? mDatabaseService.getVersion(stockID) : -1;
	}

	public static int getMaxVersion() {
		return mDatabaseService != null ? mDatabaseService.getMaxVersion() : -1;
	}

	/**
	 * 查看股票代码是否自选
	 * 
	 * @param stockId
	 * @return
	 */
	public static boolean isSelfStock(String stockId) {
		// False when no manager exists, which lets addSelfcode send its request and makes
		// deleteSelfcode show its toast.
		return mSelfStockManager != null ? mSelfStockManager.isSelfStock(stockId) : false;
	}

	/**
	 * 同步自选股的数据源
	 * 
	 * @param codeArray
	 * @param nameArray
	 */
	public static void syncSelfstock(String[] codeArray, String[] nameArray) {
		if (mSelfStockManager != null) {
			mSelfStockManager.syncSelfStock(codeArray, nameArray);
		}
	}

	/**
	 * 清理缓存的自选股资料
	 */
	public static void clearSelfCodeList() {
		if (mSelfStockManager != null) {
			mSelfStockManager.clearSelfCodeList();
		}
	}

	/**
	 * 更新数据库中股票特定字段
	 * 
	 * @param tblName
	 * @param key
	 * @param data
	 * @param nNewVersion
	 * @param isNumeric
	 */
	public static void syncStocklist(String tblName, String[] key, String[][] data, int nNewVersion, boolean isNumeric) {
		if (mDatabaseService != null) {
			mDatabaseService.syncStockList(tblName, key, data, nNewVersion, isNumeric);
		}
	}

	/**
	 * 获取自选股的codeList
	 * 
	 * @return
	 */
	public static String[] getSelfCodeList() {
		// Null, not an empty array, when no manager exists.
		return mSelfStockManager != null ? mSelfStockManager.getSelfCodeList() : null;
	}

	/**
	 * 获得自选股
	 * 
	 * @return
	 */
	public static Vector getSelfStockInfoList() {
		// Unlike the other self-stock methods, this one creates a manager when none exists, even
		// after destroy, so it never returns from a null manager.
		if (mSelfStockManager == null) {
			mSelfStockManager = new SelfStockManager();
		}
		return mSelfStockManager.getSelfStockInfoList();
	}

	/**
	 * 获得自选股数量
	 * 
	 * @return
	 */
	private static int getSelfStockInfoSize() {
		// Counts through the full info list and uses 0 when there is no manager; addSelfcode
		// compares this count with its limit of 600.
		return mSelfStockManager == null ? 0 : mSelfStockManager.getSelfStockInfoList().size();
	}

	/**
	 * 设置自选股管理对象
	 */
	public static void newSelfStockManager() {
		// Creates a manager only if none exists, so an existing one and its listeners are kept.
		if (mSelfStockManager == null) {
			mSelfStockManager = new SelfStockManager();
		}
	}

	/**
	 * 获得自选股管理对象
	 */
	public static SelfStockManager getSelfStockManager() {
		return mSelfStockManager;
	}

	/**
	 * 处理返回自选股协议，将自选股同步到本地数据库
	 * 
	 * @param action
	 * @param mReply
	 */
	public static void addSelfStockToDB(String action, String mReply) {
		if (mSelfStockManager != null) {
			mSelfStockManager.addSelfStockToDB(action, mReply);
		}
	}

	public static void mergeStockInfoToDB(StockInfo info) {
		// Two paths. When the name cache has no entry for info.type, a new row marked "+" is
		// inserted. When the entry exists and info.code holds a different real name (not empty,
		// "null" or "--"), the cache is updated and the row whose "code" equals info.type is
		// rewritten. Fields map as type to code, code to name, pageId to pinyin, and marketId to
		// market only if it is all digits. Example: cached "A" and incoming "B" updates the row;
		// incoming "--" changes nothing.
		Logger.info("AM_SEARCHER", "mergeStockInfoToDB");
		if (info != null && info.type != null) {
			String codeTmp = getStockName(info.type);
			if (codeTmp == null) {
				int version = getMaxVersion();
				// The first column has an empty key and carries the "+" marker the sync call reads
				// for each row.
				String[] clp = { "", "code", "name", "pinyin", "market" };
				String[][] temp = { { "+", info.type, info.code, (info.pageId == null ? "" : info.pageId), (HexinUtils.isDigital(info.marketId) ? info.marketId : "") } };
				MiddlewareProxy.syncStocklist("", clp, temp, version, true);
			} else if (info.code != null && !"".equals(info.code) && !"null".equals(info.code) && !"--".equals(info.code) && !codeTmp.equals(info.code)) {
				if (mStockListCacheManager != null) {
					mStockListCacheManager.updateStock(info);
				}
				int version = getMaxVersion();
				String[] clp = { "code", "name", "pinyin", "market" };
				String[] temp = { info.type, info.code, (info.pageId == null ? "" : info.pageId), (HexinUtils.isDigital(info.marketId) ? info.marketId : "") };
				if (mDatabaseService != null) {
					mDatabaseService.syncStockList("", clp, temp, version, true, "code", info.type);
				}
			}
		}
	}

	public static void judgeAndMergeStockInfoToDB(StockInfo info) {
		Logger.info("AM_SEARCHER", "judgeAndMergeStockInfoToDB");
		if (info != null) {
			// Merges only when the cache has no entry or its name or market differs, so an
			// unchanged stock causes no database work.
			StockInfo stockInfo = MiddlewareProxy.getStockInfo(info.type);
			if (stockInfo == null || stockInfo.code == null || stockInfo.marketId == null || !stockInfo.code.equals(info.code)
					|| !stockInfo.marketId.equals(info.marketId)) {
				mergeStockInfoToDB(info);
			}
		}
	}

	public static void mergeSelfStockToDB(ArrayList selfStockInfoVector) {
		// Null or empty lists are ignored. All rows share one version taken before the loop, and
		// every element must be a StockInfo or the cast throws.
		if (mDatabaseService != null && selfStockInfoVector != null && selfStockInfoVector.size() > 0) {
			int count = selfStockInfoVector.size();
			String[] clp = { "", "code", "name", "pinyin", "market" };
			String[][] temp = new String[count][clp.length];
			int version = getMaxVersion();
			for (int i = 0; i < count; i++) {
				StockInfo element = (StockInfo) selfStockInfoVector.get(i);
				temp[i][0] = "+";
				temp[i][1] = element.type;
				temp[i][2] = element.code;
				temp[i][3] = element.pageId == null ? "" : element.pageId;
				temp[i][4] = (HexinUtils.isDigital(element.marketId) ? element.marketId : "");
			}
			mDatabaseService.syncStockList("", clp, temp, version, true);
		}
	}

	/**
	 * Lookup is by the code stored in the name cache; null when no cache exists.
	 */
	public static StockInfo getStockInfo(String stockCode) {
		return mStockListCacheManager != null ? mStockListCacheManager.getStockInfoByCode(stockCode) : null;
	}

	/**
	 * 处理删除协议
	 * 
	 * @param aCode
	 */
	public static void deleteSelfStock(String aCode) {
		if (mSelfStockManager != null) {
			mSelfStockManager.deleteSelfStock(aCode);
		}
	}

	/**
	 * 取得调色板指定编号的颜色
	 * 
	 * @param index
	 *            色号
	 * @return
	 */
	public static int getPaletteColor(int index) {
		// Example: index 10 gives 0xffff0000, while 16 or -1 gives 0.
		return index >= 0 && index < PALETTE.length ? PALETTE[index] : 0;
	}

	/**
	 * 插入已读新闻记录
	 */
	public static void insertNewsReaded(long time, String auto_code, long auto_id) {
		if (mDatabaseService != null) {
			mDatabaseService.insertNews(time, auto_code, auto_id, NEWS_READED, true);
		}
	}

	/**
	 * 判断是否已读
	 * 
	 * @param autoCode
	 * @param autoId
	 * @return
	 */
	public static int getNewsState(long autoCode, String autoId) {
		// Falls back to NEWS_INVALID when no database service is set.
		return mDatabaseService != null ? mDatabaseService.getNewsState(autoCode, autoId) : NEWS_INVALID;
	}

	/**
	 * 增量同步新闻数据
	 * 
	 * @param data
	 */
	public static void syncNewsPart(String[] data) {
		if (mDatabaseService != null) {
			mDatabaseService.syncNewsPart(data);
		}
	}

	public static String getUnitString(int id) {
		// Example: 48 gives its suffix, 0 gives "", and 8 gives null, so callers must handle null.
		return (String) UNIT_MAP.get(id);
	}

	/**
	 * 无效数据的显示
	 * 
	 * @return
	 */
	public static String getDisplayedInvalidData() {
		return INVALID_DATA;
	}

	/**
	 * 请求发起
	 * 
	 * @param paraipo
	 */
	public static void executorAction(PendingAction paraipo) {
		// Every navigation helper below that dispatches an action ends here.
		ActionDispatcher.dispatch(paraipo);
	}

	/**
	 * 页面页面跳转
	 * 
	 * @param page
	 */
	public static void showPageChanged(int page) {
		// Tells the screen manager which page is now shown; skipped when no screen manager is set.
		if (mScreenManager != null) {
			mScreenManager.onPageJump(page);
		}
	}

	/**
	 * 获取在内存中加载的配置项
	 * 
	 * @param key
	 *            配置项的key值
	 * @return
	 */
	public static String getStringPropertiesValue(String key) {
		return mConfigManager != null ? mConfigManager.getValue(key) : null;
	}

	/**
	 * 获取是否开启调试模式
	 * 
	 * @return true为开启
	 */
	public static boolean getDebugMode() {
		return mConfigManager != null ? mConfigManager.isDebugMode() : false;
	}

	/**
	 * 获取QA信息
	 * 
	 * @return
	 */
	public static String getQAInfo() {
		// Concatenates the parts with no separator before "versionCode=" or before the net info,
		// so line breaks come only from the parts themselves and the one "\n" here. Carriage
		// returns are removed from the system info. Parts whose source is missing are skipped.
		StringBuffer sb = new StringBuffer();
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			sb.append(service.getSystemInfo().replaceAll("\r", ""));
		}
		if (mRuntimeDataManager != null) {
			sb.append("versionCode=");
			sb.append(mRuntimeDataManager.getVersionCode());
			sb.append("\nversionName=");
			sb.append(mRuntimeDataManager.getVersionName());
		}
		if (service != null) {
			sb.append(service.getNetInfo());
		}
		return sb.toString();
	}

	/**
	 * 获取反馈信息 platform&type=...&sdkn=...&innerver=...&appver=...&serverAddr=...
	 * Build.MODEL:手机型号
	 * 
	 * @return
	 */
	public static StringBuffer getFeedbackInfo() {
		// The platform key has no value. Example shape:
		// "platform&type=<model>&sdkn=<release>&innerver=<fixed>&appver=<name>&serverAddr=<addr>".
		// appver and serverAddr are left out when their sources are missing.
		StringBuffer sb = new StringBuffer();
		sb.append(PLATFORM);
		sb.append(SIGN_AND).append(TYPE).append(SIGN_EQAL).append(Build.MODEL);
		sb.append(SIGN_AND).append(SDKN).append(SIGN_EQAL).append(Build.VERSION.RELEASE);
		sb.append(SIGN_AND).append(INNER_VERSION).append(SIGN_EQAL).append("GN037.08.160");// 内部版本号
		if (mRuntimeDataManager != null) {
			sb.append(SIGN_AND).append(APP_VERSION).append(SIGN_EQAL).append(mRuntimeDataManager.getVersionName());
		}
		CommunicationService communicationService = CommunicationService.getInstance();
		if (communicationService != null) {
			String address = communicationService.getServerAddress();
			sb.append(SIGN_AND).append(SERVER_ADDRESS).append(SIGN_EQAL).append(address);
		}
		return sb;
	}

	/**
	 * 获取反馈意见的应用信息
	 * 
	 * @param context
	 * @return
	 */
	public static HashMap getFeedbackMapInfo(Context context) {
		// The device model fills both "model" and "deviceid".
		HashMap map = new HashMap();
		map.put(PLATFORM, "gPhone");
		map.put(APP_VERSION, mRuntimeDataManager.getVersionName());
		map.put(INNER_VERSION, "GN037.08.160");
		map.put(POSTSCANID, "96");
		map.put(SDK_NUM, Build.VERSION.RELEASE);
		// 手机型号标识
		map.put(MODEL, Build.MODEL);
		map.put(FOR, "NewThreeBoard");

		// 设备标识，手机的话可以用手机型号
		map.put(DEVICE_ID, Build.MODEL);

		UserInfo2 userInfo = getUserInfo();
		if (userInfo != null) {
			try {
				// If GBK decoding throws, userid is already in the map and username is left out.
				map.put(USERID, getUserInfo().getUserId());
				map.put(USERNAME, URLDecoder.decode(getUserInfo().getUserName(), ENCODE_TYPE_GBK));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		CommunicationService communicationService = CommunicationService.getInstance();
		if (communicationService != null) {
			String address = communicationService.getServerAddress();
			map.put(SERVER_ADDRESS, address);
		}
		return map;
	}

	/**
	 * 获取用户的sourceid
	 * 
	 * @return
	 */
	public static String getSourceId() {
		// A new PreferenceStore is made on each call, so the value always comes from storage.
		PreferenceStore preferences = new PreferenceStore(HexinApplication.getInstance());
		return preferences.getString(SOURCEID);
	}

	/**
	 * 获取APP的相关信息如：应用名称,系统版本,手机型号,网络类型,APK版本号,内部版本号,sourceid
	 * 
	 * @param context
	 * @return
	 */
	public static JSONObject getAppInfo(Context context) {
		// A null context gives an empty JSON object, not null, while a JSONException gives null.
		// Callers must handle both. NET becomes "unknow" when the service is absent.
		JSONObject json = new JSONObject();
		try {
			if (context != null) {
				PreferenceStore prefer = new PreferenceStore(context);
				json.put(APPNAME, context.getString(R.string.middleware_proxy_app_info));
				json.put(OSVERSION, Build.VERSION.RELEASE);
				json.put(DEVICE, Build.MODEL);
				CommunicationService communicationService = CommunicationService.getInstance();
				if (communicationService != null) {
					json.put(NET, communicationService.getNetTypeName());
				} else {
					json.put(NET, "unknow");
				}
				if (mRuntimeDataManager != null) {
					json.put(APP_VERSION, mRuntimeDataManager.getVersionName());
				} else {
					json.put(APP_VERSION, "");
				}
				json.put(INTERNALVERSION, "GN037.08.160");
				json.put(SOURCEID, prefer.getString(SOURCEID));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	public static DataItem getNode(int nodeId) {
		// Null when no node manager is set.
		return mNodeManager != null ? mNodeManager.getNode(nodeId) : null;
	}

	public static NodeManager getNodeManager() {
		return mNodeManager;
	}

	public static void setSelectTabIndex(int index) {
		selectTabIndex = index;
	}

	/**
	 * 取得TitleLabelListStruct
	 * 
	 * @return
	 */
	public static BindingSet getTitleLabelListStruct() {
		// Only indexes 0 to 2 map to a label set; any other index returns null. Example: with
		// selectTabIndex 5, saveTitleLabelListStruct writes the second tab's labels, but this
		// getter returns null.
		BindingSet titleLabelListStruct = null;
		if (mRuntimeDataManager != null) {
			switch (selectTabIndex) {
			case 0:
				titleLabelListStruct = mRuntimeDataManager.getFirstTabLabels();
				break;
			case 1:
				titleLabelListStruct = mRuntimeDataManager.getSecondTabLabels();
				break;
			case 2:
				titleLabelListStruct = mRuntimeDataManager.getThirdTabLabels();
				break;
			}
		}
		return titleLabelListStruct;
	}

	/**
	 * 保存TitleLabelListStruct
	 * 
	 * @param titleLabelListStruct
	 */
	public static void saveTitleLabelListStruct(BindingSet titleLabelListStruct) {
		if (mRuntimeDataManager != null) {
			// Index 5 shares the second tab's slot, and indexes other than 0, 1, 2 and 5 are
			// ignored.
			switch (selectTabIndex) {
			case 0:
				mRuntimeDataManager.setFirstTabLabels(titleLabelListStruct);
				break;
			case 1:
				mRuntimeDataManager.setSecondTabLabels(titleLabelListStruct);
				break;
			case 2:
				mRuntimeDataManager.setThirdTabLabels(titleLabelListStruct);
				break;
			case 5:
				mRuntimeDataManager.setSecondTabLabels(titleLabelListStruct);
				break;
			}
		}
	}

	/**
	 * 获取上一级页面的节点
	 * 
	 * @return
	 */
	public static ListNode getLastPageNode() {
		// The node is kept on the application object, reached through the UI manager's activity,
		// so it outlives any single activity.
		if (mUiManager != null) {
			HexinApplication activity = (HexinApplication) mUiManager.getActivity().getApplication();
			if (activity != null) {
				return activity.getLastPageNode();
			}
		}
		return null;
	}

	/**
	 * 记录上一级页面的节点
	 * 
	 * @param listNode
	 */
	public static void setLastPageNode(ListNode listNode) {
		if (mUiManager != null) {
			HexinApplication activity = (HexinApplication) mUiManager.getActivity().getApplication();
			if (activity != null) {
				activity.setLastPageNode(listNode);
			}
		}
	}

	/**
	 * 判断是否支持GMTrade功能
	 * 
	 * @return
	 */
	public static boolean isSupportGMTrade() {

		// The flag defaults to 0, and any non-zero value means supported.
		int isShow = 0;
		if (mFunctionManager != null) {
			isShow = mFunctionManager.getIntValue("is_gmtrade_support", 0);
		}
		return (isShow != 0);
	}

	/**
	 * 注册页面跳转监听器
	 * 
	 * @param listener
	 */
	public static void registerPageJumpListener(PageJumpListener listener) {
		// Listeners are kept by the page jump manager; notifyPageJump below sends them jump
		// events.
		if (mPageJumpManager != null) {
			mPageJumpManager.addListener(listener);
		}
	}

	/**
	 * 移除页面跳转监听器
	 * 
	 * @param listener
	 */
	public static void removePageJumpListener(PageJumpListener listener) {
		if (mPageJumpManager != null) {
			mPageJumpManager.removeListener(listener);
		}
	}

	/**
	 * 注册行情通信状态监听器
	 * 
	 * @param listener
	 */
	public static void registerCommunicationStatusChangeListener(CommunicationStatusListener listener) {
		// Listeners register with the current service instance; removal must go through the same
		// service.
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.addCommunicationListener(listener);
		}
	}

	/**
	 * 移除行情通信状态监听器
	 * 
	 * @param listener
	 */
	public static void removeCommunicationStatusChangeListener(CommunicationStatusListener listener) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.removeCommunicationListener(listener);
		}
	}

	/**
	 * 通知跳转
	 * 
	 * @param jumpFrameId
	 */
	public static void notifyPageJump(int jumpFrameId) {
		if (mPageJumpManager != null) {
			mPageJumpManager.notifyPageJump(jumpFrameId);
		}
	}

	/**
	 * 显示菜单.
	 * 
	 * @param operateFrameId
	 */
	public static void creatMenu(int operateFrameId) {
		if (mUiManager != null) {
			mUiManager.createMenu(operateFrameId);
		}
	}

	public static InputStream openPassportFile(String passportFileName) {
		// Returns null and prints the stack trace when the file is missing. On success the caller
		// owns the stream and must close it.
		File filePassport = new File(passportFileName);
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(filePassport);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return fileInputStream;
	}

	public static void setCommunicationService(CommunicationService service) {
	}

	public static MobileDataCache getMobileDataCache() {
		return mMobileDataCache;
	}

	public static UiManager getUiManager() {
		return mUiManager;
	}

	/**
	 * The task is handed to the running service; nothing happens when the service is not running.
	 */
	public static void submitAuthNetWorkClientTask(AuthNetWorkClientTask task) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.submitAuthTask(task);
		}
	}

	public static void setAuthProcessListener(AuthProcessListener listener) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.setAuthProcessListener(listener);
		}
	}

	/**
	 * Listeners are kept by the self-stock manager; nothing is added when no manager exists.
	 */
	public static void addSelfStockChangeListener(SelfStockListener listener) {
		if (mSelfStockManager != null) {
			mSelfStockManager.addSelfStockListener(listener);
		}
	}

	public static void removeSelfStockChangeListener(SelfStockListener listener) {
		if (mSelfStockManager != null) {
			mSelfStockManager.removeSelfStockListener(listener);
		}
	}

	public static int getConnectServerNetType() {
		CommunicationService service = CommunicationService.getInstance();
		// 0 when the service is not running.
		return service != null ? service.getConnectServerNetType() : 0;
	}

	public static PushTask getUserBehaviorInstance() {
		CommunicationService service = CommunicationService.getInstance();
		return service == null ? null : service.getUserBehavior();
	}

	public static void saveBehaviorStr(String behavior) {
		// 4001 is the type used when the caller gives none.
		saveBehaviorStr(behavior, 4001);
	}

	public static void saveBehaviorStr(String behavior, int type) {
		PushTask pushTsk = getUserBehaviorInstance();
		// A null behaviour string or a missing task drops the record.
		if (pushTsk != null && behavior != null) {
			pushTsk.saveBehavior(behavior, type, PushTask.getTimestamp());
		}
	}

	public static void saveBehaviorGoToPage(int pageId, StockInfo stockData, String behavior) {
		PushTask pushTsk = getUserBehaviorInstance();
		// A page id of -1 is not recorded.
		if (pushTsk != null && pageId != -1) {
			pushTsk.recordGoToPage(pageId, stockData, behavior);
		}
	}

	public static FunctionManager getFunctionManager() {
		return mFunctionManager;
	}

	/**
	 * 是否使用小推送
	 * 
	 * @return false使用大推送，true使用小推送
	 */
	public static boolean isUseXiaoPush(Context context) {
		// Only the exact resource value "1" turns this on; a null context gives false.
		String useXiaoPush = "0";
		if (context != null) {
			Resources resources = context.getResources();
			useXiaoPush = resources.getString(R.string.middleware_proxy_use_xiao_push);
		}
		return (TextUtils.equals("1", useXiaoPush));
	}

	/**
	 * 记录测速结果
	 * */
	public static void recordSpeedTester(SpeedTestResult result) {
		PushTask pushTsk = CommunicationService.getInstance().getUserBehavior();
		if (pushTsk != null) {
			pushTsk.recordSpeedTest(result);
		}
	}

	/**
	 * 记录网络异常
	 * */
	public static void recordNetException(final int type, final int error) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			PushTask pushTsk = service.getUserBehavior();
			if (null != pushTsk) {
				// Passes 15 as the first argument, where recordWeituoException passes 23, with two
				// detail values after it.
				pushTsk.recordException(15, type, error);
			}
		}
	}

	/**
	 * 记录委托异常码
	 * */
	public static void recordWeituoException(final int errorCode, final int time) {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			PushTask pushTsk = service.getUserBehavior();
			if (null != pushTsk) {
				pushTsk.recordException(23, errorCode , time);
			}
		}
	}

	/**
	 * 记录网络连接类型
	 * */
	public static void recordNetConnectType(int serverIndax, int netType, int connectErrorCode) {
		CommunicationService commSer = CommunicationService.getInstance();
		PushTask pushTsk = commSer.getUserBehavior();
		if (pushTsk != null) {
			pushTsk.recordConnectType(serverIndax, netType, connectErrorCode);
		}
	}

	/**
	 * 判断分时公共包ID是否置为当前
	 * 
	 * @return true 是 false 否
	 */
	public static boolean isEqualWithCommFenshiPackid(int setpackId) {
		// Compares the given id with the push session's current time-share pack id; false when the
		// service is absent.
		CommunicationService commSer = CommunicationService.getInstance();
		if (commSer != null) {
			int commpackid = commSer.getPushSession().getFenshiPackid();
			if (commpackid == setpackId) {
				return true;
			} else
				return false;
		}
		return false;
	}

	/**
	 * 把分时公共包ID置为当前传入的PackID
	 */
	public static boolean setCommFenshiPackid(int setpackId) {
		CommunicationService commSer = CommunicationService.getInstance();
		if (commSer != null) {
			int commpackid = commSer.getPushSession().getFenshiPackid();
			// && binds tighter than ||, so the call is refused when setpackId <= 0 or when it
			// equals a current id that is not -1. Example: current 5 and new 5 gives false;
			// current -1 and new 5 stores 5 and gives true; new 0 always gives false.
			if (commpackid != -1 && commpackid == setpackId || setpackId <= 0) {
				return false;
			}
			commSer.getPushSession().setFenshiPackid(setpackId);
			return true;
		}
		return false;
	}

	/**
	 * 从runtimemanager中获取key所指向的boolean
	 * 
	 * @param key
	 * @return
	 */
	public static boolean getValueFromRunTimeDataManager(String key) {
		// False when no runtime data manager exists, the same as an unset key would be if the
		// manager returns false for it.
		boolean isRestart = false;
		if (mRuntimeDataManager != null) {
			isRestart = mRuntimeDataManager.getBooleanValue(key);
		}

		return isRestart;
	}

	/**
	 * 把key所指向的value存入runtimemanager中
	 * 
	 * @param key
	 * @param value
	 */
	public static void setValueToRunTimeDataManager(String key, boolean value) {
		if (mRuntimeDataManager != null) {
			mRuntimeDataManager.setBooleanValue(key, value);
		}
	}

	/**
	 * Lets the user object react to the app exiting; skipped when the service is not running.
	 */
	public static void notifyUserInfoExitApp() {
		UserInfo2 userInfo = getUserInfo();
		if (null != userInfo) {
			userInfo.onExitApp();
		}
	}

	/**
	 * Works only when the UI manager's activity is a Hexin; any other activity is ignored.
	 */
	public static void closeIndexBar() {
		if (mUiManager != null) {
			Activity activity = mUiManager.getActivity();
			if (activity instanceof Hexin) {
				((Hexin) activity).closeIndexBar();
			}
		}
	}

	/**
	 * 判断竖屏模式下，当前选中的是第几个tab
	 * 
	 * @return
	 */
	public static int getProtraitTabIndexSelect() {
		// -1 when the UI manager is null or not a TabUiManager.
		if (mUiManager instanceof TabUiManager)
			return ((TabUiManager) mUiManager).getSelectedTabIndex();
		else
			return -1;
	}


	/**
	 * 获取运行时数据管理器
	 * 
	 * @return
	 */
	public static RuntimeDataManager getmRuntimeDataManager() {
		return mRuntimeDataManager;
	}

	/**
	 * Built once by getHdInfo and then reused for the life of the process.
	 */
	private static String hdInfo = null;

	public static String getHdInfo() {
		// Rebuilt only while null or empty, and left null when no UI manager exists. MAC colons
		// become hyphens, and MAC, IMEI and IMSI are each cut to 32 characters. Example: MAC
		// "aa:bb" appears as "MAC:aa-bb".
		if (hdInfo == null || hdInfo.length() == 0) {
			if (mUiManager != null) {
				Context ctx = mUiManager.getActivity();
				String mac = HexinUtils.getLocalMacAddress(ctx);
				TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				String imei = tm.getDeviceId();
				String imsi = tm.getSubscriberId();

				String macStr = mac != null ? mac.replaceAll(":", "-") : "";
				if (macStr != null && macStr.length() > 32) {
					macStr = macStr.substring(0, 32);
				}

				String imeiStr = imei != null ? imei : "";
				if (imeiStr != null && imeiStr.length() > 32) {
					imeiStr = imeiStr.substring(0, 32);
				}

				String imsiStr = imsi != null ? imsi : "";
				if (imsiStr != null && imsiStr.length() > 32) {
					imsiStr = imsiStr.substring(0, 32);
				}
				hdInfo = new StringBuffer().append("HDInfo=MAC:").append(macStr).append(",IMEI:").append(imeiStr)
						.append(",IMSI:").append(imsiStr).toString();
			}
		}
		return hdInfo;
	}

	public static void check() {
		CommunicationService.getInstance().check();
	}

	/**
	 * 处理从其他应用跳转过来的请求
	 */
	public static void notifyJumpFromOtherApp() {
		int currentPageId = -1;
		// Two sources are checked in order: PendingJumpHolder first, then
		// JumpFromOtherAppReceiver. When a pending jump exists, the receiver's parameters are
		// cleared whatever happens to it.
		JumpParams pendingJump = PendingJumpHolder.jumpParams;
		if (pendingJump != null) {
			int frameId = pendingJump.getPageId();
			String stockCode = pendingJump.getStockCode();
			String stockName = pendingJump.getStockName();
			// Needs a page id other than -1 and 0 plus a non-blank code and name. Otherwise the
			// pending jump is dropped.
			if (frameId != -1 && frameId != 0 && stockCode != null && !"".equals(stockCode.trim()) && stockName != null && !"".equals(stockName.trim())) {
				// The pending jump is used only when the current page differs from the target. On
				// the target page, or with no UI manager, action 2790 is dispatched and the
				// pending parameters are kept.
				if (getUiManager() != null && getUiManager().getCurrentPage().getPageId() != frameId) {
					PendingJumpHolder.jumpParams = null;
					RequestMessage message = new RequestMessage(1, frameId, (byte) 1, null);
					if (getStockName(stockCode) == null) {
						message = new RequestMessage(1, frameId, (byte) 1, null);
					}
					StockInfo stockData = new StockInfo(stockName, stockCode);
					ActionParam param = new ActionParam(1, stockData);
					param.prepare();
					message.setParam(param);
					executorAction(message);
				} else {
					executorAction(new ActionRequest(1, 2790));
				}
			} else {
				PendingJumpHolder.jumpParams = null;
			}
			JumpFromOtherAppReceiver.jumpParams = null;
		} else {
			JumpParams receivedJump = JumpFromOtherAppReceiver.jumpParams;
			// In this branch the receiver object is not cleared. Setting its page id to -1 marks
			// it used, so the next call handles it in the -1 branch.
			if (receivedJump != null && receivedJump.getPageId() != -1) {
				int pageId = receivedJump.getPageId();
				if (getUiManager() != null && getUiManager().getCurrentPage().getPageId() != pageId) {
					receivedJump.setPageId(-1);
					// Only jumps from "stock_assistant" with a non-empty code and name open a
					// page; other sources are just marked as used.
					if ("stock_assistant".equals(receivedJump.getFrom()) && !"".equals(receivedJump.getStockCode())
							&& !"".equals(receivedJump.getStockName())) {
						RequestMessage message = new RequestMessage(1, pageId, (byte) 1, null);
						StockInfo stockData = new StockInfo(receivedJump.getStockName(), receivedJump.getStockCode());
						ActionParam param = new ActionParam(1, stockData);
						param.prepare();
						message.setParam(param);
						executorAction(message);
					}
				} else {
					executorAction(new ActionRequest(1, 2790));
				}
			} else if (receivedJump != null && receivedJump.getPageId() == -1) {
				// Parameters are kept only when the current page is in getPageIds and already
				// shows the same stock; every other outcome clears them. currentPageId stays -1
				// when there is no UI manager.
				if (receivedJump.needCheckCurrentPage()) {
					if (getUiManager() != null) {
						currentPageId = getUiManager().getCurrentPage().getPageId();
					}
					if (receivedJump.getPageIds() != null) {
						int[] pageIds = receivedJump.getPageIds();
						// binarySearch needs sorted input, so the ids are sorted first.
						Arrays.sort(pageIds);
						if (Arrays.binarySearch(pageIds, currentPageId) >= 0) {
							PageController page = getUiManager().getCurrentPage();
							String pageStockCode = page != null ? page.getPageKey() : null;
							// 当前页面已经显示该股票时保留跳转参数
							if (receivedJump.getStockCode() != null && receivedJump.getStockCode().equals(pageStockCode)) {
								return;
							}
						}
					}
					JumpFromOtherAppReceiver.jumpParams = null;
				} else {
					JumpFromOtherAppReceiver.jumpParams = null;
				}
			} else {
				JumpFromOtherAppReceiver.jumpParams = null;
			}
		}
	}

	public static final void showFontSettingDialog(View oriView, final Context context) {
		// Records the behaviour, inflates the font layout and shows a dialog. Cancel goes to a
		// dismiss listener and OK to FontSizeSaveListener, which gets both the layout and the
		// dialog.
		saveBehaviorStr("zitizuofang");
		final FontSettingLayout fontSetLayout = (FontSettingLayout) View.inflate(context, R.layout.font_setting_dialog, null);
		Dialog fontDialog = DialogFactory.createSwitchableViewDialog(context, context.getResources().getString(R.string.font_dialog), fontSetLayout,
				context.getResources().getString(R.string.positive_btn), context.getResources().getString(R.string.button_text), true);
		fontDialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new DialogDismissListener10(fontDialog));
		fontDialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new FontSizeSaveListener(fontSetLayout, fontDialog));
		fontDialog.show();
	}

	/**
	 * 客户端分享接口接口
	 * 
	 * @param context
	 * @param bgResourceID
	 *            背景图资源文件Id
	 * @param imgUrl
	 *            图片url
	 * @param shareTitle
	 * @param content
	 * @param desc
	 * @param qrUrl
	 *            二维码地址
	 * @param stockViewNumber
	 */
	public static void handleClientShare(Context context, int bgResourceID, String imgUrl, String shareTitle, String content, String desc, String qrUrl,
			String stockViewNumber) {
		// A null context makes the call do nothing; otherwise the share info is built and its
		// popup shown at once.
		if (context != null) {
			ShareInfo shareInfo = ShareFactory.getInstance(context).createShareInfo(context, bgResourceID, imgUrl, shareTitle, content, desc, qrUrl,
					stockViewNumber);
			SharePopWindowFactory.createClientSharePopWindow(shareInfo, context).show();
		}
	}

	/**
	 * web分享接口
	 * 
	 * @param context
	 * @param shareTitle
	 * @param content
	 * @param filePath
	 *            分享的图片
	 * @param url
	 *            web地址
	 * @param desc
	 * @param stockViewNumber
	 */
	public static void handleWebShare(Context context, String shareTitle, String content, String filePath, String url, String desc,
			String stockViewNumber) {
		if (context != null) {
			// Every web share overload uses SHARE_TYPE_WEB for both the share info and the popup.
			int sharetype = ShareConstants.SHARE_TYPE_WEB;
			ShareInfo shareInfo = ShareFactory.getInstance(context).createShareInfo(context, sharetype, shareTitle, content, filePath, url, desc,
					stockViewNumber);
			SharePopWindowFactory.createWebShowPopWindow(sharetype, shareInfo, context).show();
		}
	}

	/**
	 * 
	 * @param context
	 * @param shareTitle
	 * @param content
	 * @param url
	 * @param imgUrl
	 *            用户网络图片的地址
	 */
	public static void handleWebShare(Context context, String shareTitle, String content, String url, String imgUrl) {
		if (context != null) {
			int sharetype = ShareConstants.SHARE_TYPE_WEB;
			// imgUrl goes into the last slot, where the longer overload passes stockViewNumber,
			// and filePath and desc are null.
			ShareInfo shareInfo = ShareFactory.getInstance(context).createShareInfo(context, sharetype, shareTitle, content, null, url, null, imgUrl);
			SharePopWindowFactory.createWebShowPopWindow(sharetype, shareInfo, context).show();
		}
	}

	public static void handleWebShare(Context context, String shareTitle, String content, String url, String logoUrl, String contentImgReplaceUrl) {
		if (context != null) {
			int sharetype = ShareConstants.SHARE_TYPE_WEB;
			ShareInfo shareInfo = ShareFactory.getInstance(context).createShareInfo(context, sharetype, shareTitle, content, null, url, null, logoUrl);
			// The description set by the factory is replaced with contentImgReplaceUrl before the
			// popup shows.
			shareInfo.setDescription(contentImgReplaceUrl);
			SharePopWindowFactory.createWebShowPopWindow(sharetype, shareInfo, context).show();
		}
	}

	/**
	 * 从任何地方跳转到登陆界面
	 */
	public static void gotoLoginActivity() {
		// The login action carries an ActionParam built with 25 and no value.
		ActionParam param = new ActionParam(25, null);
		ActionLoginRequest action = new ActionLoginRequest(1, 0, false);
		action.setParam(param);
		executorAction(action);
	}

	/**
	 * 从任何地方跳转到登陆界面 添加自定义param ： 登录成功需要跳转的页面id
	 */
	public static void gotoLoginActivityWithParam(String param) {
		// The string param goes straight into the login request; there is no ActionParam here.
		ActionLoginRequest action = new ActionLoginRequest(1, 0, false, param);
		executorAction(action);
	}

	/**
	 * 第三方登陆成功
	 * 
	 * @return
	 */
	public static boolean isThirdUser() {
		boolean result = false;
		// A user name starting with "mo_" is enough. Otherwise the saved third-party login, taken
		// from the runtime manager or else from ThirdLoginCache, must have an account name equal
		// to the current user name.
		if (getUserInfo() != null && getUserInfo().getUserName() != null && getUserInfo().getUserName().startsWith("mo_")) {
			return true;
		}
		if (mRuntimeDataManager != null) {
			LoginInfo loginInfo = mRuntimeDataManager.getThirdUserInfo();
			if (loginInfo == null) {
				loginInfo = ThirdLoginCache.getInstance().getLastThirdUserInfo();
			}
			UserInfo2 userInfo = getUserInfo();
			if (loginInfo != null && userInfo != null && loginInfo.accountName != null && TextUtils.equals(loginInfo.accountName, userInfo.getUserName())) {
				result = true;
			}
		}
		return result;
	}

	public static boolean initThirdUserInfo() {
		boolean result = false;
		// Matches like isThirdUser, except a "mo_" user still needs a saved login record. On a
		// match, the record is stored in the runtime manager and its userId becomes the nickname,
		// so getUserCenterUrl can find it afterwards.
		if (getUserInfo() != null && getUserInfo().getUserName() != null) {
			if (mRuntimeDataManager != null) {
				LoginInfo loginInfo = mRuntimeDataManager.getThirdUserInfo();
				if (loginInfo == null) {
					loginInfo = ThirdLoginCache.getInstance().getLastThirdUserInfo();
				}
				UserInfo2 userInfo = getUserInfo();
				if (loginInfo != null && userInfo != null && (userInfo.getUserName().startsWith("mo_")
						|| (loginInfo.accountName != null && TextUtils.equals(loginInfo.accountName, userInfo.getUserName())))) {
					mRuntimeDataManager.setThirdUserInfo(loginInfo);
					userInfo.setNickname(loginInfo.userId);
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * 判断用户是否使用新的第三方登录流程登录成功
	 * 
	 * @return
	 */
	public static boolean isNewThirdUser() {
		UserInfo2 userInfo = getUserInfo();
		// True only when the user's third type is exactly 1.
		return userInfo != null && userInfo.getThirdType() == 1;
	}

	public static String getUserCenterUrl(Context context) {
		// The resource string is formatted with two values, the nickname and the URL-encoded user
		// name. Both stay "" unless the user is third-party and the runtime manager already holds
		// the login record. A user who matched only through ThirdLoginCache gets empty values
		// until initThirdUserInfo has run.
		String url = context.getResources().getString(R.string.middleware_proxy_user_center_url);
		String userInfo_nickname = "";
		String encode_userName = "";
		if (mRuntimeDataManager != null) {
			if (isThirdUser()) {
				LoginInfo loginInfo = mRuntimeDataManager.getThirdUserInfo();
				UserInfo2 userInfo = getUserInfo();
				if (loginInfo != null && userInfo != null) {
					userInfo_nickname = loginInfo.nickname;
					try {
						String userName = "";
						// "mo_" users are named by the login record's userId, and others by their
						// own user name; the chosen name is UTF-8 URL-encoded.
						if (userInfo.getUserName() != null && userInfo.getUserName().startsWith("mo_")) {
							userName = loginInfo.userId;
						} else {
							userName = userInfo.getUserName();
						}
						if (userName != null && !"".equals(userName)) {
							encode_userName = URLEncoder.encode(userName, "utf-8");
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}
		url = String.format(url, userInfo_nickname, encode_userName);
		Logger.info("AM_LOGIN", "getUserCenterUrl：" + url);
		return url;
	}

	/**
	 * 添加订阅号的请求
	 * 
	 * @param reqType
	 * @param requestId
	 * @param isReg
	 * @param query
	 * @param pageIds
	 * @param frameIds
	 * @param seqFlag
	 */
	public static void addSubscribeRequestToBuff(int reqType, int requestId, int isReg, String query, int[] pageIds, String[] frameIds, int seqFlag) {
		// The subscription is registered before the request is queued, so it already exists when
		// the request is sent later by a flush.
		SubscribeManager.getInstance().subscribe(isReg, frameIds, pageIds, seqFlag);
		addRequestToBuffer(reqType, requestId, isReg, query);
	}

	public static void subscribeRequest(int reqType, int requestId, int isReg, String query, boolean appendHead, boolean cacheFile, int[] pageIds, String[] frameIds, int seqFlag) {
		SubscribeManager.getInstance().subscribe(isReg, frameIds, pageIds, seqFlag);
		// Registers the subscription and then sends right away with isFlush=true.
		MiddlewareProxy.request(reqType, requestId, isReg, query, appendHead, cacheFile, true);
	}

	public static void addSubscribeRequestToBuff(int reqType, int requestId, int isReg, String query, boolean appendHead, boolean cacheFile, int[] pageIds, String[] frameIds, int seqFlag) {
		SubscribeManager.getInstance().subscribe(isReg, frameIds, pageIds, seqFlag);
		// appendHead and cacheFile are accepted but not passed on; the request is only queued,
		// like the shorter overload.
		MiddlewareProxy.addRequestToBuffer(reqType, requestId, isReg, query);
	}

	/**
	 * 根据消息码取消订阅.
	 * 
	 * @param mark
	 *            消息码
	 */
	public static void unSubscribe(int mark) {
		// Removes the subscription and then releases the instance id with the same mark.
		SubscribeManager.getInstance().unsubscribe(mark);
		InstanceIdManager.removeClientByInstanceId(mark);
	}

	public static void unSubscribe(RequestReceiver client) {
		try {
			// The client's mark comes from allocateInstanceId. If the id queue is full, the
			// exception is printed and nothing is unsubscribed.
			int mark = InstanceIdManager.allocateInstanceId(client);
			unSubscribe(mark);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
	}

	public static Hexin getHexin() {
		UiManager uiManager = MiddlewareProxy.getUiManager();
		// Null unless a UI manager exists and its activity is a Hexin.
		if (uiManager != null && uiManager.getActivity() != null && uiManager.getActivity() instanceof Hexin) {
			return (Hexin) uiManager.getActivity();
		}
		return null;
	}

	public static String getCurrentAccount() {
		String weituoAccount = null;
		// The common account comes first, and the HK/US account is used only when no common
		// account is found.
		weituoAccount = getCommonLoginWeiTuoAccount();

		if (weituoAccount == null) {
			weituoAccount = getHkUsLoginWeiTuoAccount();
		}

		return weituoAccount;
	}

	public static AccountInfo2 getCurrentAccountInfo() {
		AccountInfo2 account = null;
		WeituoYybManager spt = WeituoYybManager.getInstance();
		BrokerAccountGroup group = spt.getCurrentYyb();
		// Null when there is no current group or it has no valid account.
		if (group != null) {
			AccountInfo2 ac = group.findValidAccount();
			if (ac != null) {
				account = ac;
			}
		}

		return account;
	}

	/**
	 * 获取最后一次登陆的账户的券商id
	 * 
	 * @return
	 */
	public static String getLastLoginAccountQsId() {
		// Compares the common account's last update time with the HK/US account's last use time;
		// the later one gives the broker id. A missing account counts as 0, so a tie, including
		// neither existing, gives "". Example: 100 against 50 gives the common account's qsId.
		String lastQsId = "";

		long commonAccountLastUpdateTime = 0;
		long hkusAccountLastUpdateTime = 0;

		WeituoYybManager spt = WeituoYybManager.getInstance();
		BrokerAccountGroup commonAccount = spt.getCurrentYyb();

		TradeAccountManager am = TradeAccountManager.getInstance();
		TradeAccountGroup ac = am.getSelectedAccount();

		if (commonAccount != null && commonAccount.findValidAccount() != null) {
			commonAccountLastUpdateTime = commonAccount.findValidAccount().getLastUpdateTime();
		}

		if (ac != null && ac.getLatestAccount() != null) {
			hkusAccountLastUpdateTime = ac.getLatestAccount().getLastUsedTime();
		}

		if (commonAccountLastUpdateTime > hkusAccountLastUpdateTime) {
			lastQsId = commonAccount.qsId;
		} else if (commonAccountLastUpdateTime < hkusAccountLastUpdateTime) {
			lastQsId = ac.qsId;
		}

		return lastQsId;
	}

	/**
	 * 获取最后一次登陆的账户
	 * 
	 * @return
	 */
	public static BaseAccount getLastLoginAccountInfo() {
		// Same comparison as getLastLoginAccountQsId, but returns the account itself. A tie
		// returns null.
		BaseAccount lastAccount = null;

		long commonAccountLastUpdateTime = 0;
		long hkusAccountLastUpdateTime = 0;

		WeituoYybManager spt = WeituoYybManager.getInstance();
		BrokerAccountGroup commonAccount = spt.getCurrentYyb();

		TradeAccountManager am = TradeAccountManager.getInstance();
		TradeAccountGroup ac = am.getSelectedAccount();

		if (commonAccount != null && commonAccount.findValidAccount() != null) {
			commonAccountLastUpdateTime = commonAccount.findValidAccount().getLastUpdateTime();
		}

		if (ac != null && ac.getLatestAccount() != null) {
			hkusAccountLastUpdateTime = ac.getLatestAccount().getLastUsedTime();
		}

		if (commonAccountLastUpdateTime > hkusAccountLastUpdateTime) {
			lastAccount = commonAccount.findValidAccount();
		} else if (commonAccountLastUpdateTime < hkusAccountLastUpdateTime) {
			lastAccount = ac.getLatestAccount();
		}

		return lastAccount;
	}

	/**
	 * 获取最新登陆的有效的普通账户
	 * 
	 * @return
	 */
	public static AccountInfo2 getLastLoginCommonAccount() {
		// The valid account of the current common group, or null.
		AccountInfo2 lastAccount = null;

		WeituoYybManager spt = WeituoYybManager.getInstance();
		BrokerAccountGroup commonAccount = spt.getCurrentYyb();

		if (commonAccount != null && commonAccount.findValidAccount() != null) {
			lastAccount = commonAccount.findValidAccount();
		}
		return lastAccount;
	}

	/**
	 * 获取最新登陆的的有效的港美股账户
	 * 
	 * @return
	 */
	public static AccountInfo getLashLoginHKUSAccount() {
		// The latest account in the selected HK/US group, or null.
		AccountInfo lastAccount = null;

		TradeAccountManager am = TradeAccountManager.getInstance();
		TradeAccountGroup ac = am.getSelectedAccount();

		if (ac != null && ac.getLatestAccount() != null) {
			lastAccount = ac.getLatestAccount();
		}

		return lastAccount;
	}

	/**
	 * Resolves the common account number; null when there is no current group or valid account.
	 * The private overload below does the same for HK/US accounts.
	 */
	public static String getWeituoAccount(WeituoYybManager spt) {
		String weituoAccount = null;

		WeituoYybManager manager = spt;
		BrokerAccountGroup ag = manager.getCurrentYyb();
		if (ag != null) {
			// 当前账号组
			AccountInfo2 ac = ag.findValidAccount();
			if (ac != null) {
				weituoAccount = ac.getAccountNo();
			}
		}

		return weituoAccount;
	}

	/**
	 * 港美股账户
	 * 
	 * @return
	 */
	private static String getWeituoAccount(TradeAccountManager am) {
		String weituoAccount = null;

		TradeAccountManager manager = am;
		TradeAccountGroup ag = manager.getSelectedAccount();
		if (ag != null) {
			// 用户已经选择的账号
			AccountInfo ac = ag.getLatestAccount();
			if (ac != null) {
				weituoAccount = ac.getAccountNo();
			}
		}

		return weituoAccount;
	}

	public static String getCommonLoginWeiTuoAccount() {
		return getWeituoAccount(WeituoYybManager.getInstance());
	}

	public static String getHkUsLoginWeiTuoAccount() {
		return getWeituoAccount(TradeAccountManager.getInstance());
	}

	/**
	 * 获取当前Frame的ID
	 * 
	 * @return 当前Frame ID
	 */
	public static int getCurrentPageId() {
		// -1 when there is no UI manager or current page.
		return mUiManager != null && mUiManager.getCurrentPage() != null ? mUiManager.getCurrentPage().getPageId() : -1;
	}

	public static PageController getCurrentPage() {
		return mUiManager != null ? mUiManager.getCurrentPage() : null;
	}

	/**
	 * 断线重连
	 * 
	 * @param context
	 * @param tip
	 */
	public static void rzrqTryToReconnect(Context context, String tip) {
		// When the current group's display mode has the fifth flag, the default margin-trading
		// login restarts without a toast. Otherwise the tip is shown, and action 2602 or 2830 is
		// dispatched depending on whether the current key is enabled.
		BrokerAccountGroup group = WeituoYybManager.getInstance().getCurrentYyb();
		if (group != null && WeituoYybManager.isFifthFlagOn(group.displayMode)) {// 两融交易
			RzrqLoginManager.getInstance().startDefaultLogin(false);
		} else {
			Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
			if (WeituoYybManager.getInstance().isCurrentKeyEnabled()) {
				executorAction(new ActionRequest(0, 2602));
			} else {
				executorAction(new ActionRequest(0, 2830));
			}
		}
	}

	/**
	 * 将HexinKeyboard注册到Frame
	 */
	public static void registeHexinKeyboardToCurrentPage(HexinKeyboard hexinKeyboard) {
		// The keyboard follows the lifecycle of the page that is current now, not of later pages.
		if (getUiManager() != null) {
			PageController frame = getUiManager().getCurrentPage();
			if (frame != null) {
				frame.addLifecycleListener(hexinKeyboard);
			}
		}
	}

	public static void gotoQiQuanLoginPage() {
		// 普通交易账户初始化
		WeituoYybManager spt = WeituoYybManager.getInstance();
		// Clears the cached token of the valid common account before going to page action 3600, so
		// that account's login starts without a cached token.
		BrokerAccountGroup group = spt.getCurrentYyb();
		if (group != null) {
			AccountInfo2 ac = group.findValidAccount();
			if (ac != null) {
				ac.setTokenCache((CachedToken) null);
			}
		}

		executorAction(new ActionRequest(0, 3600));
	}

	/*
	 * 跳转时判断前后页面是否与分时页面有交叉，有则重置Tab状态
	 */
	public static void special_fenshiTabIndexClear(int jumpPageId) {
		// tabPageIds must be sorted for binarySearch. The tab state resets when leaving the set
		// for a page outside it, unless the target is 2942, or when entering the set from outside.
		// 2201 is treated as outside on both sides. Example: from a set page to 2201 resets;
		// between two other set pages does not.
		int curPageId = getCurrentPageId();
		int fromIndex = Arrays.binarySearch(PushSession.tabPageIds, curPageId);
		int toIndex = Arrays.binarySearch(PushSession.tabPageIds, jumpPageId);

		if (fromIndex >= 0 && (toIndex < 0 || jumpPageId == 2201) && jumpPageId != 2942) {
			NavigationHelper.resetTabState();
		} else if ((fromIndex < 0 || jumpPageId == 2201) && (toIndex >= 0)) {
			NavigationHelper.resetTabState();

		}
	}

	/**
	 * 获取指定Tab的最上层Frame的ID
	 * 
	 * @param index
	 *            Tab的索引
	 * @return ID 找不到为-1
	 */
	public static int getTopStackFrameIdByTabIndex(int index) {
		// -1 when the UI manager is not a TabUiManager or does not find the tab.
		if (mUiManager instanceof TabUiManager) {
			return ((TabUiManager) mUiManager).getTopStackFrameId(index);
		} else {
			return -1;
		}
	}

	/**
	 * 判断程序是否即将退出或者正在退出-
	 * 
	 * @return true 退出 ；false 未退出
	 */
	public static boolean isAppExiting() {
		// True when the Hexin activity is in exit mode 2 or 4. Any exception is printed and gives
		// false.
		try {
			if (mUiManager != null) {
				Activity activity = mUiManager.getActivity();
				if (activity != null && activity instanceof Hexin) {
					return ((Hexin) activity).isExitMode(2) || ((Hexin) activity).isExitMode(4);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Null-safe helper; a null activity gives a null window, which getCurrentDecorView turns into
	 * a null view.
	 */
	public static Window getCurrentWindow(Activity activity) {
		Window window = null;
		if (activity != null) {
			window = activity.getWindow();
		}
		return window;
	}

	public static ViewGroup getCurrentDecorView(Activity activity) {
		ViewGroup viewGroup = null;
		Window window = getCurrentWindow(activity);
		if (window != null) {
			viewGroup = (ViewGroup) window.getDecorView();
		}
		return viewGroup;
	}

	/**
	 * 设置状态栏为透明
	 */
	public static void statusTranslucent(Activity act) {
		// Needs API 19 or later. The bar view is looked up by its id first, so calling again never
		// adds a second one. Its height is the status bar height, and its background is picked by
		// HexinUtils.isUserVIP and resolved through ThemeManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 如果大于4.4。更改状态栏背景色
			Window statusWindow = MiddlewareProxy.getCurrentWindow(act);
			if (statusWindow != null) {
				statusWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				int backgroundId = HexinUtils.isUserVIP() ? R.drawable.status_bar_bg : R.drawable.status_bar_bg_vip;
				ViewGroup decorView = (ViewGroup) statusWindow.getDecorView();
				if (decorView != null) {
					TextView transparentSBar = (TextView) decorView.findViewById(R.id.transparent_s_bar);
					if (transparentSBar == null) {// 没有画上就先画上
						transparentSBar = new TextView(act);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HexinUtils.getStatusHeight(act));
						transparentSBar.setBackgroundResource(ThemeManager.getDrawableRes(act, backgroundId));
						transparentSBar.setId(R.id.transparent_s_bar);
						transparentSBar.setLayoutParams(params);
						decorView.addView(transparentSBar);
					}
				}
			}
		}
	}

	/**
	 * 当是白天黑夜换肤的情况，需要重新获取当前需要设置的状态栏背景
	 * 
	 * @param act
	 * @param backgroundWhite
	 *            白天还是晚上
	 */
	public static void changeStatusBackgroud(Activity act, boolean backgroundWhite) {
		// Only recolours a bar that statusTranslucent has already added; without one, nothing
		// happens. true selects status_bar_bg, and the resource is again resolved through
		// ThemeManager.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if (act != null) {
				ViewGroup decorView = MiddlewareProxy.getCurrentDecorView(act);
				if (decorView != null) {
					TextView transparentSBar = (TextView) decorView.findViewById(R.id.transparent_s_bar);
					if (transparentSBar != null) {
						int backgroundId = backgroundWhite ? R.drawable.status_bar_bg : R.drawable.status_bar_bg_vip;
						transparentSBar.setBackgroundResource(ThemeManager.getDrawableRes(act, backgroundId));
					}
				}
			}

		}
	}

}
