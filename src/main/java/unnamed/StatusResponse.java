/*
 * Reads apply_time and status from the reply's nested results object. If that object is missing or
 * the JSON is malformed, the fields keep their defaults, so status stays 0; a missing status key
 * also yields 0 through optInt.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse extends BaseResponse {

    private int status;

    @Override
    protected void parseResponse(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s).optJSONObject("results");
            if (jsonobject == null) {
                return;
            }
            applyTime = jsonobject.optString("apply_time");
            status = jsonobject.optInt("status");
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    public int getStatus() {
        return status;
    }
}
