/*
 * When clicked, starts the login route chosen at construction. It does so only if MiddlewareProxy
 * has user info and the login's checkUserInfo rejects that info.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.AbstractWeituoLogin;
import com.evtanix.android.weituo.yyb.QsAppInfo;
import com.evtanix.middleware.MiddlewareProxy;

public class LoginClickListener implements View.OnClickListener {
    int loginType;
    final AbstractWeituoLogin login;
    QsAppInfo appInfo;

    public LoginClickListener(AbstractWeituoLogin login, int loginType,
                              QsAppInfo appInfo) {
        this.login = login;
        this.loginType = loginType;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View v) {
        UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
        // Null user info, or user info that passes checkUserInfo, makes the click do nothing.
        if ((userInfo != null) && (!login.checkUserInfo(userInfo))) {
            // Types 0 and 4 both go through loginThs, with arguments 1 and 2. Types 1 to 3 pass
            // the app info to their own route, and any other type is ignored.
            switch (loginType) {
                case 0:
                    login.loginThs(1);
                    break;
                case 1:
                    login.loginQsApp(appInfo);
                    break;
                case 2:
                    login.loginTel(appInfo);
                    break;
                case 3:
                    login.loginWebView(appInfo);
                    break;
                case 4:
                    login.loginThs(2);
            }
        }
    }
}
