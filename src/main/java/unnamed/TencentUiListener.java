/*
 * Turns Tencent SDK callbacks into ThirdSDKRequestListener codes by requestType. Login (4) maps to
 * 900 on success, 901 on error and 902 on cancel; user info (3) maps to 903, 904 and 905. Other
 * types, or a null listener, produce nothing.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class TencentUiListener implements IUiListener {
    ThirdSDKRequestListener listener;
    int requestType;
    QQToken qqToken;
    final TencentManager manager;

    public TencentUiListener(TencentManager manager,ThirdSDKRequestListener listener, int type, QQToken qqToken) {
        this.manager = manager;
        this.listener = listener;
        this.requestType = type;
        this.qqToken = qqToken;
    }

    @Override
    public void onCancel() {
        Logger.log("AM_LOGIN", "TencentOperationManager onCancel");
        if (listener != null) {
            if (requestType == 4) {
                listener.onThirdSDKRequestCancel(902);
            } else if (requestType == 3) {
                listener.onThirdSDKRequestCancel(905);
            }
        }
    }

    @Override
    public void onComplete(Object response) {
        Logger.log("AM_LOGIN", "TencentOperationManager onComplete");
        if (listener != null) {
            if (requestType == 4) {
                // Login success saves the session of manager.tencent under the third-login key
                // using the application context, so startQQAuth must have set that field. The raw
                // response is passed on unchanged.
                AccessTokenKeeper.writeTencentToken(HexinApplication.getInstance(), manager.tencent,
                        "tencent_third_login_token");
                listener.onThirdSDKRequestSuccess(900, response);
            } else if (requestType == 3) {
                // User-info success parses the response with the stored QQToken, caches the
                // LoginInfo in ThirdLoginCache, then reports it.
                LoginInfo loginInfo = TencentManager.parseUserInfo(manager, response, qqToken);
                ThirdLoginCache.getInstance().saveThirdUserInfo(loginInfo);
                listener.onThirdSDKRequestSuccess(903, loginInfo);
            }
        }
    }

    @Override
    public void onError(UiError error) {
        Logger.log("AM_LOGIN", "TencentOperationManager onError");
        if (listener != null) {
            if (requestType == 4) {
                listener.onThirdSDKRequestFail(901, error.errorMessage);
            } else if (requestType == 3) {
                listener.onThirdSDKRequestFail(904, error.errorMessage);
            }
        }
    }
}
