/*
 * Runs the first page: it builds the navigation bar and a floating message icon, registers itself
 * with theme, push, VIP and user-info sources on inflate, and removes those registrations when the
 * container is removed. Coming to the foreground, it applies the VIP title, refreshes the message
 * icon and requests the page config when online; going to the background closes popups.
 * Pull-to-refresh and a finished user-info load also request the config when connected. VIP
 * changes and push arrivals go to FirstPageHandler as messages or posted runnables, with vipState
 * holding the latest value and titleVipState the value last painted on the title.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.component.FirstPageNaviBar;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.plat.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.FirstPageMessageClick;
import unnamed.FirstPageIconUpdater;
import unnamed.FirstPageHandler;
import unnamed.FirstpageConfigManager;
import unnamed.PushFlags;
import unnamed.PushListener;
import unnamed.ThemeChangeListener;
import unnamed.ComponentContainer;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import unnamed.AppNetOperationManager;
import unnamed.VipStateListener;
import unnamed.PageStateManager;
import unnamed.UserInfo2;
import unnamed.UserInfoListener;
import unnamed.ActionRequest;
import unnamed.Logger;
import unnamed.TradeAccountHelper;
import unnamed.PullToRefreshListener;

/**
 * 应用程序中的第一页面类。
 */
public class FirstPage extends FirstpageNodeCreator implements PushListener, ThemeChangeListener, ComponentContainer, VipStateListener, UserInfoListener, PullToRefreshListener {
	/** 导航条 */
	private FirstPageNaviBar naviBar;
	/**
	 * Gets message 4 on foreground and on user-info load, message 9 on a VIP change, and
	 * icon-update runnables on push arrival.
	 */
	private FirstPageHandler handler;
	/** 日期格式 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/** 菜单对应窗口 */
	private PopupWindow menuPopup;
	private PopupWindow noticePopup;
	private boolean pendingRefresh = false;
	/** 首页是否为前台显示 */
	private boolean isForeground;
	/**
	 * Latest VIP state: clearAllNodes stores 1 for VIP and 2 otherwise, and notifyVipState stores
	 * whatever value it receives.
	 */
	private AtomicInteger vipState = new AtomicInteger(0);
	/**
	 * State last painted on the title; it starts at 0, so the first 1 or 2 always repaints.
	 */
	private AtomicInteger titleVipState = new AtomicInteger(0);
	/** 消息的图片对象 */
	private ImageView msgImage = null;

	public FirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setBackgroundColor(ThemeManager.getColor(getContext(),R.color.FC5));
		// Inflated without a parent; getTitleStruct hands it to the title bar as the custom view.
		naviBar = (FirstPageNaviBar) LayoutInflater.from(getContext()).inflate(R.layout.page_frame_layout_first, null);
		handler = new FirstPageHandler(this);
		// Each registration here is undone in onComponentContainerRemove; the user-info listener
		// is added only if user info exists at inflate time.
		AppNetOperationManager.getInstance().setVipListener(this);
		setOnRefreshListener(this);
		setScrollingWhileRefreshingEnabled(true);
		setShowViewWhileRefreshing(true);
		initView();
		ThemeManager.addThemeChangeListener(this);
		PushFlags.addListener(this);
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null) {
			userInfo.addUserInfoListener(this);
		}
	}

	public FirstPage(Context context) {
		super(context);
	}

	/**
	 * 设置VIP图标
	 */
	public void showVipLogo() {
		if (naviBar != null) {
			naviBar.showLogoVip();
		}
	}

	/**
	 * 设置非VIP图标
	 */
	public void showNegVipLogo() {
		if (naviBar != null) {
			naviBar.showLogoNotVip();
		}
	}

	/**
	 * 改变推送消息和文件图标，有消息或文件是图标红点显示，否则不显示红点
	 */
	public void setMsgImage() {
		// The red-dot drawable is used when PushFlags reports any flag; msgImage must already be
		// created by initView.
		int bgRes = PushFlags.hasFlags() ? R.drawable.push_msg_hit_btn_xml : R.drawable.push_msg_btn_xml;
		msgImage.setImageResource(bgRes);
	}

	/**
	 * 首页右下角显示推送消息图标 推送消息和文件入口独立出来，浮动不占位置
	 */
	private void initView() {
		// The icon is added to the bottom container, anchored bottom-right with XS and XXS
		// margins, so it floats over the content.
		msgImage = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.first_page_msg_layout, null);
		msgImage.setOnClickListener(new FirstPageMessageClick(this));
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.XXXXL), getResources().getDimensionPixelSize(R.dimen.XXXXL));
		layoutparams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.XS);
		layoutparams.rightMargin = getResources().getDimensionPixelSize(R.dimen.XXS);
		layoutparams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		getBottomContainer().addView(msgImage, layoutparams);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// Every menu item runs the same action request.
		MiddlewareProxy.executorAction(new ActionRequest(1, 1722));
		return true;
	}

	@Override
	public void onComponentContainerForeground() {
		isForeground = true;
		// 未初始化则进行初始化.
		PageStateManager pageState = PageStateManager.getInstance();
		// Page state is prepared only on a foreground where it is not yet ready.
		if (!pageState.isReady()) {
			pageState.prepare();
		}
		clearAllNodes();
		setMsgImage();
		// Offline, the config request is skipped here without any message; only pull-to-refresh
		// shows the network error toast.
		if (isConnected(getContext())) {
			Logger.info("AM_FIRSTPAGE", "onComponentContainerForeground():loadFromWeb()...");
			FirstpageConfigManager.getInstance().requestConfig(this);
		}
		changeTheme();
		handler.sendEmptyMessage(4);
		TradeAccountHelper.resetRuntimeData();
	}

	@Override
	public void onComponentContainerBackground() {
		// Closes the menu popup and then the notice popup before the foreground flag is cleared.
		createAllNodes();
		dismissNoticePopup();
		isForeground = false;
	}

	@Override
	public void onComponentContainerRemove() {
		AppNetOperationManager.getInstance().setVipListener(null);
		ThemeManager.removeThemeChangeListener(this);
		PushFlags.removeListener(this);
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo != null) {
			userInfo.removeUserInfoListener(this);
		}
	}

	/**
	 * 根据vip状态改变标题
	 */
	private void clearAllNodes() {
		// The title only repaints when this state differs from titleVipState.
		if (HexinUtils.isUserVIP()) {
			vipState.set(1);
			applyVipTitle(vipState.get());
		} else {
			vipState.set(2);
			applyVipTitle(vipState.get());
		}
	}

	/**
	 * 关闭菜单窗口
	 */
	private void createAllNodes() {
		try {
			// Exceptions from dismissing are ignored, and the reference is cleared only when the
			// popup was showing.
			if (menuPopup != null && menuPopup.isShowing()) {
				menuPopup.dismiss();
				menuPopup = null;
			}
		} catch (Exception e) {
			// Do nothing
		}
	}

	private void dismissNoticePopup() {
		try {
			if (noticePopup != null && noticePopup.isShowing()) {
				noticePopup.dismiss();
				noticePopup = null;
			}
		} catch (Exception e) {
			// Do nothing
		}
	}

	/***
	 * 判断当前是否连接网络
	 * 
	 * @param context
	 *            上下文环境
	 * @return true 连接 false 未连接
	 */
	public boolean isConnected(Context context) {
		// Returns false when the service or the active network is missing; a network still
		// connecting counts as connected.
		ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connect != null) {
			NetworkInfo info = connect.getActiveNetworkInfo();
			if (info != null) {
				return info.isConnectedOrConnecting();
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (isConnected(getContext())) {
			Logger.info("AM_FIRSTPAGE", "onRefresh():loadFromWeb()...");
			// The label shows when the request was sent, not when it finished.
			getLoadingLayoutProxy().setLastUpdatedLabel("更新于:" + dateFormat.format(new Date()));
			FirstpageConfigManager.getInstance().requestConfig(this);
		} else {
			// Offline, no request will end the pull, so onRefreshComplete is called at once after
			// the toast.
			ToastMaker.makeText(getContext(),getContext().getResources().getString(R.string.network_error), 2000, 4).show();
			onRefreshComplete();
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setCustomView(naviBar);
		titleStruct.setShowBack(false);
		titleStruct.setShowMenu(false);
		titleStruct.setShowDivider(true);
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	/**
	 * @return Returns the NaviBar.
	 */
	public FirstPageNaviBar getCustomView() {
		return naviBar;
	}

	private void applyVipTitle(int titleVIP) {
		// Does nothing when the state equals the one shown; values other than 1 and 2 paint
		// nothing but are still stored, so a 0 resets titleVipState and the next 1 or 2 repaints.
		if (this.titleVipState.get() != titleVIP) {
			if (titleVIP == 1) {
				setTitleBGRes(true);
				showVipLogo();
			} else if (titleVIP == 2) {
				setTitleBGRes(false);
				showNegVipLogo();

			}
			this.titleVipState.set(titleVIP);
		}
	}

	public void setTitleBGRes(boolean isVip) {
		// Skipped when the UI manager or its title bar is missing; the status background follows
		// the VIP flag while the title bar always gets the default background.
		if (MiddlewareProxy.getUiManager() == null
				|| MiddlewareProxy.getUiManager().getTitleBar() == null) {
			return;
		}
		MiddlewareProxy.changeStatusBackgroud(MiddlewareProxy.getHexin(),
				isVip);
		MiddlewareProxy.getUiManager().getTitleBar()
				.setBGBitmapRes(R.drawable.status_title_back_default);
	}

	@Override
	public void notifyThemeChanged() {
		changeBackground();
	}

	@Override
	public void changeBackground() {
		super.changeBackground();
		setBackgroundColor(ThemeManager.getColor(getContext(),R.color.FC5));
		naviBar.changeBackground();
		// The title background is reapplied from titleVipState, so a theme change keeps the VIP
		// look.
		setTitleBGRes(titleVipState.get() == 1 ? true : false);
	}

	/**
	 * 消息推送到达时更新消息图标
	 * 
	 * @param msgType
	 *            消息类型
	 */
	@Override
	public void notifyMsgArrival(int msgType) {
		// The icon update is posted to the handler rather than done inside the push callback.
		handler.post(new FirstPageIconUpdater(this));
	}

	@Override
	public void notifyVipState(int value) {
		// Stored before message 9 is sent, so applyVipState reads the new value when it is used.
		vipState.set(value);
		if (handler != null) {
			handler.sendEmptyMessage(9);
		}
	}

	@Override
	public void onLoadUserInfoFinish() {
		handler.sendEmptyMessage(4);
		if (isConnected(getContext())) {
			Logger.info("AM_FIRSTPAGE", "onLoadUserInfoFinish():loadFromWeb()...");
			FirstpageConfigManager.getInstance().requestConfig(this);
		}
	}

	/**
	 * Gives helper classes the live message icon.
	 */
	public static ImageView getMsgImage(FirstPage page) {
		return page.msgImage;
	}

	/** Shows the title of the VIP state last notified. */
	public static void applyVipState(FirstPage page) {
		page.applyVipTitle(page.vipState.get());
	}
}
