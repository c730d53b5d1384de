/*
 * 融资融券修改密码页，用三个输入框和一个自定义键盘收集密码。On submit it checks, in order, that the old, new and confirm fields
 * are non-empty and that new equals confirm. It posts the first failing check's code to
 * PasswordChangeHandler, or else sends a request built from changePwdRequestTemplate. Replies
 * arrive in receive, which forwards DialogMessage results to the same handler as what=1.
 * showResultDialog and clearAndExit are reached from outside through the static accessors at the
 * bottom. The instance id is allocated when the views are set up and released in onRemove. The
 * keyboard is registered on foreground and hidden on background.
 */
package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionRequest2;
import unnamed.AccountInfo2;
import unnamed.BrokerAccountGroup;
import unnamed.CredentialSession;
import unnamed.DialogDismissListener7;
import unnamed.DialogFactory;
import unnamed.DialogMessage;
import unnamed.HexinKeyboard;
import unnamed.InstanceIdManager;
import unnamed.KeyboardBinding;
import unnamed.PageLifecycle;
import unnamed.PasswordChangeHandler;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.RzrqChangePasswordCancelListener;
import unnamed.RzrqChangePasswordClickListener;
import unnamed.RzrqChangePasswordItemListener;
import unnamed.RzrqChangePasswordResultDismissListener;
import unnamed.RzrqChangePasswordTouchListener;
import unnamed.StyleAttrs;
import unnamed.WeituoYybManager;
import unnamed.ActionItem;
import com.evtanix.plat.android.R;

/**
 * 融资融券修改密码类
 */
public class RzrqChangePassword  extends LinearLayout implements PageLifecycle,
		RequestListener2 {

	/* 原密码 */
	private EditText oldPwdEdit;
	/* 新密码 */
	private EditText newPwdEdit;
	/* 确认密码 */
	private EditText confirmPwdEdit;
	/* 提交按钮 */
	private Button submitButton;

	/**
	 * Created lazily in registerKeyboard. onRemove sets it to null so that a later foreground
	 * builds and registers a fresh one.
	 */
	private HexinKeyboard keyboard;

//修改密码请求串模板
	private String changePwdRequestTemplate = "reqctrl=2027\n" +
			"ctrlcount=3\n" +
			"ctrlid_0=36708\n" +
			"ctrlvalue_0=%1$s\n" +
			"ctrlid_1=36709\n" +
			"ctrlvalue_1=%2$s\n" +
			"ctrlid_2=36710\n" +
			"ctrlvalue_2=%3$s" ;

	/**
	 * Receives codes 3 to 6 from onSubmitClick for validation failures and code 1 from receive for
	 * server replies.
	 */
	private PasswordChangeHandler messageHandler;

	/**
	 * Read from styled attribute index 0, defaulting to false. It decides which function id and
	 * request page onFinishInflate choose.
	 */
	private boolean isCreditMode;

	//当前页面采用的instanceId
	private int sessionId = -1;
	// 请求功能号
	private int functionId = -1;
	// 请求页面号
	private int requestPageId = 2876;

	/**
	 * This constructor skips init, so isCreditMode stays false and onFinishInflate picks
	 * functionId 1560 and page 2877.
	 */
	public RzrqChangePassword(Context context) {
		super(context);
	}

	public RzrqChangePassword(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public void init(Context context, AttributeSet attrs){
		// The TypedArray must be recycled after reading, which the next lines do.
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleAttrs.RzrqChangePassword);
		isCreditMode = ta.getBoolean(0, false);
		ta.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		// Credit mode gives functionId 1558 and page 2876; otherwise the values are 1560 and 2877.
		// The two-argument constructor has already called init by this point, so isCreditMode
		// reflects the XML attribute.
		if(isCreditMode){
			functionId = 1558;
			requestPageId = 2876;
		}else{
			functionId = 1560;
			requestPageId = 2877;
		}
		
	}

	/**
	 * 初始化控件
	 */
	private void initViews(){
		oldPwdEdit = (EditText)findViewById(R.id.oldPwdEdit);
		newPwdEdit = (EditText)findViewById(R.id.newPwdEdit);
		confirmPwdEdit = (EditText)findViewById(R.id.confirmPwdEdit);
		submitButton = (Button)findViewById(R.id.submitButton);

		submitButton.setOnClickListener(new RzrqChangePasswordClickListener(this));

		// If allocation throws QueueFullException, sessionId stays -1 and later requests are sent
		// with -1.
		try {
			sessionId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}

		// Must exist before any submit or receive, since both post to it without a null check.
		messageHandler = new PasswordChangeHandler(this);

		setOnTouchListener(new RzrqChangePasswordTouchListener(this));

		// The confirm field shows a Done action labelled with the OK string, the last stop in the
		// enter-key chain handled by onKeyAction.
		confirmPwdEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		String text = getResources().getString(R.string.wei_tuo_chicang_stock_list_ok);
		confirmPwdEdit.setImeActionLabel(text, EditorInfo.IME_ACTION_DONE);

	}
	
	private void applyTheme(){
		this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_factory));
		LinearLayout topLayout = (LinearLayout)findViewById(R.id.topLayout);
		topLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.panel_bg));
		TextView itemTitle1 = (TextView)findViewById(R.id.itemTitle1);
		itemTitle1.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
		TextView itemTitle2 = (TextView)findViewById(R.id.itemTitle2);
		itemTitle2.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
	    oldPwdEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.primary_text_color));
	    newPwdEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.primary_text_color));
	    confirmPwdEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.primary_text_color));
		submitButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.submit_button_bg));
		oldPwdEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.btn_cancel_text_color));
		newPwdEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.btn_cancel_text_color));
		confirmPwdEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.btn_cancel_text_color));
	}

	/**
	 * 点击提交按钮
	 */
	private void onSubmitClick(View v){

		// Acts only for the submit button. onKeyAction passes submitButton directly when enter is
		// pressed in the confirm field.
		if(v == submitButton){
			String oldPwd = oldPwdEdit.getText().toString();
			String newPwd = newPwdEdit.getText().toString();
			String confirmPwd = confirmPwdEdit.getText().toString();

			boolean parseFailed = false;

			// Only the first failing check is reported. For example, a filled old password with an
			// empty new password sends code 4 alone, and the mismatch test is never reached.
			if(oldPwd == null || "".equals(oldPwd)){
				//原密码为空
				messageHandler.sendEmptyMessage(3);
				parseFailed = true;
			}else if(newPwd == null || "".equals(newPwd)){
				//新密码为空
				messageHandler.sendEmptyMessage(4);
				parseFailed = true;
			}else if(confirmPwd == null || "".equals(confirmPwd)){
				//确认密码为空
				messageHandler.sendEmptyMessage(5);
				parseFailed = true;
			}else if(!newPwd.equals(confirmPwd)){
				//两次密码输入不一致
				messageHandler.sendEmptyMessage(6);
				parseFailed = true;
			}

			// When all checks pass, the template is formatted with old, new and functionId. In
			// credit mode ctrlvalue_2 becomes 1558, and the string is sent to requestPageId with
			// frame 2016 and sessionId.
			if(!parseFailed){
				//发送请求
				MiddlewareProxy.request(requestPageId, 2016, sessionId, String.format(changePwdRequestTemplate, oldPwd, newPwd,functionId ));
			}
		}
	}

	/**
	 * 键盘回车键监听
	 */
	private void onKeyAction(int keyCode, View view){
		//回车
		if(keyCode == HexinKeyboard.KEY_ACTION){
			// Enter moves focus from old to new to confirm, and from confirm it submits. Enter in
			// any other view is ignored.
			if(view == confirmPwdEdit){
				//提交
				onSubmitClick(submitButton);
			}else if(view == oldPwdEdit){
				//原密码
				//切换新密码
				newPwdEdit.requestFocus();
			}else if(view == newPwdEdit){
				//确认密码
				//切换确认密码
				confirmPwdEdit.requestFocus();
			}
		}
	}

	/**
	 * 注册键盘
	 */
	private void registerKeyboard(){
		// Returns early while the existing keyboard is still valid, so repeated onForeground calls
		// do not add duplicate bindings or registrations.
		if (keyboard != null && keyboard.isValid()) {
			return;
		}
		
		//创建键盘对象，并注册
		keyboard = new HexinKeyboard(getContext());
		// The key listener receives this page and can route keys back through the static
		// onKeyAction(page, ...) accessor.
		RzrqChangePasswordItemListener kListener = new RzrqChangePasswordItemListener(this);
		keyboard.addKeyActionListener(kListener);

		//绑定键盘
		KeyboardBinding oldPwdBinding = new KeyboardBinding(oldPwdEdit, 7);
		keyboard.addBinding(oldPwdBinding);
		KeyboardBinding newPwdBinding = new KeyboardBinding(newPwdEdit, 7);
		keyboard.addBinding(newPwdBinding);
		KeyboardBinding confirmPwdBinding = new KeyboardBinding(confirmPwdEdit, 7);
		keyboard.addBinding(confirmPwdBinding);

		//注册键盘到页面
		MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
	}

	@Override
	public void receive(ResponseData data) {
		// Other response types are ignored.
		if(data instanceof DialogMessage){

			DialogMessage dm = (DialogMessage)data;
			dm.getId();
			// what=1 lets the handler tell server replies apart from the validation codes 3 to 6.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = dm;

			messageHandler.sendMessage(msg);
		}
	}

	@Override
	public void request() {

	}

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String text) {
		return 0;
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {
		hideKeyboard();
	}

	@Override
	public void onForeground() {
		applyTheme();
		registerKeyboard();
	}

	@Override
	public void onRemove() {
		// Frees the instance id taken in initViews. Dropping the keyboard makes registerKeyboard
		// rebuild it next time.
		InstanceIdManager.releaseInstanceId(this);
		keyboard = null;
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(ActionItem actionItem) {

	}

	/**
	 * 显示密码修改结果对话框
	 */
	private void showResultDialog(DialogMessage dm){
		String message = dm.getContent();
		String title = dm.getTitle();
		int resultCode = dm.getId();
		// A dialog appears only when both title and content are non-empty; otherwise nothing is
		// shown and the dismiss listener never runs.
		if((message != null && !"".equals(message)) && (title != null && !"".equals(title))){
			String buttonName = getResources().getString(R.string.button_text);
			Dialog dialog = DialogFactory.createSingleButtonDialog(
					getContext(), 
					title == null ? "" : title.toString(),
					message == null ? "" : message.toString(),
					buttonName);
			Button button = (Button)dialog.findViewById(R.id.dialog_ok_button);
			button.setOnClickListener(new RzrqChangePasswordCancelListener(this, dialog));
			// The dismiss listener gets the reply's id, which carries the result code.
			dialog.setOnDismissListener(new RzrqChangePasswordResultDismissListener(this, resultCode));
			dialog.show();
		}
	}

	/**
	 * 清空账户会话并跳转页面
	 */
	private void clearAndExit(){
		// Clears the session of the current account in the current broker group, if both exist,
		// then runs action 2830 whether or not anything was cleared.
		BrokerAccountGroup bag = WeituoYybManager.getInstance().getCurrentYyb();
		if(bag != null){
			AccountInfo2 account = bag.getCurrentAccount();
			if(account != null){
				account.setSession((CredentialSession) null);
			}
		}
		MiddlewareProxy.executorAction(new ActionRequest2(0, 2830));
	}

	/**
	 * 显示消息弹出框
	 */
	private void showMessageDialog(String title, String message){

		// Same non-empty rule as showResultDialog, but the dialog's OK button only dismisses it.
		if((message != null && !"".equals(message)) && (title != null && !"".equals(title))){
			String buttonName = getResources().getString(R.string.button_text);
			Dialog dialog = DialogFactory.createSingleButtonDialog(
					getContext(), 
					title == null ? "" : title.toString(),
					message == null ? "" : message.toString(),
					buttonName);
			Button button = (Button)dialog.findViewById(R.id.dialog_ok_button);
			button.setOnClickListener(new DialogDismissListener7(this, dialog));
			dialog.show();
		}
	}

	/**
	 * 收回键盘
	 */
	private void hideKeyboard(){
		// Hides the soft input for each of the three fields' window tokens.
		InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    im.hideSoftInputFromWindow(oldPwdEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    im.hideSoftInputFromWindow(newPwdEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    im.hideSoftInputFromWindow(confirmPwdEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Static accessors let the listener and handler classes reach this page's private members and
	 * methods.
	 */
	public static HexinKeyboard getKeyboard(RzrqChangePassword page) {
		return page.keyboard;
	}

	public static void onKeyAction(RzrqChangePassword page, int i, View view) {
		page.onKeyAction(i, view);
	}

	public static void onSubmitClick(RzrqChangePassword page, View view) {
		page.onSubmitClick(view);
	}

	public static void handleResult(RzrqChangePassword page, DialogMessage dm) {
		page.showResultDialog(dm);
	}

	public static void showMessageDialogFor(RzrqChangePassword page, String title, String message) {
		page.showMessageDialog(title, message);
	}

	public static boolean isCreditMode(RzrqChangePassword page) {
		return page.isCreditMode;
	}

	public static void exitPage(RzrqChangePassword page) {
		page.clearAndExit();
	}

	public static PasswordChangeHandler getMessageHandler(RzrqChangePassword page) {
		return page.messageHandler;
	}

	public static EditText getOldPwdEdit(RzrqChangePassword page) {
		return page.oldPwdEdit;
	}

	public static EditText getNewPwdEdit(RzrqChangePassword page) {
		return page.newPwdEdit;
	}

	public static EditText getConfirmPwdEdit(RzrqChangePassword page) {
		return page.confirmPwdEdit;
	}
}
