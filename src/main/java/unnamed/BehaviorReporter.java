/*
 * Builds behavior-tracking strings and hands them to the UserBehavior instance from
 * MiddlewareProxy, each tagged with a numeric track id or behavior type. The simple reporters join
 * the current page name and the caller's values with dots. The reportAction and reportContext
 * family builds a "|"-separated record in buildTrackStringFull that also carries account,
 * orientation, theme, page id, context and stock details. Page-level stock and navigation state
 * lives in the RuntimeDataManager, which these static methods read and replace: setBackState and
 * updatePageState rewrite that state between pages, and the page map holds extra keyed values.
 * When UserBehavior or RuntimeDataManager is missing, the reporters send nothing and the page-data
 * accessors do nothing or return null.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;

public class BehaviorReporter {
    /**
     * Sends "page.titlebar.title" with the default track id, so page "home" and title "Buy" give
     * "home.titlebar.Buy". A blank title or a missing current page name sends nothing.
     */
    public static void reportTitle(String title) {
        if (title != null && title.trim().length() > 0) {
            String pageName = getCurrentPageName();
            if (pageName != null) {
                sendDefault(joinNonEmpty(pageName, "titlebar", title));
            }
        }
    }

    /**
     * Sends "page.text" under the default track id. Blank text, or no current page name, sends
     * nothing.
     */
    public static void reportText(String text) {
        if (text != null && text.trim().length() > 0) {
            String pageName = getCurrentPageName();
            if (pageName != null) {
                sendDefault(joinNonEmpty(pageName, text));
            }
        }
    }

    /**
     * Joins the non-blank values first and drops the report if nothing is left, then prefixes the
     * page name. Values ("a", null, "b") on page "home" give "home.a.b".
     */
    public static void reportValues(Object... values) {
        if (values != null && values.length > 0) {
            String joined = joinNonEmpty(values);
            if (joined.length() > 0) {
                String pageName = getCurrentPageName();
                if (pageName != null) {
                    sendDefault(joinNonEmpty(pageName, joined));
                }
            }
        }
    }

    /**
     * Builds the same "page.text" string as reportText, but sends it with the caller's track id
     * instead of the default.
     */
    public static void reportWithType(int type, String text) {
        if (text != null && text.trim().length() > 0) {
            String pageName = getCurrentPageName();
            if (pageName != null) {
                sendWithId(joinNonEmpty(pageName, text), type);
            }
        }
    }

    /**
     * Works like reportWithType with the fixed id 31.
     */
    public static void reportSpecial(String text) {
        if (text != null && text.trim().length() > 0) {
            String pageName = getCurrentPageName();
            if (pageName != null) {
                sendWithId(joinNonEmpty(pageName, text), 31);
            }
        }
    }

    /**
     * Unlike reportValues, sends the dot-joined values without a page name prefix, so it still
     * reports when there is no current page.
     */
    public static void reportLog(Object... values) {
        if (values != null && values.length >= 1) {
            String joined = joinNonEmpty(values);
            if (joined.length() > 0) {
                sendDefault(joined);
            }
        }
    }

    /**
     * Sends the key unchanged under the given track id. A null or blank key is dropped.
     */
    public static void reportEvent(String key, int trackId) {
        if (key != null && key.trim().length() > 0) {
            sendWithId(key, trackId);
        }
    }

    /**
     * Passes the arguments straight to UserBehavior.record. Nothing is recorded without a
     * UserBehavior instance, or when type is null.
     */
    public static void recordBehavior(String type, int pageId, long time, int param1, int param2) {
        UserBehavior userBehavior = MiddlewareProxy.getUserBehaviorInstance();
        if (userBehavior != null && type != null) {
            userBehavior.record(type, pageId, time, param1, param2);
        }
    }

    /**
     * The string always starts with "0.", so major 0 and minor 7 give "0.7", and major 2 and minor
     * 5 give "0.2.5". It is sent with id 99.
     */
    public static void reportVersion(int major, int minor) {
        StringBuilder sb = new StringBuilder();
        if (major == 0) {
            sb.append(0).append('.').append(minor);
        } else {
            sb.append(0).append('.').append(major).append('.').append(minor);
        }
        sendWithId(sb.toString(), 99);
    }

    /**
     * Builds "jpjl.name" and adds ".code" only when code is non-empty, so name "x" and code "12"
     * give "jpjl.x.12". A null name is appended by StringBuilder as "null". Sent with id 4.
     */
    public static void reportJpjl(String name, String code) {
        String value;
        StringBuilder sb = new StringBuilder();
        if (code == null || code.equals("")) {
            value = sb.append("jpjl").append('.').append(name).toString();
        } else {
            value = sb.append("jpjl").append('.').append(name).append('.').append(code).toString();
        }
        sendWithId(value, 4);
    }

    /**
     * Sends the pending and current page ids as "pending.current" with id 5, so 10 and 20 give
     * "10.20". Nothing is sent without a UiManager or a current page.
     */
    public static void reportPageChange(int pendingPageId) {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            PageController pageController = uiManager.getCurrentPage();
            if (pageController != null) {
                int currentPageId = pageController.getPageId();
                sendWithId(String.valueOf(pendingPageId) + "." + String.valueOf(currentPageId), 5);
            }
        }
    }

    /**
     * The dot-joined reporters all go through here with track id 4001.
     */
    private static void sendDefault(String val) {
        sendWithId(val, 4001);
    }

    /**
     * Stamps each track with UserBehavior.getTimestamp() at send time. A null value or a missing
     * UserBehavior is dropped without error.
     */
    private static void sendWithId(String val, int trackId) {
        UserBehavior userBehavior = MiddlewareProxy.getUserBehaviorInstance();
        if (userBehavior != null && val != null) {
            userBehavior.sendTrack(val, trackId, UserBehavior.getTimestamp());
        }
    }

    /**
     * Uses the defaults: action type 1, page-name prefix on, no extra field.
     */
    public static void reportAction(String moduleName, StockInfo2 stockInfo) {
        reportAction(1, moduleName, true, null, stockInfo);
    }

    public static void reportAction(String moduleName, StockInfo2 stockInfo, boolean includePrefix) {
        reportAction(1, moduleName, includePrefix, null, stockInfo);
    }

    public static void reportAction(int actionType, String moduleName, StockInfo2 stockInfo, boolean includePrefix) {
        reportAction(actionType, moduleName, includePrefix, null, stockInfo);
    }

    /**
     * Reports a trade module action on a stock, like reportAction with the stock's code, name and
     * market.
     */
    public static void sendTradeModuleCodeStat(int actionType, String moduleName, StockInfo stockInfo,
            boolean includePrefix) {
        // Copies code, name and marketId into a new StockInfo2. A null stockInfo stays null, so
        // buildTrackStringFull later falls back to getLastPageData for the trailing stock fields.
        StockInfo2 info = stockInfo == null ? null
                : new StockInfo2(stockInfo.code, stockInfo.name, stockInfo.marketId);
        reportAction(actionType, moduleName, info, includePrefix);
    }

    public static void reportAction(int actionType, String moduleName, boolean includePrefix, String extra, StockInfo2 stockInfo) {
        reportActionWithContext(actionType, moduleName, includePrefix, extra, null, stockInfo);
    }

    /**
     * The action type goes into the second action field of the record, and the first is fixed at
     * 0.
     */
    public static void reportActionWithContext(int actionType, String moduleName, boolean includePrefix, String extra, StockInfo context, StockInfo2 stockInfo) {
        // Stores stockInfo as current page data before the record is built, because
        // buildTrackStringFull reads its current-page fields back from the runtime data manager.
        setCurPageData(stockInfo);
        String trackString = buildTrackString(moduleName, 0, includePrefix, actionType, extra, context, stockInfo);
        if (trackString != null && trackString.length() > 0) {
            sendWithCode(4001, trackString);
        }
        // After sending, if a previous-page entry exists and moduleName is non-empty, its name is
        // overwritten with the "TBg_page.module" or "TBg_module" header. A missing page name
        // counts as "".
        StockInfo2 prevPageData = getPrevPageData();
        if (prevPageData != null && !TextUtils.isEmpty(moduleName)) {
            String pageName = getCurrentPageName();
            prevPageData.setName(includePrefix ? "TBg_" + (pageName == null ? "" : pageName) + "." + moduleName : "TBg_" + moduleName);
        }
    }

    /**
     * Puts actionType in the first action field and 0 in the second. The reportContextQuiet
     * overloads do the reverse.
     */
    public static void reportContext(int actionType, String moduleName, StockInfo context) {
        String trackString = buildTrackString(moduleName, actionType, true, 0, null, context, null);
        if (trackString != null && trackString.length() > 0) {
            sendWithCode(4001, trackString);
        }
    }

    public static void reportContext(int actionType, String moduleName, StockInfo context, boolean includePrefix) {
        String trackString = buildTrackString(moduleName, actionType, includePrefix, 0, null, context, null);
        if (trackString != null && trackString.length() > 0) {
            sendWithCode(4001, trackString);
        }
    }

    /**
     * When useCurrentPageData is false, stockInfo supplies the code, name and market fields
     * instead of the stored current page data. The trailing stock fields still come from
     * getLastPageData, because no explicit stock is passed.
     */
    public static void reportContext(int actionType, String moduleName, StockInfo context, boolean includePrefix, boolean useCurrentPageData, StockInfo2 stockInfo) {
        String trackString = buildTrackStringFull(moduleName, 0, includePrefix, actionType, null, context, null, useCurrentPageData, stockInfo);
        if (trackString != null && trackString.length() > 0) {
            sendWithCode(4001, trackString);
        }
    }

    /**
     * Builds the same fields as reportContext, but actionType lands in the second action field.
     */
    public static void reportContextQuiet(int actionType, String moduleName, StockInfo context, boolean includePrefix) {
        String trackString = buildTrackString(moduleName, 0, includePrefix, actionType, null, context, null);
        if (trackString != null && trackString.length() > 0) {
            sendWithCode(4001, trackString);
        }
    }

    public static void reportContextQuiet(int actionType, String moduleName, StockInfo context) {
        String trackString = buildTrackString(moduleName, 0, true, actionType, null, context, null);
        if (trackString != null && trackString.length() > 0) {
            sendWithCode(4001, trackString);
        }
    }

    /**
     * Both action fields are 0 and the page-name prefix is on.
     */
    public static void reportContext(String moduleName, StockInfo context) {
        String trackString = buildTrackString(moduleName, 0, true, 0, null, context, null);
        if (trackString != null && trackString.length() > 0) {
            sendWithCode(4001, trackString);
        }
    }

    public static void reportContext(String moduleName, StockInfo context, boolean includePrefix) {
        String trackString = buildTrackString(moduleName, 0, includePrefix, 0, null, context, null);
        if (trackString != null && trackString.length() > 0) {
            sendWithCode(4001, trackString);
        }
    }

    /**
     * A jump from the module path to another frame: the target frame id goes in the extra field.
     */
    public static void reportJump(String moduleName, JumpTarget target, boolean includePrefix) {
        // A null target leaves the extra field empty. No context or stock is passed, so those
        // fields are either empty or taken from the stored page data.
        String trackString = buildTrackString(moduleName, 0, includePrefix, 0, target != null ? target.target : null, null, null);
        if (trackString != null && trackString.length() > 0) {
            sendWithCode(4001, trackString);
        }
    }

    /**
     * Unlike sendWithId, drops empty strings as well as null. It passes the behavior type before
     * the timestamp.
     */
    private static void sendWithCode(int behaviorType, String val) {
        UserBehavior userBehavior = MiddlewareProxy.getUserBehaviorInstance();
        if (userBehavior != null && !TextUtils.isEmpty(val)) {
            userBehavior.sendTrackWithType(behaviorType, UserBehavior.getTimestamp(), val);
        }
    }

    /**
     * Always reads the stored current page data and supplies no fallback stock.
     */
    private static String buildTrackString(String moduleName, int actionType, boolean includePrefix, int actionType2, String extra, StockInfo context, StockInfo2 stockInfo) {
        return buildTrackStringFull(moduleName, actionType, includePrefix, actionType2, extra, context, stockInfo, true, null);
    }

    // Builds a "|"-separated track record; returns "" when neither page name nor module name is present
    private static String buildTrackStringFull(String moduleName, int actionType, boolean includePrefix, int actionType2, String extra, StockInfo context, StockInfo2 stockInfo, boolean useCurrentPageData, StockInfo2 fallbackStockInfo) {
        // Builds the header in steps: "TBg_", then the page name when includePrefix is set and a
        // name exists, then ".module" when a module is given. Page "home" with module "buy" gives
        // "TBg_home.buy", with the prefix off it gives "TBg_buy", and with the prefix on but no
        // page name it gives "TBg_.buy".
        StringBuilder sb = new StringBuilder("TBg_");
        if (includePrefix) {
            String pageName = getCurrentPageName();
            if (!TextUtils.isEmpty(pageName)) {
                sb.append(pageName);
            }
        }
        if (!TextUtils.isEmpty(moduleName)) {
            if (includePrefix) {
                sb.append(".");
            }
            sb.append(moduleName);
        }
        // If nothing was appended, the header is still just "TBg_". The empty result then makes
        // every caller skip sending.
        if (sb.length() == "TBg_".length()) {
            return "";
        }
        // The header is followed by fifteen fields, each closed by "|". In order they are two
        // action types (-1 becomes 0), account id, "heng" or "shu" orientation, "black" or "white"
        // theme, page id, extra, context type and marketId, three current-page fields and three
        // stock fields. A null extra, context or stock piece becomes "".
        sb.append("|");
        sb.append(actionType == -1 ? 0 : actionType).append("|");
        sb.append(actionType2 == -1 ? 0 : actionType2).append("|");
        sb.append(getAccountQsId()).append("|");
        sb.append(getScreenOrientation()).append("|");
        sb.append(getThemeName()).append("|");
        sb.append(getPageIdString()).append("|");
        sb.append(extra == null ? "" : extra).append("|");
        sb.append(getCtxChannel(context)).append("|");
        sb.append(getCtxSource(context)).append("|");
        StockInfo2 curPageData = getCurPageData();
        String curCode = "";
        String curName = "";
        String curMarket = "";
        // Only one of name and market is filled. A plain entry gives its name, while a flagged
        // entry, or a code that is a special page id, gives its market instead. The stored data is
        // used only when useCurrentPageData is true; otherwise fallbackStockInfo fills these
        // fields.
        if (curPageData != null && useCurrentPageData) {
            curCode = curPageData.getCode();
            if (!curPageData.isFlag() && !isSpecialPageId(curCode)) {
                curName = curPageData.getName();
            } else {
                curMarket = curPageData.getMarket();
            }
        } else if (!useCurrentPageData && fallbackStockInfo != null) {
            curCode = fallbackStockInfo.getCode();
            if (!fallbackStockInfo.isFlag() && !isSpecialPageId(curCode)) {
                curName = fallbackStockInfo.getName();
            } else {
                curMarket = fallbackStockInfo.getMarket();
            }
        }
        sb.append(curCode == null ? "" : curCode).append("|");
        sb.append(curName == null ? "" : curName).append("|");
        sb.append(curMarket == null ? "" : curMarket).append("|");
        // Without an explicit stock, the trailing code, remark and market come from
        // getLastPageData.
        if (stockInfo == null) {
            stockInfo = getLastPageData();
        }
        String code = "";
        String remark = "";
        String market = "";
        if (stockInfo != null) {
            if (stockInfo.getCode() != null) {
                code = stockInfo.getCode();
            }
            if (stockInfo.getRemark() != null) {
                remark = stockInfo.getRemark();
            }
            if (stockInfo.getMarket() != null) {
                market = stockInfo.getMarket();
            }
        }
        sb.append(code).append("|");
        sb.append(remark).append("|");
        sb.append(market).append("|");
        return sb.toString();
    }

    /**
     * Skips null and blank arguments, joins the rest with "." and strips the trailing dot, so
     * ("home", null, " ", "buy") gives "home.buy". All-empty input gives "".
     */
    private static String joinNonEmpty(Object... args) {
        StringBuffer result = new StringBuffer();
        for (Object arg : args) {
            if (arg != null && arg.toString().trim().length() > 0) {
                result.append(arg).append(".");
            }
        }
        // Each appended argument adds at least two characters, so this removes only the final
        // separator.
        if (result.length() > 1) {
            result.deleteCharAt(result.length() - 1);
        }
        return result.toString();
    }

    /**
     * Returns the page name untrimmed. It returns null when there is no UiManager, no current
     * page, or only a blank name.
     */
    public static String getCurrentPageName() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            PageController pageController = uiManager.getCurrentPage();
            if (pageController != null && pageController.getPageName() != null && pageController.getPageName().trim().length() > 0) {
                return pageController.getPageName();
            }
            return null;
        }
        return null;
    }

    /**
     * Indexes outside 0 to 4 return "".
     */
    public static String getTabName(int k_index) {
        switch (k_index) {
            case 0:
                return "shouye";
            case 1:
                return "hangqing";
            case 2:
                return "zixuan";
            case 3:
                return "jiaoyi";
            case 4:
                return "zixun";
            default:
                return "";
        }
    }

    /**
     * Periods 0 to 7 map to names, and any other value yields "".
     */
    public static String getPeriodName(int period) {
        String pn = "";
        switch (period) {
            case 0:
                pn = "1min";
                break;
            case 1:
                pn = "5min";
                break;
            case 2:
                pn = "15min";
                break;
            case 3:
                pn = "30min";
                break;
            case 4:
                pn = "60min";
                break;
            case 5:
                pn = "1day";
                break;
            case 6:
                pn = "1week";
                break;
            case 7:
                pn = "1month";
                break;
        }
        return pn;
    }

    /**
     * Seven fixed ids have their own names. Any other id uses the name from TechDataManager, or
     * the decimal id when that name is null or blank, so an unnamed 9999 gives "9999".
     */
    public static String getFieldName(int field) {
        switch (field) {
            case 7003:
                return "FSL";
            case 7005:
                return "LIANGBI";
            case 7006:
                return "FUNDFIGHT";
            case 7030:
                return "BBD";
            case 7031:
                return "DDJL";
            case 7032:
                return "DDJE";
            case 7033:
                return "ZLJG";
            default:
                String str = TechDataManager.getInstance().getTechName(Integer.valueOf(field));
                return (str == null || str.trim().length() <= 0) ? String.valueOf(field) : str;
        }
    }

    /**
     * Several ids share one name, for example 20 and 21, or 48 and 34325. Unknown ids return the
     * decimal id.
     */
    public static String getColumnName(int id) {
        switch (id) {
            case 6:
                return "zuoshou";
            case 7:
                return "kaipan";
            case 8:
                return "zuigao";
            case 9:
                return "zuidi";
            case 10:
                return "zuixin";
            case 13:
                return "zongshou";
            case 19:
                return "jine";
            case 20:
                return "maijia";
            case 21:
                return "maijia";
            case 48:
            case 34325:
                return "zhangsu";
            case 49:
                return "xianshou";
            case 53:
                return "weibi";
            case 55:
                return "quxiaopaixu";
            case 66:
                return "zuojiesuan";
            case 200:
                return "shijian";
            case 2597:
                return "yijialv";
            case 34304:
                return "shiyingdong";
            case 34305:
                return "shijinglv";
            case 34306:
                return "liutongshizhi";
            case 34307:
                return "zongshizhi";
            case 34311:
                return "liangbi";
            case 34312:
                return "huanshou";
            case 34313:
                return "zhangfu";
            case 34370:
                return "dadanjingliang";
            case 34371:
                return "wurijingliang";
            case 34372:
                return "shirijingliang";
            case 34376:
                return "wurizhangfu";
            case 34377:
                return "shirizhangfu";
            case 34386:
                return "huanshou";
            case 34387:
                return "zhangdie";
            case 34818:
                return "zhangfu";
            case 34819:
                return "zhenfu";
            case 34821:
                return "zhangdie";
            case 35284:
                return "lingzhanggu";
            default:
                return String.valueOf(id);
        }
    }

    /**
     * Unknown ids return the decimal id, as in getColumnName.
     */
    public static String getSortName(int id) {
        switch (id) {
            case 20:
                return "buyprice";
            case 21:
                return "sellprice";
            case 66:
                return "jiesuan";
            case 200:
                return "time";
            case 34818:
                return "zhangfu";
            case 34821:
                return "zhangdie";
            default:
                return String.valueOf(id);
        }
    }

    private static String getThemeName() {
        // Theme value 1 maps to "black", and every other value to "white".
        return ThemeManager.getCurrentTheme() == 1 ? "black" : "white";
    }

    private static String getScreenOrientation() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        // Orientation is taken from the UiManager's runtime type. A null UiManager gives "shu".
        return uiManager instanceof CurvePageManager ? "heng" : "shu";
    }

    private static String getAccountQsId() {
        return MiddlewareProxy.getLastLoginAccountQsId();
    }

    private static String getPageIdString() {
        int currentPageId = MiddlewareProxy.getCurrentPageId();
        // -1 means there is no current page, and it becomes an empty field.
        return currentPageId != -1 ? String.valueOf(currentPageId) : "";
    }

    private static String getCtxChannel(StockInfo context) {
        // A null context, or an empty type, gives an empty channel field. getCtxSource below does
        // the same with marketId.
        return (context == null || TextUtils.isEmpty(context.type)) ? "" : context.type;
    }

    private static String getCtxSource(StockInfo context) {
        return (context == null || TextUtils.isEmpty(context.marketId)) ? "" : context.marketId;
    }

    public static void pushPageData(StockInfo2 stockInfo) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.pushPageData(stockInfo);
        }
    }

    /**
     * Makes the same runtime call as setCurPageData. updatePageState calls it with null to clear
     * the current entry.
     */
    public static void replacePageData(StockInfo2 stockInfo) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setCurPageData(stockInfo);
        }
    }

    public static StockInfo2 getPrevPageData() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        return runtimeDataManager != null ? runtimeDataManager.getPrevPageData() : null;
    }

    public static StockInfo2 getCurPageData() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        return runtimeDataManager != null ? runtimeDataManager.getCurPageData() : null;
    }

    public static void setCurPageData(StockInfo2 stockInfo) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setCurPageData(stockInfo);
        }
    }

    /**
     * Reads the runtime manager's current page data, exactly as getCurPageData does.
     * buildTrackStringFull uses it as the stock fallback.
     */
    public static StockInfo2 getLastPageData() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        return runtimeDataManager != null ? runtimeDataManager.getCurPageData() : null;
    }

    public static void setPageMap(HashMap pageMap) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setPageMap(pageMap);
        }
    }

    public static HashMap getPageMap() {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        return runtimeDataManager != null ? runtimeDataManager.getPageMap() : null;
    }

    /**
     * Values are cast to String, so a non-String entry stored under the key throws
     * ClassCastException.
     */
    public static String getPageMapValue(String key) {
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            HashMap pageMap = runtimeDataManager.getPageMap();
            if (pageMap != null) {
                return (String) pageMap.get(key);
            }
            return null;
        }
        return null;
    }

    /**
     * If there is no map yet, creates one holding just this entry and installs it. Otherwise it
     * puts the entry into the map that getPageMap returned.
     */
    public static void putPageMapValue(String key, String value) {
        HashMap pageMap = getPageMap();
        if (pageMap == null) {
            HashMap pageMap2 = new HashMap();
            pageMap2.put(key, value);
            setPageMap(pageMap2);
            return;
        }
        pageMap.put(key, value);
    }

    /**
     * Returns true only for a digit string that parses to one of the listed ids. Empty input,
     * non-digit input, or a parse failure such as a number too large for int gives false.
     */
    public static boolean isDigitSpecialId(String id) {
        if (!TextUtils.isEmpty(id) && HexinUtils.isDigital(id)) {
            try {
                int intId = Integer.parseInt(id);
                switch (intId) {
                    case 1566:
                    case 1567:
                    case 2713:
                    case 2721:
                    case 2722:
                    case 2723:
                    case 2790:
                    case 4003:
                    case 1564:
                    case 2205:
                    case 2210:
                    case 2211:
                    case 2213:
                    case 2215:
                    case 2286:
                    case 2338:
                    case 2340:
                    case 2351:
                    case 2360:
                    case 2384:
                    case 2633:
                    case 2651:
                    case 2707:
                        return true;
                    case 2201:
                        return true;
                    default:
                        return false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Stores the return page id as the position of a new current-page entry, flagged when the
     * current page is special. For a non-special page the page map is dropped first, so
     * "is_fanhui" is put after that clear.
     */
    public static void setBackState(int k_returnPageId) {
        StockInfo2 stockInfo2 = new StockInfo2();
        stockInfo2.position = k_returnPageId;
        stockInfo2.setFlag(isSpecialPage(MiddlewareProxy.getCurrentPageId()));
        setCurPageData(stockInfo2);
        if (!isSpecialPage(MiddlewareProxy.getCurrentPageId())) {
            setPageMap(null);
        }
        putPageMapValue("is_fanhui", String.valueOf(k_returnPageId));
    }

    /**
     * Prepares the previous-page entry: it comes from getPrevPageData, or is a new entry coded
     * with the current page id (null when the id is -1).
     */
    public static void updatePageState(ActionRequest request) {
        StockInfo2 prevPage = getPrevPageData();
        int currentPageId = MiddlewareProxy.getCurrentPageId();
        if (prevPage == null) {
            prevPage = new StockInfo2();
            prevPage.setCode(currentPageId != -1 ? String.valueOf(currentPageId) : null);
        }
        StockInfo2 lastPageData = getLastPageData();
        if (lastPageData != null) {
            // If the stored entry is not flagged and the current page is not special, the previous
            // entry's market is cleared. Otherwise an empty market is filled from the page map's
            // "id" value, or "" when that is absent.
            if (!lastPageData.isFlag() && !isSpecialPage(currentPageId)) {
                prevPage.setMarket(null);
            } else if (TextUtils.isEmpty(prevPage.getMarket())) {
                String id = getPageMapValue("id");
                if (id == null) {
                    id = "";
                }
                prevPage.setMarket(id);
            }
        } else {
            // Without stored data, a blank entry is created and stored, so the selected mark below
            // has an object to set.
            lastPageData = new StockInfo2();
            setCurPageData(lastPageData);
        }
        // Marks the entry selected only for an ActionRequest2 that moves from a non-special page
        // to a special frame.
        if ((request instanceof ActionRequest2) && !isSpecialPage(currentPageId) && request != null && isSpecialPage(request.getFrameId())) {
            lastPageData.selected = true;
        }
        // Pushes the previous-page entry, then clears current page data with null.
        pushPageData(prevPage);
        replacePageData(null);
    }

    /**
     * Passes null, so the selected mark is never set.
     */
    public static void resetPageState() {
        updatePageState(null);
    }

    /**
     * Exactly seven page ids count as special.
     */
    public static boolean isSpecialPage(int pageId) {
        switch (pageId) {
            case 1569:
            case 1727:
            case 2209:
            case 2704:
            case 2729:
            case 2804:
            case 2805:
                return true;
            default:
                return false;
        }
    }

    /**
     * A string version of isSpecialPage. A parse failure leaves -1, which is not special, so the
     * result is false.
     */
    public static boolean isSpecialPageId(String id) {
        if (!TextUtils.isEmpty(id) && HexinUtils.isDigital(id)) {
            int intId = -1;
            try {
                intId = Integer.parseInt(id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return isSpecialPage(intId);
        }
        return false;
    }
}
