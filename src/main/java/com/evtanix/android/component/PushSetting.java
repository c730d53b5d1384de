/*
 * Shows the real-time push switch as a one-row list and keeps three places in step when it is
 * toggled. The state is read from preferences at construction and is on by default. A click on row
 * 0 flips pushEnabled, writes it to preferences and to the push session through savePushState,
 * starts or stops the push connection through applyPushState, and refreshes the adapter so the row
 * is redrawn.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.R;

import unnamed.ActionItem;
import unnamed.PageLifecycle;
import unnamed.PreferenceUtil;
import unnamed.PushConnectManager;
import unnamed.PushSettingAdapter;
import unnamed.PushSettingItem;

/**
 * 推送消息接收设置
 * 
 */
public class PushSetting extends ListView implements AdapterView.OnItemClickListener,
		PageLifecycle {
	public static final String STR_RESTYPE_PUSH_SETTING = "push_setting.dat";
	public static final String OPEN_PUSH = "open_push";

	private Context context;
	/**
	 * In-memory copy of the stored switch. isPushEnabled reads this field rather than the
	 * preference.
	 */
	private boolean pushEnabled;

	/**
	 * The single item receives this view, and row 0 of the list corresponds to it.
	 */
	private final PushSettingItem[] settingItems = new PushSettingItem[] { new PushSettingItem(
			this, "实时通知", "开启或关闭实时通知") };

	private PushSettingAdapter settingAdapter;

	public PushSetting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PushSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PushSetting(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化组件
	 * 
	 * @param context
	 */
	private final void initView(final Context context) {
		// context must be set before getPushSwitcherState, which reads preferences through it.
		this.context = context;

		setBackgroundColor(ThemeManager.getColor(
				getContext(), R.color.list_background));
		setDivider(new ColorDrawable(ThemeManager.getColor(
				getContext(), R.color.gray_E6E6E6)));
		setDividerHeight(1);
		pushEnabled = getPushSwitcherState();
		settingAdapter = new PushSettingAdapter(this);
		settingAdapter.setItems(settingItems);
		this.setOnItemClickListener(this);
		setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		setAdapter(settingAdapter);
	}

	/**
	 * 保存实时通知开关状态
	 * */
	private void savePushState() {
		PreferenceUtil.putBoolean(context, STR_RESTYPE_PUSH_SETTING, OPEN_PUSH,
				pushEnabled);
		if(pushEnabled){
			// The session switch is sent as 1 for on and 0 for off.
			CommunicationService.getInstance().getPushSession().setPushSwitch(1);
		}else{
			CommunicationService.getInstance().getPushSession().setPushSwitch(0);
		}
	}

	/**
	 * 获取实时通知开关状态
	 * */
	public boolean getPushSwitcherState() {
		// Returns true when nothing has been stored yet, so push starts enabled on first use.
		return PreferenceUtil.getBoolean(context, STR_RESTYPE_PUSH_SETTING,
				OPEN_PUSH, true);
	}

	/**
	 * 打开或关闭实时通知
	 * */
	private void applyPushState() {
		if (pushEnabled) {
			PushConnectManager.getInstance().onResumePush();
		} else {
			PushConnectManager.getInstance().stopPush();
		}
	}

	public int OnNotifyProcess(String arg0) {
		return 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void parseRuntimeParam(ActionItem paramObject) {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (position == 0) {
			// Only a LinearLayout row counts as a toggle. The new state is saved before push is
			// started or stopped, and notifyDataSetChanged redraws the row with it.
			if (view instanceof LinearLayout) {
				pushEnabled = !pushEnabled;
				savePushState();
				applyPushState();
				settingAdapter.notifyDataSetChanged();
			}
		}
	}

	public static boolean isPushEnabled(PushSetting setting) {
		return setting.pushEnabled;
	}
}
