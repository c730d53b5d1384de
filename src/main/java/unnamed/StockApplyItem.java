/*
 * One offered stock in the apply flow: its offer data from the table, the amount entered for it,
 * its per-market limit and its apply status. toJson and fromJson persist the status fields for
 * OneKeyApplyCache. An in-progress status is written as -1, so a reloaded item never looks in
 * progress. Market, remark and the limit fields are not saved.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.util.HexinUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申购条目。
 *
 */
public class StockApplyItem {

    /**
     * 股票名称
     */
    public String stockName;

    /**
     * 股票代码
     */
    public String stockCode;

    /**
     * 发行价格
     */
    public String price;

    /**
     * 申购上限。
     */
    public String limitText;

    /**
     * 申购上限。
     */
    public int maxLimit = -1;

    /**
     * 申购数量。
     */
    public int number = -1;

    /**
     * Stores the last limit passed to applyLimit; nothing else in this class reads it.
     */
    private int privateLimit = -1;

    /**
     * 申购失败提示信息
     */
    public String failTips;

    /**
     * 市场名称
     */
    public String market;

    /**
     * 备注信息
     */
    public String remark;

    /**
     * 申购状态:-1:申购失败(默认);1:正在申购;2:申购成功
     */
    public int status = -1;

    public String getStatusText() {
        String text = "";
        // Status 0, and any value other than 1 or 2, reads as failure; the other-value branch also
        // overwrites failTips.
        if (status == 0) {
            text = "申购失败";
        } else if (status == 1) {
            text = "正在申购";
        } else if (status == 2) {
            text = "申购成功";
        } else {
            this.failTips = "程序异常关闭";
            text = "申购失败";
        }
        return text;
    }

    public boolean isFinished() {
        // True for every status except in progress (1) and success (2).
        return status != 1 && status != 2;
    }

    /**
     * 已申购数量
     */
    public int appliedNumber;

    public StockApplyItem() {
    }

    public String getKey() {
        // Used in the apply request body; for example, code A with number 500 gives A|500.
        return stockCode + "|" + number;
    }

    public boolean isComplete() {
        return !TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(market)
            && !TextUtils.isEmpty(price);
    }

    public void applyLimit(int limit) {
        this.privateLimit = limit;

        // maxLimit changes only when limitText is numeric. For example, limitText 3000 with a
        // limit of 2000 gives 2000.
        if (HexinUtils.isDigital(limitText)) {
            int maxLimitText = Integer.valueOf(limitText);
            maxLimit = Math.min(maxLimitText, limit);
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("stockname", stockName);
            json.put("stockcode", stockCode);
            json.put("price", price);
            json.put("number", number);
            if (status == 1) {
                //正在申购的状态保存为-1
                json.put("status", -1);
            } else {
                json.put("status", status);
            }
            json.put("failtips", failTips);
            json.put("hasapplynumber", appliedNumber);
        } catch (JSONException e) {
           e.printStackTrace();
        }
        return json;
    }

    public void fromJson(JSONObject json) {
        if (json != null) {
            stockName = json.optString("stockname");
            stockCode = json.optString("stockcode");
            price = json.optString("price");
            // Missing keys read as 0 or as empty strings, so an absent status loads as 0 rather
            // than the field default of -1.
            number = json.optInt("number");
            status = json.optInt("status");
            failTips = json.optString("failtips");
            appliedNumber = json.optInt("hasapplynumber");
        }
    }
}
