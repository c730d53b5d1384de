/*
 * Keeps one process-wide map from user name to credit account, read lazily from an encrypted file
 * and written back in the background after each change. It also holds a market map that is filled
 * from a market-list request. putAccount and removeAccount do nothing until getAccount has loaded
 * accountMap, so a lookup must come first. requestMarketList sends the request, and the reply
 * reaches RzrqMarketHandler on the main looper, which refills marketMap.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RzrqAccountStore {

    private static RzrqAccountStore instance;

    private HashMap accountMap;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static RzrqAccountStore getInstance() {
        if (instance == null) {
            instance = new RzrqAccountStore();
        }
        return instance;
    }
    
    HashMap marketMap = new HashMap();
    /**
     * Bound to the main looper, so marketMap is refilled on the main thread whichever thread
     * delivers the response.
     */
    Handler handler = new RzrqMarketHandler(this, Looper.getMainLooper());
    
    /**
     * 请求市场列表
     */
    public void requestMarketList(int keyCode){
        RzrqMarketListRequest request = new RzrqMarketListRequest(RzrqAccountStore.this);
        request.sendRequest(keyCode);
        
    }

    public void putAccount(String newUserName, String newAccount) {
        if (newUserName != null && newAccount != null && accountMap != null) {
            accountMap.put(newUserName, newAccount);
            saveAccounts();
        }
    }

    public String getAccount(Context context, String userName) {
        if (accountMap == null) {
            loadAccounts(context);
        }
        return (String)accountMap.get(userName);
    }

    public void removeAccount(String userName) {
        if (accountMap != null) {
            accountMap.remove(userName);
            saveAccounts();
        }
    }

    /**
     * 保存帐号信息
     */
    private void saveAccounts() {
        // The copy gives the background task a fixed snapshot to serialize while later puts or
        // removes keep changing accountMap.
        HashMap map = new HashMap(accountMap);
        ThreadPool.getInstance().execute(new RzrqAccountSaveTask(this, map));
    }

    /**
     * 加载信用账户帐号信息
     */
    private void loadAccounts(Context context) {
        byte[] buffer = FileStorage.readFile(context, "rzrq_account_file.txt");

        String decryptStr = WeituoYybManager.getInstance().decryptBytes(buffer);

        // The map is created before parsing, so if decryptStr is null it stays empty and
        // getAccount returns null. A JSONException stops the loop but keeps the entries read
        // before it.
        accountMap = new HashMap();
        if (decryptStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(decryptStr);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = jsonObject.getString(key);
                    accountMap.put(key, value);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public HashMap getMarketMap() {
        return marketMap;
    }
}
