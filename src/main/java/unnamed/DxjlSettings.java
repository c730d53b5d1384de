package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the short-term alerts (dxjl): which kinds of stock action are shown, whether the
 * alerts sit at the top of the quote page, expanded or not, all stocks or self-selected ones. An
 * action's id is its kind. The big-order kinds need the paid level-2 service: for other users they
 * are masked and can't be opened, and the self-selected list is theirs only.
 */
public class DxjlSettings {

	/** The kinds of stock action, in the order of the settings page. */
	public static final int[] stockTypes = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };

	private static final String[] NAMES = { "火箭发射", "快速反弹", "大笔买入", "封涨停板", "打开跌停", "有大买盘", "高台跳水",
			"加速下跌", "大笔卖出", "封跌停板", "打开涨停", "有大卖盘" };

	/** The first kind of the falling group, which a divider sets apart. */
	private static final int FIRST_FALLING_TYPE = 7;

	private static final String SP_NAME = "sp_dxjl_settings";

	private static SharedPreferences prefs() {
		return HexinApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static String getName(int stockType) {
		return stockType >= 1 && stockType <= NAMES.length ? NAMES[stockType - 1] : "";
	}

	/** The name of the kind in behaviour logs. */
	public static String getLogName(int stockType) {
		return "type" + stockType;
	}

	public static boolean shouldShowDivider(int stockType) {
		return stockType == FIRST_FALLING_TYPE;
	}

	public static boolean isDeclareClicked() {
		return prefs().getBoolean("declare_clicked", false);
	}

	public static void setDeclareClicked() {
		prefs().edit().putBoolean("declare_clicked", true).apply();
	}

	/** Whether the alerts sit at the top of the quote page. */
	public static boolean isTopOpened() {
		return prefs().getBoolean("position_top", false);
	}

	public static void setTopOpened(boolean top) {
		prefs().edit().putBoolean("position_top", top).apply();
	}

	/** The kinds that are shown; all of them until the user chooses. */
	public static List<Integer> getOpenedTypes() {
		List<Integer> list = new ArrayList<Integer>();
		String saved = prefs().getString("opened_types", null);
		if (saved == null) {
			for (int type : stockTypes) {
				list.add(type);
			}
		} else if (saved.length() > 0) {
			for (String type : saved.split(",")) {
				list.add(Integer.valueOf(type));
			}
		}
		return list;
	}

	public static void saveOpenedTypes(List<Integer> types) {
		StringBuilder sb = new StringBuilder();
		for (Integer type : types) {
			sb.append(sb.length() > 0 ? "," : "").append(type);
		}
		prefs().edit().putString("opened_types", sb.toString()).apply();
	}

	/** The kinds the server is asked to push, separated by commas. */
	public static String getDataIdList() {
		StringBuilder sb = new StringBuilder();
		for (Integer type : getOpenedTypes()) {
			sb.append(sb.length() > 0 ? "," : "").append(type);
		}
		return sb.toString();
	}

	public static boolean isExpanded() {
		return prefs().getBoolean("expanded", false);
	}

	public static void setExpanded(boolean expanded) {
		prefs().edit().putBoolean("expanded", expanded).apply();
	}

	/** Writes the settings to disk now. */
	public static void save() {
		prefs().edit().commit();
	}

	/** The red tip marks the alerts until they have been opened once. */
	public static boolean shouldShowRedTip() {
		return !prefs().contains("expanded");
	}

	public static int getIndexBarSelectedIndex() {
		return prefs().getInt("index_bar", 0);
	}

	public static void saveIndexBarSelectedIndex(int index) {
		prefs().edit().putInt("index_bar", index).apply();
	}

	/** The kind of an action by its code; -1 when the code is not a number. */
	public static int getMarketId(String marketCode) {
		try {
			return Integer.parseInt(marketCode.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	public static int getFilterType(int marketId) {
		return marketId;
	}

	/** The big-order kinds need the paid service. */
	public static boolean isAuthorizationRequired(int marketId) {
		return marketId == 3 || marketId == 6 || marketId == 9 || marketId == 12;
	}

	/** Whether the action's stock is masked for this user. */
	public static boolean isPrivacyOn(int marketId) {
		return isAuthorizationRequired(marketId) && !HexinUtils.isUserVIP();
	}

	/** The toast type of the tip for an action the user may not open. */
	public static int getMarketTipType(int marketId) {
		return isAuthorizationRequired(marketId) ? 3 : 2;
	}

	public static void showUnauthorizedTip(int tipType, String tip) {
		ToastMaker.makeText(HexinApplication.getInstance(), tip, 2000, tipType).show();
	}
}
