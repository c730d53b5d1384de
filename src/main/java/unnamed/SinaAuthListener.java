/*
 * Handles the outcome of Sina Weibo authorization for the SinaWeiBoShare activity. Each callback
 * first calls sendLoginParams when the Weibo app is not installed. It then reports through
 * notifyResult: 913 for a cancel, 912 for a failure and 911 for a completed third-party login. A
 * completed share authorization instead stores the token and calls sendShare, with no result code.
 */
package unnamed;

import android.os.Bundle;

import com.evtanix.android.component.share.SinaWeiBoShare;
import com.evtanix.middleware.MiddlewareProxy;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SinaAuthListener implements WeiboAuthListener {

    final SinaWeiBoShare shareActivity;


    public SinaAuthListener(SinaWeiBoShare shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onCancel() {
        Logger.log("AM_SHARE", "SinaWeiBoShare AuthListener onCancel");
        if (!SinaWeiBoShare.getWeiboApi(shareActivity).isWeiboAppInstalled()) {
            AppNetOperationManager.getInstance().sendLoginParams();
        }
        MiddlewareProxy.saveBehaviorStr("sina_auth_cancel");
        SinaWeiBoShare.notifyResult(shareActivity, 913);
    }

    @Override
    public void onComplete(Bundle values) {
        Logger.log("AM_SHARE", "SinaWeiBoShareSinaWeiBoShare AuthListener onComplete()");
        if (!SinaWeiBoShare.getWeiboApi(shareActivity).isWeiboAppInstalled()) {
            AppNetOperationManager.getInstance().sendLoginParams();
        }
        // The parsed token is stored on the activity before it is checked, so a token that fails
        // isSessionValid remains set there while 912 is reported.
        SinaWeiBoShare.setAccessToken(shareActivity,Oauth2AccessToken.parseAccessToken(values));
        // A valid session is required. Operation 1 saves the token under the share key and
        // continues to sendShare. Any other operation saves it under the third-party login key and
        // reports 911.
        if (SinaWeiBoShare.getAccessToken(shareActivity) != null && SinaWeiBoShare.getAccessToken(shareActivity).isSessionValid()) {
            // 保存 Token
            if (SinaWeiBoShare.getOperation(shareActivity) == 1) {
                //微博分享
                AccessTokenKeeper.writeAccessToken(shareActivity, SinaWeiBoShare.getAccessToken(shareActivity), "sina_weibo_share_token");
                shareActivity.sendShare();
            } else {
                //第三方登陆
                AccessTokenKeeper.writeAccessToken(shareActivity, SinaWeiBoShare.getAccessToken(shareActivity), "sina_weibo_third_login_token");
                SinaWeiBoShare.notifyResult(shareActivity, 911);
            }
        } else {
            Logger.log("AM_SHARE", "SinaWeiBoShare AuthListener onComplete auth fail");
            // An invalid token records "sina_auth_cancel", like onCancel, but reports 912 as
            // onWeiboException does, whereas onCancel reports 913.
            MiddlewareProxy.saveBehaviorStr("sina_auth_cancel");
            SinaWeiBoShare.notifyResult(shareActivity, 912);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Logger.log("AM_SHARE", "SinaWeiBoShare AuthListener onWeiboException");
        if (!SinaWeiBoShare.getWeiboApi(shareActivity).isWeiboAppInstalled()) {
            AppNetOperationManager.getInstance().sendLoginParams();
        }
        MiddlewareProxy.saveBehaviorStr("sina_auth_fail");
        SinaWeiBoShare.notifyResult(shareActivity, 912);
    }
}
