package com.evtanix.android.weituo.yyb;

import java.io.Serializable;

/**
 * A broker's own trading app, as the broker list describes it: where to get it, how to open it,
 * the versions it needs and its state for the user. Every field is text, empty until set.
 */
public class QsAppInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * "1" the app can be used, "2" it must be activated first, "0" not usable.
	 */
	public String status = "";
	public String md5 = "";
	public String isValid = "";
	public String showUrl = "";
	public String qsId = "";
	public String qsPinyin = "";
	public String qsName = "";
	public String qsScheme = "";
	public String qsAds = "";
	public String qsAppUrl = "";
	/**
	 * The app's package name.
	 */
	public String qsAppId = "";
	public String qsAppMinVersion = "";
	public String qsAppVersion = "";
	public String qsAppInfo = "";
	/**
	 * "1" opens the app through its scheme, anything else through its activity.
	 */
	public String qsAppType = "";
	public String qsAppUpdateType = "";
	public String qsAppUpdateInfo = "";
	public String qsActivityName = "";
	/**
	 * The lowest version of this app that can open the broker's app.
	 */
	public String supportVersion = "";
	public String showActivation = "";
	public String activationAmount = "";
	public String authInfo = "";
	public String extraParam = "";
}
