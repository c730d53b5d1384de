package unnamed;

/**
 * The underlyings listed at the top of the contract picker: one row per stock, one column per id
 * of columnIds.
 */
public class QqhyTableData {

    final QqhyPopupWindow popup;
    public int[] columnIds;
    /** values[row][column] */
    public String[][] values;

    public QqhyTableData(QqhyPopupWindow popup) {
        this.popup = popup;
    }

    /**
     * @return the values of the column with the id, one per row; null when there is no such
     *         column
     */
    public String[] getColumnValues(int id) {
        for (int c = 0; c < columnIds.length; c++) {
            if (columnIds[c] == id) {
                String[] column = new String[values.length];
                for (int r = 0; r < values.length; r++) {
                    column[r] = values[r][c];
                }
                return column;
            }
        }
        return null;
    }
}
