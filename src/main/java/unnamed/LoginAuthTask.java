/*
 * Authenticates through the middleware in one of two modes fixed by the constructor. Mode 1 sends
 * an RSA-encrypted, Base64-encoded user name and password; mode 2 sends third-party login data for
 * binding. Both constructors register the task as a listener on the current user info, and
 * unregisterListener is the matching detach call. request() builds a CRLF-separated key=value
 * parameter text and passes it to MiddlewareProxy.request with the task's instanceId. Results come
 * back through checkCredential, which defers to the login activity, and onAuthSuccess, which in
 * mode 2 stores the third-party data before the activity is told.
 */
package unnamed;

import android.app.Activity;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;

public class LoginAuthTask extends AuthNetWorkClientTask implements AuthListener {

    private String userName;// 用户名
    private String password;// 密码
    private LoginInfo authInfo;// 第三方登录信息
    private LoginAndRegisterActivity loginActivity;
    /**
     * 1 for name/password login, 2 for third-party bind; any other value makes request() send
     * nothing.
     */
    private int requestType;

    /***
     * 鉴权对象构造函数
     * 
     * @param userName
     *            用户名
     * @param password
     *            密码
     * @param activity
     *            登陆界面activity
     */
    public LoginAuthTask(String userName, String password, Activity activity) {
        this.userName = userName;
        this.password = password;

        requestType = 1;
        // Throws ClassCastException unless the activity is a LoginAndRegisterActivity.
        loginActivity = (LoginAndRegisterActivity) activity;
        authInfo = null;

        // Registered at construction, so name changes reach this task before request() is ever
        // called.
        registerListener();
    }

    /**
     * In this mode userName and password stay null, so only mode 2 paths may touch authInfo.
     */
    public LoginAuthTask(LoginInfo authInfo, Activity activity) {
        requestType = 2;
        this.authInfo = authInfo;

        loginActivity = (LoginAndRegisterActivity) activity;
        registerListener();
    }

    private void registerListener() {
        UserInfo2 userInfo = MiddlewareProxy.getUserInfo();

        // With no user info yet, no listener is added and onNameChanged will not be called for
        // this task.
        if (userInfo != null) {
            userInfo.addListener(this);
        }
    }

    public void unregisterListener() {
        UserInfo2 userInfo = MiddlewareProxy.getUserInfo();

        if (userInfo != null) {
            userInfo.removeListener(this);
        }
    }

    @Override
    public void request() {
        if (requestType == 1) {
            String params = buildEncryptedParams(userName, password);
            // Null means encoding or encryption failed, and the login request is skipped.
            if (params != null) {
                sendLoginRequest(params);
            }
        }
        else if (requestType == 2) {
            String params = buildBindParams(authInfo);
            // With a null authInfo the parameter text is empty but is still sent.
            sendBindRequest(params);
        }
    }
    /**
     * 构建登录请求参数，用户名和密码加密后发送；加密失败时返回null
     * @param userName
     * @param password
     * @return
     */
    private String buildEncryptedParams(String userName,String password){
        StringBuffer sb = new StringBuffer();
        // The public key of the sign-in server the app is set to (res/values/auth_key.xml).
        String rsa = loginActivity.getString(R.string.auth_public_key);
        try {
            // Round trip through GBK, so characters GBK cannot encode come back as replacement
            // characters before encryption.
            String gbkUserName = new String(userName.getBytes("GBK"),"GBK");
            String gbkPassword = new String(password.getBytes("GBK"),"GBK");
            RsaEncryptor lRsaEncryptor = new RsaEncryptor();
            lRsaEncryptor.setPublicKey(rsa);
            byte bUserName[]=gbkUserName.getBytes("GBK");
            // The parameters shadow the fields, so only the local copies become ciphertext; the
            // field userName keeps the plain name that gotoPageForNet later saves.
            userName = Base64Util.encode(lRsaEncryptor.encrypt(lRsaEncryptor.getPublicKey(), bUserName));
            byte bPassWord[]=gbkPassword.getBytes("GBK");
            password = Base64Util.encode(lRsaEncryptor.encrypt(lRsaEncryptor.getPublicKey(), bPassWord));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (userName == null || password == null) {
            return null;
        }
        // Two ctrlid/ctrlvalue pairs, matching ctrlcount=2; each value is the Base64 text produced
        // above.
        sb.append("crypt=1\r\nctrlcount=2\r\nctrlid_0=34338\r\nctrlvalue_0=").append(userName).append("\r\nctrlid_1=34339\r\nctrlvalue_1=").append(password).append("\r\nreqctrl=4304");
        return sb.toString();
    }
    private String buildBindParams(LoginInfo authInfo) {
        StringBuffer sb = new StringBuffer();
        if (authInfo != null) {
            // loginType 3 adds a fifth pair carrying the union id, so ctrlcount is 5 instead of 4.
            if (authInfo.loginType == 3) {
                sb.append("bind=0\r\nctrlcount=5");
                appendCommonParams(sb);
                sb.append("\r\nctrlid_4=34354\r\nctrlvalue_4=unionid=").append(authInfo.getUnionId());
            }
            else {
                sb.append("bind=0\r\nctrlcount=4");
                appendCommonParams(sb);
            }
        }
        return sb.toString();
    }

    private void appendCommonParams(StringBuffer sb) {
        // Reads the field authInfo, the same object request() passes in; a null value is appended
        // as the text "null".
        sb.append("\r\nctrlid_0=34350\r\nctrlvalue_0=").append(authInfo.getOpenId()).append("\r\nctrlid_1=34351\r\nctrlvalue_1=").append(authInfo.getAccessToken())
                .append("\r\nctrlid_2=34352\r\nctrlvalue_2=").append(authInfo.nickname).append("\r\nctrlid_3=34353\r\nctrlvalue_3=")
                .append(authInfo.accountName);
    }

    private void sendLoginRequest(String params) {
        MiddlewareProxy.request(2054, 1001, instanceId, params);
    }

    private void sendBindRequest(String params) {
        MiddlewareProxy.request(2025, 1025, instanceId, params);
    }

    /**
     * 由登录界面处理校验结果
     */
    @Override
    public boolean checkCredential(String sid) {

        // The activity's verdict on the sid is returned unchanged.
        return loginActivity.handleAuthResult(sid);
    }

    @Override
    public void onAuthSuccess() {
        super.onAuthSuccess();

        Logger.info("AM_LOGIN", "MyAuthNetWorkClientTask onAuthSuccess ");
        if (requestType == 2) {
            UserInfo2 info = MiddlewareProxy.getUserInfo();
            if (info != null && authInfo != null) {
                // The user id is copied before caching, so the saved third-party info carries it.
                authInfo.userId = info.getUserId();
            }
            ThirdLoginCache.getInstance().saveThirdUserInfo(authInfo);
            RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
            if (manager != null) {
                manager.setThirdUserInfo(authInfo);
                if (info != null) {
                    info.setThirdAccount(authInfo.accountName);
                }
            }
        }
        loginActivity.onAuthSuccess();
    }

    @Override
    public void gotoPageForNet(int pageId) {
        Logger.info("AM_LOGIN", "MyAuthNetWorkClientTask AuthGotoPageForNet requestType=" + requestType + ",pageId=" + pageId);
        if (requestType == 1) {
            // Only mode 1 has a user name; the field still holds the plain text, not the encrypted
            // form.
            HexinUtils.saveTHSLastUserName(userName, loginActivity);
        }
        MiddlewareProxy.requestInBackGround(2201, -1, -1, 1,
                "", false);

    }

    @Override
    public void onNameChanged(String oldst, String newst) {
        Logger.info("AM_LOGIN", "MyAuthNetWorkClientTask onNameChanged oldUser=" + oldst + ",newUser=" + newst);
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null) {
            // Reset to false first; it becomes true only when a third-party user moves from a name
            // not starting with "mt_" to a different one, e.g. "abc" to "xyz", and the current
            // self-code list is then captured.
            manager.setSelfCodeSyncNeeded(false);
            if (oldst != null && newst != null && !oldst.startsWith("mt_") && !oldst.equals(newst)) {
                if (MiddlewareProxy.isThirdUser()) {
                    String codes[] = MiddlewareProxy.getSelfCodeList();
                    manager.setSelfCodeSyncNeeded(true);
                    manager.setSelfCodeList(codes);
                }
            }
        }
    }

    @Override
    public void onSidChanged(String oldst, String newst) {
        // do nothing

    }

    @Override
    public String getUserLicense() {
        return "MyAuthNetWorkClientTask";
    }

    @Override
    public boolean isMultiable() {
        return false;
    }

}
