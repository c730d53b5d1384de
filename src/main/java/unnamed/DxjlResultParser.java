package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a push of the short-term alerts, a JSON object whose "list" holds the actions, newest
 * first: {"list":[{"time":seconds,"name":..,"code":..,"market":stock market id,"type":kind of
 * action (DxjlSettings),"note":..}]}.
 */
public class DxjlResultParser {

    /**
     * @return null when the text is not such an object
     */
    public static DxjlResultData parse(String text) {
        try {
            JSONArray array = new JSONObject(text).getJSONArray("list");
            List list = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                String code = o.optString("code");
                int kind = o.optInt("type");
                list.add(new DxjlStockItem(o.optString("name"), code, o.optString("market"), kind,
                        o.optLong("time") * 1000, kind, o.optString("note", null), MiddlewareProxy.isSelfStock(code)));
            }
            return new DxjlResultData(list);
        } catch (JSONException e) {
            Logger.debug("dxjl", "bad push: " + e.getMessage());
            return null;
        }
    }
}
