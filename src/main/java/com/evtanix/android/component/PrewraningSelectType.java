/*
 * A settings panel where the user picks how alarms reach them: by SMS, by push, or both.
 * onFinishInflate puts the user's mobile number into the prompt and sets the two switches from the
 * stored AlarmTypeConfig type. A confirm click turns the switches into a type code. It then sends
 * a set-type command through requestToServerSetalarm, asks OrderDetailNetwork for an order detail,
 * or opens the web page for binding a phone number. receive parses replies of type 4, and a
 * failure code schedules a delayed retry through the shared scheduledFuture, which onRemove
 * cancels. Static accessors give the retry task and the dialog helpers access to the push switch,
 * sendAlarmRequest and showWarningDialog.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.view.SwitchView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.AlarmTypeManager;
import unnamed.AlarmTypeConfig;
import unnamed.AlarmTypeResult;
import unnamed.ActionEntity;
import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.BinaryResponse;
import unnamed.ActionLoginRequest;
import unnamed.DismissDialogListener3;
import unnamed.EmptyDismissListener2;
import unnamed.OrderDetailNetwork;
import unnamed.PageLifecycle;
import unnamed.PrewarningOpenTask;
import unnamed.InstanceIdManager;
import unnamed.RequestReceiver;
import unnamed.Response;
import unnamed.ShowDelayedToastRunnable;
import unnamed.ShowErrorToastRunnable;
import unnamed.ShowWaitToastRunnable;
import unnamed.StockMarketUtils;
import unnamed.ThreadPool;
import unnamed.ToastMaker;
import unnamed.TypeDialogClickListener;
import unnamed.UserInfo2;
import unnamed.Logger;
import com.evtanix.plat.android.R;

/**
 * 设置预警推送类型
 * 
 */
public class PrewraningSelectType extends RelativeLayout implements 
	View.OnClickListener, PageLifecycle,RequestReceiver{
	
	private Button confirmButton; //确认按钮
	private SwitchView smsSwitch; //短信预警开关
	private SwitchView pushSwitch; //推送预警开关
	
	//预警开关开启／关闭失败后，1.6秒后重试
	private long delayMillis = 1600;
	private TimeUnit delayUnit = TimeUnit.MILLISECONDS;
	/**
	 * At most one retry from this page is pending at a time: scheduleRetry cancels the old handle
	 * before it stores a new one, and onRemove cancels it when the page closes.
	 */
	private ScheduledFuture scheduledFuture = null; //重试任务操作handle

	/**
	 * Static accessors for the helper objects built with this page (network clients, dialog
	 * listeners).
	 */
	public static SwitchView getPushSwitch(PrewraningSelectType selectType) {
		return selectType.pushSwitch;
	}

	/**
	 * Lets helper objects outside the class send a command through the private sendAlarmRequest,
	 * which formats it and hands it to MiddlewareProxy.
	 */
	public static void invokeSendAlarm(PrewraningSelectType selectType, String command) {
		selectType.sendAlarmRequest(command);
	}

	/**
	 * Lets helper objects open the private warning dialog. dialogType picks the label of the
	 * negative button, as described on showWarningDialog.
	 */
	public static void invokeShowWarningDialog(PrewraningSelectType selectType, String title, String message, int dialogType) {
		selectType.showWarningDialog(title, message, dialogType);
	}

	public PrewraningSelectType(Context context) {
		super(context);
	} 

	public PrewraningSelectType(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}

	public PrewraningSelectType(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		

	} 
	
	protected void onFinishInflate() {
		super.onFinishInflate();
		confirmButton = (Button)findViewById(R.id.confirm_prewarning_button); //确认按钮
		smsSwitch = (SwitchView)findViewById(R.id.sms_prewarning_switch); //短信预警开关
		pushSwitch = (SwitchView)findViewById(R.id.notification_prewarning_switch); //推送预警开关
		
		// If userInfo is null or has no mobile number, the prompt TextView keeps the text from the
		// layout, and this formatted message is never shown.
		String message = getResources().getString(R.string.coldline_prewarning_bind); //小红牛预警绑定
		UserInfo2 userInfo = MiddlewareProxy.getUserInfo(); //获取表示用户userInfo对象
		// The prompt keeps its layout text unless userInfo.getMobile() gives a non-empty value to format
		// into it.
		if (userInfo != null){
			String name = userInfo.getMobile();
			if (name != null && !"".equals(name)){
				//将用户信息格式化到提示信息中
				message = HexinUtils.formatString(message, name);
				
				TextView promptTextView = (TextView)findViewById(R.id.textview1); //提示textview
				promptTextView.setText(message);
			}						
		}
		
		
		// The stored type uses the same code that onClick builds: SMS counts 1 and push counts 2.
		// For example, 3 turns on both switches.
		AlarmTypeConfig alarmConfig = AlarmTypeManager.getInstance().getConfig();
		
		if (alarmConfig != null) {
			int type=alarmConfig.getType();
			// A stored 0 is treated like 1, so only SMS is switched on. Any value outside 0 to 3
			// leaves both switches as the layout set them.
			switch (type) {
			case 0:
			case 1:
				smsSwitch.updateSwitchState(true);
				break;
			case 2:
				pushSwitch.updateSwitchState(true);
				break;
			case 3:
				smsSwitch.updateSwitchState(true);
				pushSwitch.updateSwitchState(true);
				break;
			}
		} else {
			// With no stored config, SMS is switched on by default.
			smsSwitch.updateSwitchState(true);
		}
		//添加按钮监听事件
		confirmButton.setOnClickListener(this);
	}
	
	 public void onPageFinishInflate() {
		 
	 }

	 /**
	  * Ignores msg and always returns 0.
	  */
	 public int OnNotifyProcess(String msg){
		 return 0;
	 }
	/**
	 * 已经进入后台执行
	 */
	 public void onBackground(){
		 
	 }

	/**
	 * 已经进入前台执行
	 */
	public void onForeground(){

	}

	/**
	 * 页面关闭时执行，在此处释放资源
	 */
	public void onRemove() {
		//当页面关闭时，停止通知重试
		ThreadPool.cancelTask(scheduledFuture, true);
	}

	/**
	 * 响应右键
	 */
	public void onActivity(){

	}

	/**
	 * 加锁
	 */
	public void lock(){

	}

	/**
	 * 解锁
	 */
	public void unlock(){

	}
	
	@Override
	public void parseRuntimeParam(ActionEntity actionEntity) {
	}
	 
	/**
	 * 响应点击
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (confirmButton == v){
			
			boolean lastSMSNotificationState = smsSwitch.getSwitchState(); //短信预警开关状态
			boolean lastPushNotification = pushSwitch.getSwitchState(); //推送预警开关状态
			
			// With both switches off, the user only sees a toast and nothing is sent.
			if (!lastSMSNotificationState && !lastPushNotification) {
				ToastMaker.makeText(getContext(), "请设置预警方式", 4000, 0).show();
				return;
			}
			
			//获取后台存储的报警类型
			AlarmTypeConfig alarmConfig = AlarmTypeManager.getInstance().getConfig();
			
			// 根据开关状态计算预警类型
			int type = 0;
			// SMS adds 1 and push adds 2. For example, SMS on and push off gives 1, and both on
			// gives 3, the same codes that onFinishInflate reads back.
			if (lastSMSNotificationState) {
				type = type + 1;
			}
			if (lastPushNotification) {
				type = type + 2;
			}
			
			// isChange is true when the computed type equals the stored one, for example both
			// switches on and a stored type of 3. A null config always leaves it false.
			boolean isChange = false;
			if( alarmConfig != null && type == alarmConfig.getType()){
				isChange = true;
			}
			//如果开关状态没发生变化则不发请求
			if(isChange){
				scheduleRetry();
				post(new ShowWaitToastRunnable(this));
				return;
			}
			
			UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
			
			// The SMS path needs a user with a non-null getAccount(). Otherwise it returns quietly, and a
			// null userInfo sends nothing at all.
			if (lastSMSNotificationState) {
				if (userInfo != null) {
					if (userInfo.getAccount() == null) {
						return;
					}
					String phoneNumber = userInfo.getMobile(); //获取用户手机号
					
					// A null or empty getMobile() opens the web binding page instead of sending a request.
					if (phoneNumber == null || phoneNumber.equals("")) {
						// 跳转到网页绑定手机号
						gotoWebBindNumberPage();
					} else {					
						// With no stored config, the SMS path sends nothing even when a mobile
						// number is present.
						if (alarmConfig != null) {
							// A stored type of 0, or a selected code of "month", goes through
							// OrderDetailNetwork with that code instead of the set-type command.
							if(alarmConfig.getType() == 0 || "month".equals(alarmConfig.getSelectedCode())){
								
								new OrderDetailNetwork(PrewraningSelectType.this, null).requestOrderDetail(alarmConfig.getSelectedCode());

							}
							else{
								// The command has a host line, then a url line whose query joins
								// the fields below in order, for example
								// host=alarm\r\nurl=index.php?reqtype=setalarmtype&platform=gphone&appver=...&account=<encoded>&userid=<id>&smswarning=1&pushwarning=0.
								String commandTitle = "host=alarm\r\nurl=index.php?";
								String action = "reqtype=setalarmtype";
								String platform = "&platform=gphone";
								String appinfo = "&appver=GN037.08.160.1.32"; //应用版本
								try {
									// The account is trimmed and URL-encoded. The userid is
									// appended unencoded, or empty when getUserId() is null. UTF-8 is a
									// charset every Java platform must support, so the catch is
									// not expected to run.
									String account = "&account=" + URLEncoder.encode(userInfo.getAccount().trim(), "UTF-8");
									String userid = "&userid=" + (userInfo.getUserId()==null?"":userInfo.getUserId().trim());
									String message = "&smswarning=1";
									// Push is asked for on the SMS path only when its switch is
									// on. Otherwise the command sets pushwarning=0, which turns
									// push off in the same request.
									if (lastPushNotification) {
										//开通短信时，推送开关打开则一并打开推送
										message += "&pushwarning=1";
									} else {
										message += "&pushwarning=0";
									}
									String command = commandTitle+action+platform+appinfo+account+userid+message;
									requestToServerSetalarm(command);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}

				
			} else {
				// The push-only path needs a user and an account but checks neither the mobile
				// number nor the stored config before it sends smswarning=0&pushwarning=1.
				if (lastPushNotification && userInfo != null && userInfo.getAccount() != null) {
					//推送预警正在开通中。
					String commandTitle = "host=alarm\r\nurl=index.php?";
					String action = "reqtype=setalarmtype";
					String platform = "&platform=gphone";
					String appinfo = "&appver=GN037.08.160.1.32"; //应用版本
					try {
						String account = "&account=" + URLEncoder.encode(userInfo.getAccount().trim(), "UTF-8");
						String userid = "&userid=" + (userInfo.getUserId()==null?"":userInfo.getUserId().trim());

						String message = "&smswarning=0";
						message += "&pushwarning=1";
						String command = commandTitle+action+platform+appinfo+account+userid+message;
						requestToServerSetalarm(command);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}

		}
	} 
	
	/**
	 * 显示需要提示的对话框
	 * 
	 * @param title 提示标题
	 * @param message 显示提示信息
	 * @param dialogType 对话框类型，0时取消按钮为推送到我的手机，否则为绑定手机号
	 */
	private void showWarningDialog(String title, String message, int dialogType) {	
		// Both button labels come from string resources. Only the negative label depends on
		// dialogType.
		String sureString = getResources().getString(R.string.dialog_ok);
		String cancelString;
		
		String bindPhone = getResources().getString(R.string.coldline_bind_phone); //"绑定手机号";
		
		if (dialogType == 0) {
			cancelString = getResources().getString(R.string.coldline_notification_open); //推送到我的手机
		} else {
			cancelString = bindPhone; //绑定手机号
		}
		// The title becomes an h5 heading placed in front of the message. Both are read as HTML,
		// so markup inside them is rendered.
		Spanned mHTML = Html.fromHtml("<h5>"+title+"</h5>"+message);
		// The positive button goes to DismissDialogListener3. The negative one goes to
		// TypeDialogClickListener, which gets dialogType so it can tell the push choice from the
		// binding choice.
		AlertDialog dialog = new AlertDialog.Builder(getContext())
		.setMessage(mHTML)
		.setPositiveButton(sureString, new DismissDialogListener3(this))
		.setNegativeButton(cancelString, new TypeDialogClickListener(this,dialogType))
		.create();				
		dialog.setOnDismissListener(new EmptyDismissListener2(this));	
		dialog.show();
	}
	

	/**
	 * 小红牛预警用，格式化预警命令后交给MiddlewareProxy执行
	 * 
	 * 命令格式例如:
	 * host=alarm
	 * url=index.php?reqtype=...&platform=gphone&appver=...
	 */
	private void sendAlarmRequest(String alarmCommand) {		
		// The raw command goes through StockMarketUtils.formatMarketText with an empty second
		// argument and is then wrapped in an ActionLoginRequest for MiddlewareProxy to run.
		String command = StockMarketUtils.formatMarketText(alarmCommand,"");
		MiddlewareProxy.executorAction(new ActionLoginRequest(1, 1,false, command));
	}
	
	 
	/**
	 * 跳转到网页绑定手机号界面
	 * 
	 */
	public void gotoWebBindNumberPage() {
		// Opens the common browser page with the binding URL from resources and the mode string
		// "no", passed through CommonBrowserLayout.createCommonBrowserEnity.
		ActionRequest mActionRequest = new ActionRequest(0, 2804); 
		ActionParam iParam = new ActionParam(19, null);
		String url = getContext().getResources().getString(R.string.coldline_phonebind_page_url); //小红牛预警绑定网址

		String title = getContext().getResources().getString(R.string.study_lesson_lesson_describe); 
		
		String mode = "no";

		iParam.setPayload(CommonBrowserLayout.createCommonBrowserEnity(title, url,mode));
		mActionRequest.setParam(iParam);
		MiddlewareProxy.executorAction(mActionRequest);
	}

	@Override
	public void receive(Response response) {
		
		// Responses of any other kind are ignored.
		if (response instanceof BinaryResponse) {
			BinaryResponse binaryResponse = (BinaryResponse) response;
			byte[] buf = binaryResponse.getData();
			// Logs the whole payload, decoded with the platform's default charset.
			Logger.debug("KOP", "tableList:" + new String(buf));			
			int id = binaryResponse.getType(); //请求id
			
			// Only reply type 4 is handled. It carries the result of the set-alarm request.
			switch (id) {
			case 4:
				ByteArrayInputStream in = new ByteArrayInputStream(binaryResponse.getData());
				AlarmTypeResult result = AlarmTypeManager.getInstance().parseResult(in);
				
				// Code 1 schedules a retry with a delayed toast, and code 0 posts an error
				// toast. A null result or any other code does nothing.
				if (result != null) {
					// Code 1 is a failed open or close. It replaces any pending retry with a new
					// one 1600 ms later and shows the delayed toast.
					if(result.getCode() == 1){ //开启关闭失败
						scheduleRetry();
						post(new ShowDelayedToastRunnable(this));
					}
					else if (result.getCode() == 0){
						post(new ShowErrorToastRunnable(this));}
					}
				break;
			}
			
		}
	}
	
	/**
	 *  组件发送请求，Manager回调组件参数表示请求有执行过
	 *  小红牛预警
	 **/
    public void request() {
	}
    
    /**
     * 当开关打开失败时重试,延时后执行
     */
    private void scheduleRetry(){
    	PrewarningOpenTask runtask = new PrewarningOpenTask(this); //开关开启／关闭失败后的重试任务
    	// Cancels the previous task first, so repeated failures or repeated confirms never stack
    	// retries.
    	ThreadPool.cancelTask(scheduledFuture,true);
    	scheduledFuture = ThreadPool.getScheduler().schedule(runtask, delayMillis, delayUnit);
     }
    
    public void requestToServerSetalarm(String comm)
    {
		try {
			// The instance id links this request to this receiver. If the queue is full, the
			// exception is only printed: nothing is retried and no toast is shown.
			MiddlewareProxy.request(4203, 1101, InstanceIdManager.allocateInstanceId(this), comm );
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		
    }
}
