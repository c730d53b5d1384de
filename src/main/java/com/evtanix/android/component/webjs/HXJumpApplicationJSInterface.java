/*
 * Opens another installed app when a web page asks for it. The JSON message becomes a
 * JumpApplicationData holding the target scheme, jump type, package name and parameters. If the
 * package is not installed, a two-button dialog is shown whose listeners receive that data.
 * Otherwise an Intent is started: a single VIEW URI when the type is "0", or a scheme-only URI
 * carrying the parsed parameters as extras for any other type. A single-button SD card dialog can
 * also be shown by callers.
 */
package com.evtanix.android.component.webjs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DialogFactory;
import unnamed.JumpUpdateConfirmListener;
import unnamed.JumpUpdateCancelListener;
import unnamed.SdcardDialogListener;

/**
 * 用于H5跳转到第三方应用
 */
public class HXJumpApplicationJSInterface extends BaseJavaScriptInterface{
	
	private final static String JUMPSCHEME="jumpscheme";
	private final static String JUMPTYPE="jumptype";
	private final static String APPNAME="appname";
	private final static String SCHEME="0";
	private final static String INTENT="1";
	private final static String DOWNLOADURL="downloadurl";
	private final static String PACKAGENAME="packagename";
	private final static String PARAMSTRING="paramstring";
	private final static String TEMP="temp";
	/**
	 * Holds the latest parsed request; each event overwrites it, and it becomes null when the
	 * message is not valid JSON.
	 */
	private JumpApplicationData openaccount;	

	@Override
	public void onEventAction(WebView webView, String callbackId, String message) {
		super.onEventAction(webView, callbackId, message);
		// Blank or whitespace-only messages are ignored without any reply to the page.
		if(webView!=null&&message!=null&&!"".equals(message.trim())){
			openaccount=parseData(message.trim(),webView.getContext());
			if(openaccount!=null&&webView.getContext()!=null)
				jumptoAnotherApp(openaccount,webView.getContext());
		}
	}
	
	//解析内容
	private JumpApplicationData parseData(String message,Context context){
		
		JumpApplicationData data=new JumpApplicationData();
		if(message!=null&&!"".equals(message.trim())){
			try{
				// Each field is copied only when present and not JSON null, so absent keys keep
				// the defaults: null strings and a jump type of "1".
				JSONObject result=new JSONObject(message);
				if(!result.isNull(JUMPSCHEME)){
					data.setJumpscheme(result.optString(JUMPSCHEME));
				}
				if(!result.isNull(JUMPTYPE)) {
					data.setJumpType(result.optString(JUMPTYPE));
				}
				if(!result.isNull(APPNAME)){
					data.setAppName(result.optString(APPNAME));
				}
				if(!result.isNull(JUMPSCHEME)){
					data.setJumpscheme(result.optString(JUMPSCHEME));
				}
				if(!result.isNull(DOWNLOADURL)){
					data.setDownloadurl(result.optString(DOWNLOADURL));	
				}
				if(!result.isNull(PACKAGENAME)){
					data.setPackagename(result.optString(PACKAGENAME));	
				}
				if(!result.isNull(PARAMSTRING)){
					String temp= result.getString(PARAMSTRING);
					//对传入的参数进行解析
					if (temp != null) {
						data.setParamstring(temp);
						// For example "a=1&b=x=y&c" splits into three pieces. The limit of 2 keeps
						// "b" mapped to "x=y", and "c", having no "=", is skipped. A repeated key
						// replaces its earlier value in the table.
						String[] paramStrs = temp.split("&");
						if (paramStrs != null) {
							for (int i = 0; i < paramStrs.length; i++) {
								String[] tempStrings = paramStrs[i].split("=", 2);
								if (tempStrings != null && tempStrings.length==2){
									data.addToBundle(tempStrings[0], tempStrings[1]);
								}
							}
						}
						
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
				// A malformed message yields null, which onEventAction treats as nothing to do.
				return null;
			}
		}
		return data;
	}
	
	
	/**
	 * 根据传进来的参数和包名的关系进行跳转
	 */
	private void jumptoAnotherApp(JumpApplicationData jumpApplicationData,Context context){
		
		String packageName=jumpApplicationData.getPackagename();
		//判断第三方应用是否安装
		
		boolean isAppInstalled=HexinUtils.isAppInstalled(context, packageName);
		// An app that is not installed leads to the install prompt instead of any jump.
		if(!isAppInstalled){
			showUpdateDialog(jumpApplicationData,context);
		}else{
		 //如果应用程序安装 进行调用。否则进行提示调用
			try{
			 String jumpType=jumpApplicationData.getJumpType();
			 if(jumpType!=null&&jumpType.equals(SCHEME)){
				 context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jumpApplicationData.getJumpscheme() + "://" + jumpApplicationData.getParamstring())));				
			 }else{
				 Intent intent=new Intent();
				 intent.setData(Uri.parse(jumpApplicationData.getJumpscheme()+"://"));
				 Hashtable bundle=jumpApplicationData.getBundle();
				 Set<String> keys=bundle.keySet();
				 for(Iterator<String> it=keys.iterator();it.hasNext();){
					 String key=it.next();
					 String value=(String) bundle.get(key);
					 intent.putExtra(key, value);
				 }
				 context.startActivity(intent);				
			 }
			}catch(Exception e){
				
			}
		}
		
	}
	
	/**
	 * 弹出升级对话框 
	 */
	private void showUpdateDialog(final JumpApplicationData jumpApplicationData,final Context context) {
		Dialog alertDialog= DialogFactory
				.createTwoButtonDialog(
						context,
						context.getString(R.string.common_remind),
						context.getString(R.string.common_update_message),
						context.getString(R.string.common_install),
						context.getString(R.string.common_cancel));
		// Both buttons are looked up by id, so the layout from DialogFactory must contain
		// dialog_ok_button and dialog_cancel_button.
		Button mConfirm = (Button) alertDialog
				.findViewById(R.id.dialog_ok_button);
		// The confirm listener receives this object, the request data, the context and the dialog.
		// The cancel listener below gets the same except the context.
		mConfirm.setOnClickListener(new JumpUpdateConfirmListener(this,jumpApplicationData,context,alertDialog));
		Button mCanver = (Button) alertDialog
				.findViewById(R.id.dialog_cancel_button);
		mCanver.setOnClickListener(new JumpUpdateCancelListener(this,jumpApplicationData,alertDialog));
		alertDialog.show();
	}
	
	
	/**
	 * 显示SDcard卡不能使用Dialog
	 * 
	 */
	public final void showNeedSdcardDialog(Context context) {
		if(context==null){
			return ;
		}
		Dialog alertDialog=null;
		if (context != null) {
			alertDialog = DialogFactory.createSingleButtonDialog(context,
					context.getResources().getString(R.string.sdcard_remind_title),
					context.getResources()
							.getString(R.string.common_using_sdcard),
					context.getResources().getString(R.string.common_sure));
		}
		// A null dialog from the factory means nothing is shown.
		if (alertDialog == null) {
			return;
		}

		Button button = (Button) alertDialog.findViewById(R.id.dialog_ok_button);
		button.setOnClickListener(new SdcardDialogListener(this,alertDialog));

		alertDialog.show();

	}

	/**
	 * 该类用于封装H5传入HXJumpApplicationJSInterface的跳转内容
	 */
	public class JumpApplicationData {
		private String mAppName;
		private String mJumpscheme;
		/**
		 * 跳转类型（默认Intent）
		 */
		private String mJumpType="1";
		private String mDownloadurl;
		private String mPackagename;
		private String mParamstring;
		/**
		 * Raw Hashtable of parameter name to value, filled by addToBundle and read back as String
		 * values for Intent extras. Hashtable rejects null keys and values, which the split pieces
		 * never are.
		 */
		private Hashtable mBundle;
		
		public JumpApplicationData() {
			// Created in the constructor so getBundle never returns null.
			mBundle=new Hashtable();
		}
		public String getAppName() {
			return mAppName;
		}
		public void setAppName(String appName) {
			this.mAppName = appName;
		}
		public String getJumpType() {
			return mJumpType;
		}
		public void setJumpType(String jumpType) {
			this.mJumpType = jumpType;
		}
		public String getJumpscheme() {
			return mJumpscheme;
		}
		public void setJumpscheme(String jumpscheme) {
			this.mJumpscheme = jumpscheme;
		}
		public String getDownloadurl() {
			return mDownloadurl;
		}
		public void setDownloadurl(String downloadurl) {
			this.mDownloadurl = downloadurl;
		}
		public String getPackagename() {
			return mPackagename;
		}
		public void setPackagename(String packagename) {
			this.mPackagename = packagename;
		}
		public String getParamstring() {
			return mParamstring;
		}
		public void setParamstring(String paramstring) {
			this.mParamstring = paramstring;
		}
		public void addToBundle(String key, String value){
			mBundle.put(key, value);
		}
		public Hashtable getBundle(){
			return mBundle;
		}
		
	}
}
