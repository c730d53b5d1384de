/*
 * Uploads page data by one of two routes, chosen by the message's functionId. With "2", the
 * request is tied to an account given by qsid and zjzh, and that account's user data is loaded
 * through a UserDataLoadClient. Before loading, the account is logged in when neither the
 * currently selected account nor the separately logged-in account matches it. Any other functionId
 * hands requestText to a DataUploadClient. The WebView, callback id and context from the latest
 * event are kept so that onActionCallBack can route a reply after the interface was removed.
 * UploadHandler is bound to the main looper, so messages sent to it are handled on the UI thread.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo2;
import unnamed.DataUploadClient;
import unnamed.InstanceIdManager;
import unnamed.LoginResultListener2;
import unnamed.LoginZhfxManager;
import unnamed.Logger;
import unnamed.UploadHandler;
import unnamed.UserDataLoadClient;
import unnamed.WeituoYybManager;
import unnamed.WtBindInfo;
import unnamed.YKAccountFactory;
import unnamed.ZhfxLoginCallbackImpl;

/**
 * 添加分析手机云控方式的数据上传功能
 */
public class SocketCCDataUpload extends BaseJavaScriptInterface {


    private static final String REQUESTTEXT = "requestText";

    private static final String CODE = "code";
    private static final String CONTENT = "content";

    public String mRequestText = null;
    private DataUploadClient mClient = null;
    private UserDataLoadClient mykLoadUserDataClient;
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_FAILD = 0;
    /**
     * Set by onEventAction and cleared by onInterfaceRemoved; while it is false, onActionCallBack
     * first replays the saved WebView and callback id into the base class.
     */
    private boolean isAfterOnEventAction = false;

    //云账户关联
    private static final String QSID = "qsid";

    private static final int RESPONSE_CODE_SUCCESS = 3129;

    //根据该字段判断是新的数据上传，还是旧的数据上传接口
    private static final String FUNCTIONID = "functionId";
    //新的云账户逻辑接口
    private static final String FUNCTION_NEW = "2";

    private static final int FRAME_ID = 2605;
    private static final int PAGE_ID = 21500;

    private static final String ZJZH = "zjzh";

    private Context mContext;
    private Handler mHandler;

    /**
     * Saved from the latest onEventAction so that onActionCallBack can rebind after a removal.
     */
    private WebView mWebView;
    private String mCallbackId;

    public SocketCCDataUpload() {
        mClient = new DataUploadClient(this);
        //所有函数在ui线程执行
        mHandler = new UploadHandler(this, Looper.getMainLooper());
    }

    @Override
    public void onEventAction(WebView webView, String url, String message) {
        super.onEventAction(webView, url, message);
        Logger.debug("ykfx_", "SocketCCDataUpload onEventAction ");
        // A null WebView is rejected as well, because its context is needed for the login route.
        if (message == null || "".equals(message) || webView == null) {
            onActionCallBack(getResponseJsonObj(null, CODE_FAILD));
            return;
        }

        isAfterOnEventAction = true;
        mWebView = webView;
        // The url argument is kept as the callback id and later passed back as the url of
        // super.onEventAction.
        mCallbackId = url;
        mContext = webView.getContext();

        //根据functionId选择新、旧数据上传逻辑
        try {
            JSONObject json = new JSONObject(message);
            if (TextUtils.equals(json.optString(FUNCTIONID),FUNCTION_NEW)) {
                requestDataOnNew(json);
            } else {
                requestDataOnOld(json);
            }
        } catch (JSONException e) {
            // A malformed message is only logged, and no reply is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        isAfterOnEventAction = false;
        if (mClient != null) {
            InstanceIdManager.releaseInstanceId(mClient);
        }
        if (mykLoadUserDataClient != null) {
            mykLoadUserDataClient.release();
        }
    }

    @Override
    public void onActionCallBack(Object object) {
        if (!isAfterOnEventAction) {
            // The flag is set before the rebind, so the rebind happens at most once per removal.
            isAfterOnEventAction = true;
            super.onEventAction(mWebView, mCallbackId, "");
        }
        super.onActionCallBack(object);
    }

    private void requestDataOnNew(final JSONObject json) {
        mRequestText = json.optString(REQUESTTEXT);
        String qsid = json.optString(QSID);
        String zjzh = json.optString(ZJZH);
        // optInt gives 0 for a missing or non-numeric value.
        int accountNatureType = json.optInt("accountnaturetype");
        int accountType = json.optInt("accounttype");
        String hexinId = MiddlewareProxy.getUserId();
        //所有参数都必须不能为空
        if (TextUtils.isEmpty(mRequestText) || TextUtils.isEmpty(zjzh) || TextUtils.isEmpty(qsid)) {
            onActionCallBack(getResponseJsonObj(null, CODE_FAILD));
            return;
        }

        // Either lookup may return null; isThisAccountLogin treats a null on either side as no
        // match.
        AccountInfo2 currentSelectedAccount = MiddlewareProxy.getCurrentAccountInfo();
        AccountInfo2 ykSelectedAccount = WeituoYybManager.getInstance().findAccountByNameAndType(qsid, zjzh, accountNatureType, accountType);
        WtBindInfo bindInfo = YKAccountFactory.getInstance().findAccount(hexinId, qsid, zjzh, "");
        //当前选中的用户是云账户正在登录的用户
        //处理云账绑定账户
        if (currentSelectedAccount != null && isThisAccountLogin(currentSelectedAccount, ykSelectedAccount)) {
            // The selected account matches the bound one, so data loads at once with frame id 2671
            // and without a login.
            startLoadUserData(bindInfo, 2671);
            return;
        }

        //非当前用户登录的  云账绑定账户
        final AccountInfo2 zhfxLoginAccount = LoginZhfxManager.getInstance().getLoginAccount();
        if (zhfxLoginAccount != null && isThisAccountLogin(zhfxLoginAccount, ykSelectedAccount)) {
            // The separately logged-in account matches, so loading uses frame id 4601 instead.
            startLoadUserData(bindInfo, 4601);
            return;
        }

        //只有是某账户绑定的，且不是当前登录用户，才需要登录一次
        LoginZhfxManager.getInstance().loginZhfxAccount(mContext, ykSelectedAccount, hexinId,
                2, getHandleZHFXLoginCallBack(ykSelectedAccount));
    }

    /**
     * 开始上传用户数据
     * @param bindInfo 要操作的yk账户
     * @param frameId 响应的pageid
     */
    public final void startLoadUserData(WtBindInfo bindInfo, int frameId) {
        Logger.debug("ykfx_", "SocketCCDataUpload start load user data");
        // Releases any previous loader first, so this object keeps at most one loader.
        if (mykLoadUserDataClient != null) {
            mykLoadUserDataClient.release();
        }
        mykLoadUserDataClient = new UserDataLoadClient();
        // The handler is attached before loadUserData, so results of this load are delivered
        // through it.
        mykLoadUserDataClient.setHandler(mHandler);
        mykLoadUserDataClient.loadUserData(bindInfo, frameId);
    }

    //登录的账户（登录的和选中的）是否是同一个
    private boolean isThisAccountLogin(AccountInfo2 loginAccount, AccountInfo2 account) {
        // Both accounts must be non-null; matches compares against the logged-in account's number,
        // type and nature.
        return account != null && loginAccount != null && account.matches(loginAccount.getAccountNo(), loginAccount.getAccountType(), loginAccount.getAccountNature());
    }

    private void requestDataOnOld(JSONObject json) {
        // The old route sends only requestText, which may be empty, and reads none of the account
        // fields.
        mRequestText = json.optString(REQUESTTEXT);
        mClient.request();
    }

    /**
     * 下载完数据后按照webview的数据格式要求将信息返回给主调
     *
     * @param content --- 下载的数据
     * @param code    --- 响应码
     * @return
     */
    public JSONObject getResponseJsonObj(String content, int code) {
        JSONObject json = new JSONObject();
        content = content == null ? "" : content;
        try {
            json.put(CODE, code + "");
            // Same encoding as the download bridge: UTF-8 percent-encoding with %20 for spaces, so
            // "a b" gives a%20b.
            json.put(CONTENT, URLEncoder.encode(content, "utf-8").replaceAll("[+]", "%20"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return json;
    }

    private LoginResultListener2 getHandleZHFXLoginCallBack(final AccountInfo2 ykSelectedAccount) {
        return new ZhfxLoginCallbackImpl(this, ykSelectedAccount);
    }
}
