/*
 * Holds the user's list of BrokerAccountGroup entries and per-qsid QsAppInfo records as a
 * process-wide singleton, and persists both to cipher-encrypted files whose names are prefixed
 * with the user's mobile number. Server records enter through updateYybList/parseYyb and
 * updateQsAppInfos. A full replacement list goes through applyYybList, which merges saved
 * passwords and selections and then writes with saveInfo. loadInfo reads the JSON file, or else
 * the older binary file. The relogin methods pick a group, build a StockRecord or use a binding
 * key, and hand off to WeituoLoginManager; UI effects are posted as numbered messages to a
 * main-looper handler. yybList doubles as the lock for most list work, while the load methods also
 * lock this.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.evtanix.android.weituo.component.HXProgressDialogWithCloseBtn;
import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.android.weituo.yyb.QsAppInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.evtanix.plat.android.R;

/**
 * Registered as a user-info listener in getInstance, so a change of user name reloads the list
 * from that user's files.
 */
public class WeituoYybManager implements AuthListener {
    /**
     * Computes the list signature (encodeAccounts) and issues the save and query requests for the
     * group list.
     */
    final YybSyncReceiver syncHelper;
    /**
     * Issues the group query sent by loginWithParams.
     */
    private final YybResponseReceiver loginChecker;

    /**
     * Created lazily by getInstance and cleared by destroy. A later getInstance then builds a
     * fresh, unregistered-until-created instance.
     */
    private static WeituoYybManager instance;
    /**
     * Also used as the monitor for most reads and writes of the list. Order matters: addYyb
     * inserts at the front, and a group's index is sent as the idx field at login.
     */
    final ArrayList yybList;
    /**
     * Written to the save file as text. It is reset to 1.0 by clearAndReset and raised by 0.1 each
     * time refreshIfChanged saves.
     */
    float version;
    /**
     * Filled by updateQsAppInfos and loadQsAppInfo. An entry is dropped by pruneQsAppInfo only
     * when no group still uses its qsid.
     */
    private Hashtable qsAppInfos;  // key: qsid
    Dialog progressDialog;

    int counter;
    /**
     * The group used for login. It is set by selectAndSync, selectAccount, setCurrentYyb and the
     * relogin paths, and cleared by clearAccounts.
     */
    BrokerAccountGroup currentYyb;
    /**
     * Persisted as the top-level wtid/qsid pair of the save file and resolved again by id after
     * each load.
     */
    private BrokerAccountGroup lastYyb;
    /**
     * Shows the account switch dialog in reloginWithType.
     */
    private AccountSwitchManager dispatcher;
    /**
     * Caps reloadInfoAndNotify and notifyViewUpdate. It is reset only in onNameChanged.
     */
    private int reloadCount;
    /**
     * Caps loginWithParams the same way and is reset with reloadCount.
     */
    private int relogCount;

    /**
     * The older binary format, read only as a fallback by loadInfoOld. Each of these names gets
     * the mobile prefix from userFileName.
     */
    private static final String FILENAME_THIRD = "weituonew_third.dat";
    private static final String FILENAME_THIRD_NEW = "weituonew_third_new.dat";
    private static final String FILENAME_QSAPP = "qs.dat";
    // key placeholder
    private static final byte cipherKey[] = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    /**
     * The same cipher encrypts before every write (flag true) and decrypts after every read (flag
     * false), in place, so all three files depend on this one instance.
     */
    private static final ByteCipher cipher = new ByteCipher(cipherKey);
    YybDetailListener syncListener;
    private AccountCallback2 userInfoListener;
    DecimalFormat decimalFormat;

    private StockConfigManager config;

    /**
     * The encodeAccounts value taken after applyYybList. refreshIfChanged saves only when the
     * current signature differs from it.
     */
    String lastSignature;
    /**
     * Set from the passiveBinding argument of reloginLastAccount and cleared by selectAndSync.
     */
    boolean forceRelogin;

    /**
     * The default callback for logins that start here without a caller-supplied callback.
     */
    private LoginCallback loginCallback;
    /**
     * Bound to the main looper, so messages 4 and 6 to 10 are handled by ManagerHandler on the UI
     * thread whatever thread sends them.
     */
    public Handler handler;

    /**
     * Private; the only instance comes from getInstance. Counters start at zero and version at
     * 1.0, the same values clearAndReset and onNameChanged restore.
     */
    private WeituoYybManager() {
        super();
        this.syncHelper = new YybSyncReceiver(this);
        this.loginChecker = new YybResponseReceiver(this);
        this.yybList = new ArrayList();
        this.version = 1.0f;
        this.qsAppInfos = new Hashtable();
        this.counter = 0;
        this.currentYyb = null;
        this.lastYyb = null;
        this.dispatcher = new AccountSwitchManager();
        this.reloadCount = 0;
        this.relogCount = 0;
        this.syncListener = null;
        this.userInfoListener = null;
        this.decimalFormat = new DecimalFormat(".0");
        this.config = new StockConfigManager();
        this.lastSignature = null;
        this.forceRelogin = false;

        this.loginCallback = new ManagerCallback(this);
        this.handler = new ManagerHandler(this, Looper.getMainLooper());
    }

    /**
     * The listener is attached only when user info exists at first creation. An instance created
     * without it is not registered later.
     */
    public static synchronized WeituoYybManager getInstance() {
        if (instance == null) {
            instance = new WeituoYybManager();
            UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null) {
                userInfo.addListener(instance);// 绑定用户监听
            }
        }
        return instance;
    }

    /**
     * Tests the current page id against fixed ranges, with 2644 excluded even though it lies in
     * 2617–2698. Example: 2650 gives true, 2616 gives false, 2644 gives false. With no UI manager
     * or page it returns false.
     */
    public boolean isWeituoYybPage() {
        UiManager ui = MiddlewareProxy.getUiManager();
        if (ui == null || ui.getCurrentPage() == null) return false;
        int pid = ui.getCurrentPage().getPageId();
        return pid != 2644
                && (pid >= 2601 && pid <= 2615
                || pid >= 2617 && pid <= 2698
                || pid >= 2830 && pid <= 2899
                || pid >= 2901 && pid <= 2920
                || pid >= 3600 && pid <= 3700
                || pid >= 2150 && pid <= 2170);

    }

    public StockConfigManager getConfig() {
        return config;
    }

    /**
     * Shows the dialog only when the activity is a Hexin in STATE_ACTIVE, replacing any dialog
     * already showing. With pass set, message 4 follows 2000 ms later.
     */
    void showProgressDialog(String h, boolean pass, boolean head) {
        if (MiddlewareProxy.getUiManager() == null || !(MiddlewareProxy.getUiManager().getActivity() instanceof Hexin))
            return;
        Hexin hx = (Hexin) MiddlewareProxy.getUiManager().getActivity();
        if (hx.getState() != Hexin.STATE_ACTIVE) return;
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        HXProgressDialogWithCloseBtn v = (HXProgressDialogWithCloseBtn) LayoutInflater.from(hx)
                .inflate(R.layout.hx_progress_dialog_with_close_btn, null);
        v.setDialogContent(h, head);
        this.progressDialog = HXProgressDialogWithCloseBtn.createDialog(v);
        this.progressDialog.setOnDismissListener(new DismissListener(this, v));
        this.progressDialog.show();
        v.showWaitingView(new CancelCallback(this));
        if (pass) {
            this.handler.sendEmptyMessageDelayed(4, 2000);
        }
    }

    public void setSyncListener(YybDetailListener yybDetailListener) {
        this.syncListener = yybDetailListener;
    }

    public void setUserInfoListener(AccountCallback2 yybDetailListener) {
        this.userInfoListener = yybDetailListener;
    }

    /**
     * Clears the account state and then runs action 2602 for page 2602.
     */
    public void reset() {
        clearAccounts();
        MiddlewareProxy.executorAction(new ActionRequest(0, 2602));
    }

    /**
     * The groups stay in yybList; each only has releaseAll called on it. Binding values 1 and 2
     * for the current user id are removed, and currentYyb is unset.
     */
    public void clearAccounts() {
        LoginZhfxManager.getInstance().setLoginAccount(null);
        BindingAccountManager.getInstance().removeValue(MiddlewareProxy.getUserId(), 1);
        BindingAccountManager.getInstance().removeValue(MiddlewareProxy.getUserId(), 2);
        synchronized (this.yybList) {
            Iterator it = this.yybList.iterator();
            while (it.hasNext()) {
                ((BrokerAccountGroup) it.next()).releaseAll();
            }
            this.currentYyb = null;
            MiddlewareProxy.request(2680, 1817, -1, "reqctrl=2021", true, true);
        }
    }

    /**
     * Picks the group whose valid account was updated most recently. With nocheck it only sets
     * currentYyb. Otherwise it sends message 8, starts a password login (mode 3) when a stock key
     * exists, and always runs action 2697.
     */
    public void selectAndSync(boolean nocheck) {
        this.forceRelogin = false;
        this.currentYyb = null;
        MiddlewareProxy.request(2680, 1817, -1, "reqctrl=2021", true, true);
        BrokerAccountGroup e = pickDefaultYyb(this.yybList);
        if (e != null && e.findValidAccount() != null) this.currentYyb = e;
        if (!nocheck) {
            this.handler.sendEmptyMessage(8);
            if (e != null && e.findValidAccount() != null) {
                AccountInfo2 acc = e.findValidAccount();
                String stockKey = StockRecord.buildStockKey(e);
                if (stockKey != null && !"".equals(stockKey)) {
                    // The group's list position as text, with 0 when it is absent. Example: the
                    // third group gives "2"; a group not in the list gives "0".
                    String idx = new StringBuilder().append(indexOfYyb(e) == -1 ? 0 : indexOfYyb(e)).append("").toString();
                    String cube = "" + acc.getAccountTypeCode();
                    StockRecord params = new StockRecord(acc.getAccountNo(), acc.getSessionKey(), acc.getPassword(), idx, cube,
                            acc.getToken(), stockKey, null, acc.isSavePassword(), "1", acc.isSyncEnabled());
                    WeituoLoginManager.getInstance().loginWeiTuo(this.loginCallback, params, e, 3, acc.getAccountNature());
                }
            }
            MiddlewareProxy.executorAction(new ActionRequest(0, 2697));
        }
    }

    /**
     * Used only for accounts already logged in and only when the user has binding value 1. A
     * non-empty key that differs from the stored wtId overwrites it before logging in. It returns
     * true only when a binding-key login (type 4) was started.
     */
    private boolean loginWithBindingKey(AccountInfo2 acc, LoginCallback cb, String key) {
        if (!acc.isLoggedIn()) {
            return false;
        }

        if (BindingAccountManager.getInstance().hasValue(MiddlewareProxy.getUserId(), 1)) {
            BindingWTInfo bw = BindingAccountManager.getInstance().findBindingInfo(MiddlewareProxy.getUserId(), acc);
            if (bw != null) {
                if (!TextUtils.isEmpty(key) && !TextUtils.equals(key, bw.wtId)) {
                    bw.wtId = key;
                }
                // Binding accounts of type 2 use mode 2650; every other type uses 2648.
                int id1 = bw.accountType == 2 ? 2650 : 2648;
                WeituoLoginManager.getInstance().loginWeiTuoOnBindingKey(cb, bw, BindingAccountManager.getDeviceId(),
                        id1, 4);
                return true;
            } else {
                Logger.error("WeituoYybManager", "reloginLastAccount loginWeiTuoOnBindingKey bindingWTInfo is null");
                return false;
            }
        }
        return false;
    }

    /**
     * Unlike selectAndSync, this tries the binding-key login first and falls back to a password
     * login. The ErrorCallback carries errCode and errMsg into the login result. With no usable
     * group or no stock key, it goes to page 2602 synchronously.
     */
    public void reloginAfterError(boolean nogo, int errCode, String errMsg) {

        this.currentYyb = null;
        if (nogo) {
            this.handler.sendEmptyMessage(8);
        }

        MiddlewareProxy.request(2680, 1817, -1, "reqctrl=2021", true, true);
        BrokerAccountGroup g = pickDefaultYyb(this.yybList);
        if (g != null && g.findValidAccount() != null) {
            this.currentYyb = g;
            AccountInfo2 acc = g.findValidAccount();
            ErrorCallback cb = new ErrorCallback(this, errCode, errMsg);
            if (loginWithBindingKey(acc, cb, g.wtId)) {
                // binding key in progress
            } else {
                String stockKey = StockRecord.buildStockKey(g);
                // A password login needs a stock key. Without one there is nothing to log in with,
                // so the fallback page is shown instead.
                if (stockKey == null || "".equals(stockKey)) {
                    navigateToHome(true);
                    return;
                }
                String idx = new StringBuilder().append(indexOfYyb(g) == -1 ? 0 : indexOfYyb(g)).append("").toString();
                String cube = "" + acc.getAccountTypeCode();
                StockRecord params = new StockRecord(acc.getAccountNo(), acc.getSessionKey(), acc.getPassword(), idx, cube,
                        acc.getToken(), stockKey, null, acc.isSavePassword(), "1", acc.isSyncEnabled());
                WeituoLoginManager.getInstance().loginWeiTuo(cb, params, g, 3, acc.getAccountNature());
            }
        } else {
            navigateToHome(true);
        }
    }

    /**
     * With nogo the action runs synchronously (setAsync(false)) instead of being queued.
     */
    private void navigateToHome(boolean nogo) {
        ActionRequest ar = new ActionRequest(0, 2602);
        if (nogo) {
            ar.setAsync(false);
        }
        MiddlewareProxy.executorAction(ar);
    }

    public void openYybMain() {
        MiddlewareProxy.executorAction(new ActionRequest(0, 2697));
    }

    final void showMessage(String message) {
        QsTradeRouter.getInstance().jumpToWeiTuoOrRemote(MiddlewareProxy.getUiManager().getActivity(), 3, message, "", 2635);
    }

    /**
     * True when AccountSwitchManager builds two or more switch items from the list; a null result
     * counts as false.
     */
    public static boolean hasMultipleAccounts() {
        ArrayList e = AccountSwitchManager.buildItems(getInstance().yybList);
        return e != null && e.size() >= 2;
    }

    /**
     * Whether an account of the current branch group is signed in.
     */
    public static boolean isLoggedIn() {
        BrokerAccountGroup group = getInstance().getCurrentYyb();
        return group != null && group.findValidAccount() != null;
    }

    /**
     * Returns the group whose valid account has the largest getLastUpdateTime. Groups without a
     * valid account are skipped, and ties keep the earlier group. Example: times 5, 9, 9 pick the
     * second group. An empty list gives null.
     */
    public static BrokerAccountGroup pickDefaultYyb(ArrayList list) {
        BrokerAccountGroup chosen = null;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            BrokerAccountGroup g = (BrokerAccountGroup) it.next();
            if (g.findValidAccount() == null) continue;
            if (chosen == null || chosen.findValidAccount() == null
                    || chosen.findValidAccount().getLastUpdateTime() < g.findValidAccount().getLastUpdateTime()) {
                chosen = g;
            }
        }
        return chosen;
    }

    /**
     * Uses the default callback.
     */
    public boolean reloginWithDefault(boolean force, boolean passiveBinding) {
        return reloginLastAccount(force, passiveBinding, this.loginCallback);
    }

    /**
     * Sets forceRelogin first, even when it then returns false. A logged-in account needs a
     * binding entry and takes the binding-key path (type 1); without one, message 7 is sent and
     * nothing starts. A logged-out account needs a stock key for a password login (mode 1). It
     * returns true only when a login started; otherwise, if hex is set, message 6 follows.
     */
    public boolean reloginLastAccount(boolean hex, boolean pass, LoginCallback cb) {
        this.forceRelogin = pass;
        if (this.currentYyb == null || this.currentYyb.findValidAccount() == null) return false;
        AccountInfo2 defaultAcc = this.currentYyb.findValidAccount();
        if (defaultAcc.isLoggedIn()) {
            if (BindingAccountManager.getInstance().hasValue(MiddlewareProxy.getUserId(), 1)) {
                BindingWTInfo bi = BindingAccountManager.getInstance().findBindingInfo(MiddlewareProxy.getUserId(), defaultAcc);
                if (bi != null) {
                    int modeVal = bi.accountType == 2 ? 2650 : 2648;
                    WeituoLoginManager.getInstance().loginWeiTuoOnBindingKey(cb, bi, BindingAccountManager.getDeviceId(),
                            modeVal, 1);
                    return true;
                }
                Logger.error("WeituoYybManager", "reloginLastAccount loginWeiTuoOnBindingKey bindingWTInfo is null");
                this.handler.sendEmptyMessage(7);
            } else {
                this.handler.sendEmptyMessage(7);
                Logger.error("WeituoYybManager", "reloginLastAccount loginWeiTuoOnBindingKey isHasInputRightKey is false");
            }
        } else {
            String lvl = StockRecord.buildStockKey(this.currentYyb);
            if (lvl != null && !"".equals(lvl)) {
                String idx = new StringBuilder().append(indexOfYyb(this.currentYyb) == -1 ? 0 : indexOfYyb(this.currentYyb)).append("").toString();
                String cube = "" + defaultAcc.getAccountTypeCode();
                StockRecord params = new StockRecord(defaultAcc.getAccountNo(), defaultAcc.getSessionKey(), defaultAcc.getPassword(), idx, cube,
                        defaultAcc.getToken(), lvl, null, defaultAcc.isSavePassword(), "1", defaultAcc.isSyncEnabled());
                WeituoLoginManager.getInstance().loginWeiTuo(cb, params, this.currentYyb, 1, defaultAcc.getAccountNature());
                return true;
            }
        }
        if (hex) {
            this.handler.sendEmptyMessage(6);
        }
        return false;
    }

    /**
     * With no usable current group there is nothing to relogin, so only the login event is posted.
     * Otherwise a forced, passive-binding relogin starts.
     */
    public void reloginOrNotify(Response resp) {
        if (this.currentYyb == null || this.currentYyb.findValidAccount() == null) {
            postLoginEvent(resp);
        } else {
            reloginWithDefault(true, true);
        }
    }

    /**
     * Message 9 carries the response, which may be null, as in reloginWithType and applyYybList.
     */
    public void postLoginEvent(Response resp) {
        Message msg = this.handler.obtainMessage();
        msg.obj = resp;
        msg.what = 9;
        this.handler.sendMessage(msg);
    }

    public void postSessionExpired() {
        Message m = this.handler.obtainMessage();
        m.what = 10;
        this.handler.sendMessage(m);
    }

    public void relogin(LoginCallback cb) {
        reloginWithType(cb, 1);
    }

    /**
     * Needs the Hexin activity. If the switch dialog handled the request, nothing else happens;
     * otherwise a login event is posted, but only on a matching page other than 2602.
     */
    public void reloginWithType(LoginCallback cb, int flag) {
        if (MiddlewareProxy.getHexin() == null) return;
        this.dispatcher.setDialogMode(flag);
        if (this.dispatcher.show(MiddlewareProxy.getHexin(), this.yybList, cb)) return;
        if (isWeituoYybPage() && MiddlewareProxy.getUiManager().getCurrentPage().getPageId() != 2602) {
            postLoginEvent(null);
        }
    }

    /**
     * parseYyb updates groups already in the list in place. The request time is stored even when
     * the vector is empty. A save is considered only when removeInvalidYyb dropped at least one
     * group.
     */
    public void updateYybList(Vector ycs) {
        if (ycs != null && !ycs.isEmpty()) {
            int max = ycs.size();
            for (int a = 0; a < max; a = a + 1) {
                HashMap ycDetail = (HashMap) ycs.get(a);
                parseYyb(ycDetail);
            }
        }
        PreferenceUtil.putLong(HexinApplication.getInstance(), "_sp_request_time",
                "sp_key_yybdetail_requesttime", System.currentTimeMillis());
        if (this.removeInvalidYyb()) {
            refreshIfChanged();
        }
    }

    /**
     * Removes every group whose isComplete is false and reports whether any were removed.
     */
    private boolean removeInvalidYyb() {
        synchronized (this.yybList) {
            Iterator it = this.yybList.iterator();
            boolean found = false;
            while (it.hasNext()) {
                if (!((BrokerAccountGroup) it.next()).isComplete()) {
                    it.remove();
                    found = true;
                }
            }
            return found;
        }
    }

    /**
     * Entries are keyed by qsId, so a later record with the same qsId replaces the earlier one.
     * parseQsAppInfo also stamps qsSource on the matching group.
     */
    public void updateQsAppInfos(Vector infos) {
        if (infos != null && !infos.isEmpty()) {
            int max = infos.size();
            for (int a = 0; a < max; a = a + 1) {
                HashMap map = (HashMap) infos.get(a);
                QsAppInfo item = parseQsAppInfo(map);
                this.qsAppInfos.put(item.qsId, item);
            }
        }

    }

    /**
     * Both ids must match exactly; returns null when none does.
     */
    public BrokerAccountGroup findYybByIds(String wtid, String qsid) {
        synchronized (this.yybList) {
            Iterator it = this.yybList.iterator();
            while (it.hasNext()) {
                BrokerAccountGroup g = (BrokerAccountGroup) it.next();
                if (g.wtId.equals(wtid) && g.qsId.equals(qsid)) {
                    return g;
                }
            }
            return null;
        }
    }

    public BrokerAccountGroup findYybByQsId(String qsid) {
        synchronized (this.yybList) {
            Iterator it = this.yybList.iterator();
            while (it.hasNext()) {
                BrokerAccountGroup g = (BrokerAccountGroup) it.next();
                if (g.qsId.equals(qsid)) {
                    return g;
                }
            }
            return null;
        }
    }

    /**
     * Unsynchronized, and works on any list, such as a freshly synced one.
     */
    private BrokerAccountGroup findInListByQsid(ArrayList list, String qsid) {
        if (list == null || list.size() == 0) return null;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            BrokerAccountGroup g = (BrokerAccountGroup) it.next();
            if (g.qsId.equals(qsid)) {
                return g;
            }
        }
        return null;
    }

    /**
     * A group whose bindingKey passes isYes matches on qsid alone; any other group needs both wtid
     * and qsid to match. The first match in list order wins.
     */
    public BrokerAccountGroup findYybForAccount(String wtid, String qsid) {
        synchronized (this.yybList) {
            Iterator it = this.yybList.iterator();
            while (it.hasNext()) {
                BrokerAccountGroup g = (BrokerAccountGroup) it.next();
                if (BrokerAccountGroup.isYes(g.bindingKey)) {
                    if (!g.qsId.equals(qsid)) continue;
                } else if (!g.wtId.equals(wtid) || !g.qsId.equals(qsid)) {
                    continue;
                }
                return g;
            }
            return null;
        }
    }

    /**
     * Note the argument order (qsid, wtid), which is the reverse of findYybByIds.
     */
    private BrokerAccountGroup findInListByIds(ArrayList list, String qsid, String wtid) {
        if (list == null || list.size() == 0) return null;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            BrokerAccountGroup g = (BrokerAccountGroup) it.next();
            if (g.wtId.equals(wtid) && g.qsId.equals(qsid)) {
                return g;
            }
        }
        return null;
    }

    /**
     * Missing keys become "", except yybfunc, which defaults to "1". When getzb passes isYes the
     * lookup uses qsid only, so such brokers keep one group per qsid. A group not found is created
     * but not added to yybList here.
     */
    public BrokerAccountGroup parseYyb(HashMap data) {
        String wtid = data.get("wtid") == null ? "" : (String) data.get("wtid");
        String qsid = data.get("qsid") == null ? "" : (String) data.get("qsid");
        String getzb = data.get("getzb") == null ? "" : (String) data.get("getzb");
        BrokerAccountGroup acc = BrokerAccountGroup.isYes(getzb) ? findYybByQsId(qsid) : findYybByIds(wtid, qsid);
        if (acc == null) {
            acc = new BrokerAccountGroup();
        }
        acc.tradeAccount = data.get("yybname") == null ? "" : (String) data.get("yybname");
        acc.accountKey = data.get("accounttype") == null ? "" : (String) data.get("accounttype");
        acc.wtId = wtid;
        acc.qsId = qsid;
        acc.loginMode = data.get("dtkltype") == null ? "" : (String) data.get("dtkltype");
        acc.zjzh = data.get("area") == null ? "" : (String) data.get("area");
        acc.loginId = data.get("qsname") == null ? "" : (String) data.get("qsname");
        acc.password = data.get("pinyin") == null ? "" : (String) data.get("pinyin");
        acc.bindingKey = data.get("getzb") == null ? "" : (String) data.get("getzb");
        acc.extraInfo = data.get("zztype") == null ? "" : (String) data.get("zztype");
        acc.displayMode = data.get("yybfunc") == null ? "1" : (String) data.get("yybfunc");
        // Called after every field is set, since it derives keys from the freshly assigned
        // loginId.
        acc.updateAllKeys(acc.loginId);
        return acc;
    }

    /**
     * The flag checks each test one character of a flag string for '1': first is index 0, second
     * index 1, fifth index 4, sixth 5, seventh 6. Example: "10001" gives first true, second false,
     * fifth true; a string too short for the index gives false.
     */
    public static boolean isFirstFlagOn(String val) {
        return val != null && val.length() != 0 && val.length() > 0 && val.charAt(0) == '1';
    }

    public static boolean isSecondFlagOn(String val) {
        return val != null && val.length() != 0 && 1 < val.length() && val.charAt(1) == '1';
    }

    public static boolean isFifthFlagOn(String val) {
        return val != null && val.length() != 0 && 4 < val.length() && val.charAt(4) == '1';
    }

    /** Whether the current broker offers margin trading (the fifth display flag). */
    public boolean isRzrqEnabled() {
        BrokerAccountGroup current = getCurrentYyb();
        return current != null && isFifthFlagOn(current.displayMode);
    }

    public static boolean isSixthFlagOn(String val) {
        return val != null && val.length() != 0 && 5 < val.length() && val.charAt(5) == '1';
    }

    public static boolean isSeventhFlagOn(String val) {
        return val != null && val.length() != 0 && 6 < val.length() && val.charAt(6) == '1';
    }

    /**
     * Missing keys become "". The first group with the same qsid gets a status in both info.status
     * and g.qsSource: "1" when its wtId is LOCAL_UDATA, else "2" when isvalid is "1", else "0".
     * The list is walked without taking its lock.
     */
    public QsAppInfo parseQsAppInfo(HashMap data) {
        QsAppInfo info = new QsAppInfo();
        info.md5 = data.get("md5") == null ? "" : (String) data.get("md5");
        info.isValid = data.get("isvalid") == null ? "" : (String) data.get("isvalid");
        info.showUrl = data.get("showUrl") == null ? "" : (String) data.get("showUrl");
        info.qsId = data.get("qsID") == null ? "" : (String) data.get("qsID");
        info.qsPinyin = data.get("qsPY") == null ? "" : (String) data.get("qsPY");
        info.qsName = data.get("qsName") == null ? "" : (String) data.get("qsName");
        info.qsScheme = data.get("qsScheme") == null ? "" : (String) data.get("qsScheme");
        info.qsAds = data.get("qsAds") == null ? "" : (String) data.get("qsAds");
        info.qsAppUrl = data.get("qsAppUrl") == null ? "" : (String) data.get("qsAppUrl");
        info.qsAppId = data.get("qsAppId") == null ? "" : (String) data.get("qsAppId");
        info.qsAppMinVersion = data.get("qsAppMinVersion") == null ? "" : (String) data.get("qsAppMinVersion");
        info.qsAppVersion = data.get("qsAppVersion") == null ? "" : (String) data.get("qsAppVersion");
        info.qsAppInfo = data.get("qsAppInfo") == null ? "" : (String) data.get("qsAppInfo");
        info.qsAppType = data.get("qsAppType") == null ? "" : (String) data.get("qsAppType");
        info.qsAppUpdateType = data.get("qsAppUpdateType") == null ? "" : (String) data.get("qsAppUpdateType");
        info.qsAppUpdateInfo = data.get("qsAppUpdateInfo") == null ? "" : (String) data.get("qsAppUpdateInfo");
        info.qsActivityName = data.get("qsActivityName") == null ? "" : (String) data.get("qsActivityName");
        info.supportVersion = data.get("supportVersion") == null ? "" : (String) data.get("supportVersion");
        BrokerAccountGroup g;
        if (this.yybList != null && this.yybList.size() > 0) {
            Iterator it = this.yybList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                g = (BrokerAccountGroup) it.next();
                if (g.qsId.equals(info.qsId)) {
                    if ("LOCAL_UDATA".equals(g.wtId)) {
                        g.qsSource = "1";
                        info.status = "1";
                        break;
                    } else if ("1".equals(info.isValid)) {
                        g.qsSource = "2";
                        info.status = "2";
                        break;
                    } else {
                        g.qsSource = "0";
                        info.status = "0";
                        break;
                    }
                }
            }
        }
        return info;
    }

    /**
     * Matches on wtId and qsId. A match becomes lastYyb and gives false. Otherwise the group is
     * inserted at index 0, shifting every existing index, and true is returned.
     */
    public boolean addYyb(BrokerAccountGroup a) {
        boolean found = false;
        synchronized (this.yybList) {
            int length = this.yybList.size();
            for (int i = 0; i < length; i++) {
                if (((BrokerAccountGroup) this.yybList.get(i)).wtId.equals(a.wtId)
                        && ((BrokerAccountGroup) this.yybList.get(i)).qsId.equals(a.qsId)) {
                    this.lastYyb = (BrokerAccountGroup) this.yybList.get(i);
                    found = true;
                    break;
                }
            }
            if (!found) {
                this.yybList.add(0, a);
                this.lastYyb = a;
            }
            return !found;
        }
    }

    /**
     * Removes only the first group with the same ids and clears lastYyb when it refers to those
     * ids.
     */
    public void removeYyb(BrokerAccountGroup a) {
        synchronized (this.yybList) {
            Iterator it = this.yybList.iterator();
            while (it.hasNext()) {
                BrokerAccountGroup acc = (BrokerAccountGroup) it.next();
                if (acc.wtId.equals(a.wtId) && acc.qsId.equals(a.qsId)) {
                    it.remove();
                    if (this.lastYyb != null && this.lastYyb.wtId.equals(a.wtId) && this.lastYyb.qsId.equals(a.qsId)) {
                        this.lastYyb = null;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Drops the app info for a.qsId only if no group in the list still has that qsid, so call it
     * after removeYyb.
     */
    public void pruneQsAppInfo(BrokerAccountGroup a) {
        synchronized (this.yybList) {
            boolean found = false;
            Iterator it = this.yybList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((BrokerAccountGroup) it.next()).qsId.equals(a.qsId)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                Iterator keyIterator = this.qsAppInfos.keySet().iterator();
                while (true) {
                    if (!keyIterator.hasNext()) break;
                    String key = (String) keyIterator.next();
                    if (a.qsId.equals(key)) {
                        keyIterator.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy. Iterate it inside synchronized (list), as the methods
     * here do.
     */
    public ArrayList getYybList() {
        return this.yybList;
    }

    public Hashtable getQsAppInfos() {
        return this.qsAppInfos;
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public BrokerAccountGroup getYyb(int i) {
        synchronized (this.yybList) {
            if (i < 0 || i >= this.yybList.size()) {
                return null;
            }
            return (BrokerAccountGroup) this.yybList.get(i);
        }
    }

    /**
     * Marks the group for auto login. Passing null clears the current group.
     */
    public void setCurrentYyb(BrokerAccountGroup a) {
        this.currentYyb = a;
        if (a != null) {
            a.isAutoLogin = true;
        }
    }

    public void setLastYyb(BrokerAccountGroup em) {
        this.lastYyb = em;
    }

    /**
     * currentYyb is overwritten even when nothing matches, leaving it null, and the method returns
     * false. When the group exists, the named account is marked active if found.
     */
    public boolean selectAccount(String wtid, String qsid, String accnum, String acctype, int acctonum) {
        boolean mode = true;
        this.currentYyb = findYybByIds(wtid, qsid);
        if (this.currentYyb != null) {
            this.currentYyb.isAutoLogin = true;
            AccountInfo2 acc = this.currentYyb.findAccount(accnum, acctype, acctonum);
            if (acc != null) {
                acc.markActive();
            }
        } else {
            mode = false;
        }
        return mode;
    }

    public BrokerAccountGroup getCurrentYyb() {
        return this.currentYyb;
    }

    public BrokerAccountGroup getLastYyb() {
        return this.lastYyb;
    }

    /**
     * Returns 0 when lastYyb is null or no longer in the list.
     */
    public int getLastYybIndex() {
        return indexOfYyb(this.lastYyb) == -1 ? 0 : indexOfYyb(this.lastYyb);
    }

    /**
     * Returns -1 for null or absent; indexOf compares with equals.
     */
    public int indexOfYyb(BrokerAccountGroup a) {
        int index;
        index = -1;
        if (null == a) {
            return index;
        }
        synchronized (this.yybList) {
            if (this.yybList.size() > 0) {
                index = this.yybList.indexOf(a);
            }
        }
        return index;
    }

    public QsAppInfo getLastQsAppInfo() {
        return this.lastYyb != null ? (QsAppInfo) this.qsAppInfos.get(this.lastYyb.qsId)
                : null;
    }

    /**
     * An empty lastSignature always counts as changed. Only applyYybList updates lastSignature, so
     * after other edits every call here saves again. Example: two calls after an edit take version
     * from 1.0 to 1.1 and then to 1.2.
     */
    public void refreshIfChanged() {
        String newSum = this.syncHelper.encodeAccounts(this.yybList);
        if (TextUtils.isEmpty(this.lastSignature) || !TextUtils.equals(this.lastSignature, newSum)) {
            this.syncHelper.requestSave(this.syncHelper.encodeAccounts(this.yybList));
            this.version = this.version + 0.1f;
            saveInfo();
        }
    }

    /**
     * Example: "2.3" gives 2.3f; "abc" or "" gives the fallback d.
     */
    float parseFloatOr(String v, float d) {
        return HexinUtils.isNumerical(v) ? Float.parseFloat(v) : d;
    }

    @Override
    public void onNameChanged(String old, String newName) {
        if (old == null || !old.equals(newName)) {
            clearAndReset();
            this.reloadCount = 0;
            this.relogCount = 0;
        }
    }

    @Override
    public void onSidChanged(String old, String newName) {
    }

    @Override
    public String getUserLicense() {
        return "WeituoYybManager";
    }

    @Override
    public boolean isMultiable() {
        return false;
    }

    /**
     * Unregisters the listener before dropping the instance, so the old instance stops receiving
     * name changes.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null) {
                userInfo.removeListener(instance);
            }
            instance = null;
        }
    }

    /**
     * Posts a ReleaseTask for the current page to the UI manager's handler, and only on a matching
     * page.
     */
    final void refreshCurrentPage() {
        if (isWeituoYybPage()) {
            PageController r = MiddlewareProxy.getCurrentPage();
            UiManager ui = MiddlewareProxy.getUiManager();
            if (r != null && ui != null && ui.getHandler() != null) {
                ui.getHandler().post(new ReleaseTask(this, r));
            }

        }
    }

    /**
     * Removes the first account in lastYyb whose trimmed number equals wtid. It returns true once
     * removeAccount is called, whatever that returns.
     */
    public boolean selectAccountInLast(String wtid) {
        if (this.lastYyb != null && this.lastYyb.getAccountList().size() > 0) {
            Iterator it = this.lastYyb.getAccountList().iterator();
            while (it.hasNext()) {
                AccountInfo2 acc = (AccountInfo2) it.next();
                if (acc.getAccountNo().trim().equals(wtid)) {
                    this.lastYyb.removeAccount(acc);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the first account in any group whose trimmed number equals wtid and whose nature
     * equals cmTypeNo. If removal succeeds and the group's current account has that number, the
     * current account is cleared. It returns true on any match and stops iterating at once.
     */
    public boolean selectAccountInAll(String wtid, int cmTypeNo) {
        synchronized (this.yybList) {
            if (this.yybList == null) return false;
            Iterator it = this.yybList.iterator();
            while (it.hasNext()) {
                BrokerAccountGroup group = (BrokerAccountGroup) it.next();
                if (group == null) continue;
                Iterator accountIterator = group.getAccountList().iterator();
                while (true) {
                    if (!accountIterator.hasNext()) {
                        break;
                    }
                    AccountInfo2 acc = (AccountInfo2) accountIterator.next();
                    String number = acc.getAccountNo().trim();
                    if (number.equals(wtid) && cmTypeNo == acc.getAccountNature()) {
                        if (group.removeAccount(acc)) {
                            AccountInfo2 curr = group.currentAccount;
                            if (curr != null && curr.getAccountNo().equals(number)) {
                                group.currentAccount = null;
                            }
                        }
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * App info is loaded before the groups so each loaded group can copy its qsSource. It returns
     * true if the list was already non-empty or the load filled it.
     */
    public boolean loadInfoIfEmpty() {
        boolean isLogin = false;
        synchronized (this.yybList) {
            if (this.yybList.size() == 0) {
                if (fileExists(userFileName(FILENAME_THIRD))
                        || fileExists(userFileName(FILENAME_THIRD_NEW))) {
                    loadQsAppInfo();
                    loadInfo();
                    isLogin = this.yybList.size() > 0;
                }

            } else {
                isLogin = true;
            }
        }
        return isLogin;
    }

    /**
     * False for an empty list, and also when any group is incomplete.
     */
    public boolean isAllSynced() {
        synchronized (this.yybList) {
            if (this.yybList.size() != 0) {
                for (int i = 0; i < this.yybList.size(); i++) {
                    if (!((BrokerAccountGroup) this.yybList.get(i)).isComplete()) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Appends "wtId#qsId#!#" for each group. Example: two groups give "a#1#!#b#2#!#".
     */
    public void appendKeys(StringBuilder b) {
        synchronized (this.yybList) {
            if (this.yybList != null && this.yybList.size() != 0) {
                for (int i = 0; i < this.yybList.size(); i++) {
                    BrokerAccountGroup g = (BrokerAccountGroup) this.yybList.get(i);
                    b.append(g.wtId).append("#").append(g.qsId).append("#!#");
                }
            }
        }
    }

    /**
     * Writes a count, then 19 UTF strings per entry, in the exact order loadQsAppInfo reads them.
     * Encryption covers the whole buffer. A null field makes writeUTF throw before the file is
     * opened, so only a log entry results.
     */
    public void saveQsAppInfo() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeInt(this.qsAppInfos.size());
            Iterator it = this.qsAppInfos.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                QsAppInfo item = (QsAppInfo) this.qsAppInfos.get(key);
                dos.writeUTF(item.status);
                dos.writeUTF(item.md5);
                dos.writeUTF(item.isValid);
                dos.writeUTF(item.showUrl);
                dos.writeUTF(item.qsId);
                dos.writeUTF(item.qsPinyin);
                dos.writeUTF(item.qsName);
                dos.writeUTF(item.qsScheme);
                dos.writeUTF(item.qsAds);
                dos.writeUTF(item.qsAppUrl);
                dos.writeUTF(item.qsAppId);
                dos.writeUTF(item.qsAppMinVersion);
                dos.writeUTF(item.qsAppVersion);
                dos.writeUTF(item.qsAppInfo);
                dos.writeUTF(item.qsAppType);
                dos.writeUTF(item.qsAppUpdateType);
                dos.writeUTF(item.qsAppUpdateInfo);
                dos.writeUTF(item.qsActivityName);
                dos.writeUTF(item.supportVersion);
            }
            byte[] data = baos.toByteArray();
            cipher.crypt(data, 0, data.length, true);
            UserInfo2 info = MiddlewareProxy.getUserInfo();
            // The same name userFileName(FILENAME_QSAPP) produces, so load and save use one file.
            String name = info != null ? info.getMobile().trim() + "_" + FILENAME_QSAPP
                    : FILENAME_QSAPP;
            OutputStream out = FileStorage.openOutputStream(HexinApplication.getInstance(), name);
            try {
                DataOutputStream dos2 = new DataOutputStream(out);
                dos2.write(data);
            } finally {
                if (out != null) out.close();
            }
        } catch (IOException e) {
            Logger.error("WeituoYybManager", "updateQsAppInfo IOException " + e.getMessage());
        } catch (Exception e2) {
            Logger.error("WeituoYybManager", "updateQsAppInfo Exception " + e2.getMessage());
        } finally {
            try {
                if (baos != null) baos.close();
                if (dos != null) dos.close();
            } catch (IOException e3) {
                Logger.error("WeituoYybManager", "updateQsAppInfo Do nothing IOException:" + e3.getMessage());
            }
        }
    }

    /**
     * The check precedes the increment, so counts 0 to 10 pass and at most 11 reloads run until
     * onNameChanged resets the count. Nothing runs for a temporary user.
     */
    public void reloadInfoAndNotify(boolean dismiss) {
        if (this.reloadCount > 10 || MiddlewareProxy.isUserInfoTemp()) {
            return;
        }
        this.reloadCount++;
        loadQsAppInfo();
        loadInfo();
        this.syncHelper.requestQuery(dismiss);
    }

    public void notifyViewUpdate(boolean dismiss) {
        if (this.reloadCount > 10 || MiddlewareProxy.isUserInfoTemp()) {
            return;
        }
        this.reloadCount++;
        this.syncHelper.requestQuery(dismiss);
    }

    /**
     * Capped at 11 attempts the same way, through relogCount.
     */
    public boolean loginWithParams(boolean sync, int acctype, int acctonum, int loginType, String qsid) {
        if (this.relogCount > 10) return false;
        this.relogCount++;
        return this.loginChecker.sendYybQuery(sync, acctype, acctonum, loginType, qsid);
    }

    public boolean fileExists(String path) {
        return new File(HexinApplication.getInstance().getFilesDir(), path).exists();
    }

    /**
     * Example: mobile " 123 " gives "123_qs.dat". Without user info the bare name is used.
     */
    public String userFileName(String fn) {
        UserInfo2 ui = MiddlewareProxy.getUserInfo();
        return ui != null ? ui.getMobile().trim() + "_" + fn : fn;
    }

    /**
     * Prefers the JSON file. If that is absent, it reads the binary file and calls saveInfo even
     * when that read failed, writing the current list in the new format.
     */
    private synchronized boolean loadInfo() {
        boolean flag = loadInfoNew();
        if (!flag) {
            flag = loadInfoOld();
            saveInfo();
        }
        return flag;
    }

    /**
     * Returns false only when the file is missing or cannot be opened. Decrypt or parse errors
     * still return true. The list is replaced only when yyblist is non-empty, and lastYyb is then
     * resolved by the saved ids.
     */
    private synchronized boolean loadInfoNew() {
        boolean loadingSuccess = false;
        String fileName = userFileName(FILENAME_THIRD_NEW);
        if (!fileExists(fileName)) {
            return false;
        }
        byte[] data = null;
        try {
            InputStream in = FileStorage.openInputStream(HexinApplication.getInstance(), fileName);
            if (in == null) return false;
            data = HttpClient2.readAll(in);
            cipher.crypt(data, 0, data.length, false);
        } catch (IOException e) {
            Logger.error("WeituoYybManager", "loadInfo 1 " + e.getMessage());
        } catch (Exception e2) {
            Logger.error("WeituoYybManager", "loadInfo 1 " + e2.getMessage());
        }

        synchronized (this.yybList) {
            if (data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(data, "utf-8"));
                    this.version = parseFloatOr(jsonObject.optString("version"), 1.0f);
                    String wtid = jsonObject.optString("wtid");
                    String qsid = jsonObject.optString("qsid");
                    JSONArray yybLists = jsonObject.optJSONArray("yyblist");
                    if (yybLists != null && yybLists.length() > 0) {
                        this.yybList.clear();
                        int yybcount = yybLists.length();
                        for (int i = 0; i < yybcount; i++) {
                            JSONObject ycObject = yybLists.getJSONObject(i);
                            BrokerAccountGroup eo = new BrokerAccountGroup();
                            eo.zjzh = ycObject.optString("area");
                            eo.loginId = ycObject.optString("qsname");
                            eo.password = ycObject.optString("pinyin");
                            eo.tradeAccount = ycObject.optString("yybname");
                            eo.accountKey = ycObject.optString("accounttype");
                            eo.wtId = ycObject.optString("wtid");
                            eo.qsId = ycObject.optString("qsid");
                            eo.loginMode = ycObject.optString("dtkltype");
                            eo.bindingKey = ycObject.optString("getzb");
                            eo.extraInfo = ycObject.optString("zztype");
                            String selectedName = ycObject.optString("selectaccountname");
                            String selectedType = ycObject.optString("selectaccounttype");
                            int acctyp = ycObject.optInt("selectaccountnaturetype");
                            eo.displayMode = ycObject.optString("yybfunc");
                            // getJSONArray throws when accountlist is missing. That ends the loop,
                            // and groups already added stay in the list.
                            JSONArray accountLists = ycObject.getJSONArray("accountlist");
                            if (accountLists != null && accountLists.length() > 0) {
                                int count = accountLists.length();
                                for (int j = 0; j < count; j++) {
                                    JSONObject accountObject = accountLists.getJSONObject(j);
                                    AccountInfo2 acc = new AccountInfo2();
                                    acc.loadFromJson(eo.qsId, accountObject);
                                    acc.setExtra(eo.loginId);
                                    eo.addAccount(acc);
                                }
                            }
                            // Runs after all accounts are added so the saved selection (number,
                            // type, nature) can be found among them.
                            eo.selectAccount(selectedName, selectedType, acctyp);
                            if (this.qsAppInfos != null && this.qsAppInfos.get(eo.qsId) != null) {
                                eo.qsSource = ((QsAppInfo) this.qsAppInfos.get(eo.qsId)).status;
                            }
                            this.yybList.add(eo);
                        }
                    }
                    this.lastYyb = findYybByIds(wtid, qsid);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            loadingSuccess = true;
        }
        return loadingSuccess;
    }

    /**
     * The binary layout is version, wtid and qsid as UTF, a group count, then per group ten UTF
     * fields, the selected name and type, the nature and account count as ints, yybfunc, and
     * finally the accounts. A short file throws EOFException, which is logged, and groups read so
     * far remain.
     */
    private synchronized boolean loadInfoOld() {
        boolean flag = false;
        String fileName = userFileName(FILENAME_THIRD);
        if (!fileExists(fileName)) {
            return false;
        }
        byte[] data = null;
        try {
            InputStream in = FileStorage.openInputStream(HexinApplication.getInstance(), fileName);
            if (in == null) {
                return false;
            }
            data = HttpClient2.readAll(in);
            cipher.crypt(data, 0, data.length, false);
        } catch (IOException e) {
            Logger.error("WeituoYybManager", "loadInfo 1 " + e.getMessage());
        } catch (Exception e2) {
            Logger.error("WeituoYybManager", "loadInfo 1 " + e2.getMessage());
        }
        synchronized (this.yybList) {
            if (data != null) {
                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                    DataInputStream dis = new DataInputStream(bais);
                    this.version = parseFloatOr(dis.readUTF(), 1.0f);
                    String wtid = dis.readUTF();
                    String qsid = dis.readUTF();
                    int yybcount = dis.readInt();
                    // A count of zero leaves the current list in place.
                    if (yybcount > 0) {
                        this.yybList.clear();
                    }

                    for (int i = 0; i < yybcount; i++) {
                        BrokerAccountGroup eo = new BrokerAccountGroup();
                        eo.zjzh = dis.readUTF();
                        eo.loginId = dis.readUTF();
                        eo.password = dis.readUTF();
                        eo.tradeAccount = dis.readUTF();
                        eo.accountKey = dis.readUTF();
                        eo.wtId = dis.readUTF();
                        eo.qsId = dis.readUTF();
                        eo.loginMode = dis.readUTF();
                        eo.bindingKey = dis.readUTF();
                        eo.extraInfo = dis.readUTF();
                        String selectedName = dis.readUTF();
                        String selectedType = dis.readUTF();
                        int acctyp = dis.readInt();
                        int acccount = dis.readInt();
                        eo.displayMode = dis.readUTF();
                        for (int j = 0; j < acccount; j++) {
                            AccountInfo2 acc = new AccountInfo2();
                            acc.loadFromStream(eo.qsId, dis);
                            acc.setExtra(eo.loginId);
                            eo.addAccount(acc);
                        }

                        eo.selectAccount(selectedName, selectedType, acctyp);
                        if (this.qsAppInfos != null && this.qsAppInfos.get(eo.qsId) != null) {
                            eo.qsSource = ((QsAppInfo) this.qsAppInfos.get(eo.qsId)).status;
                        }
                        this.yybList.add(eo);
                    }
                    this.lastYyb = findYybByIds(wtid, qsid);
                    dis.close();
                    bais.close();
                } catch (IOException e) {
                    Logger.error("WeituoYybManager", "loadInfo  2 " + e.getMessage());
                } catch (Exception ee1) {
                    Logger.error("WeituoYybManager", "loadInfo  2 " + ee1.getMessage());
                }
            }
            flag = true;
        }
        return flag;
    }

    /**
     * Reads the layout saveQsAppInfo writes. The map is cleared only when the stored count is
     * positive, so an empty file keeps the entries already held.
     */
    private synchronized boolean loadQsAppInfo() {
        boolean flag = false;
        String fileName = userFileName(FILENAME_QSAPP);
        if (fileExists(fileName)) {
            byte[] data = null;
            try {
                InputStream in = FileStorage.openInputStream(HexinApplication.getInstance(), fileName);
                if (in == null) return flag;
                data = HttpClient2.readAll(in);
                cipher.crypt(data, 0, data.length, false);
            } catch (IOException e) {
                Logger.error("WeituoYybManager", "loadQsAppInfo 1" + e.getMessage());
            } catch (Exception e2) {
                Logger.error("WeituoYybManager", "loadQsAppInfo 1" + e2.getMessage());
            }
            if (data != null) {
                try {
                    ByteArrayInputStream bis = new ByteArrayInputStream(data);
                    DataInputStream dis = new DataInputStream(bis);
                    int count = dis.readInt();
                    if (count > 0) {
                        this.qsAppInfos.clear();
                    }
                    for (int i = 0; i < count; i = i + 1) {
                        QsAppInfo item = new QsAppInfo();
                        item.status = dis.readUTF();
                        item.md5 = dis.readUTF();
                        item.isValid = dis.readUTF();
                        item.showUrl = dis.readUTF();
                        item.qsId = dis.readUTF();
                        item.qsPinyin = dis.readUTF();
                        item.qsName = dis.readUTF();
                        item.qsScheme = dis.readUTF();
                        item.qsAds = dis.readUTF();
                        item.qsAppUrl = dis.readUTF();
                        item.qsAppId = dis.readUTF();
                        item.qsAppMinVersion = dis.readUTF();
                        item.qsAppVersion = dis.readUTF();
                        item.qsAppInfo = dis.readUTF();
                        item.qsAppType = dis.readUTF();
                        item.qsAppUpdateType = dis.readUTF();
                        item.qsAppUpdateInfo = dis.readUTF();
                        item.qsActivityName = dis.readUTF();
                        item.supportVersion = dis.readUTF();
                        this.qsAppInfos.put(item.qsId, item);
                    }
                    dis.close();
                    bis.close();
                } catch (IOException e) {
                    Logger.error("WeituoYybManager", "loadQsAppInfo 2" + e.getMessage());
                } catch (Exception e3) {
                    Logger.error("WeituoYybManager", "loadQsAppInfo 2" + e3.getMessage());
                }
            }
            flag = true;
        }
        return flag;
    }

    /**
     * Mirrors the key names loadInfoNew reads. With no current account the selection is saved as
     * "", "" and nature 1. getBytes uses Android's default charset, UTF-8, which matches the utf-8
     * decode on load.
     */
    final void saveInfo() {
        synchronized (this.yybList) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("version", "" + this.version);
                jsonObject.put("wtid", this.lastYyb == null ? "" : this.lastYyb.wtId);
                jsonObject.put("qsid", this.lastYyb == null ? "" : this.lastYyb.qsId);
                int ct = this.yybList.size();
                JSONArray yybListArray = new JSONArray();
                for (int i = 0; i < ct; i = i + 1) {
                    JSONObject yybObject = new JSONObject();
                    BrokerAccountGroup g = (BrokerAccountGroup) this.yybList.get(i);
                    yybObject.put("area", g.zjzh);
                    yybObject.put("qsname", g.loginId);
                    yybObject.put("pinyin", g.password);
                    yybObject.put("yybname", g.tradeAccount);
                    yybObject.put("accounttype", g.accountKey);
                    yybObject.put("wtid", g.wtId);
                    yybObject.put("qsid", g.qsId);
                    yybObject.put("dtkltype", g.loginMode);
                    yybObject.put("getzb", g.bindingKey);
                    yybObject.put("zztype", g.extraInfo);
                    yybObject.put("selectaccountname",
                            g.currentAccount == null ? "" : g.currentAccount.getAccountNo());
                    yybObject.put("selectaccounttype",
                            g.currentAccount == null ? "" : g.currentAccount.getAccountType());
                    yybObject.put("selectaccountnaturetype", g.currentAccount == null ? 1
                            : g.currentAccount.getAccountNature());
                    yybObject.put("yybfunc", g.displayMode);
                    ArrayList temp = g.getAccountList();
                    JSONArray accountListArray = new JSONArray();
                    Iterator it = temp.iterator();
                    while (it.hasNext()) {
                        AccountInfo2 acc = (AccountInfo2) it.next();
                        JSONObject accountObject = new JSONObject();
                        acc.saveToJson(accountObject);
                        accountListArray.put(accountObject);
                    }
                    yybObject.put("accountlist", accountListArray);
                    yybListArray.put(yybObject);
                }
                jsonObject.put("yyblist", yybListArray);
                byte[] data = jsonObject.toString().getBytes();
                cipher.crypt(data, 0, data.length, true);
                String fileName = userFileName(FILENAME_THIRD_NEW);
                OutputStream out = FileStorage.openOutputStream(HexinApplication.getInstance(), fileName);
                try {
                    DataOutputStream dos = new DataOutputStream(out);
                    dos.write(data);
                } finally {
                    if (out != null) out.close();
                }
            } catch (IOException e) {
                Logger.error("WeituoYybManager", "saveInfo IOException " + e.getMessage());
            } catch (Exception e2) {
                Logger.error("WeituoYybManager", "saveInfo Exception " + e2.getMessage());
            }
        }
    }

    /**
     * Must run while the old list is still in place. It moves lastYyb to its counterpart in
     * synced, or null if there is none, and reselects each old group's current account in the
     * matching new group. Matching follows findYybForAccount: bindingKey groups match by qsid
     * only.
     */
    void syncYybAccounts(ArrayList synced) {
        if (this.lastYyb != null) {
            this.lastYyb = BrokerAccountGroup.isYes(this.lastYyb.bindingKey) ? findInListByQsid(
                    synced, this.lastYyb.qsId) : findInListByIds(synced, this.lastYyb.qsId, this.lastYyb.wtId);
        }

        if (this.yybList.size() > 0 && synced.size() > 0) {
            Iterator it = this.yybList.iterator();
            while (it.hasNext()) {
                BrokerAccountGroup eo = (BrokerAccountGroup) it.next();
                AccountInfo2 as = eo.getCurrentAccount();
                BrokerAccountGroup matched = BrokerAccountGroup.isYes(eo.bindingKey) ? findInListByQsid(
                        synced, eo.qsId) : findInListByIds(synced, eo.qsId, eo.wtId);
                if (as != null && matched != null) {
                    matched.selectAccount(as.getAccountNo(), as.getAccountType(), as.getAccountNature());
                }
            }
        }
    }

    /**
     * For each pair that isSameAs, the new group takes the old loginId, and every matching account
     * takes the old save-password flag and password. This way a server refresh keeps locally
     * stored credentials.
     */
    private void mergeAccountFields(ArrayList synced, ArrayList oldList) {
        if (synced == null || oldList == null || synced == null
                || oldList == null) {
            return;
        }
        int size1 = synced.size();
        int size2 = oldList.size();
        for (int i = 0; i < size1; i++) {
            BrokerAccountGroup eo1 = (BrokerAccountGroup) synced.get(i);

            for (int j = 0; j < size2; j++) {
                BrokerAccountGroup eo2 = (BrokerAccountGroup) oldList.get(j);

                if (eo1.isSameAs(eo2)) {
                    eo1.loginId = eo2.loginId;
                    ArrayList list1 = eo1.getAccountList();
                    ArrayList list2 = eo2.getAccountList();

                    if (list1 != null && list2 != null) {
                        for (AccountInfo2 acc1 : (ArrayList<AccountInfo2>) list1) {
                            for (AccountInfo2 acc2 : (ArrayList<AccountInfo2>) list2) {
                                if (acc1
                                        .matches(acc2.getAccountNo(),
                                                acc2.getAccountType(),
                                                acc2.getAccountNature())) {
                                    acc1.setSavePassword(acc2.isSavePassword());
                                    acc1.setPassword(acc2.getPassword());
                                }
                            }
                        }

                    }

                }

            }

        }
    }

    /**
     * Merging and selection transfer read the old contents, so they come before clear. The same
     * list object is refilled, so references held elsewhere stay valid. Storing the signature
     * afterwards stops refreshIfChanged from saving the unchanged list again.
     */
    private void applyYybList(ArrayList result) {
        if (result == null) {
            return;
        }

        synchronized (this.yybList) {
            mergeAccountFields(result, this.yybList);
            syncYybAccounts(result);
            this.yybList.clear();
            this.yybList.addAll(result);
            saveInfo();
            if (this.syncListener != null) {
                this.syncListener.onUdataSyncSuccess();
            }

            if (this.syncHelper != null) {
                this.lastSignature = this.syncHelper
                        .encodeAccounts(this.yybList);
            }

        }

        // Runs outside the list lock; it reads the new accounts through getAllAccounts.
        syncBindingInfos();

        if (isWeituoYybPage()) {
            int pageId = MiddlewareProxy.getCurrentPageId();
            if (pageId != 2602 && pageId != 2250 && pageId != 2644) {
                postLoginEvent(null);
            }
        }

    }

    /**
     * Holds the list lock while loadInfo takes the instance lock.
     */
    final void clearAndReset() {
        synchronized (this.yybList) {
            this.yybList.clear();
            this.version = 1.0f;
            loadInfo();
        }
    }

    final void refreshRuntimeData() {
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            MiddlewareProxy.getmRuntimeDataManager().notifyDataChanged(
                    4, HexinApplication.getInstance(), 2);
        }
    }

    /**
     * Not temporary, and either a non-empty email or a mobile that passes checkMobilePhonenumber.
     */
    final boolean hasValidUserContact() {
        UserInfo2 ui = MiddlewareProxy.getUserInfo();
        return !MiddlewareProxy.isUserInfoTemp()
                && (ui.getEmail() != null && ui.getEmail().length() > 0 || HexinUtils.checkMobilePhonenumber(ui.getMobile()));
    }

    /**
     * Decrypts the caller's array in place, so the array no longer holds the encrypted bytes
     * afterwards. The text is decoded with the default charset.
     */
    public String decryptBytes(byte[] data) {
        if (data != null) {
            cipher.crypt(data, 0, data.length, false);
            return new String(data);
        } else {
            return null;
        }
    }

    /**
     * Returns the encrypted default-charset bytes of the string; null gives null.
     */
    public byte[] encryptString(String data) {
        if (data != null) {
            byte[] bytes = data.getBytes();
            cipher.crypt(bytes, 0, bytes.length, true);
            return bytes;
        } else {
            return null;
        }
    }

    /**
     * Returns the credit-account flag of the current group's valid account, or false when there is
     * none.
     */
    public boolean isCurrentKeyEnabled() {
        BrokerAccountGroup mm = getCurrentYyb();
        if (mm != null) {
            AccountInfo2 acc = mm.findValidAccount();
            if (acc != null) {
                return (acc.isCreditAccount());
            }
        }

        return false;
    }

    // 接收二进制用户信息
    public synchronized void handleUserInfoPacket(BinaryResponse binResp)
            throws UnsupportedEncodingException, JSONException {

        // Only packet type 5 is handled, as GBK text holding a UserInfo object. The data goes to
        // the account only with a non-empty Name and Account and a Qsid equal to the valid
        // account's user id; a missing Qsid becomes "0".
        if (binResp == null || binResp.getData() == null) {
            return;
        }

        switch (binResp.getType()) {
            // 用户信息
            case 5:

                byte[] uInfos = binResp.getData();
                JSONObject jsobj = new JSONObject(new String(uInfos, "GBK"))
                        .optJSONObject("UserInfo");
                if (jsobj != null) {
                    String truename = jsobj.optString("Name");
                    if (TextUtils.isEmpty(truename)) {
                        return;
                    }

                    String cardid = jsobj.optString("Account");
                    String userid = String.valueOf(jsobj.optInt("Qsid"));
                    BrokerAccountGroup eo = getCurrentYyb();
                    if (eo != null) {
                        AccountInfo2 acc = eo.findValidAccount();

                        if (acc != null && !"".equals(cardid)
                                && TextUtils.equals(userid, acc.getUserId())) {
                            acc.setTrueName(new String(truename.getBytes(),
                                    "utf-8"));
                            acc.setFundAccount(cardid);
                            if (userInfoListener != null) {
                                userInfoListener.onUserInfoChanged();
                            }
                            // Saves only if the new name or fund account changed the list
                            // signature.
                            refreshIfChanged();

                            Logger.debug("ykfx_",
                                    "WeiTuoYYBInfoManager receiveUserInfo");
                            YKAccountFactory.getInstance().getOrCreateAccount(
                                    MiddlewareProxy.getUserId(), userid, cardid, eo.wtId);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Two full passes. First, any account whose matches(ct, positionNum as text, xtm) holds, for
     * example positionNum 3 is passed as "3". Only then, an account with display number ct, nature
     * xtm and type code positionNum. A first-pass hit in a later group beats a second-pass hit in
     * an earlier one.
     */
    public AccountInfo2 findAccountByNameAndType(String en, String ct, int xtm,
                                            int positionNum) {
        ArrayList allYybList = WeituoYybManager.getInstance().getYybList();
        if (allYybList != null && allYybList.size() > 0) {

            BrokerAccountGroup yybgroup;

            for (int i = 0; i < allYybList.size(); i++) {
                yybgroup = (BrokerAccountGroup) allYybList.get(i);
                if (yybgroup == null)
                    continue;
                ArrayList accountList = yybgroup.getAccountList();

                if (accountList == null || accountList.size() <= 0)
                    continue;

                AccountInfo2 account;
                for (int j = 0; j < accountList.size(); j++) {
                    account = (AccountInfo2) accountList.get(j);
                    if (account == null) {
                        continue;
                    }
                    if (account.matches(ct, positionNum + "", xtm)) {
                        return account;
                    }

                }
            }

            for (int i = 0; i < allYybList.size(); i++) {
                yybgroup = (BrokerAccountGroup) allYybList.get(i);
                if (yybgroup == null)
                    continue;
                ArrayList accountList = yybgroup.getAccountList();

                if (accountList == null || accountList.size() <= 0)
                    continue;

                AccountInfo2 account;
                for (int j = 0; j < accountList.size(); j++) {
                    account = (AccountInfo2) accountList.get(j);
                    if (account == null) {
                        continue;
                    }

                    if (account.getDisplayAccount() != null
                            && account.getDisplayAccount().equals(ct)
                            && account.getAccountNature() == xtm
                            && account.getAccountTypeCode() == positionNum) {
                        return account;
                    }

                }
            }
        }
        return null;
    }

    /**
     * The same two-pass search: first by exact account number xtm and nature ct, then by display
     * number and nature.
     */
    public AccountInfo2 findAccountByName(String en, String xtm, int ct) {
        ArrayList allYybList = WeituoYybManager.getInstance().getYybList();
        if (allYybList != null && allYybList.size() > 0) {

            BrokerAccountGroup yybgroup;

            for (int i = 0; i < allYybList.size(); i++) {
                yybgroup = (BrokerAccountGroup) allYybList.get(i);
                if (yybgroup == null)
                    continue;
                ArrayList accountList = yybgroup.getAccountList();

                if (accountList == null || accountList.size() <= 0)
                    continue;

                AccountInfo2 account;
                for (int j = 0; j < accountList.size(); j++) {
                    account = (AccountInfo2) accountList.get(j);
                    if (account == null) {
                        continue;
                    }
                    if (TextUtils.equals(xtm, account.getAccountNo())
                            && ct == account.getAccountNature()) {
                        return account;
                    }

                }
            }

            for (int i = 0; i < allYybList.size(); i++) {
                yybgroup = (BrokerAccountGroup) allYybList.get(i);
                if (yybgroup == null)
                    continue;
                ArrayList accountList = yybgroup.getAccountList();

                if (accountList == null || accountList.size() <= 0)
                    continue;

                AccountInfo2 account;
                for (int j = 0; j < accountList.size(); j++) {
                    account = (AccountInfo2) accountList.get(j);
                    if (account == null) {
                        continue;
                    }
                    if (account.getDisplayAccount() != null
                            && account.getDisplayAccount().equals(xtm)
                            && account.getAccountNature() == ct) {
                        return account;
                    }

                }
            }
        }
        return null;
    }

    /**
     * Returns a new flat list on each call, skipping null accounts and accounts without a number.
     * The accounts themselves are the live objects from the groups.
     */
    public ArrayList getAllAccounts() {
        ArrayList allYybList = WeituoYybManager.getInstance().getYybList();
        ArrayList accounts = new ArrayList();
        if (allYybList != null && allYybList.size() > 0) {

            BrokerAccountGroup yybgroup;

            for (int i = 0; i < allYybList.size(); i++) {
                yybgroup = (BrokerAccountGroup) allYybList.get(i);
                if (yybgroup == null)
                    continue;
                ArrayList accountList = yybgroup.getAccountList();
                if (accountList == null || accountList.size() <= 0)
                    continue;

                AccountInfo2 account;
                for (int j = 0; j < accountList.size(); j++) {
                    account = (AccountInfo2) accountList.get(j);
                    if (account == null || account.getAccountNo() == null) {
                        continue;
                    }
                    accounts.add(account);
                }
            }
        }

        return accounts;
    }

    /**
     * Nothing changes when the user has no stored bindings. With at most one account matching a
     * binding, every binding for the user is cleared. Otherwise the unmatched ones are removed and
     * saved. Example: three stored and two matched leaves two; three stored and one matched leaves
     * none.
     */
    public void syncBindingInfos() {
        String userId = MiddlewareProxy.getUserId();
        ArrayList data = BindingAccountManager.getInstance().getBindingList(userId);
        if (data == null || data.size() <= 0) {
            return;
        }
        ArrayList infos = new ArrayList();
        ArrayList accounts = getAllAccounts();
        BindingAccountManager.getInstance().findMatchingInfos(userId, accounts);
        if (accounts != null && accounts.size() > 0) {
            AccountInfo2 account = null;

            for (int i = 0; i < accounts.size(); ++i) {
                account = (AccountInfo2) accounts.get(i);
                BindingWTInfo bindingWTInfo = BindingAccountManager.getInstance()
                        .findBindingInfo(userId, account);
                if (bindingWTInfo != null) {
                    infos.add(bindingWTInfo);
                }
            }
        }

        if (infos.size() <= 1) {
            BindingAccountManager.getInstance().clearBinding(userId);
        } else {
            // ArrayList.clone is shallow, so removeAll edits only the copy and the stored list
            // keeps its entries.
            ArrayList temp = (ArrayList) data.clone();
            temp.removeAll(infos);
            if (temp.size() > 0) {
                for (int i = 0; i < temp.size(); ++i) {
                    BindingAccountManager.getInstance().removeBindingInfo(userId,
                            (BindingWTInfo) temp.get(i));
                }
                BindingAccountManager.getInstance().saveBindingInfo(userId, true);
            }
        }
    }
}
