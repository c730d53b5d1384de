/*
 * Parses a JSON object string into four count strings, and each missing key defaults to "--".
 * Empty or null input returns null. Text that is not valid JSON also returns null, because the
 * exception is logged and mData is never set.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SummaryData {
    public String totalNum;
    public String transferNum;
    public String marketNum;
    public String noListNum;

    public static SummaryData fromString(String data) {
        if (!TextUtils.isEmpty(data)) {
            SummaryData mData = null;
            try {
                JSONObject json = new JSONObject(data);
                // optString returns a present value as text, so a numeric JSON value comes back in
                // its string form.
                String totalNum = json.optString("totalnum", "--");
                String transferNum = json.optString("transfernum", "--");
                String marketNum = json.optString("marketnum", "--");
                String noListNum = json.optString("nolistnum", "--");
                mData = new SummaryData();
                mData.totalNum = totalNum;
                mData.transferNum = transferNum;
                mData.marketNum = marketNum;
                mData.noListNum = noListNum;
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("SummaryData", "fromString():JSONException=" + e);
            } catch (Exception e) {
                // Any other exception is logged the same way and also leads to a null return.
                e.printStackTrace();
                Logger.error("SummaryData", "fromString():Exception=" + e);
            }
            return mData;
        }
        return null;
    }

}
