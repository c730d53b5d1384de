/*
 * Parses one JSON response into seven summary count strings and four typed lists that the detail
 * adapters display. parse reads the counts with "--" as the default, then passes four arrays to
 * helpers. Each helper builds its list only when the array is present and non-empty, and skips
 * entries whose fromJson returns null. A list whose array is missing or empty stays null, which is
 * why the is...Empty checks treat null and empty alike. Each adapter's setData takes one list by
 * reference: makeMarketList for NewAddMakeMarketAdapter, todayUpList for TodayGuapaiAdapter,
 * addSellList for TodayZengfaAdapter and tranList for XieyiZhuanAdapter.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailListData
{
    private String todayTranToMarketNum;
    private String todayTranNum;
    private String totalNum;
    private String todayMarketToTranNum;
    private String todayMakeMarketNum;
    private String todayMarketToTran;
    private List todayUpList;
    private List makeMarketList;
    private List tranList;
    private List addSellList;
    private String todayUpNum;

    public DetailListData()
    {
    }

    /**
     * Returns null for null or empty input, or for text that is not a JSON object. Otherwise it
     * returns a fully populated instance. For example, "{}" gives all seven counts as "--" and all
     * four lists null.
     */
    public static DetailListData parse(String result)
    {
        DetailListData data = null;
        // TextUtils.isEmpty is true for both null and "", so neither is logged, and both return
        // null.
        if(TextUtils.isEmpty(result)){
            return data;
        }

        try {

            // This constructor is the only call in the try that can throw JSONException, because
            // the helpers and optString calls declare no checked exception. data is still null
            // when it throws.
            JSONObject json = new JSONObject(result);
            data = new DetailListData();
            // optString falls back to "--" when the key is absent, so a missing count reaches the
            // UI as "--" and not as null.
            data.totalNum = json.optString("totalnum", "--");
            data.todayUpNum = json.optString("todayupnum","--");
            data.todayTranToMarketNum = json.optString("todaytrantomarketnum","--");
            data.todayTranNum = json.optString("todaytrannum","--");
            data.todayMarketToTran = json.optString("todaymarkettotran", "--");
            data.todayMarketToTranNum = json.optString("todaymarkettotrannum","--");
            data.todayMakeMarketNum = json.optString("todaymakemarketnum","--");
            // optJSONArray gives null when the key is missing or not an array. The helper then
            // logs it and leaves that list null.
            parseTodayUpInfo(json.optJSONArray("todayup"), data);
            parseMakeMarketInfo(json.optJSONArray("todaymakemarket"), data);
            parseAddSell(json.optJSONArray("todayaddsell"), data);
            parseTranInfo(json.optJSONArray("todaytrantomarket"), data);
        } catch (JSONException e) {
            // Reaching here means the JSONObject constructor failed, so the method returns null
            // below.
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Fills tranList from the todaytrantomarket array. A null or zero-length array is logged and
     * returns before any list is made, so tranList stays null. An entry that is not an object
     * makes optJSONObject return null and fromJson return null, so it is logged and dropped. For
     * example, [ {..}, 5, {..} ] yields a list of two items.
     */
    private static void parseTranInfo(JSONArray jsonArray, DetailListData data) {

        if(jsonArray == null){
            Logger.error("DetailListData", "DetailListData_parseTranInfo():jsonArray is null");
            return;
        }
        
        int len = jsonArray.length();
        // Creating the list only when len > 0 means a non-null list always came from a non-empty
        // array. It can still be empty if every entry is dropped.
        if(len > 0){
            data.tranList = new ArrayList<TodayTranToMarketItem>();
        } else {
            Logger.error("DetailListData", "DetailListData_parseTranInfo():jsonArray len is 0");
            return;
        }
        
        for(int i = 0; i < len; i++){
            TodayTranToMarketItem info = TodayTranToMarketItem.fromJson(jsonArray.optJSONObject(i));
            if(info != null){
                data.tranList.add(info);
            } else {
                Logger.error("DetailListData", "DetailListData_parseTranInfo():fromJSONObj failed to get ThStockInfo");
            }
        }
        
    }

    /**
     * Same steps as parseTranInfo for the todayup array into todayUpList. An entry is dropped
     * whenever TodayUpInfo.fromJson returns null.
     */
    private static void parseTodayUpInfo(JSONArray jsonArray, DetailListData data) {
        
        if(jsonArray == null){
            Logger.error("DetailListData", "DetailListData_parseTodayUpInfo():jsonArray is null");
            return;
        }
        
        int len = jsonArray.length();
        if(len > 0){
            data.todayUpList = new ArrayList<TodayUpInfo>();
        } else {
            Logger.error("DetailListData", "DetailListData_parseTodayUpInfo():jsonArray len is 0");
            return;
        }
        
        for(int i = 0; i < len; i++){
            TodayUpInfo info = TodayUpInfo.fromJson(jsonArray.optJSONObject(i));
            if(info != null){
                data.todayUpList.add(info);
            } else {
                Logger.error("DetailListData", "DetailListData_parseTodayUpInfo():fromJSONObj failed to get TodayUpInfo");
            }
        }

    }

    /**
     * Same steps for the todaymakemarket array into makeMarketList. NewAddMakeMarketItem.fromJson
     * returns null only for a non-object entry, so every object entry is kept.
     */
    private static void parseMakeMarketInfo(JSONArray jsonArray,
            DetailListData data) {
        
        if(jsonArray == null){
            Logger.error("DetailListData", "DetailListData_parseMakeMarketInfo():jsonArray is null");
            return;
        }

        int len = jsonArray.length();
        if(len > 0){
            data.makeMarketList = new ArrayList<NewAddMakeMarketItem>();
        } else {
            Logger.error("DetailListData", "DetailListData_parseMakeMarketInfo():jsonArray len is 0");
            return;
        }
        
        for(int i = 0; i < len; i++){
            NewAddMakeMarketItem info = NewAddMakeMarketItem.fromJson(jsonArray.optJSONObject(i));
            if(info != null){
                data.makeMarketList.add(info);
            } else {
                Logger.error("DetailListData", "DetailListData_parseMakeMarketInfo():fromJSONObj failed to get NewAddMakeMarket");
            }
        }
        
    }

    /**
     * Same steps for the todayaddsell array into addSellList. TodayAddSellItem.fromJson also drops
     * only non-object entries.
     */
    private static void parseAddSell(JSONArray jsonArray,
            DetailListData data) {
        
        if(jsonArray == null){
            Logger.error("DetailListData", "DetailListData_parseAddSell():jsonArray is null");
            return;
        }

        int len = jsonArray.length();
        if(len > 0){
            data.addSellList = new ArrayList<TodayAddSellItem>();
        } else {
            Logger.error("DetailListData", "DetailListData_parseAddSell():jsonArray len is 0");
            return;
        }
        
        for(int i = 0; i < len; i++){
            TodayAddSellItem info = TodayAddSellItem.fromJson(jsonArray.optJSONObject(i));
            if(info != null){
                data.addSellList.add(info);
            } else {
                Logger.error("DetailListData", "DetailListData_parseAddSell():fromJSONObj failed to get TodayAddSell");
            }
        }
        
    }

    public String getTodayTranToMarketNum() {
        return todayTranToMarketNum;
    }

    public String getTodayMakeMarketNum() {
        return todayMakeMarketNum;
    }

    public String getTodayTranNum() {
        return todayTranNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getTodayMarketToTranNum(){
        return todayMarketToTranNum;
    }
    
    /**
     * Returns the stored list itself, or null. Adapters keep this same reference, so changes made
     * through it show up in their rows.
     */
    public List getTodayUpList() {
        return todayUpList;
    }

    public List getMakeMarketList() {
        return makeMarketList;
    }

    public List getTranList() {
        return tranList;
    }

    /**
     * Replaces the reference. An adapter that already ran setData keeps the old list until setData
     * is called again.
     */
    public void setTranList(List tranList) {
        this.tranList = tranList;
    }

    public List getAddSellList() {
        return addSellList;
    }
    
    /**
     * True for a missing array, an empty array, or an array whose entries all failed to parse.
     */
    public boolean isTodayUpEmpty(){
        return todayUpList == null || todayUpList.size() == 0;
    }
    
    public boolean isMakeMarketEmpty(){
        return makeMarketList == null || makeMarketList.size() == 0;
    }
    
    public boolean isTranEmpty(){
        return tranList == null || tranList.size() == 0;
    }
    
    public boolean isAddSellEmpty(){
        return addSellList == null || addSellList.size() == 0;
    }
    
}
