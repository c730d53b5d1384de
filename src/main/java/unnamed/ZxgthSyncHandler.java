/*
 * Keeps the manager's account list in step with a remote service over the middleware.
 * requestAccountList and upload send through send, which allocates an instance id for this object.
 * receive parses the XML reply, dispatches by funcName and releases the id. A query reply is
 * reconciled by version: an empty reply clears local storage, max_version "1" only refreshes, a
 * local version ahead of the server's re-uploads local data, and otherwise the server's list
 * replaces local data. A save reply takes the server's version and re-uploads on error while the
 * manager's retryCount is below 2.
 */
package unnamed;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ZxgthSyncHandler implements RequestListener2 {
    /**
     * Version, accountList, retryCount and storage all live on the manager, which this class reads
     * and writes.
     */
    final TradeAccountManager manager;

    ZxgthSyncHandler(TradeAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void receive(ResponseData res) {
        if (res instanceof BinaryMessage) {
            BinaryMessage msg = (BinaryMessage) res;
            // Only data type 4 carries the XML reply. Other messages are dropped but still release
            // the id below.
            if (msg.getDataType() == 4) {
                ByteArrayInputStream in = new ByteArrayInputStream(msg.getData());
                XmlResult result = new XmlResult();
                // Fills result from the UTF-8 XML body.
                HexinUtils.stuffXml(in, result, "utf-8");
                // Logs the function name, byte length and raw body.
                Logger.error("HkUsYYBInfoManager", new StringBuilder(String.valueOf(result.funcName)).append("\t").append(msg.getData().length).append("\n").append(new String(msg.getData())).toString());
                // A reply without an error code is ignored, and so is an unknown function name.
                if (result == null || result.errorCode == null) {
                } else if ("cc_query_zxgth".equals(result.funcName)) {
                    onQueryResponse(result);
                } else if ("cc_save_zxgth".equals(result.funcName)) {
                    onSaveResponse(result);
                }
            }
        }
        // Runs for every response, so each allocated id is freed once its reply arrives.
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public void request() {
    }

    private void onMessage(String msg) {
    }

    /**
     * Asks the account service for the user's list (cc_query_zxgth).
     */
    final void requestAccountList() {
        send("cc_query_zxgth", "");
    }

    /**
     * Saves the encoded list with the manager's version at the account service (cc_save_zxgth).
     */
    final void upload(String data) {
        // data must already be URL-encoded, as buildUploadData returns it. The version is appended
        // as is.
        send("cc_save_zxgth", "&version=" + manager.version + "&content=" + data);
    }

    private void send(String reqType, String params) {
        UserInfo2 user = MiddlewareProxy.getUserInfo();
        // An absent user or id sends an empty userid, and the id is trimmed.
        String userId = user != null && user.getUserId() != null ? user.getUserId().trim() : "";
        try {
            // params are appended right after userid, so they must start with &. For example, a
            // save sends reqtype=cc_save_zxgth&userid=U&version=1.3&content=... while a query's
            // URL ends at userid.
            MiddlewareProxy.request(2680, 1101, InstanceIdManager.allocateInstanceId(this),
                    "host=zxgth\r\nurl=zxgth?reqtype=" + reqType + "&userid=" + userId + params);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
    }

    final void uploadAccounts() {
        if (MiddlewareProxy.getUserInfo() != null) {
            String userName = MiddlewareProxy.getUserInfo().getUserName();
            String userId = MiddlewareProxy.getUserInfo().getUserId();
            // Requires a non-empty user name and an id that does not start with mt_.
            if (userName != null && userName.length() > 0 && userId != null && !userId.startsWith("mt_")) {
                ArrayList newAccounts;
                newAccounts = parseAccountList(TradeAccountManager.defaultBrokerJson);
                // Storage is cleared before the parsed default groups are merged into the manager.
                manager.clearStorage();
                manager.version = manager.version;
                manager.mergeAccounts(newAccounts);
            }
        }
    }

    private void onQueryResponse(XmlResult result) {
        // Any error code other than "0" leaves local data unchanged.
        if ("0".equals(result.errorCode)) {
            int localVersion;
            Vector<HashMap<String, String>> pairs = result.dataList;
            if (pairs.isEmpty()) {
                // No rows means the server holds nothing, so local storage is cleared and nothing
                // is loaded.
                manager.clearStorage();
            } else {
                HashMap<String, String> pair = pairs.get(0);
                String maxVersion = pair.get("max_version");
                String serverVersion;
                // max_version "1" keeps local data and only refreshes runtime data.
                if ("1".equals(maxVersion)) {
                    manager.refreshRuntimeData();
                    return;
                }
                serverVersion = pair.get("version");
                int remoteVersion = 11;
                try {
                    // Versions are compared as truncated tenths: "1.2" becomes 12, and "1.25" also
                    // becomes 12.
                    remoteVersion = (int) (Double.parseDouble(serverVersion) * 10.0d);
                    localVersion = (int) (Double.parseDouble(manager.version) * 10.0d);
                } catch (NumberFormatException | NullPointerException e) {
                    Logger.log("HkUsYYBInfoManager", "loadInfo NumberFormatException " + serverVersion + ", " + manager.version);
                    localVersion = 10;
                }
                if (localVersion > remoteVersion) {
                    // Local version is ahead of the server: keep local data and set the version one step above the server's.
                    manager.store.upload(manager.store.buildUploadData(manager.accountList));
                    StringBuilder sb = new StringBuilder();
                    // Reaching here means serverVersion parsed, so this cannot throw. For example,
                    // with server "1.2" and local "1.5", 15 > 12, so 12 + 1 = 13, and inserting
                    // the dot before the last digit gives "1.3".
                    sb.append(Integer.toString((int) (Double.parseDouble(serverVersion) * 10.0d) + 1));
                    manager.version = sb.insert(sb.toString().length() - 1, '.').toString();
                    manager.saveToFile();
                    manager.refreshRuntimeData();
                    return;
                }
                // The server list replaces local data: storage is cleared, then the server version
                // is taken and the list applied.
                ArrayList serverAccounts = parseAccountList(result.content);
                manager.clearStorage();
                manager.version = serverVersion;
                manager.refreshRuntimeData();
                TradeAccountManager.applyAccountList(manager, serverAccounts);
            }
        }
    }

    private void onSaveResponse(XmlResult result) {
        Vector<HashMap<String, String>> pairs = result.dataList;
        // The server's version is taken even when the save failed.
        if (!pairs.isEmpty()) {
            HashMap<String, String> pair = pairs.get(0);
            manager.version = pair.get("version");
        }
        if (!"0".equals(result.errorCode)) {
            // A failed save is re-sent with the current list while retryCount is below 2. On
            // failure this method leaves the count as it is.
            if (manager.retryCount < 2) {
                manager.store.upload(manager.store.buildUploadData(manager.accountList));
                manager.saveToFile();
            }
        } else {
            manager.retryCount = 0;
        }
    }

    private ArrayList<TradeAccountGroup> parseAccountList(String jsonData) {
        // Returns null for null input or undecodable text, and an empty list for an empty array.
        if (jsonData == null) {
            return null;
        }
        try {
            String decodeString = URLDecoder.decode(jsonData, "utf-8");
            JSONArray yybs = new JSONArray(decodeString);
            if (yybs == null || yybs.length() == 0) {
                return new ArrayList<>();
            }
            ArrayList<TradeAccountGroup> newList = new ArrayList<>();
            for (int yybIndex = 0; yybIndex < yybs.length(); yybIndex++) {
                TradeAccountGroup group = new TradeAccountGroup();
                // An element that is not a JSON object throws ClassCastException, which is not
                // caught here.
                JSONObject accJson = (JSONObject) yybs.get(yybIndex);
                group.wtId = accJson.optString("wtid");
                group.qsId = accJson.optString("qsid");
                group.qsName = accJson.optString("qsname");
                group.yybName = accJson.optString("yybname");
                group.yybFunc = accJson.optString("yybfunc");
                // optString gives "" for a missing key, so groups without wtid or qsid are
                // dropped.
                if (!("".equals(group.wtId) || "".equals(group.qsId))) {
                    JSONArray accs = accJson.optJSONArray("account");
                    if (accs == null || accs.length() == 0) {
                        // A group with no account array is kept with its default accounts.
                        newList.add(group);
                    } else {
                        ArrayList<AccountInfo> accountList = new ArrayList<>();
                        for (int accIndex = 0; accIndex < accs.length(); accIndex++) {
                            AccountInfo account = new AccountInfo();
                            account.setAccount(((JSONObject) accs.get(accIndex)).optString("acc"));
                            // Accounts with an empty acc value are left out.
                            if (!(account.getAccountNo() == null || "".equals(account.getAccountNo()))) {
                                accountList.add(account);
                            }
                        }
                        // The group's own account list is cleared and refilled rather than
                        // replaced.
                        group.getAccounts().clear();
                        group.getAccounts().addAll(accountList);
                        newList.add(group);
                    }
                }
            }
            return newList;
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Serializes each group's toJson, skipping nulls, and URL-encodes the array. A null or empty
     * list encodes "[]" as %5B%5D, and null is returned only if UTF-8 encoding fails.
     */
    String buildUploadData(ArrayList<TradeAccountGroup> accountList) {
        int i = 0;
        String encodeStr = null;
        JSONArray arr = new JSONArray();
        if (accountList != null && accountList.size() != 0) {
            while (i < accountList.size()) {
                JSONObject json = accountList.get(i).toJson();
                if (json != null) {
                    arr.put(json);
                }
                i++;
            }
            try {
                encodeStr = URLEncoder.encode(arr.toString(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return encodeStr;
        }
        try {
            return URLEncoder.encode(arr.toString(), "utf-8");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
