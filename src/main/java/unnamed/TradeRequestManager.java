/*
 * Drives one buy or sell trade screen. It builds newline-separated key=value requests, sends them
 * with MiddlewareProxy, and turns replies into maps, errors or confirm prompts for a
 * TradeCallback. receive() wraps each reply in a Message for TradeMessageHandler, so
 * handleStockInfo, handleErrorResult and handleConfirmResult run on the looper of the thread that
 * built this object. Each request takes a fresh id from InstanceIdManager tied to this instance;
 * unregister releases these ids and drops the callback. setCallback must come before submitBuy or
 * submitSell, whose validation calls the callback without a null check.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import com.evtanix.plat.android.R;

public class TradeRequestManager implements RequestListener2 {
    /**
     * Shared two-decimal format, used by getPriceFormat when a price has fewer than three fraction
     * digits.
     */
    private static final DecimalFormat priceFormat = new DecimalFormat("#0.00");
    /**
     * Code prefixes that give a two-decimal price; set once in the constructor and read by
     * getDecimalCount.
     */
    private String[] codePrefixes = null;
    /**
     * The implicit no-argument Handler constructor binds to the looper of the constructing thread,
     * so that thread must have one.
     */
    private TradeMessageHandler handler = new TradeMessageHandler(this);
    private TradeCallback callback;
    private BaseAccount account;
    private StockInfo stockInfo;
    /**
     * 1 selects the buy request in request(); any other value selects sell.
     */
    private int tradeType = 1;
    /**
     * 5 adds a suffix to the stock label in publishAccountInfo.
     */
    private int marketType;

    public TradeRequestManager(StockInfo stockInfo, int tradeType, Context context, BaseAccount account, int marketType) {
        this.tradeType = tradeType;
        this.account = account;
        this.stockInfo = stockInfo;
        this.marketType = marketType;
        // The prefixes come from a colon-separated string resource, so "00:6" gives {"00", "6"};
        // the built-in list is used only when the lookup yields null.
        String prefixList = context.getResources().getString(R.string.where_hscr_code_tract);
        if (prefixList == null) {
            this.codePrefixes = new String[]{"00", "01", "02", "09", "104", "105", "106", "107", "110", "113", "12", "13", "19", "200", "203", "40", "43", "3", "6"};
        } else {
            this.codePrefixes = prefixList.split(":");
        }
    }

    @Override
    public void receive(ResponseData responseData) {
        // Replies are handed to the handler rather than handled here. A QueryResponse becomes
        // message 1. A DialogMessage with id 3047 becomes message 9 for the confirm path, and any
        // other id becomes message 2 for the error path. Other ResponseData types are dropped.
        if (responseData instanceof QueryResponse) {
            QueryResponse queryResponse = (QueryResponse) responseData;
            Message message = new Message();
            message.what = 1;
            message.obj = queryResponse;
            if (this.handler != null) {
                this.handler.sendMessage(message);
            }
        } else if (responseData instanceof DialogMessage) {
            DialogMessage dialogMessage = (DialogMessage) responseData;
            int id = dialogMessage.getId();
            Message dialogMsg = new Message();
            switch (id) {
                case 3047:
                    dialogMsg.what = 9;
                    dialogMsg.obj = dialogMessage;
                    if (this.handler != null) {
                        this.handler.sendMessage(dialogMsg);
                        return;
                    }
                    return;
                default:
                    dialogMsg.what = 2;
                    dialogMsg.obj = dialogMessage;
                    if (this.handler != null) {
                        this.handler.sendMessage(dialogMsg);
                        return;
                    }
                    return;
            }
        }
    }

    @Override
    public void request() {
        // Asks for the screen's starting data for the stock type; nothing is sent when stockInfo
        // or its type is missing.
        if (this.tradeType == 1) {
            requestBuyData();
        } else {
            requestSellData();
        }
    }

    public void submitBuy(String code, String price, String amount) {
        // Validation only checks that price and amount are non-empty. The order uses amount
        // control 36615 and reqctrl 4507 on the same 2682/1804 pair as requestBuyData.
        if (validateInput(price, amount)) {
            String tradeRequest = buildTradeRequest(code, price, amount, "36615", "4507", true);
            if (tradeRequest != null) {
                MiddlewareProxy.request(2682, 1804, allocateRequestId(), tradeRequest);
            }
        }
    }

    public void requestQuote(String price) {
        // Sends the price alone in control 2127 with reqctrl 4492 on the buy pair.
        MiddlewareProxy.request(2682, 1804, allocateRequestId(), buildPriceRequest(price, "4492"), true, false);
    }

    public void submitSell(String code, String price, String amount) {
        // Same as submitBuy, but with amount control 36621, reqctrl 4530 and the 2604/1805 pair
        // used by requestSellData.
        if (validateInput(price, amount)) {
            String tradeRequest = buildTradeRequest(code, price, amount, "36621", "4530", false);
            if (tradeRequest != null) {
                MiddlewareProxy.request(2604, 1805, allocateRequestId(), tradeRequest);
            }
        }
    }

    /**
     * Routes by the type given to onConfirm. Type 8, from handleErrorResult, sends request to
     * 2617/1820 when direction is 1 and to 2618/1821 otherwise. Type 9, from handleConfirmResult,
     * sends an empty request to 2617/1835. Any other type sends nothing.
     */
    public void requestCancel(String request, int dialogType, int direction) {
        if (dialogType == 8) {
            if (direction == 1) {
                MiddlewareProxy.request(2617, 1820, allocateRequestId(), request);
            } else {
                MiddlewareProxy.request(2618, 1821, allocateRequestId(), request);
            }
        } else if (dialogType == 9) {
            MiddlewareProxy.request(2617, 1835, allocateRequestId(), "");
        }
    }

    public void unregister() {
        // Releases the ids held for this instance; later replies still reach the handler, but the
        // callback checks then drop their results.
        InstanceIdManager.releaseInstanceId(this);
        this.callback = null;
    }

    public void setCallback(TradeCallback tradeCallback) {
        this.callback = tradeCallback;
    }

    public void publishAccountInfo() {
        HashMap hashMap = new HashMap();
        if (this.stockInfo != null) {
            String text = this.stockInfo.code + " " + this.stockInfo.type;
            // For code "600000" and type "A" the label is "600000 A", with a suffix added when
            // marketType is 5.
            hashMap.put("stocknamecode", this.marketType == 5 ? text + "(港股通)" : text);
        }
        if (this.account != null) {
            // The account number goes through AccountInfo2.maskAccount before it is put in the
            // map.
            hashMap.put("qsnameaccount", "当前登录的账号：" + this.account.getExtra() + " " + AccountInfo2.maskAccount(this.account.getAccountNo()));
        }
        // With no callback the map is built and discarded.
        if (this.callback != null) {
            this.callback.onDataUpdate(hashMap);
        }
    }

    public void updateTradeMoney(String price, String amount) {
        HashMap hashMap = new HashMap();
        // Both values must be non-empty and numerical; otherwise "trademoney" is sent as an empty
        // string.
        if (TextUtils.isEmpty(price) || !HexinUtils.isNumerical(price) || TextUtils.isEmpty(amount) || !HexinUtils.isNumerical(amount)) {
            hashMap.put("trademoney", "");
            if (this.callback != null) {
                this.callback.onDataUpdate(hashMap);
                return;
            }
            return;
        }
        // The product takes as many decimals as the price, with at least two: "10.5" times "200"
        // gives "2100.00", and "1.234" times "1000" gives "1234.000".
        hashMap.put("trademoney", getPriceFormat(price).format(Double.valueOf(price).doubleValue() * Double.valueOf(amount).doubleValue()));
        if (this.callback != null) {
            this.callback.onDataUpdate(hashMap);
        }
    }

    private boolean validateInput(String price, String amount) {
        // With no application instance the input is accepted unchecked.
        Context context = HexinApplication.getInstance();
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(price)) {
            // An empty price is reported first, with id 0; the amount is checked only once a price
            // is present. Neither value is tested for being numerical.
            this.callback.onError(context.getResources().getString(R.string.becy_trade_buy_pice_dialog_msg), 0);
            return false;
        } else if (!TextUtils.isEmpty(amount)) {
            return true;
        } else {
            this.callback.onError(context.getResources().getString(R.string.becy_trade_buy_amount_dialog_msg), 0);
            return false;
        }
    }

    private void requestBuyData() {
        // buildRequest returns null when there is no stock type, and then nothing is sent.
        String request = buildRequest("4491");
        if (request != null) {
            MiddlewareProxy.request(2682, 1804, allocateRequestId(), request);
        }
    }

    private void requestSellData() {
        String request = buildRequest("4514");
        if (request != null) {
            MiddlewareProxy.request(2604, 1805, allocateRequestId(), request);
        }
    }

    /**
     * For type "600000" and reqctrl "4491", the result is reqtype=262144, ctrlcount=1,
     * ctrlid_0=2102, ctrlvalue_0=600000 and reqctrl=4491, one per line, with no trailing newline.
     */
    private String buildRequest(String reqCtrl) {
        if (this.stockInfo == null || TextUtils.isEmpty(this.stockInfo.type)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("reqtype=262144").append("\n");
        stringBuilder.append("ctrlcount=1").append("\n");
        stringBuilder.append("ctrlid_0=2102").append("\n");
        stringBuilder.append("ctrlvalue_0=").append(this.stockInfo.type).append("\n");
        stringBuilder.append("reqctrl=").append(reqCtrl);
        return stringBuilder.toString();
    }

    /**
     * Same layout as buildRequest, but it carries the price in control 2127; a null price is
     * written as the text null.
     */
    private String buildPriceRequest(String price, String reqCtrl) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("reqtype=262144").append("\n");
        stringBuilder.append("ctrlcount=1").append("\n");
        stringBuilder.append("ctrlid_0=2127").append("\n");
        stringBuilder.append("ctrlvalue_0=").append(price).append("\n");
        stringBuilder.append("reqctrl=").append(reqCtrl);
        return stringBuilder.toString();
    }

    /**
     * When InstanceIdManager's queue is full, the trace is printed and -1 is returned, and callers
     * still send their request with that id.
     */
    private int allocateRequestId() {
        try {
            return InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Each field of the reply is a newline-separated value, and its second line is taken when
     * there is one. Fields that are found go into the map under their keys. stockname, lixi and
     * fullprice keep the whole value when it has a single line. The price fields dieting,
     * zhangting and price are formatted to the stock's decimal count, but only when a second line
     * exists.
     */
    void handleStockInfo(QueryResponse queryResponse) {
        if (queryResponse != null && this.stockInfo != null) {
            HashMap hashMap = new HashMap();
            String value = queryResponse.getValue(2103);
            if (value != null) {
                String[] lines = value.split("\n");
                if (lines.length > 1) {
                    value = lines[1];
                }
                hashMap.put("stockname", value);
            }
            // Three decimals is the default when the stock type is null, and formatPrice leaves a
            // value untouched at three.
            int decimals = 3;
            if (this.stockInfo.type != null) {
                decimals = getDecimalCount(this.stockInfo.type);
            }
            // With two decimals, "a\n12.5" yields "12.50" under dieting.
            value = queryResponse.getValue(36617);
            if (value != null) {
                String[] lines = value.split("\n");
                if (lines.length > 1) {
                    value = lines[1];
                    value = formatPrice(value, decimals);
                }
                hashMap.put("dieting", value);
            }
            value = queryResponse.getValue(36657);
            if (value != null) {
                String[] lines = value.split("\n");
                if (lines.length > 1) {
                    value = lines[1];
                }
                hashMap.put("lixi", value);
            }
            value = queryResponse.getValue(36616);
            if (value != null) {
                String[] lines = value.split("\n");
                if (lines.length > 1) {
                    value = lines[1];
                    value = formatPrice(value, decimals);
                }
                hashMap.put("zhangting", value);
            }
            value = queryResponse.getValue(36656);
            if (value != null) {
                String[] lines = value.split("\n");
                if (lines.length > 1) {
                    value = lines[1];
                }
                hashMap.put("fullprice", value);
            }
            value = queryResponse.getValue(36620);
            if (value != null) {
                String[] lines = value.split("\n");
                // Only the second line is used. An empty or missing value is sent as "0".
                String text = lines.length > 1 ? lines[1] : "";
                if (TextUtils.isEmpty(text)) {
                    text = "0";
                }
                hashMap.put("couldsale", text);
            }
            value = queryResponse.getValue(36614);
            if (value != null) {
                String[] lines = value.split("\n");
                // Same rule as couldsale: a missing or empty second line gives "0".
                value = lines.length > 1 ? lines[1] : "";
                if (TextUtils.isEmpty(value)) {
                    value = "0";
                }
                hashMap.put("couldbuy", value);
            }
            value = queryResponse.getValue(2127);
            if (value != null) {
                String[] lines = value.split("\n");
                if (lines.length > 1) {
                    value = lines[1];
                    value = formatPrice(value, decimals);
                }
                // A single-line value keeps its line breaks until here, so "9.8\n" splits into one
                // line and is stored unformatted as "9.8".
                value = value.replaceAll("\n", "");
                hashMap.put("price", value);
            }
            // The map is sent even when no field was found, in which case it is empty.
            if (this.callback != null) {
                this.callback.onDataUpdate(hashMap);
            }
        }
    }

    // Codes starting with one of the configured prefixes are priced with 2 decimals, others with 3.
    private int getDecimalCount(String code) {
        // A null or empty code, or an empty prefix list, gives 3. With the built-in list, "600000"
        // matches "6" and gives 2, while "510050" matches no prefix and gives 3.
        if (!(code == null || code.length() == 0)) {
            if (this.codePrefixes == null || this.codePrefixes.length == 0) {
                return 3;
            }
            int count = this.codePrefixes.length;
            for (int i = 0; i < count; i++) {
                if (code.startsWith(this.codePrefixes[i])) {
                    return 2;
                }
            }
            return 3;
        }
        return 3;
    }

    private String formatPrice(String price, int decimals) {
        if (price == null) {
            return null;
        }
        // At three decimals the value is returned unchanged, whatever its digits.
        if (decimals == 3) {
            return price;
        }
        int indexOf = price.indexOf(".");
        StringBuffer result = new StringBuffer();
        StringBuffer number = new StringBuffer();
        // With a dot inside the number, the fraction is padded with zeros or cut. With two
        // decimals, "12.5" becomes "12" plus ".5" plus one zero, giving "12.50"; for "12.3456",
        // ".3456" is passed to HexinUtils.hxSubstring with end 3.
        if (indexOf > 0) {
            number.append(price.substring(0, indexOf));
            price = price.substring(indexOf);
            indexOf = price.length();
            if (indexOf >= decimals + 1) {
                price = HexinUtils.hxSubstring(price, 0, decimals + 1);
                if (price != null) {
                    number.append(price);
                }
            } else {
                int padding = decimals + 1 - indexOf;
                if (padding > 0) {
                    number.append(price);
                    for (int i = 0; i < padding; i++) {
                        number.append("0");
                    }
                }
            }
            result.append(number);
        } else if (indexOf < 0) {
            result.append(price).append(".");
            for (indexOf = 0; indexOf < decimals; indexOf++) {
                result.append("0");
            }
        } else {
            // With a leading dot, the whole value becomes zero, so ".5" becomes "0.00" for two
            // decimals.
            result.append("0.");
            for (indexOf = 0; indexOf < decimals; indexOf++) {
                result.append("0");
            }
        }
        return result.toString();
    }

    /**
     * Lists three controls, then reqctrl: the code in 2102, the price in 2127 and the amount in
     * the caller's control id. Unlike buildRequest, there is no reqtype line.
     */
    private String buildTradeRequest(String code, String price, String amount, String amountCtrlId, String reqCtrl, boolean isBuy) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ctrlcount=3").append("\n");
        stringBuilder.append("ctrlid_0=2102").append("\n");
        stringBuilder.append("ctrlvalue_0=").append(code).append("\n");
        stringBuilder.append("ctrlid_1=2127").append("\n");
        stringBuilder.append("ctrlvalue_1=").append(price).append("\n");
        stringBuilder.append("ctrlid_2=").append(amountCtrlId).append("\n");
        stringBuilder.append("ctrlvalue_2=").append(amount).append("\n");
        stringBuilder.append("reqctrl=").append(reqCtrl);
        return stringBuilder.toString();
    }

    /**
     * Handles every DialogMessage id except 3047. Ids 3016 and 3020 become confirm prompts with
     * type 8, which requestCancel later routes; any other id is passed to onError along with that
     * id.
     */
    void handleErrorResult(DialogMessage dialogMessage) {
        Context context = HexinApplication.getInstance();
        if (dialogMessage != null && context != null) {
            int id = dialogMessage.getId();
            String content = dialogMessage.getContent().trim();
            if (content != null) {
                switch (id) {
                    case 3016:
                    case 3020:
                        if (this.callback != null) {
                            // 3016 keeps the buy-risk title and continue text; 3020 switches to
                            // the general risk title and the buy button text. Both use the cancel
                            // string.
                            int type = id == 3016 ? 1 : 2;
                            String confirmText = context.getResources().getString(R.string.button_txt_trade_hint_confirm_continue);
                            String cancelText = context.getResources().getString(R.string.cancel);
                            String title = context.getResources().getString(R.string.becy_trade_buy_risk_dialog_title);
                            if (type == 2) {
                                confirmText = context.getResources().getString(R.string.button_txt_hint_trade_buy);
                                title = context.getResources().getString(R.string.becy_trade_risk_dialog_title);
                            }
                            this.callback.onConfirm(title, content, confirmText, cancelText, 8);
                            return;
                        }
                        return;
                    default:
                        if (this.callback != null) {
                            this.callback.onError(content, id);
                            return;
                        }
                        return;
                }
            }
        }
    }

    /**
     * Handles id 3047 replies by showing the content in a prompt with the common title and type 9,
     * which requestCancel maps to an empty request.
     */
    void handleConfirmResult(DialogMessage dialogMessage) {
        Context context = HexinApplication.getInstance();
        if (dialogMessage != null && context != null) {
            String content = dialogMessage.getContent().trim();
            if (content != null) {
                String title = context.getResources().getString(R.string.dialog_title_common);
                String confirmText = context.getResources().getString(R.string.button_get_it);
                String cancelText = context.getResources().getString(R.string.cancel);
                if (this.callback != null) {
                    this.callback.onConfirm(title, content, confirmText, cancelText, 9);
                }
            }
        }
    }

    private DecimalFormat getPriceFormat(String price) {
        // Without a dot the length is 0, so "100" uses the two-decimal pattern "#0.00".
        int length = price.indexOf(".") < 0 ? 0 : price.substring(price.indexOf(".") + 1).length();
        // Three or more fraction digits get a pattern with that many zeros, so "1.2345" gives
        // "#0.0000"; this pattern is built anew on each call.
        if (length < 3) {
            return priceFormat;
        }
        StringBuffer pattern = new StringBuffer("#0.");
        for (int i = 0; i < length; i++) {
            pattern.append("0");
        }
        return new DecimalFormat(pattern.toString());
    }
}
