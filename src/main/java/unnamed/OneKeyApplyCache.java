/*
 * Process-wide cache of one-key apply items, grouped by account. It is stored as JSON in a file
 * under the app's files directory and loaded once, when the singleton is created. mergeItems
 * brings in the server lists: it drops items that are no longer listed and marks updated items as
 * in progress. ApplyRequestTask later writes results back through updateItemStatus and
 * resetPendingStatus, and then the cache is saved. A registered OneKeyApplyListener hears about
 * status changes and view switches, and a per-account preference flag records whether the apply
 * result view should show.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyApplyCache {

    /**
     * Maps an account string to an ArrayList of StockApplyItem.
     */
    private HashMap itemsByAccount = new HashMap();
    OneKeyApplyListener listener;
    private static final String CACHE_NAME = "apply_stock_data.txt";
    private static final String APPLY_RESULT_VIEW_KEY = "_show_apply_result_view";
    private static final String STATUS = "sp_status";
    /**
     * Only one request task is kept, because startRequest finishes the previous one before
     * creating a new one.
     */
    private ApplyRequestTask requestTask;
    private static OneKeyApplyCache instance;

    public OneKeyApplyCache() {

        loadFromFile();
    }

    public boolean isApplyResultShown() {
        // The flag is stored per account, under the key built by getPrefKey.
        boolean result = PreferenceUtil.getBoolean(STATUS, getPrefKey(), false);
        if (result) {
            String account = MiddlewareProxy.getCurrentAccount();
            //如果keySet中没有包括当前账号，则说明当前账号之前没有申购，无需显示一键申购,返回false
            if (!itemsByAccount.containsKey(account)) {
                // The flag is cleared, so later reads for this account also give false.
                setApplyResultShown(false);
                return false;
            }
        }
        return result;
    }

    public void setApplyResultShown(boolean value) {
        PreferenceUtil.putBoolean(STATUS, getPrefKey(), value);
    }

    public void notifyOneKeyView(boolean isShow) {
        if (listener != null) {
            listener.changeOneKeyApplyView(isShow);
        }
    }

    public ArrayList getCurrentItems() {
        String account = MiddlewareProxy.getCurrentAccount();
        if (!TextUtils.isEmpty(account)) {
            // Returns the cached list object itself, or null when this account has no entry.
            return (ArrayList) itemsByAccount.get(account);
        }
        return null;
    }

    public void mergeItems(ArrayList freshItems, ArrayList updatedItems) {
        //获得当前账号，
        String account = MiddlewareProxy.getCurrentAccount();

        ArrayList cachedItems = (ArrayList) itemsByAccount.get(account);

        if (cachedItems == null) {
            cachedItems = new ArrayList();

            itemsByAccount.put(account, cachedItems);
        }

        // Stale items are pruned before the updates are added, so an updated item that is missing
        // from freshItems still ends up in the cache.
        removeMissingItems(cachedItems, freshItems);

        int size = updatedItems.size();
        for (int i = 0; i < size; i++) {
            StockApplyItem item = (StockApplyItem) updatedItems.get(i);
            StockApplyItem foundItem = findItem(cachedItems, item.stockCode);

            if (foundItem != null) {
                // Replacing an entry instead of editing it keeps at most one entry per stock code,
                // and the new item is appended with status 1, in progress.
                cachedItems.remove(foundItem);

            }
            item.status = 1;
            cachedItems.add(item);
        }
    }

    /**
     * 移除缓存中不在最新列表的item
     */
    private void removeMissingItems(ArrayList items, ArrayList freshItems) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            StockApplyItem item = (StockApplyItem) items.get(i);
            StockApplyItem foundItem = findItem(freshItems, item.stockCode);
            if (foundItem == null) {
                // After a removal, size is refreshed and i is stepped back so that the element
                // shifted into slot i is also checked. Example: [A,B,C] with only C fresh removes
                // A at 0, then B at 0, leaving [C].
                items.remove(i);
                size = items.size();
                i--;
            }
        }
    }

    public void fillAppliedNumbers(ArrayList destination) {
        String account = MiddlewareProxy.getCurrentAccount();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (destination == null || destination.size() <= 0) {
            return;
        }
        ArrayList cachedItems = (ArrayList) itemsByAccount.get(account);
        int size = destination.size();
        for (int i = 0; i < size; i++) {
            StockApplyItem destItem = (StockApplyItem) destination.get(i);
            StockApplyItem cacheItem = findItem(cachedItems, destItem.stockCode);
            // Only items recorded as succeeded (status 2) copy their applied number; all other
            // items keep their own.
            if (cacheItem != null && cacheItem.status == 2) {
                destItem.appliedNumber = cacheItem.appliedNumber;
            }
        }
    }

    private StockApplyItem findItem(ArrayList items, String stockCode) {
        // Matching is by exact stock code, and the first match wins; an empty code or a null list
        // gives null.
        if (TextUtils.isEmpty(stockCode) || items == null) {
            return null;
        }

        Iterator it = items.iterator();
        while (it.hasNext()) {
            StockApplyItem item = (StockApplyItem) it.next();

            if (TextUtils.equals(item.stockCode, stockCode)) {
                return item;
            }
        }

        return null;
    }

    public void updateItemStatus(int status, String reason, String stockCode) {
        String account = MiddlewareProxy.getCurrentAccount();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        ArrayList cachedItems = (ArrayList) itemsByAccount.get(account);

        if (cachedItems == null || cachedItems.size() <= 0) {
            return;
        }

        StockApplyItem foundItem = findItem(cachedItems, stockCode);
        if (foundItem != null) {
            foundItem.status = status;
            foundItem.failTips = reason;
            // On success, the whole requested number is recorded as applied.
            if (status == 2) {
                foundItem.appliedNumber = foundItem.number;
            }
        }
    }

    public void startRequest(ArrayList items) {
        cancelRequest();
        requestTask = new ApplyRequestTask(this, items);
        requestTask.request();
    }

    public void saveToFile() {
        String jsonString = toJsonString();
        // A single file with a fixed name holds every account at once and is overwritten on each
        // save.
        File cacheFile = new File(HexinApplication.getInstance().getFilesDir(), CACHE_NAME);
        HexinUtils.writeStringCache(cacheFile, jsonString);
    }

    public void loadFromFile() {
        // The map is cleared first, so a missing file or one that cannot be parsed leaves the
        // cache empty.
        itemsByAccount.clear();

        File file = new File(HexinApplication.getInstance().getFilesDir(), CACHE_NAME);

        String json = file.exists() ? HexinUtils.readStringCache(file) : null;

        loadFromString(json);
    }

    public void cancelRequest() {
        if (requestTask != null) {
            requestTask.finish();
            requestTask = null;
        }
    }

    public void setListener(OneKeyApplyListener l) {
        listener = l;
    }

    public void clearListener() {
        listener = null;
    }

    public static OneKeyApplyCache getInstance() {
        // Created on the first call, which also loads the file through the constructor.
        if (instance == null) {
            instance = new OneKeyApplyCache();
        }
        return instance;
    }

    private String getPrefKey() {
        String account = MiddlewareProxy.getCurrentAccount();
        if (TextUtils.isEmpty(account)) {
            // With no account, the key is built from the current time, so it differs on each call
            // and no earlier flag is found.
            account = "" + System.currentTimeMillis();
        }
        return account + APPLY_RESULT_VIEW_KEY;
    }

    /**
     * 转为json字符串
     */
    private String toJsonString() {
        Iterator it = itemsByAccount.keySet().iterator();
        String key;
        JSONObject json = new JSONObject();
        while (it.hasNext()) {
            key = (String) it.next();
            ArrayList items = (ArrayList) itemsByAccount.get(key);

            try {
                JSONArray array = toJsonArray(items);
                // If an account fails to serialize, a stack trace is printed and the remaining
                // accounts are still written.
                json.put(key, array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json.toString();
    }

    private JSONArray toJsonArray(ArrayList items) {
        JSONArray array = new JSONArray();

        Iterator it = items.iterator();
        StockApplyItem item;
        while (it.hasNext()) {
            item = (StockApplyItem) it.next();

            array.put(item.toJson());
        }
        return array;
    }

    private void loadFromString(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        Iterator it;

        try {
            JSONObject jsonItems = new JSONObject(json);
            it = jsonItems.keys();
            if (it != null) {
                String account;

                while (it.hasNext()) {
                    account = (String) it.next();

                    JSONArray array = jsonItems.getJSONArray(account);

                    ArrayList items = parseItems(array);

                    // Accounts whose array yields no items are left out of the map.
                    if (!items.isEmpty()) {
                        itemsByAccount.put(account, items);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private ArrayList parseItems(JSONArray array) {
        ArrayList items = new ArrayList();

        if (array != null) {
            JSONObject json;
            int size = array.length();
            StockApplyItem item;
            for (int i = 0; i < size; i++) {
                try {
                    // An element that cannot be read is logged and skipped, and the rest of the
                    // array still loads.
                    json = (JSONObject) array.get(i);
                    item = new StockApplyItem();
                    item.fromJson(json);
                    items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return items;
    }

    void resetPendingStatus(String account) {
        ArrayList items = (ArrayList) itemsByAccount.get(account);
        StockApplyItem item;
        boolean changed = false;

        if (items != null) {
            Iterator it = items.iterator();
            while (it.hasNext()) {
                item = (StockApplyItem) it.next();
                // Only in-progress items (status 1) become -1, and the listener is called only if
                // at least one item changed.
                if (item.status == 1) {
                    item.status = -1;
                    changed = true;
                }
            }
        }
        if (changed && listener != null) {
            listener.notifyApplyStatusChange();
        }
    }
}
