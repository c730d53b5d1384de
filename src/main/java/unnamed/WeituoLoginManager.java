/*
 * Lazy singleton that starts login clients, keeps them in loginTasks, and holds one LoginCallback.
 * Each login method adds a new client and replaces the callback, so only the latest caller is
 * notified. Results come back through handleLoginResult, handleBindingResult or finishLogin.
 * Success cancels every task, may save the account into a BrokerAccountGroup held by
 * WeituoYybManager, then calls onResult and onSuccess. A failure removes only the failing task
 * while others remain; otherwise it cancels all tasks and calls onFailure and then onResult. After
 * each final outcome, the callback is cleared.
 */
package unnamed;

import com.evtanix.android.weituo.ykfx.BindingWTInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 管理委托登录任务，单例管理
 */
public class WeituoLoginManager {
    /**
     * Holds both WeituoLoginClient and WeituoLoginZhfxClient tasks; each is added before its login
     * starts.
     */
    private ArrayList loginTasks = new ArrayList();
    /**
     * A single shared slot, overwritten by every login call and cleared by reset and the final
     * result handlers.
     */
    private LoginCallback callback = null;

    private WeituoLoginManager() {
    }

    private static WeituoLoginManager manager = null;

    /**
     * Synchronized so that concurrent first calls build only one instance; after releaseInstance,
     * the next call builds a fresh manager with no tasks or callback.
     */
    public synchronized static WeituoLoginManager getInstance() {
        if (manager == null) {
            manager = new WeituoLoginManager();
        }
        return manager;
    }

    /**
     * reset and remove the given task
     */
    public void removeTask(WeituoLoginClient task) {
        // Compares by identity (==), not equals, and resets each matched task before removing it
        // through the iterator.
        if (loginTasks != null && loginTasks.size() > 0) {
            for (Iterator iter = loginTasks.iterator(); iter.hasNext();) {
                WeituoLoginClient t = (WeituoLoginClient) iter.next();
                if (t == task) {
                    t.resetLogin();
                    iter.remove();
                }
            }
        }
    }

    /**
     * reset and remove all login tasks
     */
    public void cancelAll() {
        // Every task is reset and removed, leaving the list empty; the callback is left alone, and
        // reset clears it as well.
        if (loginTasks != null && loginTasks.size() > 0) {
            for (Iterator iter = loginTasks.iterator(); iter.hasNext();) {
                WeituoLoginClient t = (WeituoLoginClient) iter.next();
                t.resetLogin();
                iter.remove();
            }
        }
    }

    /**
     * Here the callback is stored after the client is started, whereas the binding-key variants
     * store it first.
     */
    public synchronized void loginWeiTuo(LoginCallback callback, StockRecord record, BrokerAccountGroup group, int delay, int reqctrl) {
        Logger.log("wt_login_","WeituoLoginManager loginWeiTuo");
        WeituoLoginClient loginTask = new WeituoLoginClient();
        loginTasks.add(loginTask);
        loginTask.loginWeiTuo(record, group, delay, reqctrl);
        this.callback = callback;
    }

    public void loginWeiTuoOnBindingKey(LoginCallback callback, BindingWTInfo binding, String qsid, int delay, int reqctrl) {
        Logger.log("wt_login_","WeituoLoginManager loginWeiTuoOnBindingKey1");
        // Defaults are check = true, noSave = false, needmsg = true.
        loginWeiTuoOnBindingKeyWithFlags(callback, binding, qsid, delay, reqctrl, true, false,  true);
    }

    public synchronized void loginWeiTuoOnBindingKeyWithFlags(LoginCallback callback, BindingWTInfo binding, String qsid, int delay,int reqctrl, boolean check, boolean noSave, boolean needmsg) {
        Logger.log("wt_login_","WeituoLoginManager loginWeiTuoOnBindingKey2");
        this.callback = callback;
        WeituoLoginClient loginTask = new WeituoLoginClient();
        loginTasks.add(loginTask);
        // The client's parameter order puts reqctrl before delay, the reverse of this method's
        // signature.
        loginTask.loginWeiTuoOnBindingKey(binding,qsid,reqctrl,delay,check,noSave,needmsg);
    }
    
    public synchronized void loginWeiTuoZHFX(LoginCallback callback, StockRecord record, BrokerAccountGroup group, int delay, int reqctrl) {
        Logger.log("wt_login_", "WeituoLoginManager loginWeiTuoZHFX");
        WeituoLoginZhfxClient loginZhfxTask = new WeituoLoginZhfxClient();
        loginTasks.add(loginZhfxTask);
        loginZhfxTask.loginWeiTuo(record, group, delay, reqctrl);
        this.callback = callback;
    }
    
    public synchronized void loginWeiTuoOnBindingKeyZHFX(LoginCallback callback, BindingWTInfo binding, String qsid, int delay, int reqctrl) {
        Logger.log("wt_login_", "WeituoLoginManager loginWeiTuoOnBindingKeyZHFX");
        this.callback = callback;
        WeituoLoginZhfxClient loginZhfxTask = new WeituoLoginZhfxClient();
        loginTasks.add(loginZhfxTask);
        // The binding-key ZHFX path fixes check = false, noSave = false, needmsg = true.
        loginZhfxTask.loginWeiTuoOnBindingKey(binding, qsid, reqctrl, delay, false, false, true);
    }

    /**
     * With the callback gone, later result handlers cancel tasks but notify and save nothing.
     */
    public synchronized void reset() {
        cancelAll();
        callback = null;
    }

    public synchronized static void releaseInstance() {
        if (manager != null) {
            manager = null;
        }
    }

    /**
     * always release all login threads
     */
    public synchronized void handleLoginResult(ResponseData rd, String yybid, String zjzh, StockRecord stock, int accountType, int delay) {
        // With no callback set, nothing is saved and no one is notified; the tasks are still
        // cancelled.
        cancelAll();
        LoginCallback cb = callback; // onResult may leave the login page, whose onBackground calls reset()
        if (cb != null) {
            // shouldSkipSave(delay) decides whether to save; saving runs before onResult, so
            // callbacks see the saved account as current.
            if(!BindingMessageBuilder.shouldSkipSave(delay)){
                saveAccount(yybid, zjzh, stock, accountType);
            }
            cb.onResult(rd,stock);
            cb.onSuccess(yybid, zjzh, stock);
        }
        callback = null;
    }
    
    /**
     * Builds a StockRecord from the binding, with rowType holding the nature and costPrice the
     * type as text, which matches how saveAccount reads costPrice. onSuccess gets null as yybid
     * and qsid as the zjzh argument.
     */
    public synchronized void handleBindingResult(ResponseData rd,BindingWTInfo binding, int delay){
        cancelAll();
        LoginCallback cb = callback;
        if (cb != null) {
            if(!BindingMessageBuilder.shouldSkipSave(delay)){
                bindAccount(binding);
            }
            StockRecord stockRecord = new StockRecord(binding.account);
            stockRecord.rowType = binding.accountNature;
            stockRecord.costPrice = binding.accountType + "";
            cb.onResult(rd,stockRecord);
            cb.onSuccess(null, binding.qsid,stockRecord);
        }
        callback = null;
    }

    /**
     * 登录失败时，若还有其他登录任务则只移除当前任务，否则释放全部任务并通知失败
     */
    public synchronized void finishLogin(WeituoLoginClient task, ResponseData rd, String yybid, String zjzh, StockRecord stock, int accountType) {
        // With more than one task, only the failing task is dropped and nobody is told; for
        // example, of two running tasks, the first failure is silent and the second reports. On a
        // final failure, onFailure runs before onResult, the reverse of the success order. Then
        // account type 2 sends code 3 and calls reloginWithDefault, types 1 and 5 send code 7, and
        // other types do nothing, whether or not a callback was set.
        if (loginTasks != null && loginTasks.size() > 1) {
            removeTask(task);
        } else {
            cancelAll();
            LoginCallback cb = callback;
            if (cb != null) {
                cb.onFailure(yybid, zjzh, stock);
                cb.onResult(rd,stock);
            }
            callback = null;
            if (accountType == 2) {
                WeituoYybManager.getInstance().handler.sendEmptyMessage(3);
                WeituoYybManager.getInstance().reloginWithDefault(false, false);
            } else if (accountType == 1 || accountType == 5) {
                WeituoYybManager.getInstance().handler.sendEmptyMessage(7);
            }
        }
    }

    /**
     * Only updates an account that already exists in the group found by wtId and qsid, or in the
     * last group as a fallback. addAccount finds the account itself as a match, so it is removed,
     * its state reset, and re-added at the end. It is then made current and refreshIfChanged runs.
     * If no account matches, nothing changes.
     */
    protected void bindAccount(BindingWTInfo binding){
        if(binding ==null ) return;
        BrokerAccountGroup yyb = WeituoYybManager.getInstance().findYybForAccount(binding.wtId,binding.qsid);
        if(yyb == null ){
            yyb  = WeituoYybManager.getInstance().getLastYyb();
        }
        if(yyb != null){
            AccountInfo2 account = yyb.findAccount(binding.account,String.valueOf(binding.accountType),binding.accountNature);
            if(account != null ){
                account.markInvalid();
                yyb.addAccount(account);
                yyb.currentAccount = account;
                WeituoYybManager.getInstance().refreshIfChanged();
            }
        }
    }
    
    protected void saveAccount(String yybid, String zjzh, StockRecord stock, int accountType) {
        // Type 5 builds a new one-account group and makes it current. Because addAccount runs
        // before loginId is assigned, the account's extra gets the group's initial loginId, not
        // stock.extraValue.
        if (accountType == 5) {
            WeituoYybManager yybMgr = WeituoYybManager.getInstance();
            BrokerAccountGroup tempYyb = new BrokerAccountGroup();
            AccountInfo2 tempZhanghao = new AccountInfo2();
            tempZhanghao.markActive();
            tempZhanghao.setAccountNo(stock.stockName);
            tempZhanghao.setSyncEnabled(stock.needRefresh);
            tempYyb.addAccount(tempZhanghao);
            tempYyb.tradeAccount = stock.extraKey;
            tempYyb.loginId = stock.extraValue;
            tempYyb.isSelected = true;
            yybMgr.setCurrentYyb(tempYyb);
        } else {
            // Other types reuse StockRecord fields: stockName is the number, profitLoss the
            // password, costPrice the type, stockCode the secondary key, costTotal the token and
            // supportsCalc the save-password flag. The new account replaces any entry with the
            // same number and nature and becomes current; only type 2 triggers refreshIfChanged.
            BrokerAccountGroup yyb = WeituoYybManager.getInstance().findYybByIds(yybid, zjzh);
            if(yyb == null ){
                yyb  = WeituoYybManager.getInstance().getLastYyb();
            }
            if (yyb != null) {
                AccountInfo2 account = new AccountInfo2();
                account.setSavePassword(stock.supportsCalc);
                account.setAccountNo(stock.stockName);
                account.setPassword(stock.profitLoss);
                account.setAccountType(stock.costPrice);
                account.setSecondaryKey(stock.stockCode);
                account.setToken(stock.costTotal);
                account.setAccountNature(accountType);
                account.setSyncEnabled(stock.needRefresh);
                account.setUserId(yyb.qsId);
                account.markActive();
                yyb.addAccount(account);
                yyb.currentAccount = account;
                if(accountType == 2){
                    WeituoYybManager.getInstance().refreshIfChanged();
                }
            }
        }
    }
}
