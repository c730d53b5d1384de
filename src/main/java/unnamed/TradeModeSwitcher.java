/*
 * Singleton that builds the three-tab trade mode title row and chooses where a pending switch
 * goes: to the broker group held by WeituoYybManager or to the trade account group held by
 * TradeAccountManager. createTabView sets tabMode, which the click listeners read, and updates
 * tabEnabled and selectedTab, which the switch methods read later. The switch decisions compare
 * the broker account's last update time with the trade account's last used time, and a missing
 * side counts as 0.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class TradeModeSwitcher {
	private static TradeModeSwitcher instance = null;
	/**
	 * Enabled flags for tabs 0 and 1 only.
	 */
	private boolean[] tabEnabled;
	/**
	 * Tab a pending switch should go to, 0 or 1, or -1 for none.
	 */
	private int selectedTab;
	/**
	 * Tab currently shown, 0 to 2, or -1 before the first createTabView call. It is
	 * package-visible so the listeners can read it.
	 */
	int tabMode;
	
	private TradeModeSwitcher(){
		this.tabMode = -1;
		this.selectedTab = -1;
		this.tabEnabled  = new boolean[] { false, false };
	}
	
	public static synchronized TradeModeSwitcher getInstance() {
		if ( instance == null ){
			instance = new TradeModeSwitcher();
		}
		return instance;
	}
	
	
	/**
	 * Inflates a new row on each call but writes the shared singleton state. enableTab is passed
	 * to updateTabState as its result.
	 */
	public TitleStruct createTabView(int tabMode, int enableTab) {
		TitleStruct ts = new TitleStruct();
		View view = LayoutInflater.from(HexinApplication.getInstance())
				.inflate(R.layout.trade_mode_switch_title, null);
		TextView nightTv = (TextView) view.findViewById(R.id.night_tv);
		TextView hkUsTv = (TextView) view.findViewById(R.id.hk_us_tv);
		// hkUsTv is shown only when isSupportGMTrade() is true, but its listener is attached
		// either way.
		if (MiddlewareProxy.isSupportGMTrade()) {
	        hkUsTv.setVisibility(View.VISIBLE);
	    } else {
	        hkUsTv.setVisibility(View.GONE);
	    }
		TextView moniTv = (TextView) view.findViewById(R.id.moni_tv);
		ImageView tipIcon = (ImageView) view.findViewById(R.id.trade_mode_tip_icon);
		tipIcon.setVisibility(View.GONE);
		// 当前的标签页
		this.tabMode = tabMode;

		applyTabStyle(nightTv, hkUsTv, moniTv, tabMode);
		// 设置禁用标志，selectTab用作待切换的tab
		updateTabState(tabMode, enableTab);
		// Each listener holds this singleton and reads tabMode when clicked, so a later
		// createTabView call changes what clicks on earlier rows do.
		moniTv.setOnClickListener(new MoniTipClickListener(this));
		hkUsTv.setOnClickListener(new HkUsClickListener(this));
		nightTv.setOnClickListener(new LoginAccountClickListener(this));
		ts.setTitleVisible(false);
		ts.setMiddleView(view);
		return ts;
	}

	/**
	 * Only modes 0 and 1 have a flag, so mode 2, or any result other than 0 or 1, leaves the state
	 * unchanged. Result 1 enables and selects the mode. Result 0 disables it and falls back to the
	 * other index, 1 - mode.
	 */
	private void updateTabState(int mode, int result) {
		if (mode < tabEnabled.length) {
			if (result == 1) {
				tabEnabled[mode] = true;
				this.selectedTab = mode;
			} else if (result == 0) {
				tabEnabled[mode] = false;
				// Example: mode 0, result 0, tabEnabled {false, true}. Index 2 - 1 - 0 = 1 is
				// enabled, so selectedTab becomes 1. With {false, false} it becomes -1.
				if (tabEnabled[tabEnabled.length - 1 - mode]) {
					this.selectedTab = tabEnabled.length - 1 - mode;
				} else {
					this.selectedTab = -1;
				}
			}
		}
	}

	/**
	 * Gives one tab its selected background: type 0 gives nightTv left_text_bg, type 1 gives
	 * hkUsTv hk_us_tab_selected_bg, and type 2 gives moniTv right_text_bg. Any other type changes
	 * nothing.
	 */
	private void applyTabStyle(TextView nightTv, TextView hkUsTv,
			TextView moniTv, int type) {
		switch (type) {
		case 0:
			hkUsTv.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(),
					R.color.tab_selected_text_color));
			hkUsTv.setBackgroundResource(R.drawable.hk_us_tv_bg);
			moniTv.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(),
					R.color.tab_selected_text_color));
			moniTv.setBackgroundResource(R.drawable.moni_tv_bg);
			nightTv.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(),
					R.color.trade_mode_switcher_apply_tab_style));
			nightTv.setBackgroundResource(R.drawable.left_text_bg);
			break;
		case 1:
			hkUsTv.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(),
					R.color.left_text_text_color));
			hkUsTv.setBackgroundResource(R.drawable.hk_us_tab_selected_bg);
			moniTv.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(),
					R.color.right_text_text_color));
			moniTv.setBackgroundResource(R.drawable.moni_tv_bg);
			nightTv.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(),
					R.color.right_text_text_color));
			nightTv.setBackgroundResource(R.drawable.night_tv_bg);
			break;
		case 2:
			hkUsTv.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(),
					R.color.tab_selected_text_color));
			hkUsTv.setBackgroundResource(R.drawable.hk_us_tv_bg);
			moniTv.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(),
					R.color.trade_mode_switcher_apply_tab_style));
			moniTv.setBackgroundResource(R.drawable.right_text_bg);
			nightTv.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(),
					R.color.tab_selected_text_color));
			nightTv.setBackgroundResource(R.drawable.night_tv_bg);
			break;
		}
	}

	/**
	 * Returns true without acting when to is 2, when to is neither 0 nor 1, or when
	 * hasLoginAccounts is false. Otherwise it returns the result of the relogin (to 0) or the
	 * trade switch (to 1).
	 */
	public boolean switchTab(int to) {
		boolean trySwitch = true;
		boolean history = hasLoginAccounts();
		if (to != 2 && history) {
			if (to == 0) {
				trySwitch = WeituoYybManager.getInstance().reloginWithDefault(
						false, false);
			} else if (to == 1) {
				trySwitch = TradeAccountManager.getInstance().trySwitch(false);
			}
		}
		return trySwitch;
	}

	/**
	 * True only when both sides exist: a current broker group with a valid account, and a selected
	 * trade group with a latest account.
	 */
	private boolean hasLoginAccounts() {
		boolean hasAccounts = false;
		BrokerAccountGroup ag = WeituoYybManager.getInstance().getCurrentYyb();
		TradeAccountGroup tag = TradeAccountManager.getInstance()
				.getSelectedAccount();
		if (ag != null && ag.findValidAccount() != null && tag != null
				&& tag.getLatestAccount() != null) {
			hasAccounts = true;
		}
		return hasAccounts;
	}

	/**
	 * Acts only when selectedTab names the side used more recently. Equal times, including 0 and
	 * 0, return false. The results of the calls it makes are ignored.
	 */
	public boolean switchToPendingTab(boolean trySwitch, boolean resetOnFail) {
		boolean isSwitch = true;
		long time1 = 0L;
		long time2 = 0L;
		BrokerAccountGroup ag = WeituoYybManager.getInstance().getCurrentYyb();
		TradeAccountGroup tag = TradeAccountManager.getInstance()
				.getSelectedAccount();
		if (ag != null && ag.findValidAccount() != null) {
			time1 = ag.findValidAccount().getLastUpdateTime();
		}
		if (tag != null && tag.getLatestAccount() != null) {
			time2 = tag.getLatestAccount().getLastUsedTime();
		}
		// Example: time1 500, time2 300 and selectedTab 0 relog the broker side and return true.
		// With selectedTab 1 the same times return false.
		if (time1 > time2 && selectedTab == 0) {
			WeituoYybManager.getInstance().reloginWithDefault(trySwitch,
					resetOnFail);
		} else if (time1 < time2 && selectedTab == 1) {
			TradeAccountManager.getInstance().trySwitch(trySwitch);
		} else {
			isSwitch = false;
		}
		return isSwitch;
	}

	/**
	 * Ignores selectedTab: whenever the broker account is newer, it reselects the best trade
	 * account and returns true.
	 */
	public boolean dismissPendingSwitch() {
		boolean isDismiss = false;
		BrokerAccountGroup ag = WeituoYybManager.getInstance().getCurrentYyb();
		TradeAccountGroup tag = TradeAccountManager.getInstance()
				.getSelectedAccount();
		long time1 = 0L;
		long time2 = 0L;
		if (ag != null && ag.findValidAccount() != null) {
			time1 = ag.findValidAccount().getLastUpdateTime();
		}
		if (tag != null && tag.getLatestAccount() != null) {
			time2 = tag.getLatestAccount().getLastUsedTime();
		}
		if (time1 > time2) {
			TradeAccountManager.getInstance().selectBestAccount(false);
			isDismiss = true;
		}
		return isDismiss;
	}

	public void handleSwitchFailure(ResponseData response) {
		// When no pending switch runs, clears the selection on the side selectedTab names and
		// passes the response to that manager. With selectedTab -1, nothing happens.
		if (!switchToPendingTab(false, true)) {
			if (selectedTab == 0) {
				WeituoYybManager.getInstance().setCurrentYyb(
						(BrokerAccountGroup) null);
				WeituoYybManager.getInstance().postLoginEvent(response);
			} else if (selectedTab == 1) {
				TradeAccountManager.getInstance().setSelectedAccount(
						(TradeAccountGroup) null);
				TradeAccountManager.getInstance().sendDataMessage(response);
			}
		}
	}

}
