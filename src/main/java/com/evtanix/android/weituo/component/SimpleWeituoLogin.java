/*
 * Builds a broker trading login page: setupViews finds the account, password and second-password
 * fields, and parseRuntimeParam takes a BrokerAccountGroup from the ActionEntity, either directly
 * or inside a PendingRequest. onForeground then themes the page, fills it from that group through
 * updateViews, and binds the fields to a HexinKeyboard; applyState shows or hides the password
 * rows according to the group's loginMode. handleOnImeAction and onEditorAction either move focus
 * to the next visible field or call onLoginClick, which hides the keyboard and calls doLogin;
 * doLogin builds the request in buildLoginRequest and hands it to startRequest, which passes it
 * with loginCallback to WeituoLoginManager. handleAccountResult either posts a back step when
 * actionType is ACTION_LOGINWT_AND_BACK or defers to the parent class. onBackground clears typed
 * text, and onRemove drops the tip, the switch and the runtime jump data.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButton;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.BrokerAccountGroup;
import unnamed.AccountInfo2;
import unnamed.ActionEntity;
import unnamed.BinaryMessage;
import unnamed.ComponentContainer;
import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.LoginBackListener;
import unnamed.LoginClickListener2;
import unnamed.LoginExecutorRunnable;
import unnamed.LoginFocusListener;
import unnamed.LoginFocusRunnable;
import unnamed.LoginHandler;
import unnamed.LoginImeActionListener;
import unnamed.StockRecord;
import unnamed.LoginResultListener2;
import unnamed.LoginTouchListener;
import unnamed.LoginUtils;
import unnamed.PageLifecycle;
import unnamed.PendingAction;
import unnamed.PendingRequest;
import unnamed.RuntimeDataManager;
import unnamed.SimpleWeituoLoginCallback;
import unnamed.StockInfo;
import unnamed.ThemeChangeListener;
import unnamed.ToastMaker;
import unnamed.TitleStruct;
import unnamed.WeituoYybManager;
import unnamed.UserInfo2;
import unnamed.LoginCallback;
import unnamed.WeituoLoginManager;

public class SimpleWeituoLogin extends AbstractWeituoLogin implements ThemeChangeListener,
		PageLifecycle, ComponentContainer {
	/**
	 * The ACTION_* values are compared with actionType, which parseRuntimeParam copies from
	 * PendingRequest.status; in this class only ACTION_LOGINWT_AND_BACK changes behaviour.
	 */
	public static final int SHOUYE = 0;
	public static final int ACTION_INVALID = 0;
	public static final int ACTION_BINDING_AND_SAVE = 1;
	public static final int ACTION_LOGINWT_AND_BINGING_SAVE = 2;
	public static final int ACTION_BINDING_OR_BACK_CLEAR_YK_LOADINFO = 3;
	public static final int ACTION_BINGDING_AND_LOGIN_ZHFX = 4;
	public static final int ACTION_BINDING = 5;
	public static final int ACTION_LOGINWT_AND_CHOOSE_BINDING = 6;
	public static final int ACTION_LOGINWT_AND_BACK = 7;
	public static final int ACTION_LOGINWT_AND_CHOOSE_BINDING_BACK = 8;
	public static final int ACTION_LOGINWT_AND_BINGING_SAVE_BACK = 9;

	/**
	 * Read only in onRemove within this class; when true, the runtime manager's pending action is
	 * kept.
	 */
	public boolean jumpToTradeCapital = false;
	/**
	 * Copied from PendingRequest.retryFlag; when it is set and no account choice is needed,
	 * handleAccountResult raises AbstractWeituoLogin.jumpToMyTradeCaptialPage.
	 */
	protected boolean needJump = false;
	/**
	 * Every parseRuntimeParam call resets this to ACTION_INVALID before it reads the payload.
	 */
	public int actionType = ACTION_INVALID;

	public Button loginButton;
	public EditText accountEdit;
	public EditText passwordEdit;
	public EditText secondPasswordEdit;
	/**
	 * Its checked state decides whether clearInputs keeps the password, and it is sent as the save
	 * flag; onRemove sets it to null.
	 */
	protected HXSwitchButton savePasswordSwitch;

	/**
	 * The current account of loginInfo, refreshed on each onForeground; it is left unchanged when
	 * loginInfo is null there.
	 */
	protected AccountInfo2 branchInfo;
	/**
	 * Set only by parseRuntimeParam, from a BrokerAccountGroup payload or from
	 * PendingRequest.request; a skipped entity or another payload type keeps the old value.
	 */
	protected BrokerAccountGroup loginInfo;
	/**
	 * Index into the branch names split from loginInfo.accountKey; updateViews caps it, and it is
	 * sent as a request parameter.
	 */
	protected int selectedIndex;
	/**
	 * Shown in tipView when non-empty; parseRuntimeParam and onRemove clear it, and it is set from
	 * PendingRequest.message.
	 */
	protected String tipMessage;

	/**
	 * Taken from PendingRequest.resultData, or null; every parseRuntimeParam call clears it.
	 */
	public LoginResultListener2 callback;

	private ImageView logoView;
	private TextView titleView;
	private TextView branchNameView;
	private TextView tipView;

	/**
	 * Created lazily by initKeyboard and rebuilt when isValid reports false.
	 */
	private HexinKeyboard keyboard;

	/**
	 * Passed to WeituoLoginManager with each request that startRequest sends.
	 */
	LoginCallback loginCallback = new SimpleWeituoLoginCallback(this);
	// shows the keyboard shortly after the page comes to the foreground
	private Runnable delayedTask = new LoginFocusRunnable(this);

	// Accessors used by the page's listener, handler and runnable classes
	public static HexinKeyboard getKeyboard(SimpleWeituoLogin login) {
		return login.keyboard;
	}

	public static int getScrollOffset(SimpleWeituoLogin login) {
		return login.calculateScrollOffset();
	}

	public static void applyStateBridge(SimpleWeituoLogin login, Object state) {
		login.applyState(state);
	}

	public static void onLoginClickBridge(SimpleWeituoLogin login, View v) {
		login.onLoginClick(v);
	}

	public SimpleWeituoLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleWeituoLogin(Context context) {
		this(context, null);
	}

	/**
	 * Needs the layout already inflated, since every view comes from findViewById. It also creates
	 * uiHandler and sets loginManager, which buildLoginRequest uses for indexOfYyb.
	 */
	@Override
	protected void setupViews() {
		uiHandler = new LoginHandler(this);
		appContext = getContext();
		loginManager = WeituoYybManager.getInstance();
		setOnTouchListener(new LoginTouchListener(this));
		logoView = (ImageView) findViewById(R.id.logo);
		titleView = (TextView) findViewById(R.id.title);
		branchNameView = (TextView) findViewById(R.id.branch_name);
		tipView = (TextView) findViewById(R.id.tip);
		loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(new LoginClickListener2(this));
		accountEdit = (EditText) findViewById(R.id.account);
		passwordEdit = (EditText) findViewById(R.id.password);
		savePasswordSwitch = (HXSwitchButton) findViewById(R.id.switch_remember);
		secondPasswordEdit = (EditText) findViewById(R.id.validate_code);
		// The page starts in mode 3, with all three fields, until updateViews calls applyState
		// with the group's loginMode.
		setImeActions(3);
	}

	/**
	 * Reapplies theme colors and drawables to the fields, icons and dividers. onForeground calls
	 * it each time the page is shown, so a theme change between visits takes effect;
	 * notifyThemeChanged refreshes only the switch.
	 */
	private void applyTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.sat_list_item_bg));
		loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.blue_btn));
		accountEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.login_hint));
		accountEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.sat_list_item_text));
		passwordEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.login_hint));
		passwordEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.sat_list_item_text));
		savePasswordSwitch.setTextColor(ThemeManager.getColor(getContext(),
				R.color.sat_list_item_text));
		// When loginInfo is set, updateViews replaces this generic logo with the broker's logo.
		logoView.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.weituo_login_logo));
		secondPasswordEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.login_hint));
		secondPasswordEdit
				.setTextColor(ThemeManager.getColor(getContext(), R.color.sat_list_item_text));
		LinearLayout content = (LinearLayout) findViewById(R.id.content);
		content.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.input_bg_white));
		titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.sat_list_item_text));
		branchNameView.setTextColor(ThemeManager.getColor(getContext(), R.color.sat_list_item_text));
		tipView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_tip));
		ImageView accountIcon = (ImageView) findViewById(R.id.account_icon);
		accountIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.id_pic));
		ImageView passwordIcon = (ImageView) findViewById(R.id.password_icon);
		passwordIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.pw_pic));
		ImageView codeIcon = (ImageView) findViewById(R.id.code_icon);
		codeIcon.setImageResource(ThemeManager
				.getDrawableRes(getContext(), R.drawable.xml_code_layout_bg));
		// Both row dividers share the panel line color.
		int color = ThemeManager.getColor(getContext(), R.color.panel_line);
		ImageView divider1 = (ImageView) findViewById(R.id.row_divider1);
		divider1.setBackgroundColor(color);
		ImageView divider2 = (ImageView) findViewById(R.id.row_divider2);
		divider2.setBackgroundColor(color);
	}

	/**
	 * Binds all three fields to one keyboard with the same binding value and registers it with the
	 * current page. The block is skipped while the existing keyboard is valid, so repeated
	 * onForeground calls add no duplicate bindings.
	 */
	private void initKeyboard() {
		if (keyboard == null || !keyboard.isValid()) {
			keyboard = new HexinKeyboard(appContext);
			LoginFocusListener focusListener = new LoginFocusListener(this);
			keyboard.setFocusChangeListener(focusListener);
			KeyboardBinding passwordBinding = new KeyboardBinding(passwordEdit, 7);
			keyboard.addBinding(passwordBinding);
			KeyboardBinding secondPasswordBinding = new KeyboardBinding(secondPasswordEdit, 7);
			keyboard.addBinding(secondPasswordBinding);
			KeyboardBinding accountBinding = new KeyboardBinding(accountEdit, 7);
			keyboard.addBinding(accountBinding);
			LoginImeActionListener imeListener = new LoginImeActionListener(this);
			keyboard.addKeyActionListener(imeListener);
			MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
		}
	}

	/**
	 * Returns the content panel's top minus the title height plus 5 pixels, minus the top of the
	 * window's visible frame; it returns 0 when the panel's top is above the screen. Example:
	 * panel top 400 and title height 90 give extra 95, and a frame top of 50 then gives 400 - 95 -
	 * 50 = 255.
	 */
	private int calculateScrollOffset() {
		LinearLayout scrollContent = (LinearLayout) findViewById(R.id.content);
		Rect backButtonRect = new Rect();
		scrollContent.getGlobalVisibleRect(backButtonRect);
		int extra = appContext.getResources().getDimensionPixelSize(R.dimen.webview_title_height);
		extra += 5;
		int offset;
		if (backButtonRect.top < 0) {
			offset = 0;
		} else {
			Rect decorView = new Rect();
			// With no UI manager, or with its activity finishing, decorView stays an empty Rect
			// whose top is 0, so nothing is subtracted for it.
			if (MiddlewareProxy.getUiManager() != null
					&& !MiddlewareProxy.getUiManager().getActivity().isFinishing()) {
				MiddlewareProxy.getUiManager().getActivity().getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(decorView);
			}
			offset = backButtonRect.top - extra - decorView.top;
		}
		return offset;
	}

	/**
	 * Only actionId -101 is acted on. Focus moves to the next visible row, and a login is tried
	 * from the last visible one. Example: with the password row hidden and the second row shown,
	 * the action on accountEdit focuses secondPasswordEdit.
	 */
	public void handleOnImeAction(int actionId, View v) {
		if (actionId != -101) {
			return;
		}
		LinearLayout passwordRow = (LinearLayout) findViewById(R.id.row2);
		LinearLayout secondPasswordRow = (LinearLayout) findViewById(R.id.row5);
		if (v == accountEdit) {
			if (passwordRow.getVisibility() == View.VISIBLE) {
				passwordEdit.requestFocus();
				return;
			}
			if (secondPasswordRow.getVisibility() == View.VISIBLE) {
				secondPasswordEdit.requestFocus();
				return;
			}
			onLoginClick(loginButton);
		} else if (v == passwordEdit) {
			if (secondPasswordRow.getVisibility() == View.VISIBLE) {
				secondPasswordEdit.requestFocus();
				return;
			}
			onLoginClick(loginButton);
		} else if (v == secondPasswordEdit) {
			onLoginClick(loginButton);
		}
	}

	/**
	 * Stops when there is no user info or when checkUserInfo returns true. Otherwise it hides the
	 * keyboard and calls doLogin, but only for the login button and only when isLoginEnabled
	 * allows it; every caller in this class passes loginButton.
	 */
	private void onLoginClick(View v) {
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		if (userInfo == null || checkUserInfo(userInfo)) {
			return;
		}
		if (keyboard != null) {
			keyboard.hide();
		}
		if (v == loginButton && isLoginEnabled()) {
			doLogin();
		}
	}

	/**
	 * Fails without a dialog when loginInfo is null. An empty account shows a dialog and fails:
	 * "".endsWith(text) is true only for empty text, so any typed account passes. The password is
	 * not checked here.
	 */
	protected boolean isInputComplete() {
		if (loginInfo == null) {
			return false;
		}
		if (accountEdit != null) {
			String accountText = accountEdit.getText().toString();
			if (accountText == null || "".endsWith(accountText)) {
				showDialog(getResources().getString(R.string.wt_login_dialog_title),
						getResources().getString(R.string.wt_login_dialog_account_null));
				return false;
			}
		}
		return true;
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String paramString) {
		return 0;
	}

	@Override
	public void onBackground() {
		// After text and layout state are cleared and the login manager is reset, a page that
		// comes back shows only a password kept by the switch.
		clearInputs();
		resetLayoutState();
		WeituoLoginManager.getInstance().reset();
	}

	/**
	 * The account is always cleared, and the password only when savePasswordSwitch is off; setText
	 * runs only when there is text to remove.
	 */
	private void clearInputs() {
		if (accountEdit != null) {
			Editable editable = accountEdit.getText();
			if (editable != null && editable.toString().length() > 0) {
				accountEdit.setText("");
			}
		}
		if (passwordEdit != null && !savePasswordSwitch.isChecked()) {
			Editable editable = passwordEdit.getText();
			if (editable != null && editable.toString().length() > 0) {
				passwordEdit.setText("");
			}
		}
	}

	@Override
	public void onForeground() {
		// branchInfo is taken here, before updateViews reads it. When loginInfo is missing, a
		// toast is shown and the page is still themed and drawn from whatever state it already
		// has.
		if (loginInfo != null) {
			branchInfo = loginInfo.getCurrentAccount();
		} else {
			ToastMaker.makeText(appContext,
					getResources().getString(R.string.wt_login_toast_account_null),
					2000, 4).show();
		}
		applyTheme();
		updateViews();
		initKeyboard();
		// Posted after initKeyboard, so the keyboard exists when delayedTask runs 300 ms later.
		postDelayed(delayedTask, 300);
		// 给ui设置backaction的金手指
		if (MiddlewareProxy.getUiManager() != null
				&& MiddlewareProxy.getUiManager().getTitleBar() != null) {
			// A new LoginBackListener is set on the title bar each time the page comes to the
			// foreground.
			MiddlewareProxy.getUiManager().getTitleBar()
					.setOnBackActionOnTopListener(new LoginBackListener(this));
		}
	}

	/**
	 * Only the back key is consumed; it leads to requestBack.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		requestBack();// 默认处理
		return true;
	}

	/**
	 * Posting LoginExecutorRunnable defers the back step until the current event or callback has
	 * returned.
	 */
	public void requestBack() {
		post(new LoginExecutorRunnable(this));
	}

	/**
	 * Fills the title, a credit badge for credit accounts, the branch name with the account
	 * number, the broker logo, the saved password and the row layout from loginMode, then shows
	 * tipMessage or hides tipView. When loginInfo is null only the tip is updated; when it is set,
	 * branchInfo must be non-null.
	 */
	private void updateViews() {
		if (loginInfo != null) {
			titleView.setText(loginInfo.loginId);
			if (branchInfo.isCreditAccount()) {
				Drawable drawable = getResources().getDrawable(
						ThemeManager.getDrawableRes(getContext(), R.drawable.info_vertify_logo));
				// The badge is shrunk by dividing its minimum size by the account_logo_scale
				// string: 60x40 with scale 2 gives 30x20 bounds, which setCompoundDrawables needs.
				float accountLogoScale = Float.valueOf(getResources().getString(
						R.string.account_logo_scale));
				drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() / accountLogoScale),
						(int) (drawable.getMinimumHeight() / accountLogoScale));
				titleView.setCompoundDrawables(null, null, drawable, null);
			}
			// After HexinUtils.filterAllLetter, '|' and '#' both split branch names.
			String branches = HexinUtils.filterAllLetter(loginInfo.accountKey).replace('|', '#');
			String[] nameList = branches.split("#");
			// Taken from the account type string, or 0 when there is none, then capped at the last
			// name. Example: type "3" with names "A#B" gives min(3, 1) = 1.
			selectedIndex = branchInfo == null || branchInfo.getAccountType() == null ? 0
					: Integer.parseInt(branchInfo.getAccountType());
			selectedIndex = Math.min(selectedIndex, nameList.length - 1);
			branchNameView.setText(nameList[selectedIndex] + ":" + branchInfo.getAccountNo());
			logoView.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(),
					HexinUtils.getQSLogoResourceId(getContext(), loginInfo.qsId)));
			// The password field is refilled only for accounts that saved it; otherwise it is
			// emptied.
			savePasswordSwitch.setChecked(branchInfo == null ? false : branchInfo.isSavePassword());
			passwordEdit.setText(branchInfo == null || !branchInfo.isSavePassword() ? ""
					: branchInfo.getPassword());
			applyState(loginInfo.loginMode);
		}
		if (tipView != null) {
			if (!TextUtils.isEmpty(tipMessage)) {
				tipView.setText(tipMessage);
				tipView.setVisibility(View.VISIBLE);
			} else {
				tipView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void notifyThemeChanged() {
		savePasswordSwitch.initTheme();
	}

	@Override
	public void onRemove() {
		tipMessage = null;
		if (savePasswordSwitch != null) {
			savePasswordSwitch.setOnChangedListener(null);
			savePasswordSwitch.clear();
			savePasswordSwitch = null;
		}
		RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
		if (manager != null) {
			manager.setJumpStock((StockInfo) null);
			if (!jumpToTradeCapital) {
				manager.setPendingAction((PendingAction) null);
			}
		}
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

	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

	/**
	 * Resets the per-request fields first, so a later plain BrokerAccountGroup payload carries no
	 * tip, action, jump flag or callback from an earlier PendingRequest. Only entities with id 0
	 * are read.
	 */
	@Override
	public void parseRuntimeParam(ActionEntity entity) {
		needJump = false;
		tipMessage = null;
		actionType = ACTION_INVALID;
		callback = null;
		if (entity == null || entity.getId() != 0) {
			return;
		}
		if (entity.getPayload() instanceof BrokerAccountGroup) {
			loginInfo = (BrokerAccountGroup) entity.getPayload();
		} else if (entity.getPayload() instanceof PendingRequest) {
			PendingRequest data = (PendingRequest) entity.getPayload();
			loginInfo = data.request;
			tipMessage = data.message;
			actionType = data.status;
			needJump = data.retryFlag;
			callback = data.resultData;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLoginFailed() {
	}

	/**
	 * Maps loginMode to a layout: "1" shows the account only, "2" account and password, "3"
	 * account and second password, and any other number all three. IME modes follow the last
	 * visible field. Non-String input does nothing, and a non-numeric string is caught and logged,
	 * leaving the layout unchanged.
	 */
	private void applyState(Object stateObj) {
		if (stateObj instanceof String) {
			try {
				int state = Integer.parseInt((String) stateObj);
				switch (state) {
				case 1:
					hidePasswordRow();
					hideSecondPasswordRow();
					setImeActions(1);
					break;
				case 2:
					hideSecondPasswordRow();
					showPasswordRow();
					setImeActions(2);
					break;
				case 3:
					hidePasswordRow();
					showSecondPasswordRow();
					setImeActions(3);
					break;
				default:
					showPasswordRow();
					showSecondPasswordRow();
					setImeActions(3);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The last visible field gets IME_ACTION_DONE with the login label, and earlier fields get
	 * IME_ACTION_NEXT; any other mode changes nothing.
	 */
	protected void setImeActions(int mode) {
		switch (mode) {
		case 1:
			accountEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			accountEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
			break;
		case 2:
			accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			accountEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
			passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			passwordEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
			break;
		case 3:
			accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			accountEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
			passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			passwordEdit.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
			secondPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
			secondPasswordEdit.setImeActionLabel("登录", EditorInfo.IME_ACTION_DONE);
			break;
		default:
			break;
		}
	}

	@Override
	public IBinder getApplicationWindowToken() {
		return super.getApplicationWindowToken();
	}

	/**
	 * Visibility changes only from GONE, so a row that is INVISIBLE stays that way.
	 */
	private void showPasswordRow() {
		// The password row is R.id.row2, shown together with its divider.
		LinearLayout passwordRow = (LinearLayout) findViewById(R.id.row2);
		if (passwordRow.getVisibility() == View.GONE) {
			passwordRow.setVisibility(View.VISIBLE);
		}
		View divider = findViewById(R.id.row_divider1);
		if (divider.getVisibility() == View.GONE) {
			divider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The field is emptied before it is hidden, so buildLoginRequest sends "" for a hidden
	 * password rather than earlier text.
	 */
	private void hidePasswordRow() {
		passwordEdit.setText("");
		LinearLayout passwordRow = (LinearLayout) findViewById(R.id.row2);
		if (passwordRow.getVisibility() == View.VISIBLE) {
			passwordRow.setVisibility(View.GONE);
		}
		View divider = findViewById(R.id.row_divider1);
		if (divider.getVisibility() == View.VISIBLE) {
			divider.setVisibility(View.GONE);
		}
	}

	private void showSecondPasswordRow() {
		LinearLayout secondPasswordRow = (LinearLayout) findViewById(R.id.row5);
		if (secondPasswordRow.getVisibility() == View.GONE) {
			secondPasswordRow.setVisibility(View.VISIBLE);
		}
		View divider = findViewById(R.id.row_divider2);
		if (divider.getVisibility() == View.GONE) {
			divider.setVisibility(View.VISIBLE);
		}
	}

	private void hideSecondPasswordRow() {
		// Same as in hidePasswordRow: a hidden second password field must not send old text.
		secondPasswordEdit.setText("");
		LinearLayout secondPasswordRow = (LinearLayout) findViewById(R.id.row5);
		if (secondPasswordRow.getVisibility() == View.VISIBLE) {
			secondPasswordRow.setVisibility(View.GONE);
		}
		View divider = findViewById(R.id.row_divider2);
		if (divider.getVisibility() == View.VISIBLE) {
			divider.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadYybList() {
	}

	/**
	 * Same routing as handleOnImeAction, but for any actionId. It returns true when focus moved or
	 * the view is not one of the fields, and false after a login attempt, which leaves the action
	 * unconsumed.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		LinearLayout passwordRow = (LinearLayout) findViewById(R.id.row2);
		LinearLayout secondPasswordRow = (LinearLayout) findViewById(R.id.row5);
		if (v == accountEdit) {
			if (passwordRow.getVisibility() == View.VISIBLE) {
				passwordEdit.requestFocus();
				return true;
			}
			if (secondPasswordRow.getVisibility() == View.VISIBLE) {
				secondPasswordEdit.requestFocus();
				return true;
			}
			onLoginClick(loginButton);
			return false;
		}
		if (v == passwordEdit) {
			if (secondPasswordRow.getVisibility() == View.VISIBLE) {
				secondPasswordEdit.requestFocus();
				return true;
			}
			onLoginClick(loginButton);
			return false;
		}
		if (v == secondPasswordEdit) {
			onLoginClick(loginButton);
			return false;
		}
		return true;
	}

	/**
	 * Uses flag 0, where the subclass passes LoginUtils.FLAG_ZHFX; nothing is sent when
	 * buildLoginRequest returns null.
	 */
	protected void doLogin() {
		StockRecord requestData = buildLoginRequest();
		if (requestData != null) {
			startRequest(requestData, 0, branchInfo != null ? branchInfo.getAccountNature()
					: 1);
		}
	}

	/**
	 * Returns null when isInputComplete fails; any field that is missing or has no text
	 * is sent as "".
	 */
	protected StockRecord buildLoginRequest() {
		if (isInputComplete()) {
			String password = passwordEdit == null || passwordEdit.getText() == null ? ""
					: passwordEdit.getText().toString();
			// loginInfo is non-null here because isInputComplete passed, so yybId is its position
			// in loginManager.
			int yybId = loginInfo != null ? loginManager.indexOfYyb(loginInfo) : 0;
			String validateCode = secondPasswordEdit == null
					|| secondPasswordEdit.getText() == null ? "" : secondPasswordEdit.getText()
					.toString();
			String accountCode = branchInfo != null ? branchInfo.getAccountNo() : "";
			int accountNature = branchInfo != null ? branchInfo.getAccountNature()
					: 1;
			String account = accountEdit == null || accountEdit.getText() == null ? "" : accountEdit
					.getText().toString();
			boolean save = savePasswordSwitch.isChecked();
			return createRequestParams(password, yybId, selectedIndex,
					validateCode, accountCode, account, accountNature, save);
		} else {
			return null;
		}
	}

	@Override
	public void loginThs(int requestIndex) {
	}

	/**
	 * The account group sent is WeituoYybManager's last one, not loginInfo.
	 */
	protected void startRequest(StockRecord request, int flag, int accountNature) {
		BrokerAccountGroup accountInfo = WeituoYybManager.getInstance().getLastYyb();
		// Non-ZHFX flags go to loginWeiTuo, which also stamps lastRequestTime; ZHFX flags go to
		// loginWeiTuoZHFX and leave lastRequestTime unchanged.
		if (!LoginUtils.isZhfxFlag(flag)) {
			WeituoLoginManager.getInstance().loginWeiTuo(loginCallback, request, accountInfo, flag,
					accountNature);
			lastRequestTime = System.currentTimeMillis();
			if (WeituoYybManager.getInstance().getCurrentYyb() != null) {
				WeituoYybManager.getInstance().getCurrentYyb().isAutoLogin = false;// 登陆自动与否修正
			}
		} else {
			WeituoLoginManager.getInstance().loginWeiTuoZHFX(loginCallback, request, accountInfo,
					flag, accountNature);
		}

	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menu) {
		return false;
	}

	/**
	 * The theme listener is added while the container is in the foreground and removed only on
	 * container remove; going to the background keeps it.
	 */
	@Override
	public void onComponentContainerForeground() {
		ThemeManager.addThemeChangeListener(this);
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
		ThemeManager.removeThemeChangeListener(this);
	}

	/**
	 * Hook for subclasses; here every click may log in.
	 */
	protected boolean isLoginEnabled() {
		return true;
	}

	/**
	 * needJump sets the shared jump flag only when no account choice is pending. With
	 * ACTION_LOGINWT_AND_BACK the page posts a back step and skips the parent's handling; every
	 * other actionType defers to the parent.
	 */
	@Override
	protected void handleAccountResult(BinaryMessage response, String accountKey,
			boolean needChooseAccount) {
		if (!needChooseAccount) {
			if (needJump) {
				AbstractWeituoLogin.jumpToMyTradeCaptialPage = true;
			}
		}
		if (actionType == ACTION_LOGINWT_AND_BACK) {
			requestBack();
		} else {
			super.handleAccountResult(response, accountKey, needChooseAccount);
		}
	}
}
