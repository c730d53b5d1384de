/*
 * Holds the parameter tables and display lookups for chart indicators, keyed by indicator ids such
 * as KLINE, MACD or BOLL. Name and id lists are built from the TechDataManager shown list, with
 * KLINE always first and VOL second on big screens. Parameter panels are built by looking up an
 * indicator's current params in a list and turning them into ItemData2 rows. Edited rows come back
 * through collectPeriodParams or collectTechParams, which clamp each typed value to its ParamDef
 * range before it is stored. The ParamDef lists in techParamDefs set the order and bounds that
 * panel rows, input validation and the key list of getTechStructParam all rely on.
 */
package unnamed;

import android.app.Activity;
import android.widget.EditText;

import com.evtanix.android.component.IndexSettingParamItem;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import com.evtanix.plat.android.R;

public class TechParamHelper {

	/**
	 * Static cache of the indicator list that buildTechPanel reads. getTechPanelRefreshed(name,
	 * false) refills it from the shown list, and getTechPanelRefreshed(name, true) reuses whatever
	 * the last refill left in it. Because it is public and static, any caller that changes it
	 * changes what later refreshed panels see.
	 */
	public static LinkedList techList = new LinkedList();

	/**
	 * Default display names keyed by indicator id. getTechDisplayNames reads this map, and a name
	 * from the new-tech map overrides it. Ids missing here fall back to the id itself.
	 */
	private static final HashMap techNames = new HashMap();

	/**
	 * Maps an indicator id to an ordered ArrayList of ParamDef (key, default, min, max). The list
	 * position is the contract. Row i of a panel is written to def i by collectTechParams, checked
	 * against def i by isValidParamValue, and listed as key i by getTechStructParam. Reordering a
	 * list without reordering the matching panel rows in buildTechPanel mixes up parameters.
	 */
	private static final HashMap techParamDefs = new HashMap();

	static {

		// 指标的默认显示名称
		techNames.put("KLINE", "K线均线");
		techNames.put("SQDB", "神奇电波");
		techNames.put("DDJL", "大单净量");
		techNames.put("DDJE", "大单金额");
		techNames.put("ZLMM", "主力买卖");
		techNames.put("DPQYB", "大盘晴雨表");
		techNames.put("BBD", "大盘K线BBD");
		techNames.put("MACD_CLOUD", "MACD云参数");
		techNames.put("KDJ_CLOUD", "KDJ云参数");
		techNames.put("WR_CLOUD", "WR云参数");
		techNames.put("RSI_CLOUD", "RSI云参数");
		techNames.put("VOL", "成交量");
		techNames.put("DXB_HPTP", "短线宝_横盘突破");

		// 参数定义，包括：key defaultValue minValue maxValue
		ArrayList paramDefs = null;
		// 日均线
		paramDefs = new ArrayList();
		// collectPeriodParams uses this single def for every moving-average row of both KLINE and
		// VOL, so each row is clamped to 1..1000. Its default of 0 is never read on that path,
		// because blank and "0" rows are skipped rather than defaulted.
		paramDefs.add(new ParamDef("PERIOD0", 0, 1, 1000));
		techParamDefs.put("KLINE", paramDefs);
		// MACD
		paramDefs = new ArrayList();
		// The min and max here are repeated as the "5~40日" style range text on the MACD rows in
		// buildTechPanel. A change to a bound should be made in both places.
		paramDefs.add(new ParamDef("DIF_S", 12, 5, 40));
		paramDefs.add(new ParamDef("DIF_L", 26, 10, 100));
		paramDefs.add(new ParamDef("DEA", 9, 2, 40));
		techParamDefs.put("MACD", paramDefs);
		// KDJ
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("K", 9, 1, 100));
		paramDefs.add(new ParamDef("D", 3, 2, 40));
		paramDefs.add(new ParamDef("J", 3, 2, 40));
		techParamDefs.put("KDJ", paramDefs);
		// RSI
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("PERIOD0", 6, 2, 100));
		paramDefs.add(new ParamDef("PERIOD1", 12, 2, 100));
		paramDefs.add(new ParamDef("PERIOD2", 24, 2, 100));
		techParamDefs.put("RSI", paramDefs);
		// WR
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("PERIOD0", 10, 2, 100));
		techParamDefs.put("WR", paramDefs);
		// VR
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("PERIOD0", 26, 5, 300));
		techParamDefs.put("VR", paramDefs);
		// BOLL
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("MD", 20, 5, 300));
		paramDefs.add(new ParamDef("WIDTH", 2, 1, 10));
		techParamDefs.put("BOLL", paramDefs);
		// BIAS
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("PERIOD0", 6, 1, 300));
		paramDefs.add(new ParamDef("PERIOD1", 12, 1, 300));
		paramDefs.add(new ParamDef("PERIOD2", 24, 1, 300));
		techParamDefs.put("BIAS", paramDefs);
		// DMA
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("DDD_S", 10, 2, 500));
		paramDefs.add(new ParamDef("DDD_L", 50, 10, 500));
		paramDefs.add(new ParamDef("AMA", 10, 1, 500));
		techParamDefs.put("DMA", paramDefs);
		// CCI
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("PERIOD0", 14, 2, 100));
		techParamDefs.put("CCI", paramDefs);
		// SAR
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("PERIOD0", 10, 1, 100));
		techParamDefs.put("SAR", paramDefs);
		// DMI
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("M1", 14, 1, 300));
		paramDefs.add(new ParamDef("M2", 6, 1, 300));
		techParamDefs.put("DMI", paramDefs);
		// EXPMA
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("P1", 5, 1, 300));
		paramDefs.add(new ParamDef("P2", 10, 1, 300));
		paramDefs.add(new ParamDef("P3", 20, 1, 300));
		paramDefs.add(new ParamDef("P4", 60, 1, 300));
		techParamDefs.put("EXPMA", paramDefs);
		// ASI
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("M1", 26, 5, 300));
		paramDefs.add(new ParamDef("M2", 10, 1, 300));
		techParamDefs.put("ASI", paramDefs);
		// ARBR
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("M1", 26, 1, 300));
		paramDefs.add(new ParamDef("M2", 70, 1, 100));
		// Unlike the other M parameters, M3 has a floor of 100, so typing 50 is stored as 100 and
		// isValidParamValue("ARBR", "50", 2) returns false.
		paramDefs.add(new ParamDef("M3", 150, 100, 200));
		techParamDefs.put("ARBR", paramDefs);
		// BBI
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("M1", 3, 1, 300));
		paramDefs.add(new ParamDef("M2", 6, 1, 300));
		paramDefs.add(new ParamDef("M3", 12, 1, 300));
		paramDefs.add(new ParamDef("M4", 24, 1, 300));
		techParamDefs.put("BBI", paramDefs);
		// TRIX
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("M1", 12, 1, 300));
		paramDefs.add(new ParamDef("M2", 20, 1, 300));
		techParamDefs.put("TRIX", paramDefs);
		// DPO
		paramDefs = new ArrayList();
		paramDefs.add(new ParamDef("M1", 20, 1, 300));
		paramDefs.add(new ParamDef("M2", 10, 1, 300));
		paramDefs.add(new ParamDef("M3", 6, 1, 300));
		techParamDefs.put("DPO", paramDefs);

	}

	/**
	 * 获取用于显示的指标名称列表
	 * 
	 * @return
	 */
	public static ArrayList getTechDisplayNames() {
		// The shown list is read again here rather than taken from the cached techList, so the
		// names always reflect the manager's current state.
		TechDataManager tdm = TechDataManager.getInstance();
		LinkedList shownTechList = tdm.getShownTechs();
		HashMap newTechMap = tdm.getNewTechs();
		ArrayList result = new ArrayList();
		// K线
		result.add(techNames.get("KLINE") == null ? "KLINE" : (String) techNames.get("KLINE"));
		// On big screens VOL is pinned to slot 1. The loop below then skips VOL so it does not
		// appear twice.
		if (HexinUtils.isBigScreen()) {
			result.add(techNames.get("VOL") == null ? "VOL" : (String) techNames.get("VOL"));
		}
		PayloadHolder tech;
		String id;
		// The skip rules below match those in getTechIds. As a result, index i of this list names
		// the id at index i of getTechIds when both read the same shown list; callers that pair
		// the two lists depend on this.
		if (shownTechList != null && shownTechList.size() > 0) {
			Iterator it = shownTechList.iterator();
			while (it.hasNext()) {
				tech = (PayloadHolder) it.next();
				id = tech.getId();
				if ("KLINE".equals(id)) {
					continue;
				} else if (HexinUtils.isBigScreen() && "VOL".equals(id)) {
					continue;
				}
				String displayName = null;
				if (techNames.get(id) != null) {
					displayName = (String) techNames.get(id);
				}
				// Name resolution order is: techNames entry, then a non-null name from the
				// new-tech map (which overrides it), then the bare id.
				if (newTechMap != null && newTechMap.get(id) != null) {
					TechItem techItem = (TechItem) newTechMap.get(id);
					if (techItem.getName() != null) {
						displayName = techItem.getName();
					}
				}
				if (displayName == null) {
					displayName = id;
				}
				result.add(displayName);
			}
		}
		return result;
	}

	/**
	 * 获取用于显示的指标ID列表
	 * 
	 * @return
	 */
	public static ArrayList getTechIds() {
		// Builds the id list in the same order as getTechDisplayNames: KLINE, then VOL on big
		// screens, then the shown ids with those two removed.
		TechDataManager techDM = TechDataManager.getInstance();
		LinkedList shownTechList = techDM.getShownTechs();
		ArrayList techIdList = new ArrayList();

		techIdList.add("KLINE");
		if (HexinUtils.isBigScreen()) {
			techIdList.add("VOL");
		}
		PayloadHolder tech;
		String id;
		// A null or empty shown list still yields ["KLINE"], or ["KLINE", "VOL"] on big screens.
		if (shownTechList != null && shownTechList.size() > 0) {
			Iterator it = shownTechList.iterator();
			while (it.hasNext()) {
				tech = (PayloadHolder) it.next();
				id = tech.getId();
				if ("KLINE".equals(id)) {
					continue;
				} else if (HexinUtils.isBigScreen() && "VOL".equals(id)) {
					continue;
				}
				techIdList.add(id);
			}
		}
		return techIdList;
	}

	/**
	 * 获取技术指标的参数面板定义
	 * 
	 * @param isRefresh
	 *            为false时先重新读取当前显示的指标列表
	 */
	public static TechPanelInfo getTechPanelRefreshed(String techName, boolean isRefresh) {

		// isRefresh has inverted sense. With false, the static techList is replaced by the
		// manager's current shown list. With true, techList is left as the previous call left it,
		// so a true call made before any false call searches an empty list.
		TechDataManager tdm = TechDataManager.getInstance();
		LinkedList shownTechList = null;
		if (!isRefresh) {
			shownTechList = tdm.getShownTechs();
			techList.clear();
			techList.addAll(shownTechList);
		}
		// The panel is built from the shared techList. buildTechPanel can still find params
		// through its own shown-plus-hidden fallback when this list lacks them.
		return buildTechPanel(techList, techName);
	}

	/**
	 * 获取技术指标的参数面板定义，先查显示列表，再查隐藏列表
	 */
	public static TechPanelInfo getTechPanel(String techName) {

		// Searches the shown snapshot first. The hidden snapshot is searched only when the shown
		// one produced no panel.
		TechDataManager tdm = TechDataManager.getInstance();
		LinkedList shownTechList = tdm.getShownSnapshot();
		TechPanelInfo panel = buildTechPanel(shownTechList, techName);
		// A null panel comes from several cases in buildTechPanel: no UiManager, no params found,
		// or a zero-size params map for an indicator that needs one. Each of these causes the
		// retry on the hidden snapshot.
		if (panel == null) {
			shownTechList = tdm.getHiddenSnapshot();
			panel = buildTechPanel(shownTechList, techName);
			return panel;
		}
		return panel;
	}

	/**
	 * Turns one indicator's stored params into a TechPanelInfo. Parameterised indicators get
	 * ItemData2 rows with market set to the current value string. Fixed indicators such as SAR get
	 * a disabled panel with only a title. Unknown ids get a disabled panel titled from the
	 * application hashtable. It returns null when there is no UiManager, when no params can be
	 * found, or when a parameterised indicator has an empty params map.
	 */
	private static TechPanelInfo buildTechPanel(LinkedList techList, String techName) {

		TechPanelInfo techPanelInfo;
		UiManager uiManager = MiddlewareProxy.getUiManager();
		// The Activity is needed for every title string, so without a UiManager no panel can be
		// built.
		if (uiManager == null) {
			return null;
		}
		Activity activity = uiManager.getActivity();

		ArrayList dataList;
		HashMap params = null;
		int size;
		int maxSize;
		// 当前列表中取不到参数时，从显示列表与隐藏列表中查找
		LinkedList shownTechList = new LinkedList();
		// Combined shown-plus-hidden list, used only as a fallback. It is searched when the given
		// list has no entry for techName, or has one with null or empty params.
		shownTechList.addAll(TechDataManager.getInstance().getShownSnapshot());
		shownTechList.addAll(TechDataManager.getInstance().getHiddenSnapshot());

		if (techList != null) {
			PayloadHolder tech = TechDataManager.findTech(techList, techName);
			if (tech != null) {
				params = tech.getParams();
			}
			// Example: the list holds KDJ with an empty map while the hidden snapshot holds KDJ
			// with K, D and J. Here params becomes the hidden snapshot's three-entry map and size
			// becomes 3.
			if ((params == null || params.size() == 0) && TechDataManager.findTech(shownTechList, techName) != null) {
				params = TechDataManager.findTech(shownTechList, techName).getParams();
			}
			// size counts every key in the map. For KLINE and VOL this includes any key that is
			// not a PERIOD key, which can give a row whose market is null.
			if (params != null) {
				size = params.size();
			} else {
				return null;
			}
		} else {
			return null;
		}

		// Each branch pairs equals with equalsIgnoreCase, so a case-insensitive match selects it.
		// The fixed-title branches from SQDB onward use plain equals only and need exact case.
		if ("KLINE".equals(techName) || "KLINE".equalsIgnoreCase(techName)) {
			// NONE is the marker that collectPeriodParams writes when every moving-average row was
			// blank or zero. The panel is then still enabled but has null items, so the user can
			// add lines back.
			if (params.get("NONE") != null) {
				techPanelInfo = new TechPanelInfo();
				techPanelInfo.items = null;
				techPanelInfo.limited = true;
				techPanelInfo.enabled = true;
				techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel);
				return techPanelInfo;
			}
			// Each PERIODi key becomes one "日均线" row. The limited flag stays true only while fewer
			// than maxSize lines exist.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				techPanelInfo.limited = true;
				techPanelInfo.enabled = true;
				techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel);
				// Example: 4 PERIOD keys give 4 rows with limited true. 8 keys are capped to rows
				// PERIOD0..PERIOD5 with limited false.
				maxSize = 6;
				if (size >= maxSize) {
					size = maxSize;
					techPanelInfo.limited = false;
				}

				dataList = new ArrayList(size);
				for (int i = 0; i < size; i++) {
					ItemData2 itemData = new ItemData2();
					itemData.index = i;
					itemData.value = "日均线";
					// Row i reads key PERIOD<i>. This depends on collectPeriodParams numbering
					// kept values without gaps from 0.
					itemData.market = (String) params.get("PERIOD" + i);
					itemData.selected = true;
					dataList.add(itemData);
				}
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("VOL".equals(techName) || "VOL".equalsIgnoreCase(techName)) {
			// VOL follows the same NONE and PERIODi handling as KLINE, but with its own title and
			// a cap of 5 rows instead of 6.
			if (params.get("NONE") != null) {
				techPanelInfo = new TechPanelInfo();
				techPanelInfo.items = null;
				techPanelInfo.limited = true;
				techPanelInfo.enabled = true;
				techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper);
				return techPanelInfo;
			}
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				techPanelInfo.limited = true;
				techPanelInfo.enabled = true;
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper);
				// Example: with 5 or more PERIOD keys, only PERIOD0..PERIOD4 are shown and limited
				// is false.
				maxSize = 5;
				if (size >= maxSize) {
					size = maxSize;
					techPanelInfo.limited = false;
				}

				dataList = new ArrayList(size);
				for (int i = 0; i < size; i++) {
					ItemData2 itemData = new ItemData2();
					itemData.index = i;
					itemData.value = "日均线";
					itemData.market = (String) params.get("PERIOD" + i);
					itemData.selected = true;
					dataList.add(itemData);
				}
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("MACD".equals(techName) || "MACD".equalsIgnoreCase(techName)) {
			// The MACD panel always has three rows whatever size is. size only needs to be
			// non-zero and serves as the initial list capacity. A key missing from params leaves
			// that row's market null.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				dataList = new ArrayList(size);
				techPanelInfo.enabled = true;
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_6);

				// Row indexes 0, 1, 2 line up with DIF_S, DIF_L, DEA in techParamDefs.
				// collectTechParams writes row i back to def i, so these must stay in the same
				// order.
				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				// The name field carries a one-line explanation shown only on the first and last
				// rows. The code field carries the short/long or M label.
				itemData1.market = (String) params.get("DIF_S");
				itemData1.code = "短期";
				itemData1.value = "日";
				itemData1.name = "DIFF:收盘价短期水平与长期平滑移动平均值的差";
				itemData1.text = "5~40日";

				ItemData2 itemData2 = new ItemData2();
				itemData2.index = 1;
				itemData2.market = (String) params.get("DIF_L");
				itemData2.code = "长期";
				itemData2.value = "日";
				itemData2.text = "10~100日";

				ItemData2 itemData3 = new ItemData2();
				itemData3.index = 2;
				itemData3.market = (String) params.get("DEA");
				itemData3.code = "    M";
				itemData3.name = "DEA:DIFF的M日平滑移动平均值";
				itemData3.text = "2~40日";
				itemData3.value = "日";
				dataList.add(itemData1);
				dataList.add(itemData2);
				dataList.add(itemData3);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("KDJ".equals(techName) || "KDJ".equalsIgnoreCase(techName)) {
			// KDJ rows 0..2 map to K, D, J in that order. Their range texts 1~100 and 2~40 repeat
			// the ParamDef bounds.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				dataList = new ArrayList(size);
				techPanelInfo.enabled = true;
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_15);
				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				itemData1.market = (String) params.get("K");
				itemData1.text = "1~100日";
				itemData1.value = "日";

				ItemData2 itemData2 = new ItemData2();
				itemData2.index = 1;
				itemData2.market = (String) params.get("D");
				itemData2.text = "2~40日";
				itemData2.value = "日";

				ItemData2 itemData3 = new ItemData2();
				itemData3.index = 2;
				itemData3.market = (String) params.get("J");
				itemData3.text = "2~40日";
				itemData3.value = "日";

				dataList.add(itemData1);
				dataList.add(itemData2);
				dataList.add(itemData3);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("RSI".equals(techName) || "RSI".equalsIgnoreCase(techName)) {
			// RSI rows read PERIOD0..PERIOD2, which are also the def keys in the same order. All
			// three share the range 2..100.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				dataList = new ArrayList(size);
				techPanelInfo.enabled = true;
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_7);

				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				itemData1.market = (String) params.get("PERIOD0");
				itemData1.text = "2~100日";
				itemData1.value = "日";

				ItemData2 itemData2 = new ItemData2();
				itemData2.index = 1;
				itemData2.market = (String) params.get("PERIOD1");
				itemData2.text = "2~100日";
				itemData2.value = "日";

				ItemData2 itemData3 = new ItemData2();
				itemData3.index = 2;
				itemData3.market = (String) params.get("PERIOD2");
				itemData3.text = "2~100日";
				itemData3.value = "日";

				dataList.add(itemData1);
				dataList.add(itemData2);
				dataList.add(itemData3);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("WR".equals(techName) || "WR".equalsIgnoreCase(techName)) {
			// WR has a single row. collectTechParams therefore only writes PERIOD0 for it.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				techPanelInfo.enabled = true;
				dataList = new ArrayList(size);
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_2);
				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				itemData1.market = (String) params.get("PERIOD0");
				itemData1.text = "2~100日";
				itemData1.value = "日";
				dataList.add(itemData1);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("DMA".equals(techName) || "DMA".equalsIgnoreCase(techName)) {
			// DMA rows map to DDD_S, DDD_L, AMA. Their range texts 2~500, 10~500 and 1~500 repeat
			// the ParamDef bounds.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				techPanelInfo.enabled = true;
				dataList = new ArrayList(size);
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_5);
				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				itemData1.market = (String) params.get("DDD_S");
				itemData1.code = "短期";
				itemData1.name = "DDD:短期均价与长期均价的差";
				itemData1.value = "日";
				itemData1.text = "2~500日";

				ItemData2 itemData2 = new ItemData2();
				itemData2.index = 1;
				itemData2.market = (String) params.get("DDD_L");
				itemData2.code = "长期";
				itemData2.text = "10~500日";
				itemData2.value = "日";

				ItemData2 itemData3 = new ItemData2();
				itemData3.index = 2;
				itemData3.market = (String) params.get("AMA");
				itemData3.code = "    M";
				itemData3.name = "AMA:DDD的M日均值";
				itemData3.text = "1~500日";
				itemData3.value = "日";
				dataList.add(itemData1);
				dataList.add(itemData2);
				dataList.add(itemData3);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("VR".equals(techName) || "VR".equalsIgnoreCase(techName)) {
			// VR alone sets limited to false explicitly. Other fixed-row panels leave limited at
			// whatever TechPanelInfo starts with.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				techPanelInfo.enabled = true;
				techPanelInfo.limited = false;
				dataList = new ArrayList(size);
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_14);
				ItemData2 itemData = new ItemData2();
				itemData.index = 0;
				itemData.market = (String) params.get("PERIOD0");
				itemData.text = "5~300日";
				itemData.value = "日";
				dataList.add(itemData);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("BOLL".equals(techName) || "BOLL".equalsIgnoreCase(techName)) {
			// BOLL row 1 is WIDTH, bounded 1..10. It sets no value unit, unlike the MD row.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				techPanelInfo.enabled = true;
				dataList = new ArrayList(size);
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_3);
				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				itemData1.market = (String) params.get("MD");
				itemData1.code = "标准差";
				itemData1.name = "DIFF:收盘价短期水平与长期平滑移动平均值的差";
				itemData1.text = "5~300日";
				itemData1.value = "日";

				ItemData2 itemData2 = new ItemData2();
				itemData2.index = 1;
				itemData2.market = (String) params.get("WIDTH");
				itemData2.code = "    宽度";
				itemData2.text = "1~10日";
				dataList.add(itemData1);
				dataList.add(itemData2);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("BIAS".equals(techName) || "BIAS".equalsIgnoreCase(techName)) {
			// BIAS rows map to PERIOD0..PERIOD2, each bounded 1..300 as in techParamDefs.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				techPanelInfo.enabled = true;
				dataList = new ArrayList(size);
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_4);
				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				itemData1.market = (String) params.get("PERIOD0");
				itemData1.text = "1~300日";
				itemData1.value = "日";

				ItemData2 itemData2 = new ItemData2();
				itemData2.index = 1;
				itemData2.market = (String) params.get("PERIOD1");
				itemData2.text = "1~300日";
				itemData2.value = "日";

				ItemData2 itemData3 = new ItemData2();
				itemData3.index = 2;
				itemData3.market = (String) params.get("PERIOD2");
				itemData3.text = "1~300日";
				itemData3.value = "日";

				dataList.add(itemData1);
				dataList.add(itemData2);
				dataList.add(itemData3);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("CCI".equals(techName) || "CCI".equalsIgnoreCase(techName)) {
			// CCI has one row keyed PERIOD0 with bounds 2..100. code carries the "N：" label shown
			// next to the input.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				techPanelInfo.enabled = true;
				dataList = new ArrayList(size);
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_17);
				ItemData2 itemData = new ItemData2();
				itemData.index = 0;
				itemData.market = (String) params.get("PERIOD0");
				itemData.text = "2~100日";
				itemData.code = "N：";
				itemData.value = "日";
				dataList.add(itemData);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("SAR".equals(techName) || "SAR".equalsIgnoreCase(techName)) {
			// SAR returns a disabled, title-only panel even when params is empty, because it has
			// no size check. hasAdjustableParams also lists SAR, so collectTechParams returns an
			// empty map for it.
			techPanelInfo = new TechPanelInfo();
			techPanelInfo.enabled = false;
			techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel_10);
			return techPanelInfo;
		} else if ("DMI".equals(techName) || "DMI".equalsIgnoreCase(techName)) {
			// DMI rows map to M1 and M2, both bounded 1..300.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				dataList = new ArrayList(size);
				techPanelInfo.enabled = true;
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_22);

				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				itemData1.market = (String) params.get("M1");
				itemData1.text = "1~300日";
				itemData1.value = "日";

				ItemData2 itemData2 = new ItemData2();
				itemData2.index = 1;
				itemData2.market = (String) params.get("M2");
				itemData2.text = "1~300日";
				itemData2.value = "日";
				dataList.add(itemData1);
				dataList.add(itemData2);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("EXPMA".equals(techName) || "EXPMA".equalsIgnoreCase(techName)) {
			// EXPMA is one of two four-row panels, alongside BBI. Rows P1..P4 use indexes 0..3 to
			// match the four ParamDefs.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				dataList = new ArrayList(size);
				techPanelInfo.enabled = true;
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_23);

				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				itemData1.market = (String) params.get("P1");
				itemData1.text = "1~300日";
				itemData1.value = "日";

				ItemData2 itemData2 = new ItemData2();
				itemData2.index = 1;
				itemData2.market = (String) params.get("P2");
				itemData2.text = "1~300日";
				itemData2.value = "日";

				ItemData2 itemData3 = new ItemData2();
				itemData3.index = 2;
				itemData3.market = (String) params.get("P3");
				itemData3.text = "1~300日";
				itemData3.value = "日";

				ItemData2 itemData4 = new ItemData2();
				itemData4.index = 3;
				itemData4.market = (String) params.get("P4");
				itemData4.text = "1~300日";
				itemData4.value = "日";
				dataList.add(itemData1);
				dataList.add(itemData2);
				dataList.add(itemData3);
				dataList.add(itemData4);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("ASI".equals(techName) || "ASI".equalsIgnoreCase(techName)) {
			// ASI row 0 has a floor of 5 while row 1 has a floor of 1, matching the two ParamDefs.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				dataList = new ArrayList(size);
				techPanelInfo.enabled = true;
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_24);
				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				itemData1.market = (String) params.get("M1");
				itemData1.text = "5~300日";
				itemData1.value = "日";

				ItemData2 itemData2 = new ItemData2();
				itemData2.index = 1;
				itemData2.market = (String) params.get("M2");
				itemData2.text = "1~300日";
				itemData2.value = "日";
				dataList.add(itemData1);
				dataList.add(itemData2);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("ARBR".equals(techName) || "ARBR".equalsIgnoreCase(techName)) {
			// ARBR rows have three different ranges: 1~300, 1~100 and 100~200. Each text matches
			// its ParamDef, so the bounds must be kept per row.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				dataList = new ArrayList(size);
				techPanelInfo.enabled = true;
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_25);
				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				itemData1.market = (String) params.get("M1");
				itemData1.text = "1~300日";
				itemData1.value = "日";

				ItemData2 itemData2 = new ItemData2();
				itemData2.index = 1;
				itemData2.market = (String) params.get("M2");
				itemData2.text = "1~100日";
				itemData2.value = "日";

				ItemData2 itemData3 = new ItemData2();
				itemData3.index = 2;
				itemData3.market = (String) params.get("M3");
				itemData3.text = "100~200日";
				itemData3.value = "日";
				dataList.add(itemData1);
				dataList.add(itemData2);
				dataList.add(itemData3);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("BBI".equals(techName) || "BBI".equalsIgnoreCase(techName)) {

			// BBI rows M1..M4 map to four ParamDefs, all bounded 1..300.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				dataList = new ArrayList(size);
				techPanelInfo.enabled = true;
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_27);
				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				itemData1.market = (String) params.get("M1");
				itemData1.text = "1~300日";
				itemData1.value = "日";

				ItemData2 itemData2 = new ItemData2();
				itemData2.index = 1;
				itemData2.market = (String) params.get("M2");
				itemData2.text = "1~300日";
				itemData2.value = "日";

				ItemData2 itemData3 = new ItemData2();
				itemData3.index = 2;
				itemData3.market = (String) params.get("M3");
				itemData3.text = "1~300日";
				itemData3.value = "日";

				ItemData2 itemData4 = new ItemData2();
				itemData4.index = 3;
				itemData4.market = (String) params.get("M4");
				itemData4.text = "1~300日";
				itemData4.value = "日";

				dataList.add(itemData1);
				dataList.add(itemData2);
				dataList.add(itemData3);
				dataList.add(itemData4);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}

		} else if ("OBV".equals(techName) || "OBV".equalsIgnoreCase(techName)) {
			// OBV gets a disabled, title-only panel and has no entry in techParamDefs.
			techPanelInfo = new TechPanelInfo();
			techPanelInfo.enabled = false;
			techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel_26);
			return techPanelInfo;
		} else if ("TRIX".equals(techName) || "TRIX".equalsIgnoreCase(techName)) {
			// TRIX rows M1 and M2 carry code and name labels, so the panel shows the parameter's
			// meaning next to its value.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				dataList = new ArrayList(size);
				techPanelInfo.enabled = true;
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_28);
				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				itemData1.market = (String) params.get("M1");
				itemData1.text = "1~300日";
				itemData1.value = "日";
				itemData1.code = "M1";
				itemData1.name = "三次M1日的指数移动平均";

				ItemData2 itemData2 = new ItemData2();
				itemData2.index = 1;
				itemData2.market = (String) params.get("M2");
				itemData2.text = "1~300日";
				itemData2.value = "日";
				itemData2.code = "M2";
				itemData2.name = "M2日的移动平均";

				dataList.add(itemData1);
				dataList.add(itemData2);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("DPO".equals(techName) || "DPO".equalsIgnoreCase(techName)) {
			// DPO rows M1..M3 map to the three DPO ParamDefs, each bounded 1..300.
			if (size > 0) {
				techPanelInfo = new TechPanelInfo();
				dataList = new ArrayList(size);
				techPanelInfo.enabled = true;
				techPanelInfo.title = uiManager.getActivity().getResources().getString(R.string.tech_param_helper_tech_panel_29);
				ItemData2 itemData1 = new ItemData2();
				itemData1.index = 0;
				itemData1.market = (String) params.get("M1");
				itemData1.text = "1~300日";
				itemData1.value = "日";
				itemData1.code = "M1";
				itemData1.name = "M1日的移动平均";

				ItemData2 itemData2 = new ItemData2();
				itemData2.index = 1;
				itemData2.market = (String) params.get("M2");
				itemData2.text = "1~300日";
				itemData2.value = "日";
				itemData2.code = "M2";
				itemData2.name = "M2周期前的移动平均";

				ItemData2 itemData3 = new ItemData2();
				itemData3.index = 2;
				itemData3.market = (String) params.get("M3");
				itemData3.text = "1~300日";
				itemData3.value = "日";
				itemData3.code = "M3";
				itemData3.name = "M3日DPO的移动平均";

				dataList.add(itemData1);
				dataList.add(itemData2);
				dataList.add(itemData3);
				techPanelInfo.items = dataList;
				return techPanelInfo;
			} else {
				return null;
			}
		} else if ("SQDB".equals(techName)) {
			// From here on, each branch matches the exact-case id only and returns a disabled
			// panel with a fixed title. No params are read, but a non-null params map was still
			// needed to get past the lookup above.
			techPanelInfo = new TechPanelInfo();
			techPanelInfo.enabled = false;
			techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel_9);
			return techPanelInfo;
		} else if ("DPQYB".equals(techName)) {
			techPanelInfo = new TechPanelInfo();
			techPanelInfo.enabled = false;
			techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel_16);
			return techPanelInfo;
		} else if ("DDJL".equals(techName)) {
			techPanelInfo = new TechPanelInfo();
			techPanelInfo.enabled = false;
			techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel_11);
			return techPanelInfo;
		} else if ("DDJE".equals(techName)) {
			techPanelInfo = new TechPanelInfo();
			techPanelInfo.enabled = false;
			techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel_13);
			return techPanelInfo;
		} else if ("ZLMM".equals(techName)) {
			techPanelInfo = new TechPanelInfo();
			techPanelInfo.enabled = false;
			techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel_12);
			return techPanelInfo;
		} else if ("BBD".equals(techName)) {
			techPanelInfo = new TechPanelInfo();
			techPanelInfo.enabled = false;
			techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel_8);
			return techPanelInfo;
		} else if ("MACD_CLOUD".equals(techName)) {
			techPanelInfo = new TechPanelInfo();
			techPanelInfo.enabled = false;
			techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel_18);
			return techPanelInfo;
		} else if ("KDJ_CLOUD".equals(techName)) {
			techPanelInfo = new TechPanelInfo();
			techPanelInfo.enabled = false;
			techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel_19);
			return techPanelInfo;
		} else if ("WR_CLOUD".equals(techName)) {
			techPanelInfo = new TechPanelInfo();
			techPanelInfo.enabled = false;
			techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel_20);
			return techPanelInfo;
		} else if ("RSI_CLOUD".equals(techName)) {
			techPanelInfo = new TechPanelInfo();
			techPanelInfo.enabled = false;
			techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel_21);
			return techPanelInfo;
		} else if ("DXB".equals(techName)) {
			techPanelInfo = new TechPanelInfo();
			techPanelInfo.enabled = false;
			techPanelInfo.title = activity.getResources().getString(R.string.tech_param_helper_tech_panel_30);
			return techPanelInfo;
		}
		// Fallback for any id not matched above. A generic resource title is used unless the
		// application hashtable has a string stored under techName.
		String titleName = activity.getResources().getString(R.string.title_name);

		Hashtable stockInfo = HexinApplication.getInstance().getHashtable();
		if (stockInfo != null && stockInfo.get(techName) != null) {
			titleName = (String) stockInfo.get(techName);
		}
		techPanelInfo = new TechPanelInfo();
		techPanelInfo.enabled = false;
		techPanelInfo.title = titleName;
		return techPanelInfo;
	}

	/**
	 * 收集“日均线”指标的参数
	 * 
	 * @param dataList
	 * @return
	 */
	public static HashMap collectPeriodParams(ArrayList dataList) {
		// Collects the moving-average rows for KLINE and VOL. Blank and "0" rows are dropped, and
		// each kept value is clamped to the KLINE def's 1..1000. Kept values are renumbered
		// PERIOD0, PERIOD1 and so on with no gaps. A null dataList gives an empty map without the
		// NONE marker, while an empty list, or one with nothing kept, gives {NONE=1}.
		HashMap params = new HashMap();
		if (dataList != null) {
			int size = dataList.size();
			if (size > 0) {
				// KLINE's single def bounds every row, so VOL rows are also clamped to 1..1000.
				ArrayList paramDefs = (ArrayList) techParamDefs.get("KLINE");
				int count = 0;
				for (int i = 0; i < size; i++) {
					// Each list element must be an IndexSettingParamItem containing the
					// tech_param_tv EditText. Any other element type fails the cast.
					EditText input = (EditText) ((IndexSettingParamItem) dataList.get(i))
							.findViewById(R.id.tech_param_tv);
					String value = input.getText().toString();
					// 空值和0不计入均线参数
					if (value == null || "".equals(value) || "0".equals(value)) {
						continue;
					}
					ParamDef def = (ParamDef) paramDefs.get(0);
					// A value that does not parse leaves MAX_VALUE in place, so it is clamped to
					// the maximum. Example: inputs "5", "", "0", "2000", "abc", "-3" give
					// PERIOD0=5, PERIOD1=1000, PERIOD2=1000, PERIOD3=1.
					int paramValue = Integer.MAX_VALUE;
					try {
						paramValue = Integer.parseInt(value);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (paramValue < def.minValue) {
						params.put("PERIOD" + count, "" + def.minValue);
					} else if (paramValue > def.maxValue) {
						params.put("PERIOD" + count, "" + def.maxValue);
					} else {
						params.put("PERIOD" + count, "" + paramValue);
					}
					count++;
				}
				// NONE=1 tells buildTechPanel to show an enabled panel with no rows, rather than
				// returning null for an empty map.
				if (count == 0) {
					params.put("NONE", "1");
				}
			} else {
				params.put("NONE", "1");
			}
		}
		return params;
	}

	/**
	 * 指标是否有可调的参数
	 * 
	 * @param techName
	 * @return
	 */
	public static boolean hasAdjustableParams(String techName) {
		if (techName == null) {
			return false;
		}
		// The upper-cased copy makes this check case-insensitive. Null returns false, the same as
		// a listed fixed indicator.
		String name = techName.toUpperCase(Locale.getDefault());
		// Names in this list have no editable parameters, so collectTechParams returns an empty
		// map for them. Any name not listed, including unknown ids, counts as adjustable.
		if ("SAR".equals(name) || "SQDB".equals(name) || "DPQYB".equals(name)
				|| "DDJL".equals(name) || "ZLMM".equals(name) || "BBD".equals(name)
				|| "MACD_CLOUD".equals(name) || "KDJ_CLOUD".equals(name) || "WR_CLOUD".equals(name)
				|| "RSI_CLOUD".equals(name) || "DDJE".equals(name)) {
			return false;
		}
		return true;
	}

	/**
	 * 收集指标的参数列表
	 * 
	 * @param techName
	 * @param dataList
	 * @return
	 */
	public static HashMap collectTechParams(String techName, ArrayList dataList) {
		// Turns panel rows back into a key-to-value map. KLINE and VOL, matched exact-case, go
		// through collectPeriodParams. Every other adjustable id maps row i to
		// techParamDefs[techName][i]. That path requires techName to be an exact key in
		// techParamDefs and dataList to have no more rows than that id has defs.
		HashMap params;
		if (!hasAdjustableParams(techName) || dataList == null) {
			params = new HashMap();
			return params;
		}
		if ("KLINE".equals(techName)) {
			params = collectPeriodParams(dataList); // 日均线
		} else if ("VOL".equals(techName)) {
			params = collectPeriodParams(dataList); // 日均线
		} else {
			params = new HashMap();
			if (dataList != null) {
				ArrayList paramDefs = (ArrayList) techParamDefs.get(techName);
				for (int i = 0; i < dataList.size(); i++) {
					ParamDef def = (ParamDef) paramDefs.get(i);
					EditText input = (EditText) ((IndexSettingParamItem) dataList.get(i)).findViewById(R.id.tech_param_tv);
					String value = input.getText().toString();
					// A blank row gets the def's default instead of being dropped. Example for
					// MACD DIF_S: "" gives 12, "3" gives 5, "50" gives 40, and "20" gives 20.
					if (value == null || "".equals(value)) {
						params.put(def.key, "" + def.defaultValue);
					} else {
						// As in collectPeriodParams, unparseable text stays at MAX_VALUE and is
						// stored as the def's max. This path does not reject it.
						int paramValue = Integer.MAX_VALUE;
						try {
							paramValue = Integer.parseInt(value);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (paramValue < def.minValue) {
							params.put(def.key, "" + def.minValue);
						} else if (paramValue > def.maxValue) {
							params.put(def.key, "" + def.maxValue);
						} else {
							params.put(def.key, "" + paramValue);
						}
					}
				}
			}
		}
		return params;
	}

	/**
	 * 参数值是否在范围之内
	 * 
	 * @param techName
	 * @param value
	 * @param index
	 * @return
	 */
	public static boolean isValidParamValue(String techName, String value, int index) {
		// Any decimal point fails before parsing, so "2.5" is rejected here and not by the parse.
		// value must be non-null, since indexOf is called on it.
		if (value.indexOf(".") != -1) {
			return false;
		}
		int paramValue;
		try {
			// A blank or non-numeric string fails to parse and returns false. This differs from
			// collectTechParams, which turns blank into the default.
			paramValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return false;
		} catch (Exception e) {
			return false;
		}
		// techName must be an exact key in techParamDefs and index must be a valid def position.
		// Example for RSI index 0: "1" gives false, "2" gives true, "100" gives true, and "101"
		// gives false.
		ParamDef def = (ParamDef) ((ArrayList) techParamDefs.get(techName)).get(index);
		return paramValue >= def.minValue && paramValue <= def.maxValue;
	}

	/**
	 * Resolves a numeric id to a name and finds it in the current shown list. It returns a
	 * DataBundle whose source is that entry and whose items are the ParamDef keys in def order.
	 * That happens only when the entry has a non-empty params map and the name has defs. Every
	 * other case logs a diagnostic and returns null.
	 */
	public static DataBundle getTechStructParam(int techId) {
		TechDataManager tdm = TechDataManager.getInstance();
		LinkedList shownTechList = tdm.getShownTechs();
		String techName = tdm.getTechName(techId);
		PayloadHolder tech = null;
		DataBundle bundle = null;
		if (shownTechList != null && techName != null) {
			tech = TechDataManager.findTech(shownTechList, techName);
			if ((tech != null) && (tech.getParams() != null) && (tech.getParams().size() > 0)) {
				bundle = new DataBundle();
				bundle.source = tech;
				ArrayList list;
				list = new ArrayList();
				// Only the key names are copied, in def order. The values stay in source's params
				// map, so callers read them through bundle.source.
				ArrayList defs = (ArrayList) techParamDefs.get(techName);
				if (null != defs) {
					for (int i = 0; i < defs.size(); i++) {
						list.add(((ParamDef) defs.get(i)).key);
					}

					bundle.items = list;
					return bundle;
				}

			}
			// Reached when the entry exists but has empty params or no defs. The indicatorList
			// scan only decides whether to log the params size. The method returns null whether or
			// not a match is found.
			if (null != tech) {
				String iTechName = tech.getId();
				int nSize = KlineIndicatorConfig.indicatorList.size();
				for (int i = 0; i < nSize; i++) {
					if (((String) KlineIndicatorConfig.indicatorList.get(i)).equals(iTechName)) {
						Logger.log("getTechStructParam", " techName= " + techName + "  techId =" + techId, true);
						if (null != tech.getParams()) {
							Logger.log("getTechStructParam", " techStruct.getChildMap().size() = " + tech.getParams().size(), true);
						} else {
							Logger.log("getTechStructParam", "techStruct.getChildMap() = null ", true);
						}
						break;
					}
				}
				return null;
			} else {
				// The name was resolved but is absent from the shown list.
				Logger.log("getTechStructParam", "**techStruct = null techName= " + techName + "  techId =" + techId, true);
			}

		} else {
			// Either the shown list is null or the id resolved to no name. Both values are logged
			// to tell the two cases apart.
			Logger.log("getTechStructParam", "showTechList =" + shownTechList + " techName= " + techName
					+ "  techId =" + techId, true);
		}
		return null;
	}
}
