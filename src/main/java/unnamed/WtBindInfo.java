/*
 * Holds one binding record, keyed by user id, qsid and account, together with request timing and
 * upload flags, and converts it to and from JSON. toJson and fromJson use the same keys, so a
 * saved record can be read back. The checked field is never written, though, so it always reads
 * back as false. isSameAccount guards copyFrom, which refreshes the other fields from a matching
 * record. findMatchingAccounts and containsCurrentAccount search the accounts held by
 * WeituoYybManager for entries matching this record.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WtBindInfo {
    public String account;
    public String agreement;
    public int bigDataFlag;
    public boolean checked;
    public String dataFlag;
    public String endTime;
    public String jobId;
    /**
     * Holds milliseconds since the epoch and is compared with System.currentTimeMillis in
     * isCacheValid.
     */
    public long lastReqTime;
    /**
     * Counted in hours by isCacheValid, and serialised under the key nextreqtime.
     */
    public int nextReqInterval;
    public String protocolVersion;
    public String qsid;
    public String startTime;
    /**
     * Starts as "-100" from the constructor, and also from fromJson when needReset is false.
     */
    public String status;
    public String support;
    public String userId;
    public int uploadFlag;
    public String wtId;

    /**
     * Only the four identity fields are set here. Numeric fields start at 0 and the other strings
     * at null, which toJson writes as empty strings.
     */
    public WtBindInfo(String userId, String account, String qsid, String wtId) {
        this.status = "-100";
        this.checked = false;
        this.userId = userId;
        this.account = account;
        this.qsid = qsid;
        this.wtId = wtId;
    }

    public boolean isCacheValid() {
        long time = System.currentTimeMillis();
        // Valid while fewer than nextReqInterval hours have passed since lastReqTime, and an
        // interval of 0 or less never counts as valid. For example, interval 2 with a request one
        // hour ago gives 3,600,000 < 7,200,000, so it is valid. The product is computed in long,
        // so large intervals do not wrap around.
        return this.nextReqInterval > 0 && time - this.lastReqTime < (this.nextReqInterval * 3600000L);
    }

    /**
     * True only for upload 1 with big data 0; the zeroed state left by reset gives false.
     */
    public boolean isUploadReady() {
        return this.uploadFlag == 1 && this.bigDataFlag == 0;
    }

    /**
     * Identity, status and timing fields are kept; only the two flags and the time window are
     * cleared, and the times become empty strings rather than null.
     */
    public void reset() {
        this.bigDataFlag = 0;
        this.uploadFlag = 0;
        this.startTime = "";
        this.endTime = "";
    }

    /**
     * A null string field is written as an empty string rather than left out, so fromJson reads it
     * back as empty.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            String key;
            String value;
            json.put("userid", this.userId != null ? this.userId : "");
            key = "account";
            if (this.account != null) {
                value = this.account;
            } else {
                value = "";
            }
            json.put(key, value);
            key = "qsid";
            if (this.qsid != null) {
                value = this.qsid;
            } else {
                value = "";
            }
            json.put(key, value);
            key = "wtid";
            if (this.wtId != null) {
                value = this.wtId;
            } else {
                value = "";
            }
            json.put(key, value);
            key = "support";
            if (this.support != null) {
                value = this.support;
            } else {
                value = "";
            }
            json.put(key, value);
            key = "agreement";
            if (this.agreement != null) {
                value = this.agreement;
            } else {
                value = "";
            }
            json.put(key, value);
            key = "dataflag";
            if (this.dataFlag != null) {
                value = this.dataFlag;
            } else {
                value = "";
            }
            json.put(key, value);
            key = "starttime";
            if (this.startTime != null) {
                value = this.startTime;
            } else {
                value = "";
            }
            json.put(key, value);
            key = "endtime";
            if (this.endTime != null) {
                value = this.endTime;
            } else {
                value = "";
            }
            json.put(key, value);
            // This key holds the hour count, not a time, while lastreqtime holds the raw
            // millisecond value.
            json.put("nextreqtime", this.nextReqInterval);
            json.put("lastreqtime", this.lastReqTime);
            key = "jobid";
            if (this.jobId != null) {
                value = this.jobId;
            } else {
                value = "";
            }
            json.put(key, value);
            key = "status";
            if (this.status != null) {
                value = this.status;
            } else {
                value = "";
            }
            json.put(key, value);
            key = "pversion";
            if (this.protocolVersion != null) {
                value = this.protocolVersion;
            } else {
                value = "";
            }
            json.put(key, value);
            // The two flags are nested in a loadflag object, which is the shape fromJson reads.
            JSONObject flagJson = new JSONObject();
            flagJson.put("isupload", this.uploadFlag);
            flagJson.put("bigdata", this.bigDataFlag);
            json.put("loadflag", flagJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * userId, qsid and account must all be non-empty here and equal to the same fields in info,
     * and wtId is not compared. Emptiness is checked only on this side, but equals returns false
     * for a null field in info. A null info gives false.
     */
    public boolean isSameAccount(WtBindInfo info) {
        boolean checkId = false;
        if (info != null) {
            boolean checkUser;
            boolean checkQsid;
            boolean checkAccount;
            if (TextUtils.isEmpty(this.userId) || !this.userId.equals(info.userId)) {
                checkUser = false;
            } else {
                checkUser = true;
            }
            if (TextUtils.isEmpty(this.qsid) || !this.qsid.equals(info.qsid)) {
                checkQsid = false;
            } else {
                checkQsid = true;
            }
            if (TextUtils.isEmpty(this.account) || !this.account.equals(info.account)) {
                checkAccount = false;
            } else {
                checkAccount = true;
            }
            if (checkUser && checkQsid && checkAccount) {
                checkId = true;
            }
        }
        return checkId;
    }

    /**
     * Does nothing unless isSameAccount holds. When it does, the three identity fields stay as
     * they are, and every other field, wtId included, is overwritten, even with null.
     */
    public void copyFrom(WtBindInfo source) {
        if (isSameAccount(source)) {
            this.wtId = source.wtId;
            this.support = source.support;
            this.agreement = source.agreement;
            this.startTime = source.startTime;
            this.endTime = source.endTime;
            this.dataFlag = source.dataFlag;
            this.nextReqInterval = source.nextReqInterval;
            this.lastReqTime = source.lastReqTime;
            this.checked = source.checked;
            this.uploadFlag = source.uploadFlag;
            this.bigDataFlag = source.bigDataFlag;
            this.jobId = source.jobId;
            this.status = source.status;
            this.protocolVersion = source.protocolVersion;
        }
    }

    /**
     * A null json gives null. Missing string keys read as empty strings and missing numbers as 0,
     * so an absent nextreqtime leaves isCacheValid false.
     */
    public static WtBindInfo fromJson(JSONObject json, boolean needReset) {
        if (json != null) {
            String userId = json.optString("userid");
            String account = json.optString("account");
            String qsid = json.optString("qsid");
            String wtId = json.optString("wtid");
            String support = json.optString("support");
            String agreement = json.optString("agreement");
            String dataFlag = json.optString("dataflag");
            String startTime = json.optString("starttime");
            String endTime = json.optString("endtime");
            String jobId = json.optString("jobid");
            String protocolVersion = json.optString("pversion");
            String status = "-100";
            long lastReqTime = System.currentTimeMillis();
            // With needReset true, the saved lastreqtime and status are restored. With false,
            // status stays "-100" and lastReqTime becomes the current time, so a record with
            // interval 2 counts as valid for the next two hours.
            if (needReset) {
                lastReqTime = json.optLong("lastreqtime");
                status = json.optString("status");
            }
            // Without a loadflag object both flags stay 0, which isUploadReady reports as false.
            JSONObject flagJson = json.optJSONObject("loadflag");
            int uploadFlag = 0;
            int bigDataFlag = 0;
            if (flagJson != null) {
                uploadFlag = flagJson.optInt("isupload");
                bigDataFlag = flagJson.optInt("bigdata");
            }
            WtBindInfo info = new WtBindInfo(userId, account, qsid, wtId);
            info.support = support;
            info.agreement = agreement;
            info.dataFlag = dataFlag;
            info.nextReqInterval = json.optInt("nextreqtime");
            info.lastReqTime = lastReqTime;
            info.startTime = startTime;
            info.endTime = endTime;
            info.uploadFlag = uploadFlag;
            info.bigDataFlag = bigDataFlag;
            info.jobId = jobId;
            info.status = status;
            info.protocolVersion = protocolVersion;
            return info;
        }
        return null;
    }

    /* Whether the currently active account is one of the accounts matching this info */
    public boolean containsCurrentAccount() {
        ArrayList<AccountInfo2> list = findMatchingAccounts();
        AccountInfo2 current = null;
        WeituoYybManager manager = WeituoYybManager.getInstance();

        // With no current group, current stays null, and by the equals contract no account equals
        // null, so the result is false.
        if (manager.getCurrentYyb() != null) {
            current = manager.getCurrentYyb().findValidAccount();
        }
        // An empty match list returns false before any comparison is made.
        if (list.isEmpty()) {
            return false;
        }
        for (AccountInfo2 info : list) {
            // Each match is compared through AccountInfo2.equals, and the first equal one returns
            // true.
            if (info.equals(current)) {
                return true;
            }
        }
        return false;
    }

    /* Accounts of all groups whose broker id and account (or display account) match this info */
    public ArrayList<AccountInfo2> findMatchingAccounts() {
        ArrayList<AccountInfo2> out = new ArrayList<>();
        ArrayList<BrokerAccountGroup> repo = WeituoYybManager.getInstance().getYybList();
        // A null group list from the manager yields an empty list, never null.
        if (repo == null) {
            return out;
        }

        int gCount = repo.size();
        for (int gi = 0; gi < gCount; gi++) {
            BrokerAccountGroup g = repo.get(gi);
            ArrayList<AccountInfo2> kids = g.getAccountList();
            for (int ki = 0; ki < kids.size(); ki++) {
                AccountInfo2 k = kids.get(ki);
                // The constant conditions make this true only when k is non-null and its user id
                // equals this.qsid, which skips null entries before k is read again.
                boolean uMaybe = (k == null || k.getUserId() == null || !k.getUserId().equals(this.qsid))
                        ? 0 != 0
                        : 0 == 0;
                if (uMaybe) {
                    // An account-number match is added directly. The display account is tried only
                    // when the number differs, so each entry is added at most once per scan. For
                    // example, with account "123", an entry numbered "999" but displayed as "123"
                    // is still included.
                    if (k.getAccountNo() == null || !k.getAccountNo().equals(this.account)) {
                        if (k.getDisplayAccount() != null && k.getDisplayAccount().equals(this.account)) {
                            out.add(k);
                        }
                    } else {
                        out.add(k);
                    }
                }
            }
        }
        return out;
    }
}
