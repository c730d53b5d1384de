/*
 * Makes Sina Weibo OpenAPI calls with a session token: a user lookup for third-party login and a
 * status post for sharing. Both attach a SinaRequestListener (type 2 for the lookup, 1 for the
 * post). For a matching user, that listener calls back into parseAndReturnThirdUserInfo, which
 * builds a LoginInfo and reports 915.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.evtanix.plat.android.R;

public class SinaWeiboManager {

    /**
     * 获得新浪微博用户信息
     */
    public void getThirdUserInfo(Oauth2AccessToken accessToken, ThirdSDKRequestListener listener) {
        Logger.log("AM_LOGIN", "SinaWeiboOperationManager getHXThirdUserInfo");
        // A missing or expired token returns with no callback. Long.valueOf throws
        // NumberFormatException if the uid is not numeric.
        if (accessToken != null && accessToken.isSessionValid()) {
            UsersAPI mUsersAPI = new UsersAPI(accessToken);
            SinaRequestListener requestListener = new SinaRequestListener(this, listener, 2, accessToken);
            long id = Long.valueOf(accessToken.getUid());
            mUsersAPI.show(id, requestListener);
        }
    }

    /**
     * 新浪微博分享
     *
     * @param content      新浪分享内容
     * @param bitMapShared 分享的图片，为空时只分享文字
     */
    public void sendShareMessage(Oauth2AccessToken shareToken, ThirdSDKRequestListener listener, String content, Bitmap bitMapShared, Context context) {
        Logger.log("AM_LOGIN", "SinaWeiboOperationManager sendShareMessage");
        // A missing context or invalid token returns silently, with no callback. Otherwise the
        // loading toast is shown before the request is sent.
        if (context == null || shareToken == null || !shareToken.isSessionValid()) {
            return;
        }
        StatusesAPI mStatusesAPI = new StatusesAPI(shareToken);
        //分享提示语
        ToastMaker.makeText(context,
                context.getResources().getString(R.string.sina_weibo_loadingmsg), 2000, 1).show();
        SinaRequestListener requestListener = new SinaRequestListener(this, listener, 1, shareToken);
        // With a bitmap the status is uploaded with the image, otherwise text only is posted. Both
        // pass "0.0" for the latitude and longitude parameters.
        if (bitMapShared != null) {
            mStatusesAPI.upload(content, bitMapShared, "0.0", "0.0", requestListener);
        } else {
            mStatusesAPI.update(content, "0.0", "0.0", requestListener);
        }

    }

    /**
     * 返回微博用户信息
     *
     * @param user          微博用户
     * @param thirdListener 第三方信息监听
     */
    final void parseAndReturnThirdUserInfo(User user, ThirdSDKRequestListener thirdListener, Oauth2AccessToken accessToken) {
        Logger.log("AM_LOGIN", "SinaWeiboOperationManager parseAndReturnThirdUserInfo");

        if (user == null || thirdListener == null || accessToken == null) {
            return;
        }
        // Takes the token string and expiry from the access token and the profile fields from the
        // user, then reports the result under 915.
        LoginInfo thirdLoginInfo = new LoginInfo();
        thirdLoginInfo.accessToken = accessToken.getToken();
        thirdLoginInfo.expiresTime = accessToken.getExpiresTime();
        thirdLoginInfo.gender = user.gender;
        thirdLoginInfo.location = user.location;
        thirdLoginInfo.avatarUrl = user.profile_image_url;
        thirdLoginInfo.userId = user.id;
        thirdLoginInfo.nickname = user.screen_name;
        thirdLoginInfo.loginType = 1;
        thirdListener.onThirdSDKRequestSuccess(915, thirdLoginInfo);
    }
}
