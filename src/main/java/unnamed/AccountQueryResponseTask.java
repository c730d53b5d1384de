/*
 * Parses one account-query XML reply off the caller's thread. It then either copies the contact
 * fields into the shared user object or falls back to a fresh server request.
 * AppNetOperationManager builds it with cached bytes and passes it to its thread pool. The task
 * holds only the manager and the byte array, and reads the user through MiddlewareProxy.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Vector;

/**
 * Parses account XML: a cached answer on a pool thread, a new one as RequestCallback receives it.
 * Only a "query_account" response whose first record
 * has ckmobile or ckemail updates and saves the user. Any other response asks the server again
 * through requestAccountVerify.
 */
class AccountQueryResponseTask implements Runnable {
    final AppNetOperationManager manager;
    final byte[] responseBytes;

    AccountQueryResponseTask(AppNetOperationManager manager, byte[] responseBytes) {
        this.manager = manager;
        this.responseBytes = responseBytes;
    }

    @Override
    public void run() {
        // Also stays false for an empty dataList, a null first record or a null user, so those
        // cases end in requestAccountVerify as well.
        boolean hasUserInfo = false;
        XmlResult xmlResult = new XmlResult();
        // stuffXml fills xmlResult from the bytes; only funcName and dataList are read afterwards.
        HexinUtils.stuffXml(new ByteArrayInputStream(responseBytes), xmlResult);
        if (xmlResult.funcName != null && xmlResult.funcName.equals("query_account")) {
            Vector e = xmlResult.dataList;
            // Only the first record is used; any further entries in dataList are ignored.
            if (e != null && e.size() > 0 && e.get(0) != null) {
                HashMap map = (HashMap) e.get(0);
                UserInfo2 info = MiddlewareProxy.getUserInfo();
                // The four extra keys below are copied only alongside a mobile or email, each only
                // when non-null, so absent keys keep the values already stored.
                if (info != null && (map.get("ckemail") != null || map.get("ckmobile") != null)) {
                    if (map.get("ckmobile") != null) {
                        info.setMobile((String) map.get("ckmobile"));
                    }

                    if (map.get("ckemail") != null) {
                        info.setEmail((String) map.get("ckemail"));
                    }

                    if (map.get("ckmobile_sp") != null) {
                        info.setMobileSp((String) map.get("ckmobile_sp"));
                    }

                    if (map.get("ckmobile_area") != null) {
                        info.setMobileArea((String) map.get("ckmobile_area"));
                    }

                    if (map.get("online") != null) {
                        info.setOnline((String) map.get("online"));
                    }

                    if (map.get("flag_gcx") != null) {
                        info.setFlagGcx((String) map.get("flag_gcx"));
                    }

                    // save runs once after all setters and only on this path, so every successful
                    // parse persists the updates together.
                    hasUserInfo = true;
                    info.save();
                }
            }
        }
        if (!hasUserInfo) {
            manager.requestAccountVerify();
        }
    }
}
