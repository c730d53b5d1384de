/*
 * Read-only wrapper around one HangQingTableData for the fund flow display. It checks that no cell
 * is missing and finds the largest absolute value in column 34391. It also reads one row's value,
 * or that row's code and name. Values are parsed after toNumberString strips a unit suffix and
 * maps empty text or "--" to 0.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.util.HexinUtils;

public class FundFlowDataModel
{
	private HangQingTableData data;

    public FundFlowDataModel(HangQingTableData data) {
        this.data = data;
    }

    /*
     * 是否包含 有效数据
     */
    public boolean hasValidData() {
        boolean result = false;
        // A null or empty table is invalid, and so is a table with any null cell or any cell
        // holding the literal text "null".
        if (data != null && data.cellTexts != null && data.cellTexts.length > 0) {
            int row = data.cellTexts.length;
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < data.cellTexts[i].length; j++) {
                    if (data.cellTexts[i][j] == null || TextUtils.equals("null", data.cellTexts[i][j])) {
                        return result; // result=false
                    }
                }
            }
            result = true;
        }
        return result;
    }

    /*
     * 最大绝对值
     */
    public float getMaxAbsValue() {
        if (data == null) {
            // -1 is returned for a missing table, a table with no rows, or a value that fails to
            // parse.
            return -1;
        }
        try {
            int rowNum = data.rowCount;
            if (rowNum > 0) {
                // Signs are dropped, so the result is a magnitude: "-3.2亿" then "1.5亿" gives
                // abs(-3.2)=3.2, then max(3.2, 1.5)=3.2.
                float result = Math.abs(Float.valueOf(toNumberString(data.getCellText(0, 34391))));
                for (int i = 1; i < rowNum; i++) {
                    float tmp = Float.valueOf(toNumberString(data.getCellText(i, 34391)));
                    result = Math.max(Math.abs(result), Math.abs(tmp));
                }
                return result;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /*
     * 		去掉 亿、万 单位
     * 		空或 "--" 时返回 0
     */
    private String toNumberString(String str) {
        String result = str;
        // Text is cut at the first unit sign, so "12.5亿" becomes "12.5"; if "亿" comes first, any
        // "万" after it is cut away with it.
        if (result != null && result.indexOf("亿") != -1) {
            result = result.substring(0, result.indexOf("亿"));
        }
        if (result != null && result.indexOf("万") != -1) {
            result = result.substring(0, result.indexOf("万"));
        }
        if (TextUtils.isEmpty(result) || "--".equals(result)) {
            result = String.valueOf(0f);
        }
        return result;
    }

    /*
     * 	取得某行的数值
     */
    public float getFloatValue(int rowIndex) {
        if (data != null && data.rowCount > rowIndex && rowIndex >= 0) {
            String temp = toNumberString(data.getCellText(rowIndex, 34391));
            // Text that is still not numeric after stripping gives 0, as does a row index outside
            // 0 to rowCount-1.
            if (HexinUtils.isNumerical(temp)) {
                return Float.valueOf(temp);

            }
        }
        return 0;
    }

    /*
     * 	取得某行的股票名称和代码
     */
    public StockRequestInfo getItemInfo(int rowIndex) {
        StockRequestInfo info = null;
        // hasValidData is checked on every call, so a single bad cell anywhere makes every row
        // return null. Only -1 is screened out of rowIndex.
        if (data != null && hasValidData() && rowIndex != -1) {
            // Column id 4 gives the code and 55 the name; StockRequestInfo takes them in the order
            // name, code.
            String code = data.getCellText(rowIndex, 4);
            String name = data.getCellText(rowIndex, 55);
            info = new StockRequestInfo(name, code);
        }
        return info;
    }

    public HangQingTableData getData() {
        return data;
    }

}
