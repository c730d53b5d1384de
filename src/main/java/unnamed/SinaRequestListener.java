/*
 * Adapts Sina SDK request callbacks to ThirdSDKRequestListener. Type 2 (the user lookup) parses a
 * User and hands it to the manager; type 1 (a status post) forwards the raw response with 911.
 * Exceptions report 916 with the exception message.
 */
package unnamed;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

public class SinaRequestListener implements RequestListener {
    ThirdSDKRequestListener listener;
    int requestType;
    Oauth2AccessToken token;
    final SinaWeiboManager manager;

    public SinaRequestListener(SinaWeiboManager manager,ThirdSDKRequestListener listener, int type, Oauth2AccessToken token) {
        this.manager = manager;
        this.listener = listener;
        this.requestType = type;
        this.token = token;
    }

    @Override
    public void onComplete(String response) {
        Logger.log("AM_LOGIN", "SinaWeiboOperationManager onComplete arg0=" + response);
        // A null listener silences every result of the request.
        if (listener != null) {
            if (requestType == 2) {
                User userInfo = User.parse(response);
                // A null parse result, or a user whose id differs from the token's uid, produces
                // no callback at all.
                if (userInfo != null && userInfo.id.equals(token.getUid())) {
                    manager.parseAndReturnThirdUserInfo(userInfo, listener, token);
                }
            } else if (requestType == 1) {
                listener.onThirdSDKRequestSuccess(911, response);
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Logger.log("AM_LOGIN", "SinaWeiboOperationManager onWeiboException");
        if (listener != null) {
            listener.onThirdSDKRequestFail(916, e.getMessage());
        }
    }
}
