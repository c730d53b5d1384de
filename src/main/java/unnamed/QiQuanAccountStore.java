/*
 * Keeps a static map from account number to token, loaded lazily from an encrypted file and
 * written back in full on a pool thread after each change. Only getAccount loads the map, so it
 * must run first: putAccount and removeAccount do nothing while the map is still null.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class QiQuanAccountStore {

    private static HashMap accountCache = null;

    public static void putAccount(String accountNo, String token) {
        if (accountNo == null || token == null) {
            return;
        }
        if (accountCache == null) {
            return;
        }
        accountCache.put(accountNo, token);
        saveAccounts();
    }

    public static String getAccount(Context context, String accountNo) {
        if (accountCache == null) {
            loadAccounts(context);
        }
        return (String) accountCache.get(accountNo);
    }

    public static void removeAccount(String accountNo) {
        if (accountCache == null) {
            return;
        }
        accountCache.remove(accountNo);
        saveAccounts();
    }

    private static void saveAccounts() {
        // The copy gives the background write a snapshot that later puts or removes cannot change
        // while it serializes.
        HashMap map = new HashMap(accountCache);
        ThreadPool.getExecutor().execute(new SaveAccountTask(map));
    }

    private static void loadAccounts(Context context) {
        byte[] bytes = FileStorage.readFile(context,
                "qiquan_account_file.txt");
        String decrypted = WeituoYybManager.getInstance().decryptBytes(bytes);
        accountCache = new HashMap();
        // A null decrypt result leaves an empty map, so lookups return null and no later call
        // loads the file again.
        if (decrypted != null) {
            try {
                JSONObject jsonObject = new JSONObject(decrypted);
                Iterator key = jsonObject.keys();
                while (key.hasNext()) {
                    String k = (String) key.next();
                    String v = jsonObject.getString(k);
                    accountCache.put(k, v);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
