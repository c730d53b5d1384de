/*
 * Holds one pushed message read from a JSON object: its id, alert text, creation time in
 * milliseconds and the link from its protocol object. optString turns missing keys into empty
 * strings, so only the URL can stay null.
 */
package unnamed;

import com.evtanix.util.HexinUtils;

import org.json.JSONObject;

public class PushInfo {

    private String alert;
    private String createTime;
    private String url;
    private String msgId;

    public static PushInfo fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            Logger.error("PushInfo", "fromJSONObj():jsonObj is null");
            return null;
        }

        PushInfo push = new PushInfo();

        push.msgId = jsonObj.optString("msgid");
        push.alert = jsonObj.optString("alert");
        // created holds seconds, so "1500" becomes "1500000", and a value that isDigital rejects
        // becomes an empty string.
        push.createTime = toMillisString(jsonObj.optString("created"));

        JSONObject protocolObj = jsonObj.optJSONObject("protocol");
        if (protocolObj != null) {
            push.url = protocolObj.optString("URL");
        } else {
            Logger.error("PushInfo", "fromJSONObj():protocalobj is null");
        }

        return push;

    }

    /**
     * 将以秒为单位的创建时间转换成毫秒的String值。
     * 
     * @param time 秒级时间戳
     * @return 毫秒时间戳字符串，非数字时返回空串
     */
    private static String toMillisString(String time) {
        String result = "";
        if (HexinUtils.isDigital(time)) {
            // The multiplication is done in long, so second-based times beyond the int range keep
            // their value.
            long createMillis = 1000 * Long.parseLong(time);
            result = "" + createMillis;
        }
        return result;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAlert() {
        return alert;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "PushInfo [msgid=" + msgId + ", create=" + createTime + ", alert=" + alert
                + ", url=" + url + "]";
    }

}
