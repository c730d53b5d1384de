/*
 * Reads a trade request from a web page's JSON and hands the type, stock code, price and quantity
 * to QsTradeRouter for its quick trade jump. No reply is sent to the page.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.QsTradeRouter;

/**
 * html的入口方法，该类主要用于获取web传到native的参数；
 *
 */
public class HXQuickTrade extends BaseJavaScriptInterface {
	
	
	/**
	 * 对于需要解析的公共字段进行定义
	 */
	//交易的类型 例如买入，卖出等
	private static final String TYPE_STR = "type";
	//股票代码
	private static final String STOCK_CODE_STR = "stockcode";
	private static final String PRICE_STR = "price";
	private static final String NUM_STR = "num";
	
	@Override
	public void onEventAction(WebView webView, String callbackId, String message) {
		super.onEventAction(webView, callbackId, message);
		// Blank messages are dropped without a callback.
		if(webView!=null && message!=null && !"".equals(message.trim())){
			parseQuickTradeDataModel(webView.getContext(), message);
		}
		
	}
	
	
	
	/**
	 * 解析需要买入或者卖出的参数
	 */
	private void parseQuickTradeDataModel(Context context, String  message){
		try {
			JSONObject jsonObject = new JSONObject(message);
			// type and stockcode are required: getInt and getString throw when they are missing,
			// and the catch then skips the jump. getInt also accepts numeric strings such as "1".
			// price and num are optional and default to "" and 0.
			int typeInt = jsonObject.getInt(TYPE_STR);
			String stockcode = jsonObject.getString(STOCK_CODE_STR);
			String priceStr = jsonObject.optString(PRICE_STR);
			int num = jsonObject.optInt(NUM_STR);
			QsTradeRouter.getInstance().jumpToWeiTuoQuickTrade(context, typeInt, stockcode, priceStr, num);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}
	
	
	
	
	
	
	
}
