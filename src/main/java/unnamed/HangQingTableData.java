/*
 * Holds one quote table as parallel arrays, with fieldIds naming the columns and cells indexed
 * [row][column], plus a selectedIndex. Each getter finds the column by a linear search of
 * fieldIds.
 */
package unnamed;

public class HangQingTableData {
    public int rowCount;
    public int columnCount;
    public String[][] cellTexts;
    public int[][] cellColors;
    public int[] fieldIds;
    public int selectedIndex;

    public String getCellText(int row, int columnId) {
        // An empty table, an out-of-range row or an absent field returns "--". A found cell is
        // returned as stored.
        if (this.rowCount > 0 && this.columnCount > 0 && row >= 0 && row < this.rowCount) {
            int resultIdx = -1;
            int fieldCount = this.fieldIds.length;
            for (int idx = 0; idx < fieldCount; idx++) {
                if (this.fieldIds[idx] == columnId) {
                    resultIdx = idx;
                    break;
                }
            }
            if (resultIdx != -1) {
                return this.cellTexts[row][resultIdx];
            }
        }
        return "--";
    }

    public int getCellColor(int row, int columnId) {
        // A miss yields 0, which is fully transparent black, not -1. A found color gets its alpha
        // forced to 0xFF.
        int resultColor = 0;
        if (this.rowCount > 0 && this.columnCount > 0 && row >= 0 && row < this.rowCount) {
            int resultIdx = -1;
            int fieldCount = this.fieldIds.length;
            for (int idx = 0; idx < fieldCount; idx++) {
                if (this.fieldIds[idx] == columnId) {
                    resultIdx = idx;
                    break;
                }
            }
            if (resultIdx != -1) {
                resultColor = this.cellColors[row][resultIdx] | 0xFF000000;//-16777216
            }
        }
        return resultColor;
    }
}
