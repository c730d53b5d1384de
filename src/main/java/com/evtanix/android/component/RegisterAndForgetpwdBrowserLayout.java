/*
 * Builds its title bar and browser hooks in onFinishInflate, so parseRuntimeParam, which uses
 * titleView and browser, must come after inflation. The payload then picks the title and the URL
 * to load. The back, close and browser listeners each receive this layout and read or change its
 * state only through the static accessors at the end. On removal, the browser cleanup is posted
 * rather than done at once.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import unnamed.ActionItem;
import unnamed.PageLifecycle;
import unnamed.RegisterBackClickListener;
import unnamed.RegisterBackListener;
import unnamed.RegisterCleanupTask;
import unnamed.RegisterCloseClickListener;
import unnamed.RegisterPageLoadListener;
import unnamed.RegisterPageStateListener;

/**
 * A page of the login screen that shows the server's register page (type 2) or its lost
 * password page (type 3) in a Browser under a title bar with back and close. A page that has
 * registered a user hands the account to the app (NotifyLoginAccount), which signs in with it.
 */
public class RegisterAndForgetpwdBrowserLayout extends LinearLayout implements PageLifecycle {

	public static final int TYPE_REGISTER = 2;
	public static final int TYPE_FORGET_PASSWORD = 3;

	private Browser browser;
	private TextView titleView;
	private View backButton;
	private View closeButton;
	private String defaultTitle;
	private int pageType;

	public RegisterAndForgetpwdBrowserLayout(Context context) {
		super(context);
	}

	public RegisterAndForgetpwdBrowserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// All four views must exist in the layout; a missing id leaves a null that the
		// setOnClickListener calls below fail on.
		browser = (Browser) findViewById(R.id.browser);
		titleView = (TextView) findViewById(R.id.title_bar_middle);
		backButton = findViewById(R.id.title_bar_left);
		closeButton = findViewById(R.id.title_bar_right);
		// Each listener is given this layout, not the views, so it sees a browser later replaced
		// through setBrowser.
		backButton.setOnClickListener(new RegisterBackClickListener(this));
		closeButton.setOnClickListener(new RegisterCloseClickListener(this));
		browser.setBackStackClearListener(new RegisterBackListener(this));
		browser.setLoadFinishedListener(new RegisterPageLoadListener(this));
		browser.setOnBrowserGoBackListener(new RegisterPageStateListener(this));
	}

	/**
	 * The parameter is the page type; the page of that type loads.
	 */
	@Override
	public void parseRuntimeParam(ActionItem param) {
		// A null param or a non-Integer payload means the register page.
		pageType = param != null && param.getPayload() instanceof Integer ? (Integer) param.getPayload() : TYPE_REGISTER;
		// Only 3 picks the lost password page; any other number, such as 5, loads the register
		// page but is still stored as pageType.
		boolean register = pageType != TYPE_FORGET_PASSWORD;
		// Kept so getDefaultTitle can return it after the title view has shown something else.
		defaultTitle = getResources().getString(register ? R.string.register_title : R.string.forget_pwd_title);
		titleView.setText(defaultTitle);
		browser.loadCustomerUrl(getResources().getString(register ? R.string.register_url : R.string.forget_pwd_url));
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	/**
	 * Left: the browser is destroyed once the current message is handled.
	 */
	@Override
	public void onRemove() {
		// Posting defers RegisterCleanupTask to a later message on the view's queue instead of
		// running it inside onRemove.
		post(new RegisterCleanupTask(this));
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	public static Browser getBrowser(RegisterAndForgetpwdBrowserLayout layout) {
		return layout.browser;
	}

	/**
	 * Lets a helper replace or clear the browser reference; later calls to getBrowser see the new
	 * value.
	 */
	public static void setBrowser(RegisterAndForgetpwdBrowserLayout layout, Browser browser) {
		layout.browser = browser;
	}

	public static TextView getTitleView(RegisterAndForgetpwdBrowserLayout layout) {
		return layout.titleView;
	}

	public static String getDefaultTitle(RegisterAndForgetpwdBrowserLayout layout) {
		return layout.defaultTitle;
	}

	public static View getBackButton(RegisterAndForgetpwdBrowserLayout layout) {
		return layout.backButton;
	}

	public static View getCloseButton(RegisterAndForgetpwdBrowserLayout layout) {
		return layout.closeButton;
	}

	public static int getPageType(RegisterAndForgetpwdBrowserLayout layout) {
		return layout.pageType;
	}

	/**
	 * The cast holds only while the layout lives in a LoginAndRegisterActivity.
	 */
	public static LoginAndRegisterActivity getPageNavigator(RegisterAndForgetpwdBrowserLayout layout) {
		return (LoginAndRegisterActivity) layout.getContext();
	}
}
