/*
 * Shows a two-button confirmation dialog about leaving the account when the page sends a non-blank
 * msg, and passes the page's type to both button listeners. The page is answered at once with 1 if
 * the dialog was shown and 0 otherwise. The listeners receive this object, the type and the
 * dialog, so handling the user's choice is left to them.
 */
package com.evtanix.android.component.webjs;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.plat.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.QuitCancelListener;
import unnamed.QuitConfirmListener;
import unnamed.DialogFactory;

/**
 * 退出通行证账号
 */
public class QuitAccount extends BaseJavaScriptInterface{

	private static final String KEY_MSG = "msg";
	private static final String KEY_TYPE = "type";
	private static final String TYPE_THS_ACCOUNT = "thsAccount";
	private static final String CODE_SUCC = "1";
	private static final String CODE_ERR = "0";
	
    public QuitAccount(){

    }
    
    @Override
    public void onEventAction(WebView webView, String url, String message) {
    	super.onEventAction(webView, url, message);
    	// Starts as the error code, so a null argument, a missing key or a blank msg all report 0.
    	String result = CODE_ERR;
    	if(webView!=null && url != null && message != null){
	    	try {
				JSONObject json = new JSONObject(message);
				// getString throws when type or msg is absent, which lands in the catch and keeps
				// the error result.
				String type = json.getString(KEY_TYPE);
				String msg = json.getString(KEY_MSG);
				// trim makes a message of only whitespace count as blank.
				if(null != msg && !"".equals(msg.trim())){
					 showQuitAccountDialog(webView.getContext(), msg, type);
					 result = CODE_SUCC;
	    		}
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
		// Runs on every path, including the null-argument one, so the page gets exactly one
		// answer.
		onActionCallBack(result);
    }
    
    private void showQuitAccountDialog(final Context context, String msg, String type){
    	// The dialog title comes from the net_error_tip resource, and the buttons use the yes and
    	// no strings.
    	Dialog dialog = DialogFactory.createTwoButtonDialog(context, context.getString(R.string.net_error_tip), msg, context.getString(R.string.yes), context.getString(R.string.no));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new QuitConfirmListener(this, type, context, dialog));
		dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(new QuitCancelListener(this, type, dialog));
		dialog.show();
    }
}
