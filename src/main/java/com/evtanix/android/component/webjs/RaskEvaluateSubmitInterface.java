/*
 * Takes the answer string from a page's JSON message, hands it to an EvaluateSubmitter bound to
 * this object, and replies with a JSON object holding ret_code and ret_msg. Code 0 with an empty
 * message means submit was called. Code 1 with a fixed error text covers a missing WebView, an
 * empty message, bad JSON or an empty answer.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EvaluateSubmitter;

/**
 * 风险评测答案提交
 *
 */
public class RaskEvaluateSubmitInterface extends BaseJavaScriptInterface {
	
	private static final String RET_CODE = "ret_code";
	private static final String RET_MSG = "ret_msg";
	private static final String SUCCESS_CODE = "0";
	private static final String SUCCESS_MSG = "";
	private static final String FAIL_CODE = "1";
	private static final String FAIL_MSG = "数据异常";
	
	private static final String ANSWER_KEY = "answer";//传递给接口答案的key
	private static final String REQUEST_TEXT = "reqtype=%1$s\ncontent=%2$s";
	private static final String REQUEST_ANSWER_KEY = "answer";//请求时，答案所用的key
	
	private static final int RECEIVE_SUCC_TIPID =  3501;
	private static final int RECEIVE_FAIL_TIPID =  3502;
	 

    public RaskEvaluateSubmitInterface(){}
    @Override
    public void onEventAction(WebView webView, String url, String message) {
    	super.onEventAction(webView, url, message);
    	if(webView == null || TextUtils.isEmpty(message)){
    		feedBackToWebView(FAIL_CODE,FAIL_MSG);
    		return;
    	}
    	try {
			JSONObject json = new JSONObject(message);
			String answer = json.getString(ANSWER_KEY);
			if(!TextUtils.isEmpty(answer)){
				EvaluateSubmitter mEvaluateSubmitter = new EvaluateSubmitter(this);
				mEvaluateSubmitter.submit(answer);
				// This reply says only that submit was called without throwing.
				feedBackToWebView(SUCCESS_CODE,SUCCESS_MSG);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	// Reached after a JSONException and when answer is empty, so every path sends exactly one
    	// reply.
    	feedBackToWebView(FAIL_CODE,FAIL_MSG);
    }
    
    /**
     * 反馈信息给页面
     * @param retCode
     * @param retMsg
     */
    private void feedBackToWebView(String retCode,String retMsg) {
    	try {
			JSONObject json = new JSONObject();
			json.put(RET_CODE, retCode);
			// A null message becomes empty so that ret_msg is still written as a string.
			if(retMsg == null){
				retMsg = "";
			}
			json.put(RET_MSG, retMsg);
			this.onActionCallBack(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
