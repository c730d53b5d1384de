/*
 * Holds one stock row's display fields, pairing each field's string value with an int color in two
 * parallel arrays, indexed through a field-id-to-slot mapping that the setter and both getters
 * share.
 */
package unnamed;

import com.evtanix.android.weituo.hkustrade.HkUsTradeChicangStockList;

public class StockFieldHolder {

    final HkUsTradeChicangStockList owner;
    private String[] stringValues;
    private int[] intValues;

    public StockFieldHolder(HkUsTradeChicangStockList list) {
        this.owner = list;
        // These nulls are replaced at once by new arrays, so a new holder starts with every string
        // null and every int 0; both arrays are sized from getFieldIds().length, which must be at
        // least 9 because the switches use slots 0 to 8.
        this.stringValues = null;
        this.intValues = null;
        this.stringValues = new String[HkUsTradeChicangStockList.getFieldIds().length];
        this.intValues = new int[HkUsTradeChicangStockList.getFieldIds().length];
    }

    // Each known field id is stored in its own fixed slot; unknown ids are ignored.
    public void setField(int fieldId, String value, int color) {
        // Example: setField(2125, "x", c) writes slot 1 of both arrays, so getStringField(2125)
        // then returns "x" and getIntField(2125) returns c; a second call with the same id
        // overwrites both.
        switch (fieldId) {
            case 2103:
                stringValues[0] = value;
                intValues[0] = color;
                break;
            case 2125:
                stringValues[1] = value;
                intValues[1] = color;
                break;
            case 2147:
                stringValues[2] = value;
                intValues[2] = color;
                break;
            case 3616:
                stringValues[3] = value;
                intValues[3] = color;
                break;
            case 2117:
                stringValues[4] = value;
                intValues[4] = color;
                break;
            case 2121:
                stringValues[5] = value;
                intValues[5] = color;
                break;
            case 2122:
                stringValues[6] = value;
                intValues[6] = color;
                break;
            case 2124:
                stringValues[7] = value;
                intValues[7] = color;
                break;
            case 2102:
                stringValues[8] = value;
                intValues[8] = color;
                break;
        }
    }

    /**
     * Returns null both for an unknown id and for a known id whose slot was never set.
     */
    public String getStringField(int fieldId) {
        String value = null;
        switch (fieldId) {
            case 2103:
                value = stringValues[0];
                break;
            case 2125:
                value = stringValues[1];
                break;
            case 2147:
                value = stringValues[2];
                break;
            case 3616:
                value = stringValues[3];
                break;
            case 2117:
                value = stringValues[4];
                break;
            case 2121:
                value = stringValues[5];
                break;
            case 2122:
                value = stringValues[6];
                break;
            case 2124:
                value = stringValues[7];
                break;
            case 2102:
                value = stringValues[8];
                break;
        }
        return value;
    }

    /**
     * The int slot is boxed into an Integer: an unknown id gives null, while a known but unset
     * slot gives 0, so null alone marks an unknown id.
     */
    public Integer getIntField(int fieldId) {
        Integer value = null;
        // This switch must list the same ids in the same slots as setField and getStringField, or
        // values come back from the wrong slot.
        switch (fieldId) {
            case 2103:
                value = intValues[0];
                break;
            case 2125:
                value = intValues[1];
                break;
            case 2147:
                value = intValues[2];
                break;
            case 3616:
                value = intValues[3];
                break;
            case 2117:
                value = intValues[4];
                break;
            case 2121:
                value = intValues[5];
                break;
            case 2122:
                value = intValues[6];
                break;
            case 2124:
                value = intValues[7];
                break;
            case 2102:
                value = intValues[8];
                break;
        }
        return value;
    }
}
