package com.evtanix.android.weituo.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.PageLifecycle;
import unnamed.ComponentContainer;
import unnamed.RequestReceiver;
import unnamed.TitleStruct;
import unnamed.ToastMaker;
import unnamed.HexinKeyboard;
import unnamed.KeyboardBinding;
import unnamed.DialogFactory;
import unnamed.DirectRefundClickListener;
import unnamed.DirectRefundTouchListener;
import unnamed.DirectRefundSelectListener;
import unnamed.DirectRefundConfirmListener;
import unnamed.DirectRefundDialogRunnable;
import unnamed.DirectRefundDialogDismissListener;
import unnamed.DirectRefundHandler;
import unnamed.ActionRequest;
import unnamed.ActionEntity;
import unnamed.InstanceIdManager;
import unnamed.Response;
import unnamed.QueryResponse;
import unnamed.DialogMessage;
import com.evtanix.plat.android.R;

public class RZRQDirectRefundPage extends RelativeLayout implements
PageLifecycle, ComponentContainer, RequestReceiver {

	/**
	 * Title textview.
	 */
	private TextView 			tvTitle;
	
	/**
	 * Top value textview.
	 */
	private TextView 			tvValue1;
	
	/**
	 * Middle label textview.
	 */
	private TextView 			tvLabel;
	
	/**
	 * Bottom value textview.
	 */
	private TextView 			tvValue2;
	
	/**
	 * Hint textview.
	 */
	private TextView 			tvHint;
	
	/**
	 * Input amount EditText.
	 */
	private EditText 			etAmount;
	
	/**
	 * Confirm button.
	 */
	private Button 				btnConfirm;
	
	/**
	 * Hexin keyboard.
	 */
	private HexinKeyboard 		keyboard;
	
	/**
	 * Handler for various messages.
	 */
	private DirectRefundHandler mHandler			= new DirectRefundHandler(this);

	// Accessors used by the listener, runnable and handler classes of this page.
	public static Button getConfirmButton(RZRQDirectRefundPage page) {
		return page.btnConfirm;
	}

	public static void performImeAction(RZRQDirectRefundPage page, int evtId, View view) {
		page.handleImeAction(evtId, view);
	}

	public static void applyFieldResponse(RZRQDirectRefundPage page, QueryResponse response) {
		page.updateFields(response);
	}

	public static void applyErrorResponse(RZRQDirectRefundPage page, DialogMessage errorResponse) {
		page.handleError(errorResponse);
	}

	public static boolean validateAmount(RZRQDirectRefundPage page, String amount) {
		return page.checkInput(amount);
	}

	public static EditText getAmountEdit(RZRQDirectRefundPage page) {
		return page.etAmount;
	}

	public static int obtainRequestId(RZRQDirectRefundPage page) {
		return page.allocateRequestId();
	}

	public static HexinKeyboard getKeyboard(RZRQDirectRefundPage page) {
		return page.keyboard;
	}

	public static void resetAndRequest(RZRQDirectRefundPage page) {
		page.clearAndRequest();
	}

	public static TextView getValue1View(RZRQDirectRefundPage page) {
		return page.tvValue1;
	}

	public static TextView getValue2View(RZRQDirectRefundPage page) {
		return page.tvValue2;
	}

	public RZRQDirectRefundPage(Context context) {
		super(context);
	}
	
	public RZRQDirectRefundPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RZRQDirectRefundPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
	}
	
	/**
	 * Initialize views and set their listeners. 
	 */
	private void initViews() {
		tvTitle 	= (TextView)findViewById(R.id.tv_title);
		tvValue1 	= (TextView)findViewById(R.id.tv_value1);
		tvLabel 	= (TextView)findViewById(R.id.tv_label);
		tvValue2	= (TextView)findViewById(R.id.tv_value2);
		tvHint 		= (TextView)findViewById(R.id.tv_hint);
		etAmount 	= (EditText)findViewById(R.id.et_amount);
		btnConfirm 	= (Button)findViewById(R.id.bt_confirm);
		
		// The click, touch and keyboard listeners get this page, and they reach its private state
		// through the static accessors above.
		btnConfirm.setOnClickListener(new DirectRefundClickListener(this));
		setOnTouchListener(new DirectRefundTouchListener(this));
	}
	
	/**
	 * Apply current theme.
	 */
	private void applyTheme() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dbpage_bg));
		
		findViewById(R.id.v_maoli_top).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.rzrq_bg));
		findViewById(R.id.v_maoli_bottom).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.rzrq_bg));
		
		int normalTextColor = ThemeManager.getColor(getContext(), R.color.new_blue);
		int highTextColor = ThemeManager.getColor(getContext(), R.color.rzrq_text_color_shallow);
		etAmount.setHintTextColor(normalTextColor);
		etAmount.setTextColor(highTextColor);
		tvTitle.setTextColor(highTextColor);
		tvValue1.setTextColor(highTextColor);
		tvValue2.setTextColor(highTextColor);
		tvLabel.setTextColor(highTextColor);
		tvHint.setTextColor(highTextColor);
		btnConfirm.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.rzrq_closepostion_btn_selector));
		
		findViewById(R.id.divider1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.rzrq_divider));
		findViewById(R.id.divider2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.rzrq_divider));
		findViewById(R.id.divider3).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.rzrq_divider));
	}
	
	/**
	 * Initialize keyboard.
	 */
	private void initKeyboard() {
		// The keyboard is rebuilt on every foreground unless one is already showing. This keeps an
		// open keyboard and its binding to etAmount in place.
		if (keyboard == null || (keyboard != null && !keyboard.isValid()) ) {
			keyboard = new HexinKeyboard(getContext());
			KeyboardBinding binding = new KeyboardBinding(etAmount, 2);
			keyboard.addBinding(binding);
			keyboard.addKeyActionListener(new DirectRefundSelectListener(this));
			
			MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);
		}
	}
	
	/**
	 * The toast lasts 4000 ms. Action 2602 is executed with its flag set to false.
	 */
	private void showNoAccountAndNotify() {
		ToastMaker.makeText(getContext(), getContext().getResources().getString(R.string.rzrq_no_account_warning), 4000, 1).show();
		ActionRequest actionRequest = new ActionRequest(0, 2602);
		actionRequest.setFlag(false);
		MiddlewareProxy.executorAction(actionRequest);
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onForeground() {
		applyTheme();
		initKeyboard();
	}

	/**
	 * After the instance id is released, the keyboard is dropped so that the next foreground
	 * builds a new one.
	 */
	@Override
	public void onRemove() {
		// release the request instance id of this page
		InstanceIdManager.releaseInstanceId(this);
		keyboard = null;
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
	public void parseRuntimeParam(ActionEntity mEntity) {
		
	}

	public int OnNotifyProcess(String action) {
		return 0;
	}

	@Override
	public void onComponentContainerForeground() {
		
	}

	@Override
	public void onComponentContainerBackground() {
		
	}

	@Override
	public void onComponentContainerRemove() {
		
	}

	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void receive(Response response) {
		// Responses are not applied here. They go through mHandler as message 1 for fields and 2
		// for errors. Null and any other response type are dropped.
		if(response != null){
			if (response instanceof QueryResponse) {
				QueryResponse responseObject = (QueryResponse) response;
				Message message = new Message();
				message.what = 1;
				message.obj = responseObject;
				mHandler.sendMessage(message);
				
			} else if (response instanceof DialogMessage) {
				DialogMessage responseObject = (DialogMessage) response;
				Message message = new Message();
				message.what = 2;
				message.obj = responseObject;
				mHandler.sendMessage(message);
			}
		}
	}

	@Override
	public void request() {
		// Without a current account, nothing is requested. A toast is shown and action 2602 is
		// executed instead.
		if (null == MiddlewareProxy.getCurrentAccount()) {
			showNoAccountAndNotify();
		} else {
			MiddlewareProxy.request(2847,
					1966,
					allocateRequestId(), "reqctrl=5118");
		}
	}
	
	/**
	 * Allocate a requestid from request manager.
	 * 
	 * @return	The requsetid allocated to this page.
	 */
	private int allocateRequestId() {
		// If the request queue is full, the exception is only printed and 0 is returned, so
		// callers still go on using id 0.
		int id = 0;
		try {
			id = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		
		return id;
	}
	
	/**
	 * Update the fields with values parsed from response.
	 * 
	 * @param response	The response from the server.
	 */
	private void updateFields(final QueryResponse response) {
		if (response != null) {
			String field = response.getValue(36866);
			String value = "";
			String[] values;
			
			if (field != null) {
				values = field.split("\n");
				// Only the second line of the field's text is shown. For example, "x\n1200.00"
				// displays "1200.00". A field with a single line leaves the old text in place.
				if (values.length > 1) {
					value = values[1];
					if (value != null) {
						tvValue1.setText(value);
					}
				}
			}
			
			field = response.getValue(36643);
			if (field != null) {
				values = field.split("\n");
				if (values.length > 1) {
					value = values[1];
					if (value != null) {
						tvValue2.setText(value);
					}
				}
			}
		}
	}
	
	/**
	 * Try to handle the ime action completed event.
	 * 
	 * Performs a click on the confirm button when the keyboard event matches
	 * and the amount input has the expected ime action id.
	 *  
	 * @param evtId		Id of the keyboard event.
	 * @param mosview	The view which made the event happen.
	 */
	private void handleImeAction(int evtId, View mosview) {
		// The confirm click is made only when the event id is -101 and etAmount's IME action id is
		// 7. btnConfirm is expected to be set by initViews by then.
		if (etAmount != null && (evtId == HexinKeyboard.KEY_ACTION)
				&& (etAmount.getImeActionId() == 7) ) {
			btnConfirm.performClick();
		}
	}
	
	/**
	 * Handle the errors from the response event.
	 * 
	 * @param errorResponse		The error response from the server.
	 */
	private void handleError(DialogMessage errorResponse) {
		switch (errorResponse.getCode()) {
		// Codes 3016 and 3020 go through showDialog, which ignores the action argument. Both
		// therefore end as the same posted dialog.
		case 3016:
			showDialog(errorResponse, 1967);
			break;
			
		case 3020:
			showDialog(errorResponse, 1969);
			break;
			
		// This code shows the error dialog and also passes the response to mHandler as message 3.
		case 3006:
			showErrorDialog(errorResponse.getTitle(), errorResponse.getMessage());
			
			Message message = new Message();
			message.what = 3;
			message.obj = errorResponse;
			mHandler.sendMessage(message);
			break;
			
		// Code 3051 shows no dialog. It only attempts a reconnect.
		case 3051: // 需要重连服务器
			MiddlewareProxy.rzrqTryToReconnect(getContext(), "");
			break;
			
		// Any unlisted code sends message 4 to mHandler first and then shows the error dialog.
		default:
			mHandler.sendEmptyMessage(4);
			showErrorDialog(errorResponse.getTitle(), errorResponse.getMessage());
			break;
		}
	}
	
	/**
	 * Show a dialog with specified title and message.
	 * 
	 * @param title		The title of the dialog.
	 * @param message	The message will be shown in the dialog.
	 */
	private void showErrorDialog(String title, String message) {
		String confirmStr = getResources().getString(R.string.button_ok);
		Dialog dialog = DialogFactory.createSingleButtonDialog(getContext(), title == null ? "" : title.toString(),
				message == null ? "" : message.toString(), confirmStr);
		// This local btnConfirm hides the page's confirm-button field. Only the dialog's OK button
		// gets the listener.
		Button btnConfirm = (Button)dialog.findViewById(R.id.dialog_ok_button);
		btnConfirm.setOnClickListener(new DirectRefundConfirmListener(this, dialog));
		
		dialog.show();
	}
	
	/**
	 * Post a dialog showing the title and message of an error response.
	 * 
	 * @param errorResponse		The error response from the server.
	 * @param action			Not used.
	 */
	public void showDialog(DialogMessage errorResponse, int action) {
		String title = errorResponse.getTitle();
		String message = errorResponse.getMessage();
		
		// The dialog is skipped only when both title and message are null. It is posted to this
		// view's queue instead of being shown inline.
		if (title != null || message != null) {
			this.post(new DirectRefundDialogRunnable(this, title, message));
		}
	}
	
	/**
	 * Show an info dialog with the given message.
	 * 
	 * @param id			Not used.
	 * @param msg			The message shown in the dialog.
	 */
	public void showMsgDialog(final int id,final String msg) {
		String confirmStr = this.getResources().getString(R.string.button_ok);
		Dialog dialog = DialogFactory.createSingleButtonDialog(this.getContext(), this.getResources().getString(R.string.info), msg == null ? "" : msg.toString(),
				confirmStr);
		Button btnOk = (Button)dialog.findViewById(R.id.dialog_ok_button);
		btnOk.setOnClickListener(new DirectRefundDialogDismissListener(this, dialog));
		dialog.show();
	}
	
	/**
	 * Clear the texts and request a new frame.
	 */
	private void clearAndRequest() {
		// The views are cleared before the new request, so old values do not remain when the next
		// response lacks a field.
		etAmount.setText("");
		tvValue1.setText("");
		tvValue2.setText("");
		request();
	}
	
	/**
	 * Check the input value is correct or not.
	 * 
	 * A correct value is not empty, does NOT contain a '.' at beginning and
	 * does NOT contain more than one '.'. Otherwise it is an incorrect value.
	 * 
	 * @param amount	The amount text entered by the user.
	 * @return True 	The value is correct.
	 * 		   False	The value is NOT correct.
	 */
	private boolean checkInput(String amount) {
		// An empty or null amount is rejected with its own message before any character scan runs.
		if(amount==null||"".equals(amount)){
			
			showMsgDialog(0,getResources().getString(R.string.rzrqDirectRefundAmountEmpty));	
			return false;
		}
		// Only the placement and number of '.' are checked, not digits or value. For example, ".5"
		// fails with tips0, "1.2.3" fails with tips1 at the second '.', and "12.5" or "12." pass.
		int count = 0;
		boolean tag = false;
		StringBuffer buffer  = new StringBuffer();
		for(int i = 0;i<amount.length();i++){
			if(amount.charAt(i)=='.'){
				if(i == 0){
					tag = true;
					buffer.append(getResources().getString(R.string.rzrq_directrefund_amount_error_tips0));
					break;
				}else{
					count++;	
				}	
			}	
			// The scan stops at the second '.', so only one error message is ever put in the
			// buffer.
			if(count>1){
				tag = true;
				buffer.append(getResources().getString(R.string.rzrq_directrefund_amount_error_tips1));
				break;
			}
		}
		if(tag){
			showMsgDialog(0,buffer.toString());
		}else{
			return true;
		}
		return false;
	}
}
