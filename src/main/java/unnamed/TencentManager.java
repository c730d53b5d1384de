/*
 * Drives QQ login through the Tencent SDK. startQQAuth logs in with a type-4 TencentUiListener,
 * which saves the session token. getThirdUserInfo reloads that saved token and fetches the profile
 * with a type-3 listener, which turns it into a LoginInfo via parseUserInfo. The tencent field
 * keeps the instance from the latest startQQAuth; the other methods create their own.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.evtanix.util.HexinUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import com.evtanix.plat.android.R;

public class TencentManager {
    /**
     * Set only by startQQAuth. TencentUiListener reads it when login completes, so it is null
     * until startQQAuth has run.
     */
    Tencent tencent;

    // 供监听器调用私有的用户信息解析
    static LoginInfo parseUserInfo(TencentManager manager, Object response, QQToken token) {
        return manager.parseTencentUserInfo(response, token);
    }

    public static boolean isQQInstalled(Context context) {
        // Checks by the mobile QQ package name through HexinUtils.isAppInstalled.
        return HexinUtils.isAppInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * 腾讯授权
     *
     * @param isReLogin 是否先退出已有的有效会话
     */
    public void startQQAuth(Activity activity, ThirdSDKRequestListener thirdListener, boolean isReLogin) {
        Logger.log("AM_LOGIN", "TencentOperationManager startQQAuth");
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        // With isReLogin, a still-valid session is logged out first so login starts over. Login
        // requests the "all" scope.
        if (isReLogin) {
            if (tencent.isSessionValid()) {
                tencent.logout(activity);
            }
        }
        IUiListener listener = new TencentUiListener(this, thirdListener,4, null);
        tencent.login(activity, "all", listener);
    }

    /**
     * QQ登录退出
     */
    public void logoutQQAuth(Activity activity) {
        Logger.log("AM_LOGIN", "TencentOperationManager logoutQQAuth");
        // Logs out a newly created instance, not the tencent field.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        tencent.logout(activity);
    }

    /**
     * 获得腾讯用户信息
     */
    public void getThirdUserInfo(Activity activity, ThirdSDKRequestListener thirdListener) {
        Logger.log("AM_LOGIN", "TencentOperationManager getHXThirdUserInfo");
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        // The saved token is loaded before the validity check. A missing or invalid one shows the
        // tencent_tocken_invalid toast, clears the stored key, and sends no callback to
        // thirdListener.
        AccessTokenKeeper.readTencentToken(activity, mTencent, "tencent_third_login_token");
        if (mTencent == null || !mTencent.isSessionValid()) {
            ToastMaker.makeText(activity,
                    activity.getResources().getString(R.string.tencent_tocken_invalid), 2000, 1).show();
            AccessTokenKeeper.clear(activity, "tencent_third_login_token");
        } else {
            // The request carries the instance's QQToken so the listener can fill the token fields
            // of the parsed LoginInfo.
            UserInfo userInfo = new UserInfo(activity, mTencent.getQQToken());
            userInfo.getUserInfo(new TencentUiListener(this, thirdListener,3, mTencent.getQQToken()));
        }
    }

    /**
     * 解析出腾讯用户信息
     */
    private LoginInfo parseTencentUserInfo(Object response, QQToken token) {
        Logger.log("AM_LOGIN", "TencentOperationManager parseTencentUserInfo");
        LoginInfo thirdLoginInfo = new LoginInfo();
        // response must be a JSONObject, or this cast throws ClassCastException. optString gives ""
        // for absent keys. loginType 2 marks QQ, while the Sina path uses 1.
        JSONObject userInfo = (JSONObject) response;
        thirdLoginInfo.nickname = userInfo.optString("nickname");
        // Access token, expiry in seconds and open id come from the QQToken; the remaining fields
        // come from the JSON response.
        thirdLoginInfo.accessToken = token.getAccessToken();
        thirdLoginInfo.expiresTime = token.getExpireTimeInSecond();
        thirdLoginInfo.gender = userInfo.optString("gender");
        thirdLoginInfo.avatarUrl = userInfo.optString("figureurl_qq_2");
        thirdLoginInfo.userId = token.getOpenId();
        thirdLoginInfo.loginType = 2;
        return thirdLoginInfo;
    }
}
