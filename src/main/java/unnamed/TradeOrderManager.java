/*
 * Drives one buy or sell order for a single stock. Public methods build key=value parameter
 * strings and send quote, query and order requests through MiddlewareProxy, tagged with ids from
 * InstanceIdManager. receive posts responses to a main-looper handler, which calls handleStockInfo
 * or handleError. Those methods update shared state (stockCode, oneHandValue, availableAmount,
 * seatList) that later calculations and order parameters read. All results reach the UI as string
 * maps through TradeCallback, so setCallback should come before any request, and release ends the
 * use.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.evtanix.plat.android.R;

/**
 * 股票买入卖出操作的管理类
 */
public class TradeOrderManager implements RequestListener2{
        /**
         * Starts as stockInfo.type and is replaced by field 2102 of a query response; it is sent
         * as stockcode in orders and by PriceStreamRequest.
         */
        String stockCode = null;
        /**
         * "US" for market 3, "HKEX" for markets 2 and 5, empty for others; it is sent as
         * stocktype.
         */
        private String stockType = "";
        /**
         * Text of field 4001. In markets 2 and 5, quantities are rounded down to a multiple of
         * this value.
         */
        private String oneHandValue;
        private int marketType = -1;
        int tradeType = 0;
        StockInfo stockInfo = null;
        /**
         * Parsed from field 4003. seatIndex is never changed from 0 in this class, so orders send
         * the first entry's id as jypb.
         */
        private SeatItem[] seatList = null;
        private int seatIndex = 0;
        /**
         * Set from field 2111 for sells and from field 2112 otherwise; it is the dividend in
         * calculateMaxBuyAmount.
         */
        private String availableAmount;
        /**
         * The last price given to calculateMaxBuyAmount, kept so the maximum can be recomputed
         * when field 2112 arrives later.
         */
        private String inputPrice;
        
        /**
         * These and price are set only after a successful validateInput in a submit method, and
         * requestQueryData reuses them.
         */
        private String quantity;
        private String price;
        
        private BaseAccount account = null;
        
        /**
         * At least one integer digit and exactly two decimals, so 5 becomes "5.00".
         */
        private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("#0.00");
        
        /**
         * Created only by requestPriceInfo; message 3 reads it on the main thread.
         */
        PriceStreamRequest priceRequest = null;
        TradeCallback callback = null;
        
        /**
         * Bound to the main looper, so handleStockInfo, handleError and updatePrice all run on the
         * UI thread.
         */
        Handler uiHandler = new TradeMessageHandler2(this, Looper.getMainLooper());
        
	/**
	 * @param marketType  市场类型
	 * @param tradeType   交易类型  买入 / 卖出
	 * @param stockInfo   股票的基本信息
	 * @param account     账户
	 */
    public TradeOrderManager(int marketType, int tradeType, StockInfo stockInfo, BaseAccount account) {
        this.marketType = marketType;
        this.tradeType = tradeType;
        this.stockInfo = stockInfo;

        this.account = account;

        // Markets 2 and 5 share every special rule in this class: lot rounding, price step, quote
        // code form and price updates.
        if (marketType == 3) {
            stockType = "US";
        } else if(marketType == 2 || marketType == 5){
        	stockType = "HKEX";
        }
        
        // stockCode stays null when there is no stockInfo.
        if (this.stockInfo != null) {
            stockCode = this.stockInfo.type;
        }
    }

    @Override
    public void receive(ResponseData response) {
        // Only QueryResponse (message 1) and DialogMessage (message 2) are forwarded; any other
        // response type is dropped.
        if (response instanceof QueryResponse) {
            QueryResponse data = (QueryResponse) response;
            Message msg = new Message();
            msg.what = 1;
            msg.obj = data;
            if (uiHandler != null) {
                uiHandler.sendMessage(msg);
            }
        }else if(response instanceof DialogMessage){
            DialogMessage data = (DialogMessage)response;
            Message msg = new Message();
            msg.what = 2;
            msg.obj = data;
            if (uiHandler != null) {
                uiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Does nothing; requests are started by the specific methods instead.
     */
    @Override
    public void request() {

    }
    
    public void requestPriceInfo(){
    	// Needs a non-empty stockInfo.type. tradeType 1 asks for a buy quote, 2 for a sell quote,
    	// and any other value sends no quote.
    	if (this.stockInfo != null && !TextUtils.isEmpty(this.stockInfo.type)) {
            if(tradeType == 1){
            	requestBuyQuote();
            } else if (tradeType == 2) {
            	requestSellQuote();
            }
            
            // Only markets 2 and 5 without permission 22 get a one-shot PriceStreamRequest, and
            // each call replaces the previous reference.
            if(needPriceUpdates()) {
        		priceRequest = new PriceStreamRequest(this);
        		priceRequest.request();
            }
        }
    }
    
    /**
     * 计算最大可买数量
     * @param inputPrice
     */
    public void calculateMaxBuyAmount(String inputPrice){
    	// Stored before validation, so a later handleStockInfo recalculation uses whatever text
    	// was last typed.
    	this.inputPrice = inputPrice;
        // Nothing is published until availableAmount has come from a response and both values are
        // numeric.
        if(HexinUtils.isNumerical(availableAmount) && HexinUtils.isNumerical(inputPrice)){
            double available = Double.parseDouble(availableAmount);
            double price = Double.parseDouble(inputPrice);
            
            // A zero price is skipped because the quotient would be infinite.
            if (price != 0) {
                HashMap<String, String> map = new HashMap<String, String>();
                
                // The cast truncates: 10000 available at price 3.3 gives 3030.
                int buy = (int) (available / price);
                if (marketType == 2 || marketType == 5) {
                    if (HexinUtils.isNumerical(oneHandValue)) {
                        int onehandValue = (int) Double.parseDouble(oneHandValue);
                        if (onehandValue != 0) {
                            // In markets 2 and 5 the result is rounded down to whole lots: 3030.3
                            // / 500 = 6.06, truncated to 6, times 500 gives 3000.
                            buy = (int) ((available / price) / onehandValue) * onehandValue;
                        }
                    }
                }
                map.put("couldbuy", "" + buy);
                if(callback != null) callback.onDataUpdate(map);
            }
        }
    }
    
    /**
     * 提交买入委托
     * @param price
     * @param quantity
     */
    public void submitBuyOrder(String price, String quantity){
    	if(validateInput(price, quantity)){
    		this.quantity = quantity;
        	this.price = price;
        	String params = buildOrderParams();
        	if(params != null){
        		// Buy orders use 3314/22014; sell orders use 3315/22015.
        		MiddlewareProxy.request(3314, 22014,
        				acquireRequestId(), params);
        	}
    	}
    }
 	
    /**
     * 提交卖出委托
     * @param price
     * @param quantity
     */
    public void submitSellOrder(String price, String quantity){
    	if(validateInput(price, quantity)){
    		this.quantity = quantity;
        	this.price = price;
            String params = buildOrderParams();
            if(params != null){
            	MiddlewareProxy.request(3315, 22015, acquireRequestId(), params);
            }
    	}
    }
    
    public void requestQueryData(){
    	// Sends order-style parameters with the last stored price and quantity: 3316 for buy, 3317
    	// for sell, nothing for other trade types.
    	if(tradeType == 1){
        	String params = buildOrderParams();
        	MiddlewareProxy.request(3316, 22016, acquireRequestId(), params);
        } else if(tradeType == 2){
        	String params = buildOrderParams();
        	MiddlewareProxy.request(3317, 22017, acquireRequestId(), params);
        }
    }
    
    /**
     * 根据传入的advanceKey调整price，然后返回调整后的price
     * @param price
     * @param advanceKey 
     * @return
     */
    public String adjustPrice(String price, int advanceKey){
    	// Empty or non-numeric text is returned unchanged.
    	if(!TextUtils.isEmpty(price) && HexinUtils.isNumerical(price)){
	    	double dp = Double.parseDouble(price);
	        double incremental = HexinUtils.getMeiPriceStep(dp, true);
	        if(marketType == 2 || marketType == 5){
	        	// Markets 2 and 5 take their step from getMinPriceStep instead of getMeiPriceStep.
	        	incremental = HexinUtils.getMinPriceStep(dp);
	        }
        
	        // Key 2 steps down, but keeps the price if the result would not be above 0; key 1
	        // steps up; any other key only reformats.
	        if (advanceKey == 2) {
	            double temp = dp - incremental;
	            dp = temp > 0 ? temp : dp;
	        } else if (advanceKey == 1) {
	            dp = dp + incremental;
	        }
	        
	        // Decimals follow the step's text: with a step of 0.001, 10.5 plus one step prints as
	        // "10.501", while a two-decimal step uses "#0.00".
	        price = getPriceFormat("" + incremental).format(dp);
    	}
    	
        return price;
    }
    
    /**
     * 根据传入的advanceKey调整quantity，然后返回调整后的quatity
     * @param quantity
     * @param advanceKey
     * @return
     */
    public String adjustQuantity(String quantity, int advanceKey){
    	int buysell;
    	try {
    		// Null or non-integer text fails parsing and is returned as given.
    		buysell = Integer.valueOf(quantity);
    	} catch (NumberFormatException e) {
    		return quantity;
    	}
    	// Key 7 quarters, 4 halves, 5 thirds and 6 takes two thirds; other keys keep the value.
    	// Integer division floors, so 1000 with key 6 gives 2000 / 3 = 666.
    	switch(advanceKey){
    	case 7:
    		buysell = buysell / 4;
    		break;
    	case 4:
    		buysell = buysell / 2;
    		break;
    	case 5:
    		buysell = buysell / 3;
    		break;
    	case 6:
    		buysell = buysell * 2 / 3;
    		break;
    	}
        
        if (marketType == 2 || marketType == 5) {
            if (HexinUtils.isNumerical(oneHandValue)) {
                int onehandValue = (int) Double.parseDouble(oneHandValue);
                if (onehandValue != 0) {
                    // With lot value 100, 666 becomes 600.
                    buysell = buysell / onehandValue * onehandValue;
                }
            }
        }
        
        return "" + buysell ;
    }
    
    public void setCallback(TradeCallback callback){
    	this.callback = callback;
    }
    
    /**
     * 清空ui层callback接口
     */
    public void clearCallback(){
    	callback = null;
    }
    
    /**
     * 释放资源，将持有的实例id置为可释放状态
     */
    public void release(){
    	clearCallback();
    	// The callback is cleared first, so messages already queued on uiHandler still update
    	// fields but publish nothing to the UI.
    	InstanceIdManager.releaseInstanceId(this);
    	if (priceRequest != null) {
    		InstanceIdManager.releaseInstanceId(priceRequest);
    	}
    }
    
    /**
     * 通过callback接口回调个股及账户信息
     */
    public void publishTradeInfo(){
    	HashMap<String, String> map = new HashMap<String, String>();
    	if (this.stockInfo != null) {
            // Joins stockInfo.code, which handleStockInfo fills with the name from field 2103, and
            // stockInfo.type; market 5 appends a suffix.
            String nameCode = stockInfo.code + " " + stockInfo.type;
            if(marketType == 5){
            	nameCode += "(港股通)";
            }
            map.put("stocknamecode",nameCode);
        }

        if (account != null) {
            // The account number is masked by AccountInfo2 before display.
            String acc = AccountInfo2.maskAccount(account.getAccountNo());
            map.put("qsnameaccount","当前登录的账号："+(account.getExtra() + " " + acc));
            if(marketType == 5 || marketType == 2){
            	// For markets 2 and 5, the market number itself is published as text, for example
            	// "5".
            	map.put("accounttype", marketType+"");
            }
        }
        
        if(callback != null) callback.onDataUpdate(map);
    }
    
    /**
     * 委托金额
     * @param price
     * @param amount
     */
    public void publishTradeMoney(String price, String amount){
    	HashMap<String, String> map = new HashMap<String, String>();
    	// Invalid input publishes an empty trademoney, so the UI clears the old figure.
    	if (!TextUtils.isEmpty(price) && HexinUtils.isNumerical(price) &&
    			!TextUtils.isEmpty(amount) && HexinUtils.isNumerical(amount)) {
			double dPrice = Double.valueOf(price);
			double dAmount = Double.valueOf(amount);

			double trade_money = dPrice * dAmount;

			// Decimals follow the price text: "12.345" times "200" gives "2469.000".
			map.put("trademoney",
					getPriceFormat(price).format(trade_money));
			if(callback != null) callback.onDataUpdate(map);
		} else {
			map.put("trademoney", "");
			if(callback != null) callback.onDataUpdate(map);
		}
    }
    
    /**
     * 根据价格小数点后的位数获取格式
     * @param price
     * @return
     */
    private DecimalFormat getPriceFormat(String price) {
        DecimalFormat priceFormat;
        // Counts the characters after the first '.', so "3.1415" gives 4 and the pattern
        // "#0.0000". Fewer than 3, including no dot, uses the shared two-decimal format.
        int endPointIndex = price.indexOf(".");
        int length = endPointIndex < 0 ? 0 : price.substring(endPointIndex + 1).length();
        if (length < 3) {
            priceFormat = PRICE_FORMAT;
        } else {
            StringBuffer buffer = new StringBuffer("#0.");
            for (int i = 0; i < length; i++) {
                buffer.append("0");
            }
            priceFormat = new DecimalFormat(buffer.toString());
        }
        return priceFormat;
    }
    
    private boolean validateInput(String priceText, String amountText){
    	// Price is checked before amount, so only the price error is reported when both are bad.
    	// Each error uses code 0.
    	if (TextUtils.isEmpty(priceText) || !HexinUtils.isNumerical(priceText)) {
    		// Without an application instance or a callback the error is not shown, but false is
    		// still returned.
    		if (HexinApplication.getInstance() != null && callback != null) {
    			String msg = HexinApplication.getInstance().
					getResources().getString(R.string.price_input_error_text);
    			callback.onError(msg, 0);
    		}
    	} else if (TextUtils.isEmpty(amountText) || !HexinUtils.isDigital(amountText)) {
    		if (HexinApplication.getInstance() != null && callback != null) {
    			String msg = HexinApplication.getInstance().
    				getResources().getString(R.string.quantity_input_error_text);
    			callback.onError(msg, 0);
    		}
    	} else {
    		return true;
    	}
    	return false;
    }
    
    void handleStockInfo(QueryResponse data){
		if (data != null) {
			HashMap<String, String> map = new HashMap<String, String>();

			// Field 2103 also overwrites stockInfo.code, which feeds stockname in orders and
			// publishTradeInfo.
			String stockname = data.getValue(2103);
			if(!TextUtils.isEmpty(stockname)){
				map.put("stockname", stockname);
				if(stockInfo != null)
					stockInfo.code = stockname;
			}
			
			String stockcode = data.getValue(2102);
			if(!TextUtils.isEmpty(stockcode)){
				map.put("stockcode", stockcode);
				this.stockCode = stockcode;
			}

			String onehandvalue = data.getValue(4001);
			if (!TextUtils.isEmpty(onehandvalue)) {
				map.put("onehandvalue",
						onehandvalue);
				oneHandValue = onehandvalue;
			}

			// Reset on every response, so a response without field 4003 leaves no jypb. Entries
			// are JSON objects, and missing keys become empty strings through optString.
			seatList = null;
			String jypb = data.getValue(4003);
			if (jypb != null) {
				try {
					JSONArray array = new JSONArray(jypb);
					int len = array.length();
					seatList = new SeatItem[len];
					for (int i = 0; i < len; i++) {
						SeatItem item = new SeatItem(this);
						JSONObject each = (JSONObject) array.get(i);
						item.name = each.optString("name");
						item.id = each.optString("id");
						seatList[i] = item;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// For a sell, field 2111 is both shown and stored. For a buy, field 2112 is only
			// stored, and the couldbuy value is published through calculateMaxBuyAmount once a
			// price exists.
			if (tradeType == 2) {
				String couldsale = data.getValue(2111);
				if (!TextUtils.isEmpty(couldsale)) {
					map.put("couldsale",
							couldsale);
					availableAmount = couldsale;
				}
			} else {
				String couldbuy = data.getValue(2112);
				if (!TextUtils.isEmpty(couldbuy)) {
					availableAmount = couldbuy;
					if(!TextUtils.isEmpty(inputPrice)){
						calculateMaxBuyAmount(inputPrice);
					}
				}
			}
			
			// The map holds only the non-empty fields and may be empty.
			if(callback != null) callback.onDataUpdate(map);
		}
	}
    
    void handleError(DialogMessage data){
    	 Context appContext = HexinApplication.getInstance();
         if(data != null && appContext != null){
             int errorCode = data.getId();
             // Blank message text is dropped without any callback.
             String errorMsg = data.getContent().trim();
             if (!TextUtils.isEmpty(errorMsg)){
                 // Codes 3016 (buy) and 3020 (sell) open a confirmation with the server text plus
                 // a local tip and an OK label. All other codes go to onError.
                 if(errorCode == 3016 || errorCode == 3020){//买入 或 卖出
                     if(callback != null){
                         int kind = errorCode == 3016 ? 1:2;
                         String msg = appContext.getResources().getString(R.string.checkcode_tips_content_buy);
                         String btnText = appContext.getResources().getString(R.string.button_ok);
                         String title = appContext.getResources().getString(R.string.checkcode_tips_title_buy);
                         if(kind == 2){//卖出
                             msg = appContext.getResources().getString(R.string.checkcode_tips_content_sale);
                             title = appContext.getResources().getString(R.string.checkcode_tips_title_sale);
                         }
                         callback.onConfirm(title, errorMsg, msg, btnText, 8);
                     }
                 }else if(callback != null){
                     callback.onError(errorMsg, errorCode);
                 }
    	    }
    	}
    }
    
    private void requestBuyQuote(){
    	// Buy quotes use 3312/22012; sell quotes use 3313/22013.
    	String params = buildQuoteParams();
    	if(params != null)
    		MiddlewareProxy.request(3312, 22012,acquireRequestId(), params);
    }
    
    private void requestSellQuote(){
    	String params = buildQuoteParams();
    	if(params != null)
    		MiddlewareProxy.request(3313, 22013,acquireRequestId(), params);
    }
    
    private String buildOrderParams(){
    	StringBuilder builder = new StringBuilder();
    	if (this.stockInfo != null) {
            // Newline-separated key=value lines. jypb is the id at seatIndex, or empty when there
            // is no such entry. Without stockInfo the string is empty but is still sent.
            builder.append("reqtype=196608").append("\n")
			        .append("stockcode=").append(this.stockCode).append("\n")
			        .append("stocktype=").append(this.stockType).append("\n")
			        .append("stockname=").append(this.stockInfo.code).append("\n")
			        .append("price=").append(this.price).append("\n")
			        .append("mount=").append(this.quantity).append("\n")
			        .append("jypb=")
			        .append((this.seatList != null && this.seatList.length > seatIndex)
			                ? this.seatList[seatIndex].id : "").append("\n");
          }
    	return builder.toString();
    }
    
    private String buildQuoteParams(){
    	StringBuilder builder = new StringBuilder();
    	if (this.stockInfo != null && !TextUtils.isEmpty(this.stockInfo.type)) {
		      String stockCodeParam = this.stockInfo.type;
		      // In markets 2 and 5, a six-character "HK" code is turned into five digits: "HK0700"
		      // becomes "0" + "0700" = "00700".
		      if (stockCodeParam.startsWith("HK") && stockCodeParam.length() == 6 && (marketType == 2 || marketType == 5)) {
		          stockCodeParam = "0" + stockCodeParam.substring(2, 6);
		      }
		      builder.append("reqtype=196608").append("\n")
				      .append("stockcode=")
				      .append(stockCodeParam)
				      .append("\n")
				      .append("stocktype=").append(this.stockType);
          }
    	return builder.toString();
    }
    
    private int acquireRequestId(){
    	int requestId = -1;
    	try {
    		// When the id queue is full, the exception is logged and -1 is returned, and callers
    		// send the request with that id.
    		requestId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
    	return requestId;
    }
    
    private boolean hasTradePermission(){
    	UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
		// Requires known user info, a non-temporary user and permission 22.
		return userInfo != null && !userInfo.isTemp() && HexinUtils.isUserHasPermission(userInfo.getPermission(),
                            22);
    }
    
    private boolean needPriceUpdates(){
    	if(marketType == 2 || marketType == 5){
    		// For example, a temporary user in market 5 lacks permission 22, so price updates are
    		// requested.
    		return !hasTradePermission();
    	}
    	return false;
    }
    
}
