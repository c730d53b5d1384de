/*
 * Base layout for a trading-account login screen. It checks the user's session and bound mobile
 * number, builds login records from the last selected broker branch and passes them to the login
 * manager. Server replies, as text dialog messages or binary XML/JSON payloads, are routed to
 * dialogs, refreshes, retries or branch reloads. Dialogs are posted to the view's UI queue, and
 * further UI work goes to uiHandler and layoutHandler as numbered messages. onLayout tracks height
 * changes to hide and restore parts of the screen while the soft keyboard is open, and the
 * broker-app entries open another app, dial a service line or open a web page.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.weituo.yyb.QsAppInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.ThirdQsAppTransitionActivity;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import unnamed.AccountSyncHelper;
import unnamed.AccountInfo2;
import unnamed.ActionItem;
import unnamed.ActionLoginRequest;
import unnamed.ActionRequest2;
import unnamed.AlertDialogTask;
import unnamed.BinaryMessage;
import unnamed.BindingAccountManager;
import unnamed.BrokerAccountGroup;
import unnamed.DialogCloseListener;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.DismissClickListener4;
import unnamed.InstanceIdManager;
import unnamed.LoginActionTask;
import unnamed.LoginCallback;
import unnamed.Logger;
import unnamed.MoniLoginInfo;
import unnamed.NoticeDialogTask;
import unnamed.NoticeWebDialogTask;
import unnamed.PreferenceUtil;
import unnamed.QsAppOpenListener;
import unnamed.QsAppToastListener;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.ResultDialogTask;
import unnamed.RuntimeDataManager;
import unnamed.StockRecord;
import unnamed.TabVisibilityHandler2;
import unnamed.UserInfo2;
import unnamed.WeituoLoginManager;
import unnamed.WeituoYybManager;
import unnamed.XmlResult;
import unnamed.YybDetailListener;

/**
 * Implements YybDetailListener so that branch-detail responses arrive through onReceiveYYBDetail.
 * uiHandler and requestBuffer are not assigned in this class, and uiHandler is used without a null
 * check.
 */
public abstract class AbstractWeituoLogin extends RelativeLayout implements YybDetailListener {
	public static final int SHOUYE = 0;
	public static boolean jumpToMyTradeCaptialPage = false;
	/**
	 * Static context used for login flags, preference reads and the broker-app dialogs; it is not
	 * set here, so it must be assigned before those paths run.
	 */
	public static Context appContext;
	protected Handler uiHandler;
	protected RequestListener2 requestBuffer;
	/**
	 * Dereferenced without a null check in refreshLoginState and in the JSON branch of
	 * handleDataStruct; only shouldShowTradePage tests it for null.
	 */
	public WeituoYybManager loginManager;
	protected JumpAppView jumpAppView;
	
	/**
	 * Static, so it is shared by every instance; when true, onLayout subtracts a dimension
	 * resource from the bottom edge before comparing heights.
	 */
	private static boolean softInputShown = false;
	private final String announcementTitle = "公告";
	/**
	 * Counts checkLoginState calls; a login action for a temporary user fires only when this
	 * reaches 1.
	 */
	private int retryCount = 0;
	/**
	 * Counts refreshLoginState passes with login flag bit 4 set; the first such pass only counts,
	 * and later passes trigger a reload.
	 */
	private int requestCount = 0;
	/**
	 * Lets each hide/restore transition in onLayout send its message once, rather than on every
	 * layout pass.
	 */
	private boolean layoutShown = true;
	/**
	 * The first bottom edge seen by onLayout; the screen is restored only when the adjusted bottom
	 * equals it exactly.
	 */
	private int baseLayoutHeight = 0;
	/**
	 * Static bottom edge from the previous layout pass of any instance; zero means no prior pass,
	 * so the first layout skips the comparison.
	 */
	private static int lastLayoutHeight = 0;
	/**
	 * Time of the last dispatched login request, used by isRequestIntervalElapsed; starting at 0
	 * lets the first request through.
	 */
	public long lastRequestTime = 0;
	private Dialog loadingDialog;
	
	/**
	 * Static accessors give outside code read and write access to the private loading dialog; the
	 * setter returns the value it just stored.
	 */
	public static Dialog getLoadingDialog(AbstractWeituoLogin ins) {
		return ins.loadingDialog;
	}
	public static Dialog setLoadingDialog(AbstractWeituoLogin ins,Dialog loadingDialog) {
		ins.loadingDialog = loadingDialog;
		return ins.loadingDialog;
	}
	public static boolean setSoftInputShown(boolean softInputShown) {
		AbstractWeituoLogin.softInputShown = softInputShown;
		return AbstractWeituoLogin.softInputShown;
	}
	public AbstractWeituoLogin(Context context) {
		this(context, null);
	}

	public AbstractWeituoLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Bound to the main looper so that onLayout's messages 0 and 1 are handled on the UI
		// thread.
		layoutHandler = new TabVisibilityHandler2(this,Looper.getMainLooper());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs after the children are inflated, so subclasses can look up their views in
		// setupViews.
		setupViews();
	}

	/**
	 * Returns true when it started a follow-up action and false when the user already has a mobile
	 * number. A null or temporary user, or an app that requires login, gets a login action.
	 * Otherwise, if the mobile is null or empty and fails the phone check, the account is queried
	 * through doSpecialRequest.
	 */
	public boolean checkUserInfo(UserInfo2 userInfo) {
		boolean ret = false;
		if (userInfo == null || userInfo.isTemp()||HexinApplication.getInstance().isLoginRequired()) {
			ActionLoginRequest action = new ActionLoginRequest(1, 0,
					false);
			MiddlewareProxy.executorAction(action);
			ret = true;
		} else if ((userInfo.getMobile() == null
				|| userInfo.getMobile().length() == 0)
				&& !HexinUtils.checkMobilePhonenumber(userInfo.getMobile())) {
			doSpecialRequest();
			ret = true;
		}
		return ret;
	}

	/**
	 * If the encoding throws, the assignment is skipped and the untrimmed phone goes into the
	 * query. Result shape:
	 * "host=auth\r\nurl=verify?reqtype=query_account&fieldid=110&notcheck=1&account=<encoded
	 * phone>".
	 */
	protected String buildAccountQuery(String phone) {
		try {
			// A null phone is treated as an empty string, so the query then ends in "account=".
			phone = URLEncoder.encode(phone == null ? "" : phone.trim(), "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder b = new StringBuilder();
		b.append("host=auth\r\n");
		b.append("url=");
		b.append("verify?reqtype=query_account&fieldid=110&notcheck=1");
		b.append("&account=").append(phone);
		return b.toString();
	}

	/**
	 * Calls made within 5 seconds of the last dispatch are dropped without notice. lastRequestTime
	 * advances only when a record was built and dispatched. After a dispatch, the current branch's
	 * auto-login flag is cleared so the attempt is not repeated automatically.
	 */
	protected void sendQueryRequest(LoginCallback callback, String accountKey,
			int queryId1, int queryId2, String vcode, String phone,
			String password, int jump, int triggerType, boolean removeVcode) {
		if (isRequestIntervalElapsed()) {
			StockRecord stockRecord = createRequestParams(accountKey, queryId1,
					queryId2, vcode, phone, password, jump, removeVcode);
			BrokerAccountGroup account = WeituoYybManager.getInstance().getLastYyb();
			if (stockRecord != null) {
				dispatchRequest(callback, stockRecord, account, triggerType,
						jump);
				lastRequestTime = System.currentTimeMillis();
				if (WeituoYybManager.getInstance().getCurrentYyb() != null) {
					WeituoYybManager.getInstance().getCurrentYyb()
							.isAutoLogin = false;
				}
			}
		}
	}

	/**
	 * Returns null when the key built from the last branch is null or empty, and the caller then
	 * sends nothing. For example, queryId1 2019 and queryId2 1803 become "2019" and "1803". The
	 * account is looked up by phone, "1803" and jump, and its isSyncEnabled result becomes the
	 * futures flag, which stays false when no account matches.
	 */
	protected StockRecord createRequestParams(String accountKey, int queryId1,
			int queryId2, String vcode, String phone, String password,
			int jump, boolean removeVcode) {
		StockRecord stockRecord = null;
		BrokerAccountGroup account = WeituoYybManager.getInstance().getLastYyb();
		String accountId = StockRecord.buildStockKey(account);
		if (accountId != null && !"".equals(accountId)) {
			RuntimeDataManager manager = MiddlewareProxy
					.getmRuntimeDataManager();
			if (manager != null)
				manager.setMoniLoginInfo((MoniLoginInfo) null);
			String queryIdStrs[] = new String[2];
			queryIdStrs[0] = "" + queryId1;
			queryIdStrs[1] = "" + queryId2;
			boolean isFutures = false;
			AccountInfo2 ai = account.findAccount(phone,queryId2+"",jump);
			if(ai!=null){
				isFutures = ai.isSyncEnabled();
			}
			stockRecord = new StockRecord(phone, password, accountKey,
					queryIdStrs[0], queryIdStrs[1], vcode, accountId, null,
					removeVcode, "1", isFutures);
		}
		return stockRecord;
	}

	protected void dispatchRequest(LoginCallback callback,
			StockRecord stockRecord, BrokerAccountGroup account, int triggerType,
			int jump) {
		WeituoLoginManager.getInstance().loginWeiTuo(callback, stockRecord,
				account, triggerType, jump);
	}

	private boolean isRequestIntervalElapsed() {
		// 5 * 1000 milliseconds: a call 4999 ms after the last dispatch returns false, and a call
		// 5000 ms after returns true.
		return System.currentTimeMillis() - lastRequestTime >= 5 * 1000;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Example: the base bottom is 1200 and the keyboard shrinks it to 700. Because 1200 > 700
	 * while shown, message 0 is sent and the jump view is hidden. When the bottom returns to
	 * exactly 1200, message 1 is sent and the jump view reappears if it has children. The adjusted
	 * bottom, not the original, is passed to the superclass.
	 */
	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		int layoutBottom = bottom;
		if (baseLayoutHeight == 0) {
			baseLayoutHeight = bottom;
		}
		// Skipped on the very first layout, since there is no earlier height to compare against.
		if (lastLayoutHeight != 0) {
			if (softInputShown) {
				layoutBottom = bottom - MiddlewareProxy.getUiManager().getActivity().getResources().getDimensionPixelSize(R.dimen.weituologin_top_subtract_height);
			}
			if (lastLayoutHeight > layoutBottom && layoutShown) {
				layoutShown = false;
				layoutHandler.sendEmptyMessage(0);
				if (jumpAppView != null) {
					jumpAppView.setVisibility(View.INVISIBLE);
				}
			} else if (layoutBottom == baseLayoutHeight && !layoutShown) {
				layoutShown = true;
				layoutHandler.sendEmptyMessage(1);
				if (jumpAppView != null && jumpAppView.getChildCount() > 0) {
					jumpAppView.setVisibility(View.VISIBLE);
				}
			}
		}
		// Stored after the comparison so the next pass compares against this pass's adjusted
		// height.
		lastLayoutHeight = layoutBottom;
		super.onLayout(changed, left, top, right, layoutBottom);
	}

	/**
	 * Code 3044 takes the logout path and is the only case that returns true. For the listed
	 * categories, codes 3026, 1026 and 1013 act only for a real user who has a mobile number: 3026
	 * refreshes and reports a failure, and the other two show a notice. A null or temporary user
	 * gets a login action instead. Any message with both a title and a body also reaches
	 * showDialog at the end, so 1026 and 1013 post two dialogs.
	 */
	public boolean handleTextStruct(DialogMessage textStruct) {
		int code = textStruct.getCode();
		String title = textStruct.getTitle();
		String message = textStruct.getMessage();
		Logger.debug("AbstractWeituoLogin", "handleTextStruct##" + message);
		if (code == 3044) {
			handleAccountResult(null, null, true);
			return true;
		}
		if (textStruct.getCategory() == 2012
				|| textStruct.getCategory() == 2616
				|| textStruct.getCategory() == 2602
				|| textStruct.getCategory() == 1803
				|| textStruct.getCategory() == 1818
				|| textStruct.getCategory() == 1817) {
			if (code == 3026
					|| textStruct.getCode() == 1026
					|| textStruct.getCode() == 1013) {
				UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
				if (userInfo != null && !userInfo.isTemp()) {
					if (HexinUtils.checkMobilePhonenumber(userInfo.getMobile())
							|| (userInfo.getMobile() != null && userInfo
									.getMobile().length() != 0)) {
						if (code == 3026) {
							sendRefreshMessage();
							onLoginFailed();
						} else {
							showMessageDialog(title, message);
						}
					}
				} else {
					ActionLoginRequest action = new ActionLoginRequest(1, 0,
							false);
					MiddlewareProxy.executorAction(action);
				}
			}
			if (textStruct.getCode() == 3045) {
				post(new LoginActionTask(this));
			}
			if (textStruct.getCode() == 3046) {
				showEmergyDialog(message);
			}
		}
		if (title != null && message != null) {
			showDialog(title, message);
		}
		Logger.trace(textStruct.getCategory(), textStruct.getSubCategory(),
				textStruct.getRecordId(), 10, "COMPONENT_SHOW_ENTILY");
		return false;
	}

	/**
	 * Type 1 goes to handleAccountResult and is the only type that returns true. Type 4 is parsed
	 * as XML and type 5 as JSON, and other types are ignored.
	 */
	public boolean handleDataStruct(BinaryMessage binaryStruct,
			String accountKey) {
		switch (binaryStruct.getType()) {
		case 1:
			Logger.trace(2602, 1803, binaryStruct.getDataId(), 10,
					"COMPONENT_SHOW_ENTILY");
			handleAccountResult(binaryStruct, accountKey, false);
			return true;
		case 4:
			XmlResult xmlResult = new XmlResult();
			HexinUtils.stuffXml(new ByteArrayInputStream(
					binaryStruct.getData()), xmlResult);
			if (xmlResult.funcName != null
					&& xmlResult.funcName.equals("query_account")) {
				Vector itemList = xmlResult.dataList;
				if (itemList != null && itemList.size() > 0) {
					// Only the first row of the query_account result is read; its ckmobile value
					// overwrites the user's stored mobile, even when empty.
					HashMap itemNode = (HashMap) itemList.get(0);
					String phone = (String) itemNode.get("ckmobile");
					UserInfo2 userInfo = MiddlewareProxy
							.getUserInfo();
					if (userInfo != null) {
						userInfo.setMobile(phone);
					}
					if (phone != null && phone.length() != 0) {
						refreshLoginState(true, phone);
					} else {
						RuntimeDataManager manager = MiddlewareProxy
								.getmRuntimeDataManager();
						boolean markHasShowed = false;
						// When mobile binding is required, the update prompt dialog is shown;
						// otherwise the bind-mobile dialog is posted, so exactly one of the two
						// appears.
						if (manager != null
								&& manager.isMobileBindingRequired()) {
							showDialog(getResources().getString(
									R.string.update_prompt), getResources()
									.getString(R.string.update_content));
							markHasShowed = true;
						}
						if (!markHasShowed) {
							createBindMobileDialog(getContext().getResources()
									.getString(R.string.update_prompt));
						}
					}
				}
			} else if (xmlResult.funcName != null
					&& xmlResult.funcName.equals("wlh_query_yyb")) {
				loadYybList();
			}
			Logger.trace(2016, 1002, binaryStruct.getDataId(), 10,
					"COMPONENT_SHOW_ENTILY");
			break;
		case 5:
			XmlResult jsonResult = new XmlResult();
			HexinUtils.stuffJson(new ByteArrayInputStream(binaryStruct
					.getData()), jsonResult);
			if (jsonResult.funcName != null
					&& jsonResult.funcName.equals("third_qs_info")) {
				// Error code "0" with an empty list sends no message; code "1" sends message 2
				// without changing any stored broker-app data.
				if ("0".equals(jsonResult.errorCode)) {
					Vector<QsAppInfo> qsAppInfos = jsonResult.dataList;
					if (qsAppInfos != null && qsAppInfos.size() > 0) {
						// The update, save and refresh calls run in this order, so the saved data
						// and the refresh both reflect the new list.
						loginManager.updateQsAppInfos(jsonResult.dataList);
						loginManager.saveQsAppInfo();
						loginManager.refreshIfChanged();
						uiHandler.sendEmptyMessage(2);
					}
				} else if ("1".equals(jsonResult.errorCode)) {
					uiHandler.sendEmptyMessage(2);
				}
			}
			break;
		}
		return false;
	}

	/**
	 * A null message, or a message with no data, shows the generic error dialog and records
	 * exception code 4 with -1. Any message that has data re-runs initView instead.
	 */
	protected void showErrorOrRetry(BinaryMessage binaryStruct, String accountKey) {
		if (binaryStruct == null || binaryStruct.getData() == null) {
			showDialog(getContext().getResources().getString(
					R.string.alert_dialog_ok),
					getContext().getResources().getString(
							R.string.biz_error_message));
			MiddlewareProxy.recordWeituoException(4, -1);
		} else {
			initView();
		}
	}

	protected void initView() {
		// Sent synchronously as action 2635 with item 57 set to true.
		ActionRequest2 actionRequest = new ActionRequest2(0, 2635);
		actionRequest
				.setParam(new ActionItem(57, true));
		actionRequest.setAsync(false);
		MiddlewareProxy.executorAction(actionRequest);
	}

	/**
	 * Both branches first make the last branch current; the flag then chooses between a logout
	 * request and the error-or-retry path.
	 */
	protected void handleAccountResult(BinaryMessage binaryStruct,
			String accountKey, boolean logoutSession) {
		if (logoutSession) {
			WeituoYybManager.getInstance().setCurrentYyb(
					WeituoYybManager.getInstance().getLastYyb());
			sendLogoutRequest();
		} else {
			WeituoYybManager.getInstance().setCurrentYyb(
					WeituoYybManager.getInstance().getLastYyb());
			showErrorOrRetry(binaryStruct, accountKey);
		}
	}

	protected void sendLogoutRequest() {
		ActionRequest2 request = new ActionRequest2(0, 2890);
		request.setAsync(false);
		MiddlewareProxy.executorAction(request);
	}

	protected void showMessageDialog(String title, String message) {
		// Drops the notice when either text is null; posting defers dialog creation to the view's
		// UI queue.
		if (title != null && message != null) {
			post(new NoticeDialogTask(this, title, message));
		}
	}

	public void dismissDialog() {
		if (loadingDialog != null) {
			// The reference is cleared after dismissal, so repeated calls do nothing.
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public void createBindMobileDialog(String infoMessage) {
		post(new ResultDialogTask(this, infoMessage));
	}

	public void showDialog(String title, String message) {
		post(new AlertDialogTask(this, title, message));
	}

	/**
	 * Returns silently for a null or temporary user; otherwise it sends the account query at once,
	 * whereas addQueryToBuffer queues the same content.
	 */
	public void doSpecialRequest() {
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo == null || userInfo.isTemp()) {
			return;
		}
		String phone = userInfo.getMobile();
		String content = buildAccountQuery(phone);
		MiddlewareProxy.request(4209, 1101, getRequestId(),
				content);
	}

	public void showEmergyDialog(String message) {
		post(new NoticeWebDialogTask(this, message));
	}

	/**
	 * With broker info, it sends "qsList=<id>|<name>", so id "12" and name "X" give "qsList=12|X",
	 * and it also sends message 5 carrying the jump type and id. Without broker info, the
	 * loginInfo text is appended as is and no message is sent.
	 */
	public void sendQsAppRequest(QsAppInfo qsInfo, String jump,
			String loginInfo) {
		if (qsInfo != null) {
			String qsList = "qsList=" + qsInfo.qsId + "|" + qsInfo.qsName;
			MiddlewareProxy.request(2012, 1023, getRequestId(),
					qsList);

			Message msg = Message.obtain();
			msg.what = 5;
			Bundle bd = new Bundle();
			bd.putString("qstype", jump);
			bd.putString("qsid", qsInfo.qsId);
			msg.setData(bd);
			uiHandler.sendMessage(msg);
		} else {
			String qsList = "qsList=" + loginInfo;
			MiddlewareProxy.request(2012, 1023, getRequestId(),
					qsList);
		}
	}

	/**
	 * Returns -1 when the instance-id queue is full; callers pass the value on without checking
	 * it.
	 */
	protected int getRequestId() {
		int res = -1;
		try {
			res = InstanceIdManager.allocateInstanceId(requestBuffer);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return res;
	}

	public void sendRefreshMessage() {
		uiHandler.sendEmptyMessage(3);
	}

	/**
	 * Message 4 is sent first; action 2934 then follows only when shouldShowTradePage agrees.
	 */
	public void notifyUpdate() {
		uiHandler.sendEmptyMessage(4);
		if (shouldShowTradePage()) {
			sendActionRequest();
		}
	}

	/**
	 * True only when the manager holds a non-empty, fully synced branch list, the user has
	 * duplicate matches across all accounts, and the current page is not 2639.
	 */
	protected boolean shouldShowTradePage() {
		if ((loginManager != null)
				&& (loginManager.getYybList() != null)
				&& (loginManager.getYybList().size() > 0)
				&& loginManager.isAllSynced()) {
			ArrayList<BrokerAccountGroup> allYyb = WeituoYybManager.getInstance().getAllAccounts();
			boolean hasTwoAccount = BindingAccountManager.getInstance().hasDuplicateMatches(MiddlewareProxy.getUserId(), allYyb);
			int currentPageId = MiddlewareProxy.getCurrentPageId();
			if (hasTwoAccount && currentPageId != 2639) {
				return true;
			}
		}
		return false;
	}

	protected void sendActionRequest() {
		ActionRequest2 request = new ActionRequest2(1, 2934);
		MiddlewareProxy.executorAction(request);
	}

	/**
	 * Returns for a temporary user or a missing mobile; otherwise it refreshes as if an SMS had
	 * been received.
	 */
	public void onUdataSyncSuccess() {
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		if (MiddlewareProxy.isUserInfoTemp()
				|| ((userInfo.getMobile() == null || userInfo.getMobile()
						.length() == 0) && !HexinUtils
						.checkMobilePhonenumber(userInfo.getMobile()))) {
			return;
		}
		refreshLoginState(true, userInfo.getMobile());
	}

	/**
	 * Binary messages are handled with an empty account key, and other response types are ignored.
	 */
	public void onReceiveYYBDetail(ResponseData responseData) {
		if (responseData instanceof DialogMessage) {
			handleTextStruct((DialogMessage) responseData);
		} else if (responseData instanceof BinaryMessage) {
			handleDataStruct((BinaryMessage) responseData, "");
		}
	}

	/**
	 * Nothing happens without a runtime manager. If login flag bit 4 is set (for example, flags 6,
	 * since 6 & 4 = 4), passes after the first reload the branch info. If the bit is clear (flags
	 * 3), a missing per-user file triggers a view-update notification. Either of these counts as a
	 * requested load, which leads to sendRefreshMessage.
	 */
	protected void refreshLoginState(boolean smsReceived, String phone) {
		RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
		if (manager != null) {
			boolean loadRequested = false;
			int loginFlags = manager.getLoginFlags(appContext);
			if ((loginFlags & 4) == 4) {
				WeituoYybManager.getInstance().setSyncListener(this);
				if (requestCount != 0) {
					WeituoYybManager.getInstance().reloadInfoAndNotify(true);
					loadRequested = true;
				}
				requestCount++;
			} else {
				String fileName = WeituoYybManager.getInstance().userFileName("weituonew_third_new.dat");
				if (!WeituoYybManager.getInstance().fileExists(fileName)) {
					WeituoYybManager.getInstance().setSyncListener(this);
					WeituoYybManager.getInstance().notifyViewUpdate(true);
					loadRequested = true;
				}
			}
			// loadInfoIfEmpty is evaluated before !loadRequested, so it runs on every pass, even
			// when a load was already requested.
			if (loginManager.loadInfoIfEmpty()
					&& !loadRequested) {
				if (loginManager.isAllSynced()) {
					loadYybList();
					// Once the branches are synced, the branch list is loaded; the login request
					// follows only if 86400000 ms (24 hours) have passed since the stored
					// branch-detail request time.
					boolean judged = HexinUtils.judgeIntervalTimeOver(
							"_sp_request_time", "sp_key_yybdetail_requesttime",
							86400000L);
					if (!judged) {
						return;
					}
				}
				// A false return from the login call is reported through onLoginFailed.
				if (!WeituoYybManager.getInstance().loginWithParams(
						smsReceived, 2019, 2019, 1803, phone)) {
					onLoginFailed();
				}
			} else {
				sendRefreshMessage();
			}
		}
	}

	/**
	 * A real user without a mobile gets a failure report and a buffered account query. A real user
	 * with a mobile gets a refresh and, when due, an account sync. A temporary user triggers a
	 * login action on the first call only.
	 */
	protected void checkLoginState() {
		retryCount++;
		if (!MiddlewareProxy.isUserInfoTemp()) {
			UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
			if ((userInfo.getMobile() == null || userInfo.getMobile().length() == 0)
					&& !HexinUtils.checkMobilePhonenumber(userInfo.getMobile())) {
				onLoginFailed();
				addQueryToBuffer(userInfo.getMobile());
			} else {
				refreshLoginState(false, userInfo.getMobile());
				long newTime = System.currentTimeMillis();
				long lastQueryTime = PreferenceUtil.getLong(
								appContext,
								"_sp_request_time",
								"sp_key_request_queryaccount");
				long timeDiff = newTime - lastQueryTime;
				// Example: a stored time 90000000 ms ago gives 90000000 ≥ 86400000, so the sync
				// runs; a stored value of 0 skips the sync even though its difference is large.
				boolean timeOut = timeDiff < 86400000L ? false : true;
				if (timeOut && lastQueryTime != 0) {
					AccountSyncHelper.runSync();
				}
			}
		} else {
			if (retryCount == 1) {
				ActionLoginRequest action = new ActionLoginRequest(1, 0,
						false);
				MiddlewareProxy.executorAction(action);
			}
		}
	}

	protected void addQueryToBuffer(String phone) {
		String content = buildAccountQuery(phone);
		MiddlewareProxy.addRequestToBuffer(4209, 1101, getRequestId(),
				content);
	}

	/**
	 * Resets both flags so the next shrink seen by onLayout hides the screen again; softInputShown
	 * is static, so every instance is affected.
	 */
	protected void resetLayoutState() {
		layoutShown = true;
		softInputShown = false;
	}

	/**
	 * Called from onFinishInflate once the children exist.
	 */
	protected abstract void setupViews();

	/**
	 * Invoked after code 3026, after a failed loginWithParams, and when checkLoginState finds no
	 * mobile number.
	 */
	protected abstract void onLoginFailed();

	public abstract void loginThs(int triggerType);

	/**
	 * Called for wlh_query_yyb results and from refreshLoginState when the branches are all
	 * synced.
	 */
	protected abstract void loadYybList();
	/**
	 * Checks run in order: the host app's version against supportVersion, whether the broker app
	 * is installed, then the broker app's version against qsAppMinVersion. The first failed check
	 * picks the dialog type, and only when all pass is the transition activity started with the
	 * info under "QSINFO".
	 */
	public void loginQsApp(QsAppInfo info) {
		MiddlewareProxy.saveBehaviorStr("jump_qs");
		if (!HexinUtils.isMinAppSupported(getContext().getPackageName(),
				getContext(), info.supportVersion)) {
			showQsAppDialog(1, info);
		} else if (!HexinUtils
				.isAppInstalled(getContext(), info.qsAppId)) {
			showQsAppDialog(0, info);
		} else if (!HexinUtils.isMinAppSupported(info.qsAppId,
				getContext(), info.qsAppMinVersion)) {
			showQsAppDialog(2, info);
		} else {
			Bundle bd = new Bundle();
			bd.putSerializable("QSINFO", info);
			Intent it = new Intent(getContext(),
					ThirdQsAppTransitionActivity.class);
			it.putExtras(bd);
			getContext().startActivity(it);
		}
	}
	/**
	 * Builds a two-button dialog on appContext; the OK listener depends on the type, and cancel
	 * only closes the dialog.
	 */
	private void showQsAppDialog(int type, QsAppInfo info) {
		switch (type) {
		case 0: // 未安装
			Dialog dialog = DialogFactory.createTwoButtonDialog(appContext,
					"提示", "点击下载第三方app应用", "取消", "确定");
			dialog.findViewById(R.id.dialog_ok_button)
					.setOnClickListener(
							new QsAppToastListener(
									AbstractWeituoLogin.this, info, dialog));
			dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(
					new DialogCloseListener(AbstractWeituoLogin.this, dialog));
			dialog.show();
			break;
		case 2: // 已经安装了，但是第三方版本过低
			String msg = "您的券商版本过低需要升级才能使用!";
			// Server-provided update text replaces the default message unless it is the empty
			// string.
			if (!"".equals(info.qsAppUpdateInfo)) {
				msg = info.qsAppUpdateInfo;
			}
			dialog = DialogFactory.createTwoButtonDialog(appContext, "提示", msg,
					"取消", "确定");
			dialog.findViewById(R.id.dialog_ok_button)
					.setOnClickListener(
							new QsAppOpenListener(AbstractWeituoLogin.this,
									info, dialog));
			dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(
					new DismissClickListener4(
							AbstractWeituoLogin.this, dialog));
			dialog.show();
			break;
		}
	}
	/**
	 * The info argument is not used; the call records the behaviour tag and opens the dialer with
	 * the service number from resources.
	 */
	public void loginTel(QsAppInfo info) {
		MiddlewareProxy.saveBehaviorStr("telephone_qs");
		HexinUtils.startPhoneCallActivity(getContext(), getResources()
				.getString(R.string.telephone_service));
	} 
	/**
	 * Records the behaviour tag, then opens the broker's showUrl in an external web view.
	 */
	public void loginWebView(QsAppInfo info) {
		MiddlewareProxy.saveBehaviorStr("webview_qs");
		HexinUtils.openWithExternalWebView(info.showUrl); 
	}
	/**
	 * The null initializer runs before the constructor body, so the looper-bound handler assigned
	 * there is the value that stays.
	 */
	Handler layoutHandler = null;
}
