/*
 * Reads the message and apply_time strings from a JSON reply. optString yields an empty string for
 * a missing key; malformed JSON is only logged, and both fields keep their earlier values.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageResponse extends BaseResponse {

    private String message;

    @Override
    protected void parseResponse(String s) {
        try {
            org.json.JSONObject jsonobject = new JSONObject(s);
            message = jsonobject.optString("message");
            applyTime = jsonobject.optString("apply_time");
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    public String getMessage() {
        return message;
    }
}
