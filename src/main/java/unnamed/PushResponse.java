/*
 * Parses a push-list reply holding code, msg and a data array of PushInfo items, and offers
 * index-checked reads and appending of later pages. parse returns null for empty or malformed
 * text, so callers must null-check its result. Without a data array, items stays null, which
 * isEmpty, getCount and getItem treat as an empty list.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushResponse {
    
    private String code;
    private String msg;
    private List<PushInfo> items;

    public static PushResponse parse(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                PushResponse rsp = new PushResponse();
                JSONObject jsonObj = new JSONObject(jsonStr);
                rsp.code = jsonObj.optString("code");
                rsp.msg = jsonObj.optString("msg");
                JSONArray dataArray = jsonObj.optJSONArray("data");
                if (dataArray != null) {
                    int len = dataArray.length();
                    rsp.items = new ArrayList<PushInfo>();
                    JSONObject itemJSON = null;
                    // Non-object elements give null, fromJsonObject returns null for them, and
                    // they are skipped, so items can be shorter than the array.
                    for (int i = 0; i < len; i++) {
                        itemJSON = dataArray.optJSONObject(i);
                        PushInfo item = PushInfo.fromJsonObject(itemJSON);
                        if (item != null) {
                            rsp.items.add(item);
                        }
                    }
                }
                return rsp;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Success needs code "0" and at least one item; code 0 with an empty list counts as failure.
     */
    public boolean isSuccess() {
        return "0".equals(code) && !isEmpty();
    }

    public String getMsg() {
        return msg;
    }

    public boolean isEmpty() {
        return items == null || items.size() == 0;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public PushInfo getItem(int index) {
        if (items == null || items.size() == 0 || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    public void addItems(List<PushInfo> newItems) {
        if (newItems != null && newItems.size() > 0) {
            // When items is null, the given list itself is adopted, so later appends also change
            // the caller's list.
            if (items == null)
                items = newItems;
            else
                items.addAll(newItems);
        }
    }

    public List<PushInfo> getItems() {
        return items;
    }

}
