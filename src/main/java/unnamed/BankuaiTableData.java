/*
 * Holds one sector table as parallel arrays. fieldIds names each column, and cellTexts and
 * cellColors are indexed [row][column]. Both getters find the column by a linear search of
 * fieldIds. They fall back to a placeholder when the table is empty, the row is out of range or
 * the field is absent.
 */
package unnamed;

import com.evtanix.android.component.hangqing.HangQingBankuaiGGTable;

public class BankuaiTableData {
    final HangQingBankuaiGGTable table;
    public String[] headerLabels;
    public int[] fieldIds;
    public int[][] cellColors;
    public int headerOffset;
    public int totalCount;
    public int columnCount;
    public String[][] cellTexts;
    public int rowCount;

    public BankuaiTableData(HangQingBankuaiGGTable table) {
        this.table = table;
    }

    public String getCellText(int row, int fieldId) {
        int resultIdx;
        // The lookup assumes each cellTexts row has at least as many entries as fieldIds. The
        // stored cell is returned as is, so a null entry comes back as null, not "--".
        if (this.rowCount > 0 && this.columnCount > 0) {
            if (row >= 0 && row < this.rowCount) {
                resultIdx = -1;
                int i = 0;
                while (i < this.fieldIds.length) {
                    if (this.fieldIds[i] == fieldId) {
                        resultIdx = i;
                        break;
                    }
                    i++;
                }
                if (resultIdx != -1) {
                    return this.cellTexts[row][resultIdx];
                }
            }
        }
        return "--";
    }

    public int getCellColor(int row, int fieldId) {
        int defaultColor = -1;
        int resultIdx;
        // The first matching field id wins if fieldIds contains duplicates.
        if (this.rowCount > 0 && this.columnCount > 0 && row >= 0 && row < this.rowCount) {
            resultIdx = -1;
            int col = 0;
            while (col < this.fieldIds.length) {
                if (this.fieldIds[col] == fieldId) {
                    resultIdx = col;
                    break;
                }
                col++;
            }
            if (resultIdx != -1) {
                // OR-ing 0xFF000000 forces full alpha, so a stored 0x00FF0000 comes back as
                // 0xFFFF0000. A miss returns -1.
                return this.cellColors[row][resultIdx] | 0xFF000000;
            }
        }
        return defaultColor;
    }
}
