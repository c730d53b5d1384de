/*
 * A RelativeLayout page that shows a Browser view under a themed title bar and is set up at
 * runtime from an ActionItem whose payload is either a URL string or a LinkInfo. parseRuntimeParam
 * loads the URL and picks titleStructType, which getTitleStruct later reads to build a normal
 * title bar, a custom two-button title bar, or none. The lifecycle callbacks move the back-action
 * listener and the soft input mode between foreground and background, and forward background and
 * removal to an optional ActionCallback2. A snapshot of ZxManager items taken at inflation is
 * compared on container removal to decide whether the manager's version is bumped and saved.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.model.ZXMode;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;

import unnamed.ActionCallback2;
import unnamed.ActionItem;
import unnamed.AppNetOperationManager;
import unnamed.BannerHost;
import unnamed.BrowserActionClickListener;
import unnamed.BrowserClickListener2;
import unnamed.BrowserFavoriteClickListener;
import unnamed.BrowserShareClickListener;
import unnamed.CommonBrowserUpdateTask;
import unnamed.ComponentContainer;
import unnamed.FontSettingClickListener;
import unnamed.LinkInfo;
import unnamed.PageLifecycle;
import unnamed.StyleAttrs;
import unnamed.TitleBarRefreshable;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.UrlViewCallback;
import unnamed.ViewFactory;
import unnamed.ZxManager;
import com.evtanix.plat.android.R;

public class CommonBrowserLayout extends RelativeLayout implements BannerHost, PageLifecycle, ComponentContainer, UrlViewCallback, TitleBarRefreshable {

	/**
	 * 默认值，标题
	 */
	public final static int VISIBLE = 0;

	/**
	 * 不显示任何内容
	 */
	public final static int INVISIBLE = 1;

	/**
	 * 定制化结构
	 */
	public final static int DIY = 2;

	/**
	 * 标题栏自定义内容确定按钮不可选
	 */
	public final static int QUCHU_SELECTED = 2;

	/**
	 * 标题栏自定义内容取消按钮不可选
	 */
	public final static int CUNRU_SELECTED = 1;
	
	/**
	 * Compared after trim, so " no " also matches; a match turns off the extra title-bar button
	 * and calls setFontSize(1) on the browser.
	 */
	public final static String FONTZOOM_NO = "no";
	
	/**
	 * Read from the first styled attribute at inflation and false by default; when true,
	 * createNormalTitleStruct adds a right-side font setting button.
	 */
	private boolean showExtraButton = false;

	/**
	 * Snapshot of ZxManager items for onComponentContainerRemove; stays null with the Context-only
	 * constructor or null attrs, which skips that version check.
	 */
	private ArrayList<ZXMode> modes;
	
	private Browser browser;

	private ActionCallback2 callback;

	private TextView titleView;
	
	private View divider;

	private View titleBar;
	
	private TextView actionButton;
	
	private String title;
	
	/**
	 * Starts at 0 (VISIBLE), so a normal title bar is built unless parseRuntimeParam picks another
	 * type.
	 */
	private int titleStructType = 0;

	/**
	 * -1 means no custom title layout; otherwise it holds a layout resource id that getTitleStruct
	 * switches on.
	 */
	private int buttonLayoutId = -1;

	/**
	 * -1 means no button is highlighted; CUNRU_SELECTED or QUCHU_SELECTED choose which of the two
	 * buttons is styled as selected.
	 */
	private int buttonState = -1;

	private String currentTitle;
	
	private String fontZoom;
	
	
	/**
	 * Set and cleared by the attach and detach callbacks; updateSoftInputMode does nothing while
	 * it is false.
	 */
	private boolean attached;
	

	public static TextView getTitleView(CommonBrowserLayout cbl) {
		return cbl.titleView;
	}

	/**
	 * Returns the value just stored, so the call can be used inside an expression.
	 */
	public static String setCurrentTitle(CommonBrowserLayout cbl, String currentTitle) {
		cbl.currentTitle = currentTitle;
		return cbl.currentTitle;
	}

	public static String getCurrentTitle(CommonBrowserLayout cbl) {
		return cbl.currentTitle;
	}
	
	
	private String customUrl;
	
	public static String setCustomUrl(CommonBrowserLayout cbl, String customUrl) {
		cbl.customUrl = customUrl;
		return cbl.customUrl;
	}

	public static String getCustomUrl(CommonBrowserLayout cbl) {
		return cbl.customUrl;
	}
	
	public static String setFontZoom(CommonBrowserLayout cbl, String fontZoom) {
		cbl.fontZoom = fontZoom;
		return cbl.fontZoom;
	}

	public static String getFontZoom(CommonBrowserLayout cbl) {
		return cbl.fontZoom;
	}
	
	


	public static View getTitleBar(CommonBrowserLayout cbl) {
		return cbl.titleBar;
	}

	public static TextView getActionButton(CommonBrowserLayout cbl) {
		return cbl.actionButton;
	}

	public CommonBrowserLayout(Context context) {
		super(context);
	}

	/**
	 * Only this constructor reads attributes and takes the mode snapshot.
	 */
	public CommonBrowserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		if (context == null || attrs == null) {
			return;
		}
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleAttrs.CommonBrowserLayout);
		showExtraButton = ta.getBoolean(0, false);
		ta.recycle();
		// The items are added to a new list, so later additions to or removals from the manager's
		// list do not change the snapshot.
		modes = new ArrayList();
		ArrayList temp = ZxManager.getInstance().getItems();
		if (temp != null && temp.size() > 0) {
			for(ZXMode mv : (ArrayList<ZXMode>) temp) {
				modes.add(mv);
			}
		}
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onBackground() {
		// Drops the back-action listener that onForeground set on the current page.
		if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() !=null){
			MiddlewareProxy.getUiManager().getCurrentPage().removeOnBackActionOnTopListener();
		}
		updateSoftInputMode(false);
		if (callback != null) {
			callback.onBackground();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}

	// 根据前后台切换软键盘模式，未依附窗口时不处理
	private void updateSoftInputMode(boolean isForground){
		try{
			if(attached){// 只有在依附窗口后，window才不能为空
				UiManager uiManager = MiddlewareProxy.getUiManager();
				if(uiManager !=null){
					Activity host = uiManager.getActivity();
					if(null != host){
						Window window = host.getWindow();
						// Without window focus the mode is left unchanged.
						if(null != window && host.hasWindowFocus()){
							if(isForground){
								window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
							}else{
								window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
							}
						}
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onForeground() {
		if(MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getCurrentPage() !=null){
			// Registers the browser as the current page's back-action listener while this page is
			// in front; unlike onBackground, nothing is forwarded to callback.
			MiddlewareProxy.getUiManager().getCurrentPage().setOnBackActionOnTopListener(browser);
		}
		updateSoftInputMode(true);
		requestFocus();
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The inflated layout must contain the browser, divider, title_bar, title_text and
		// action_button ids; a missing one makes findViewById return null and the next call on it
		// throws.
		browser=(Browser)findViewById(R.id.browser);
		browser.setCustomUrlViewListener(this);
		divider=findViewById(R.id.divider);
		titleBar = findViewById(R.id.title_bar);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setOnClickListener(new BrowserClickListener2(this));
		actionButton= (TextView)findViewById(R.id.action_button);
		// The down_icon is resolved through ThemeManager so the current theme's variant is drawn
		// to the left of the action text.
		Drawable shareIcon = getResources().getDrawable(ThemeManager.getDrawableRes(
				getContext(), R.drawable.down_icon));
		actionButton.setCompoundDrawablesWithIntrinsicBounds(shareIcon, null, null, null);
		actionButton.setOnClickListener(new BrowserShareClickListener(this));
		applyThemeColors();
		browser.setRefreshTitleBarListener(this);
	}

	/**
	 * 修改颜色值
	 * 
	 */
	private void applyThemeColors(){
		titleBar.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.zx_common_bg));
		divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hangqing_liebiao_title_text_color));
		actionButton.setTextColor(ThemeManager.getColor(getContext(),R.color.zx_common_content_color));
		titleView.setTextColor(ThemeManager.getColor(getContext(),R.color.zx_common_content_color));
	}

	@Override
	public void onRemove() {
		if (browser != null) {
			// The URL-view listener is detached before destroy, and browser is nulled so the later
			// null checks skip it.
			browser.setCustomUrlViewListener(null);
			browser.destroy();
		}
		browser = null;
		if (callback != null) {
			callback.onRemove();
			// Cleared after notifying, so a second onRemove does not call the callback again.
			callback = null;
		}
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void parseRuntimeParam(ActionItem item) {
		// Only items with id 19 are handled, and login params are sent for every such item even if
		// the payload is neither type.
		if(item == null || item.getId()!=19){
			return;
		}
		AppNetOperationManager.getInstance().sendLoginParams();
		Object payload = item.getPayload();
		if (payload instanceof String) {
			String customUrl = payload.toString();
			if (customUrl != null && !"".equals(customUrl)) {
				browser.loadCustomerUrl(customUrl);
				titleStructType = INVISIBLE;
			}
		} else if (payload instanceof LinkInfo) {
			LinkInfo entity = (LinkInfo) payload;
			if (entity.url != null && !"".equals(entity.url)) {
				 if(entity.fontZoom!=null && entity.fontZoom.trim().equals(FONTZOOM_NO)){
					 showExtraButton = false;
					 browser.setFontSize(1);
				 }
				// A -1 in the entity keeps the earlier buttonState.
				if (entity.buttonState != -1) {//定制按钮的选中状态
					buttonState = entity.buttonState;
				} 
				browser.loadCustomerUrl(entity.url);
				// A non-null title wins over titleLayoutId; with a null title and a titleLayoutId
				// of -1, titleStructType keeps its previous value.
				if (entity.title != null) {
					setTitle(entity.title);
					titleStructType = VISIBLE;
				} else if (entity.titleLayoutId != -1) {
					titleStructType = DIY;
					buttonLayoutId = entity.titleLayoutId;
				}

				// A null callback keeps any callback set earlier.
				if (entity.callback != null) {
					callback = entity.callback;
				}
			}
		}
	}

	@Override
	public void unlock() {
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * 标题和地址
	 * 
	 * @param title
	 * @param customUrl
	 * @return LinkInfo
	 */
	public static LinkInfo createCommonBrowserEnity(String title, String customUrl) {
		LinkInfo cb = new LinkInfo();
		cb.title = title;
		cb.url = customUrl;
		return cb;
	}
	
	/**
	 * 标题、地址和字体缩放设置
	 * 
	 * @param title
	 * @param customUrl
	 * @param addition
	 */
	public static LinkInfo createCommonBrowserEnity(String title, String customUrl,String addition) {
		LinkInfo cb = createCommonBrowserEnity(title, customUrl);
		cb.fontZoom = addition;
		return cb;
	}
	

	/**
	 * 地址、标题栏定制布局和选中按钮
	 * 
	 * @param customUrl
	 * @param resId
	 * @param btnIndex
	 */
	public static LinkInfo createCommonBrowserEnity(String customUrl, int resId, int btnIndex) {
		LinkInfo cb = new LinkInfo();
		cb.url = customUrl;
		cb.titleLayoutId = resId;
		cb.buttonState = btnIndex;
		return cb;
	}

	/**
	 * 带回调函数
	 * 
	 * @param title
	 * @param customUrl
	 * @param callback
	 */
	public static LinkInfo createCommonBrowserEnity(String title, String customUrl, ActionCallback2 callback) {
		LinkInfo cb = new LinkInfo();
		cb.title = title;
		cb.url = customUrl;
		cb.callback = callback;
		return cb;
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct ts = null;
		if (titleStructType == VISIBLE) {
			ts = createNormalTitleStruct();
		} else if (titleStructType == DIY) {
			LayoutInflater inflater = null;
			View layout = null;
			Button BtnCan = null;
			Button BtnQuc = null;
			ts = new TitleStruct();
			if (buttonLayoutId != -1) {
				switch (buttonLayoutId) {
				// Only this layout is supported; any other id hides the title bar.
				case R.layout.layout_cunruquchu:
					inflater = LayoutInflater.from(getContext());
					layout = inflater.inflate(R.layout.layout_cunruquchu, null);
					BtnCan = (Button) layout.findViewById(R.id.buy_stock_callback);
					BtnQuc = (Button) layout.findViewById(R.id.buy_stock_sure);
					// State 1 highlights the right (sure) button and gives only it a click
					// listener; state 2 highlights the left button and gives only that one a
					// listener; any other state leaves both unstyled and without listeners.
					if (buttonState == CUNRU_SELECTED) {
						BtnQuc.setBackgroundResource(R.drawable.custom_btn_right_selected);
						BtnCan.setBackgroundResource(R.drawable.custom_btn_left);
						BtnQuc.setTextColor(ThemeManager.getColor(getContext(),R.color.white));
						BtnCan.setTextColor(ThemeManager.getColor(getContext(),R.color.custom_normal_state));
						BtnQuc.setOnClickListener(new BrowserFavoriteClickListener(this));
					} else if (buttonState == QUCHU_SELECTED) {
						BtnCan.setBackgroundResource(R.drawable.custom_btn_left_selected);
						BtnQuc.setBackgroundResource(R.drawable.custom_btn_right);
						BtnQuc.setTextColor(ThemeManager.getColor(getContext(),R.color.custom_normal_state));
						BtnCan.setTextColor(ThemeManager.getColor(getContext(),R.color.white));
						BtnCan.setOnClickListener(new BrowserActionClickListener(this));
					}
					ts.setMiddleView(layout);
					break;

				default:
					ts.setTitleBarVisible(false);
					break;
				}
			}else {
				ts.setTitleBarVisible(false);
			}
		} else {
			ts = new TitleStruct();
			ts.setTitleBarVisible(false);
		}
		return ts;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
		// The manager saves a new version once if the sizes differ, or if the sizes match but some
		// snapshot item is missing by equals. Example: snapshot [A,B] with current [A,C] saves
		// because B is missing; [B,A] does not save, since order is ignored.
		ArrayList temp = ZxManager.getInstance().getItems();
		if(temp!=null && modes!=null){
			if(modes.size()==temp.size()){
				boolean contains;
				for(ZXMode mv : modes) {
					contains = temp.contains(mv);
					if(!contains){
						ZxManager.getInstance().incrementVersionAndSave();
						break;
					}
				}
			}else{
				ZxManager.getInstance().incrementVersionAndSave();
			}
		}
		// Stops the browser from calling refreshTitleBar after the container is gone.
		if(browser!=null)
			browser.removeRefreshTitleBarListener();
	}

	@Override
	public void updateCustomUrlView(String url) {
		// Stored for getCustomUrl.
		this.customUrl = url;
	}

	@Override
	public void displayBanner(int entranceId, String resId, String bannerUrl, String title) {
		// View.post runs the update task later on the UI thread, so this method can be called from
		// any thread.
		post(new CommonBrowserUpdateTask(this, resId, bannerUrl, title, entranceId));
	}
	
	/**
	 * 正常的标题栏（带后退和标题）
	 * 
	 * @return TitleStruct
	 */
	public TitleStruct createNormalTitleStruct(){
		TitleStruct ts = new TitleStruct();
		TextView tv = ViewFactory.createTitleView(getContext(), getTitle());
		// The cast assumes ViewFactory gives the title view LinearLayout params; wrap width keeps
		// the centred text narrow and lets it end in an ellipsis on one line.
		LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) tv.getLayoutParams();
		layoutParam.width = LayoutParams.WRAP_CONTENT;
		tv.setLayoutParams(layoutParam);
		tv.setGravity(Gravity.CENTER);
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setSingleLine(true);
		if(browser != null && browser.isShowCloseOnTitleBar()){//标题栏上是否有关闭按钮，有的话限值标题栏的宽度
			// With a close button shown, the title is capped at 9 ems so it does not overlap the
			// buttons.
			tv.setMaxEms(9);
		}
		ts.setMiddleView(tv);
		if (showExtraButton) {
			View diyView = ViewFactory.createTitleBarButton(getContext(), R.drawable.zx_tubiao_hui);
			diyView.setOnClickListener(new FontSettingClickListener(this));
			ts.setRightView(diyView);
		}
		if(browser != null ) {
			// 把返回按钮放在左按钮位置
			View leftView = browser.getTitleBarLeft();
			if(leftView!=null){
				ts.setLeftView(leftView);
			}
		}
		return ts;
	}
	
	/**
	 * 刷新标题栏
	 */
	@Override
	public void refreshTitleBar(){
		// Always rebuilds the normal title bar with currentTitle, even when getTitleStruct would
		// have built a custom or hidden one.
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if(uiManager!=null && uiManager.getCurrentPage()!=null)
			uiManager.getCurrentPage().setTitleBarStruct(createNormalTitleStruct(), currentTitle);
	}

}
