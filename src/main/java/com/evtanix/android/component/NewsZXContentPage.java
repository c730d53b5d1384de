/*
 * Shows one news or message item inside an embedded browser, with a title bar (font button,
 * optional custom title) and a bottom bar for share and favourite. A caller stores the item's data
 * through the static setters, then calls loadData, which picks one of three paths: open a URL,
 * fill the built-in HTML template, or build a URL from a sequence number. The browser reports back
 * through the title-bar, load-finished, touch and custom-URL listeners that initViews registers on
 * it. A snapshot of ZxManager's items is taken at inflation and compared on removal to decide
 * whether the manager saves a new version.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.model.ZXMode;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ActionRequest;
import unnamed.BannerHost;
import unnamed.BehaviorReporter;
import unnamed.ComponentContainer;
import unnamed.NewsZXContentView;
import unnamed.NewsZXFavoriteClickListener;
import unnamed.NewsZXFontClickListener;
import unnamed.NewsZXLoadTask;
import unnamed.NewsZXShareClickListener;
import unnamed.PageLoadFinishedListener;
import unnamed.TitleBarRefreshable;
import unnamed.TitleStruct;
import unnamed.TitleStructProvider;
import unnamed.UiManager;
import unnamed.UrlViewCallback;
import unnamed.UserInfo2;
import unnamed.ViewFactory;
import unnamed.ZxDetailData;
import unnamed.ZxManager;
import unnamed.Logger;
import com.evtanix.plat.android.R;

public class NewsZXContentPage extends RelativeLayout implements View.OnTouchListener, BannerHost, ComponentContainer, TitleStructProvider, UrlViewCallback, TitleBarRefreshable, PageLoadFinishedListener {

	private String titleText = null;
	private String newsId = null;
	private String lastUrl = null;
	private String category = null;
	/**
	 * Set by every load path and by setUrl; lastUrl is also changed by the browser's custom-URL
	 * callback, so the two can differ after in-page navigation.
	 */
	private String currentUrl;
	private String pageName;

	private String shareUrl;

	// 启动资讯详情用的数据类
	private ZxDetailData zxDetailData = null;
	// 是否在标题栏显示自定义标题，默认为false
	private boolean hasCustomTitle = false;

	/**
	 * Holds View.SCROLL_AXIS_HORIZONTAL or View.SCROLL_AXIS_VERTICAL, reused here only as a marker
	 * for the last move direction that onTouch saw.
	 */
	private int touchDirection;
	private float downX;
	private float downY;
	public final static int NEWS_TYPE_ZX = 1;
	public final static int NEWS_TYPE_F10 = 2;
	public final static int NEWS_TYPE_MSGCENTER = 3;
	public final static int NEWS_TYPE_BANKUAI = 4;
	public final static int NEWS_TYPE_SHOWTITLE = 5;
	private TextView shareButton;
	private TextView favoriteButton;
	private RelativeLayout titleBar;
	private LinearLayout bottomBar;
	private Browser browser;
	public static final int MESSAGE_SHOW_BANNER = 1001;

	private String sharePageName;
	/**
	 * Copy of ZxManager's items made in initViews, compared against the live list in
	 * onComponentContainerRemove.
	 */
	private ArrayList zxModes;

	private String stockName;
	private String stockCode;
	private String market;

	/**
	 * The local sharePageName shadows the field and falls back to pageName when the field is null;
	 * the same name goes to both the behaviour report and the share call.
	 */
	public void showShareDialog() {
		String sharePageName = NewsZXContentPage.this.sharePageName;
		if (NewsZXContentPage.this.sharePageName == null) {
			sharePageName = NewsZXContentPage.this.pageName;
		}
		BehaviorReporter.reportContextQuiet(1, "webpage.share." + sharePageName, null, false);
		MiddlewareProxy.handleWebShare(getContext(), "", shareUrl, category, "zx", sharePageName);
	}

	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		Logger.debug("AM_NEWS", "NewsZXContentPage onTouch()");
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Any move to the right of the down point counts as horizontal, and any other move
			// counts as vertical; the latest MOVE event decides.
			if (x > downX) {
				touchDirection = View.SCROLL_AXIS_HORIZONTAL;
			} else {
				touchDirection = View.SCROLL_AXIS_VERTICAL;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Fires ActionRequest(1) only for a rightward swipe longer than a quarter of the
			// window width that began in its left sixth. With width 1080: down at x=100, up at
			// x=450, y change 50 gives xMove 350 > 270 and 100 < 180, so it fires.
			if (touchDirection == View.SCROLL_AXIS_HORIZONTAL) {
				if (isHorizontalSwipe(x - downX, y - downY)) {
					if (isSmallMove(downX)) {
						MiddlewareProxy.executorAction(new ActionRequest(1));
					}
				}
			}

			break;
		default:
			break;
		}
		return false;
	}

	private boolean isHorizontalSwipe(final float xMove, final float yMove) {
		// xMove must beat |yMove| and be positive, since it is compared to a positive quarter
		// width; a leftward swipe never passes. A width of zero or less also returns false.
		if (Math.abs(xMove) > Math.abs(yMove)) {
			final int screenWidth = HexinUtils.getWindowWidth();
			if (screenWidth > 0) {
				if (xMove > (screenWidth / 4.0)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Tests the absolute down x against a sixth of the window width, so only touches starting near
	 * the left edge qualify.
	 */
	private boolean isSmallMove(float x) {
		int width = HexinUtils.getWindowWidth();
		if (width > 0) {
			if (Math.abs(x) < (width / 6.0)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Template for push types 1 and 2; gotoMessagePageByGJYJ replaces {time} and {content}.
	 */
	public static final String TEMPLATE_CONTENT_GJYJ ="<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'>\n" +
														"<html xmlns='http://www.w3.org/1999/xhtml'>\n" +
														"<head>\n" +
														" <meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />\n" +
														"<meta http-equiv='pragma' content='no-cache' /><style type='text/css'>\n" +
														"*{margin: 0; padding: 0;}\n" +
														"body{ background:#fff; }\n" +
														"a{ color:#003399;}\n" +
														"a:hover{ color:#CC0000;}\n" +
														" .mb5{ margin-bottom:5px;}\n" +
														"img{ border:0}\n" +
														".content{ padding:5px 7px;}\n" +
														".content blockquote{margin-top:5px;margin-bottom:5px;text-align:center; color:#797979;  }\n" +
														".content .hot_entry { background:#e4faff;height:34px;  overflow:hidden; padding:0 5px 0 15px;}\n" +
														".content .content_in p{ margin-bottom:5px;}\n" +
														".pages{ margin-bottom:3px;border-top:1px dotted #999999}\n" +
														".pages a{margin-right:15px;padding-left:15px}\n" +
														".up{ text-align:left}\n" +
														".content{word-break:break-all;}\n" +
														".hot_entry2{background: none repeat scroll 0 0 #E4FAFF;overflow: hidden;}\n" +
														"body{ font-size:16px; line-height:1.3em }\n" +
														" </style>\n" +
														"\n" +
														"</head><body>\n" +
														"<div class='all' id='other'>\n" +
														"<div class='content'>\n" +
														"<blockquote> 来源:示例资讯   发布时间："+ "{time}"+"</blockquote>\n" +
														"<div class='content_in' id='content_in'>\n" +
														"<div class='pages up'></div>\n" +
														"{content}" +
														"\n" +
														"</div>\n" +
														"</div>\n" +
														"</div>\n" +
														"</body>\n" +
														"</html>";

	public NewsZXContentPage(Context context) {
		super(context);
	}

	public NewsZXContentPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewsZXContentPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		initThemeColors();
	}

	private final void initThemeColors() {
		titleBar.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.titlebar_bg));
		shareButton.setTextColor(ThemeManager.getColor(getContext(), R.color.panel_button_text));
		favoriteButton.setTextColor(ThemeManager.getColor(getContext(), R.color.panel_button_text));
		bottomBar.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.newszx_content_toolbar_bg));
	}

	private final void initViews() {
		browser = (Browser) findViewById(R.id.newszx_content_browser);
		// Registers this page as the browser's listener for title-bar refreshes, load finished,
		// touch and custom-URL changes; onComponentContainerRemove detaches two of them.
		browser.setRefreshTitleBarListener(this);
		shareButton = (TextView) findViewById(R.id.newszx_content_share_btn);
		Drawable icon = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.browser_share_btn_bg));
		shareButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		favoriteButton = (TextView) findViewById(R.id.newszx_content_favorite_btn);
		titleBar = (RelativeLayout) findViewById(R.id.titlebar);
		bottomBar = (LinearLayout) findViewById(R.id.newscontent_bottom_bar);

		shareButton.setOnClickListener(new NewsZXShareClickListener(this));
		favoriteButton.setOnClickListener(new NewsZXFavoriteClickListener(this));
		browser.setLoadFinishedListener(this);
		browser.setOnTouchListener(this);
		browser.setCustomUrlViewListener(this);

		// The content view is added at zero size, so it never takes visible space in the layout.
		NewsZXContentView view = new NewsZXContentView(this, getContext());
		view.setHeight(0);
		view.setWidth(0);
		addView(view);

		// Copies the manager's list into a new list, so later changes to the manager's list can be
		// spotted on removal; each element is cast to ZXMode, so any other type throws here.
		zxModes = new ArrayList();
		ArrayList items = ZxManager.getInstance().getItems();
		if (items != null && items.size() > 0) {
			for (Object item : items) {
				zxModes.add((ZXMode) item);
			}

		}

	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// Returning true reports every menu selection as handled without acting on it.
		return true;
	}

	@Override
	public void onComponentContainerForeground() {// 显示在屏幕上
		Logger.debug("AM_NEWS", "NewsZXContentPage onComponentContainerForeground()");
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.component_bg));
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
			// Makes the browser handle back presses while this page is on top;
			// onComponentContainerBackground removes that listener again.
			MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(browser);
		}

	}

	@Override
	public void onLoadFinished(String currentUrl, String title) {
	}

	@Override
	public void onComponentContainerBackground() {
		if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
			MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
		}

	}

	//显示MessageCenterNew传递的数据
	private void initMsgData() {
		Logger.debug("AM_NEWS", "NewsZXContentPage initMsgData()");
		if (zxDetailData.getOperateType() == MessageCenterNew.OPERATYPE_ZNX) {
			gotoMessagePageByURL(zxDetailData.getUrl(), zxDetailData.getTitle());
		} else {
			if (zxDetailData.getOperateType() == MessageCenterNew.OPERATYPE_PUSH) {
				if (zxDetailData.getPushType() == 1 || zxDetailData.getPushType() == 2) {
					gotoMessagePageByGJYJ(zxDetailData);
				} else {
					gotoMessagePage(zxDetailData.getSeq(), "GN037.08.160.1.32", zxDetailData.getTitle());
				}
			} else {
				gotoMessagePage(zxDetailData.getSeq(), "GN037.08.160.1.32", zxDetailData.getTitle());
			}
		}
	}

	private void gotoMessagePageByURL(String zxurl, String title) {
		Logger.debug("AM_NEWS", "NewsZXContentPage gotoMessagePageByURL()");
		// A null or empty URL only shows a toast and loads nothing.
		if (zxurl != null && !zxurl.equals("")) {
			loadZXByUrl(zxurl);
		} else {
			Toast.makeText(getContext(), "错误url数据！！", Toast.LENGTH_SHORT).show();
		}
	}

	public void loadZXByUrl(String url) {
		Logger.debug("AM_NEWS", "NewsZXContentPage loadZNX()");
		try {
			UserInfo2 ui = MiddlewareProxy.getUserInfo();
			// A URL ending in "account=" gets the trimmed, URL-encoded account appended, e.g.
			// "...?account=" plus " ab c " becomes "...?account=ab+c". Without user info or an
			// account the URL loads unchanged. A null url throws here.
			if (url.endsWith("account=") && ui != null && ui.getAccount() != null) {
				url += URLEncoder.encode(ui.getAccount().trim(), "UTF-8");
			}
			currentUrl = url;
			lastUrl = url;
			browser.loadCustomerUrl(url);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

	}

	private void gotoMessagePageByGJYJ(ZxDetailData zxDetailData) {
		Logger.debug("AM_NEWS", "NewsZXContentPage gotoMessagePageByGJYJ()");
		// The time is HTML-escaped, but the content goes in as raw markup. A null content becomes
		// an empty body.
		String strTmp = TEMPLATE_CONTENT_GJYJ.replace("{time}", TextUtils.htmlEncode(zxDetailData.getTime()));
		String strContent=zxDetailData.getContent();
		if(strContent==null)
			strContent="";
		else{
			// '%' is replaced first, so the escapes added next for '#', '\' and '?' are not
			// escaped again: "50%#" becomes "50%25%23", not "50%2523".
			strContent=strContent.replace("%","%25").replace("#", "%23").replace("\\","%5c").replace("?", "%3f");
		}
		strTmp = strTmp.replace("{content}", strContent);
		loadStrContent(strTmp);

	}

	public void loadStrContent(String strContent) {
		Logger.debug("AM_NEWS", "NewsZXContentPage loadStrContent()");
		// The whole page is passed as a string with a UTF-8 MIME type, so no network request is
		// made.
		browser.loadData(strContent, "text/html; charset=UTF-8", "UTF-8");
	}

	private void gotoMessagePage(String seq, String fromPage, String title) {
		Logger.debug("AM_NEWS", "NewsZXContentPage gotoMessagePage()");
		if (seq != null && !seq.equals("")) {
			UiManager uiManager = MiddlewareProxy.getUiManager();
			if (uiManager != null) {
				// The string resource is a format with two slots, filled with seq and then
				// fromPage. When there is no UiManager, nothing loads and no message is shown.
				currentUrl = String.format(uiManager.getActivity().getString(R.string.newszx_content_jgjh_url), seq, fromPage);
				lastUrl = currentUrl;
				browser.loadUrl(currentUrl);
			}
		} else {
			Toast.makeText(getContext(), "错误seq数据！！" + seq, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	/**
	 * Detaches the browser's listeners, then asks ZxManager to save a new version once if the
	 * snapshot and the current list differ in size or any snapshot element is missing from it.
	 * [A,B] against [A,C] saves; [B,A] does not, since order is ignored and contains relies on
	 * ZXMode equality.
	 */
	@Override
	public void onComponentContainerRemove() {
		if (browser != null) {
			browser.setCustomUrlViewListener(null);
			browser.removeRefreshTitleBarListener();
		}
		ArrayList items = ZxManager.getInstance().getItems();
		if (items != null && zxModes != null) {
			if (zxModes.size() == items.size()) {
				Iterator iterator = zxModes.iterator();
				while (iterator.hasNext()) {
					ZXMode mode = (ZXMode) iterator.next();
					if (!items.contains(mode)) {
						ZxManager.getInstance().incrementVersionAndSave();
						break;
					}
				}
			} else {
				ZxManager.getInstance().incrementVersionAndSave();
			}
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		return createTitleStruct();
	}

	/**
	 * Builds a new struct on every call, including a new font button, so the title bar never
	 * shares views between refreshes.
	 */
	public TitleStruct createTitleStruct() {

		TitleStruct ts = new TitleStruct();
		if (hasCustomTitle) {
			TextView view = ViewFactory.createTitleView(getContext(), titleText);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			// The title gets the screen width minus four title-button widths, e.g. 1080 - 4 × 120
			// = 600 px. It is capped at 9 ems when the browser shows a close button on the title
			// bar.
			params.width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.home_title_button_width) * 4;
			view.setLayoutParams(params);
			view.setGravity(Gravity.CENTER);
			view.setEllipsize(TextUtils.TruncateAt.END);
			view.setSingleLine(true);
			if (browser != null && browser.isShowCloseOnTitleBar()) {
				view.setMaxEms(9);
			}
			ts.setMiddleView(view);
		}
		View fontButton = ViewFactory.createTitleBarButton(getContext(), R.drawable.share_font);
		fontButton.setId(R.id.font_button);
		fontButton.setOnClickListener(new NewsZXFontClickListener(this));
		ts.setRightView(fontButton);
		// The left view comes from the browser only when it supplies one; otherwise the title bar
		// keeps its default left side.
		if (browser != null) {
			View leftView = browser.getTitleBarLeft();
			if (leftView != null) {
				ts.setLeftView(leftView);
			}
		}

		return ts;
	}

	@Override
	public void displayBanner(int type, String data, String pageName, String title) {
		// Posts the load to this view's message queue, so it runs later on the UI thread instead
		// of inside the caller.
		post(new NewsZXLoadTask(this, data, pageName, title, type));
	}

	@Override
	public void updateCustomUrlView(String url) {
		// Only lastUrl follows the browser; currentUrl, which getUrl and sharing depend on, keeps
		// the address set by the last load.
		lastUrl = url;
	}

	@Override
	public void refreshTitleBar() {
		UiManager uiManager = MiddlewareProxy.getUiManager();
		if (uiManager != null && uiManager.getTitleBar() != null) {
			// Rebuilds the struct so the current titleText, hasCustomTitle and browser
			// close-button state take effect.
			uiManager.getTitleBar().setTitleBarStruct(createTitleStruct(), titleText);
		}
	}

	public static String getSharePageName(NewsZXContentPage page) {
		return page.sharePageName;
	}

	public static String getPageName(NewsZXContentPage page) {
		return page.pageName;
	}

	public static void setPageName(NewsZXContentPage page, String pageName) {
		page.pageName = pageName;
	}

	public static TextView getFavoriteButton(NewsZXContentPage page) {
		return page.favoriteButton;
	}

	public static String getTitleText(NewsZXContentPage page) {
		return page.titleText;
	}

	public static String getShareUrl(NewsZXContentPage page) {
		return page.shareUrl;
	}

	public static void setSharePageName(NewsZXContentPage page, String sharePageName) {
		page.sharePageName = sharePageName;
	}

	public static void setShareUrl(NewsZXContentPage page, String shareUrl) {
		page.shareUrl = shareUrl;
	}

	public static void setCategory(NewsZXContentPage page, String category) {
		page.category = category;
	}

	public static RelativeLayout getTitleBar(NewsZXContentPage page) {
		return page.titleBar;
	}

	public static TextView getShareButton(NewsZXContentPage page) {
		return page.shareButton;
	}

	public static Browser getBrowser(NewsZXContentPage page) {
		return page.browser;
	}

	public static void setStockName(NewsZXContentPage page, String stockName) {
		page.stockName = stockName;
	}

	public static void setTitle(NewsZXContentPage page, String title) {
		page.titleText = title;
	}

	/**
	 * Sets hasCustomTitle, which decides whether createTitleStruct adds a middle title view.
	 */
	public static void setEnabled(NewsZXContentPage page, boolean customTitle) {
		page.hasCustomTitle = customTitle;
	}

	public static void setStockCode(NewsZXContentPage page, String stockCode) {
		page.stockCode = stockCode;
	}

	public static void setMarket(NewsZXContentPage page, String market) {
		page.market = market;
	}

	/**
	 * The address of the news the page shows: the one it was opened with (in the stock code), or
	 * the one it loaded last.
	 */
	public static String getUrl(NewsZXContentPage page) {
		// An empty stock code counts as unset, so currentUrl is returned.
		return page.stockCode != null && page.stockCode.length() > 0 ? page.stockCode : page.currentUrl;
	}

	public static void setUrl(NewsZXContentPage page, String url) {
		// Sets both fields, just as the load methods do, so lastUrl starts equal to the address
		// being opened.
		page.currentUrl = url;
		page.lastUrl = url;
	}

	public static void setZxData(NewsZXContentPage page, ZxDetailData data) {
		page.zxDetailData = data;
	}

	public static ZxDetailData getZxData(NewsZXContentPage page) {
		return page.zxDetailData;
	}

	/**
	 * Call only after setZxData; this is the entry point that starts loading the stored item.
	 */
	public static void loadData(NewsZXContentPage page) {
		page.initMsgData();
	}

}
