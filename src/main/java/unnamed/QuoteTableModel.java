/*
 * Builds a quote table for one stock. The mode, and for mode 1 whether the stock's market is a
 * futures market, picks which field ids become columns and what their labels are. Cells start as
 * one "--" row per column with type -1. loadFromStruct replaces them with data from a
 * StuffTableStruct, and callers read them back by column. getMarketType inspects two trailing
 * columns to classify the market, and getMarketIcon turns that class, or market id "73", into a
 * themed bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.util.HexinUtils;

import java.lang.reflect.Array;
import java.util.Arrays;
import com.evtanix.plat.android.R;

public class QuoteTableModel
{
    /**
     * Holds the field ids requested from the struct, one per column. Index i is also the index
     * into the matching labels array, whose first three entries are empty.
     */
    private static final int[] DEFAULT_COLUMN_IDS = {10, 34318, 34315, 8, 7, 13, 9, 34312, 19, 34338, 34393};
    private static final String[] DEFAULT_COLUMN_LABELS = {"", "", "", "\u9ad8", "\u5f00", "\u91cf", "\u4f4e", "\u6362", "\u989d"};
    private static final int[] MODE6_COLUMN_IDS = {10, 34318, 34315, 8, 36009, 9, 36008};
    private static final String[] MODE6_COLUMN_LABELS = {"", "", "", "\u6700\u9ad8", "\u6760\u6746", "\u6700\u4f4e", "\u6ea2\u4ef7"};
    private static final int[] MODE7_COLUMN_IDS = {10, 34318, 34315, 20, 8, 21, 9, 7, 6, 50, 66};
    private static final String[] MODE7_COLUMN_LABELS = {"", "", "", "\u4e70\u4ef7", "\u6700\u9ad8", "\u5356\u4ef7", "\u6700\u4f4e", "\u5f00\u76d8", "\u6628\u6536", "\u632f\u5e45", "\u6628\u7ed3\u7b97"};
    private static final int[] MODE8_COLUMN_IDS = {10, 34318, 34315, 8, 7, 9, 13, 34338, 34393};
    private static final String[] MODE8_COLUMN_LABELS = {"", "", "", "\u9ad8", "\u5f00", "\u4f4e", "\u603b\u624b"};
    private static final int[] MODE1_COLUMN_IDS = {10, 34318, 34315, 8, 7, 13, 9, 71, 34355, 34338, 34393};
    private static final String[] MODE1_COLUMN_LABELS = {"", "", "", "\u9ad8", "\u5f00", "\u91cf", "\u4f4e", "\u589e\u4ed3", "\u65e5\u589e"};
    /**
     * cells[i] holds column i's values and runs parallel to cellTypes[i]; both follow the
     * columnIds order.
     */
    private String[][] cells;
    private int[][] cellTypes;
    /**
     * Chosen once by initColumns from the mode and stock; getMarketType compares it by reference
     * with MODE7_COLUMN_IDS.
     */
    private int[] columnIds;
    private String[] columnLabels;
    private StockInfo stock;
    private int mode;

    public QuoteTableModel(StockInfo stock, int mode)
    {
        this.stock = stock;
        this.mode = mode;
        // initColumns must run first, because resetData sizes the placeholder arrays from
        // columnIds.
        initColumns();
        resetData();
    }

    private void initColumns()
    {
        // Every branch assigns both columnIds and columnLabels, so neither is null after this
        // runs.
        switch (this.mode)
        {
            case 1:
                // A null stock falls back to the default layout. The default and futures layouts
                // both hold 11 ids and end in the same two ids that getMarketType reads.
                if (this.stock == null || !Arrays.asList( GlobalMarketCodes.futuresMarketIds ).contains( this.stock.marketId ))
                {
                    this.columnIds = DEFAULT_COLUMN_IDS;
                    this.columnLabels = DEFAULT_COLUMN_LABELS;
                }

                else
                {
                    this.columnIds = MODE1_COLUMN_IDS;
                    this.columnLabels = MODE1_COLUMN_LABELS;
                }
                break;
            case 6:
                this.columnIds = MODE6_COLUMN_IDS;
                this.columnLabels = MODE6_COLUMN_LABELS;
                break;
            case 7:
                this.columnIds = MODE7_COLUMN_IDS;
                this.columnLabels = MODE7_COLUMN_LABELS;
                break;
            case 8:
                this.columnIds = MODE8_COLUMN_IDS;
                this.columnLabels = MODE8_COLUMN_LABELS;
                break;
            default:
                this.columnIds = DEFAULT_COLUMN_IDS;
                this.columnLabels = DEFAULT_COLUMN_LABELS;
                break;
        }
    }

    public StockInfo getStock()
    {
        return this.stock;
    }

    public int getMode()
    {
        return this.mode;
    }

    public boolean loadFromStruct(StuffTableStruct stuffTableStruct)
    {
        if (this.columnIds != null && this.columnIds.length > 0)
        {
            int length = this.columnIds.length;
            String[][] strArr = new String[length][];
            int[][] iArr = new int[length][];
            int i = 0;
            for (int i2 = 0; i2 < length; i2++)
            {
                strArr[i2] = stuffTableStruct.getStringArray( this.columnIds[i2] );
                iArr[i2] = stuffTableStruct.getIntArray( this.columnIds[i2] );
                if (strArr[i2] == null)
                {
                    i++;
                }
            }
            // Only when every column's strings are missing does it return false and keep the old
            // data. Example: with 7 ids and 2 missing, the data is still stored, leaving null
            // arrays for those 2 columns.
            if (i == length)
            {
                return false;
            }
            setData( strArr, iArr );
            return true;
        }
        return false;
    }

    public void setData(String[][] strArr, int[][] iArr)
    {
        // The arrays are stored as given, not copied, and getData and getCellTypes hand back those
        // same arrays.
        this.cellTypes = iArr;
        this.cells = strArr;
    }

    public void resetData()
    {
        if (this.columnIds != null)
        {
            int length = this.columnIds.length;
            // This gives a length-by-1 array. Its "--" placeholder is the value getMarketType
            // skips in column 9.
            String[][] strArr = (String[][]) Array.newInstance( String.class, new int[]{length, 1} );
            int[][] iArr = (int[][]) Array.newInstance( Integer.TYPE, new int[]{length, 1} );
            for (int i = 0; i < length; i++)
            {
                strArr[i][0] = "--";
                iArr[i][0] = -1;
            }
            setData( strArr, iArr );
        }
    }

    public String[][] getData()
    {
        return this.cells;
    }

    public int[][] getCellTypes()
    {
        return this.cellTypes;
    }

    public String[] getColumnLabels()
    {
        return this.columnLabels;
    }

    /** Derives the market type used to pick the icon; -1 if unknown. */
    public int getMarketType()
    {
        // Needs at least 11 columns, so the mode 6 and mode 8 layouts (7 and 9 ids) always give
        // -1; the mode 7 layout holds prices there and also gives -1. Column 9 is checked before
        // column 10.
        if (this.cells != null && this.cells.length >= 11 && this.columnIds != MODE7_COLUMN_IDS)
        {
            // In the default and futures mode 1 layouts, these columns hold the values for ids
            // 34338 and 34393.
            String[] typeArr = this.cells[9];
            String[] typeArr2 = this.cells[10];
            if (typeArr != null)
            {
                String str = typeArr[0];
                if (!(str == null || str.equals( "--" )))
                {
                    if (MiddlewareProxy.isUSMarket( str ))
                    {
                        return 1;
                    }
                    if (MiddlewareProxy.isHKMarket( str ))
                    {
                        return 0;
                    }
                    if (MiddlewareProxy.isHGTStock( str ))
                    {
                        return 3;
                    }
                }
            }
            if (typeArr2 != null)
            {
                String str2 = typeArr2[0];
                // Example: "257" is trimmed and parsed to 257, and 257 & 255 is 1, so the result
                // is 2. Low-byte values 2 and 4 give 4 and 5. Any other value, or non-digit text,
                // gives -1.
                if (HexinUtils.isDigital( str2 ))
                {
                    int parseInt = Integer.parseInt( str2.trim() ) & 255;
                    switch (parseInt)
                    {
                        case 1:
                            return 2;
                        case 2:
                            if (parseInt != 6)
                            {
                                return 4;
                            }
                            break;
                        case 4:
                            break;
                        default:
                            return -1;
                    }
                    if (parseInt != 6)
                    {
                        return 5;
                    }
                }
            }
        }
        return -1;
    }

    public Bitmap getMarketIcon()
    {
        Bitmap bitmap = null;
        // Market id "73" is classed as 3 without reading the cells.
        int marketType = this.stock != null && TextUtils.equals( "73", this.stock.marketId ) ? 3 : getMarketType();
        // Any type outside 0 to 5, including -1, leaves the bitmap null.
        switch (marketType)
        {
            case 0:
                bitmap = ThemeManager.getTransformedBitmap( HexinApplication.getInstance(), -2, R.drawable.market_icon_type0 );
                break;
            case 1:
                bitmap = ThemeManager.getTransformedBitmap( HexinApplication.getInstance(), -2, R.drawable.status_icon_bg );
                break;
            case 2:
                bitmap = ThemeManager.getTransformedBitmap( HexinApplication.getInstance(), -2, R.drawable.market_icon_type2 );
                break;
            case 3:
                bitmap = ThemeManager.getTransformedBitmap( HexinApplication.getInstance(), -2, R.drawable.market_icon_type3 );
                break;
            case 4:
                bitmap = ThemeManager.getTransformedBitmap( HexinApplication.getInstance(), -2, R.drawable.market_icon_type4 );
                break;
            case 5:
                bitmap = ThemeManager.getTransformedBitmap( HexinApplication.getInstance(), -2, R.drawable.market_icon_type5 );
                break;
        }
        return bitmap;
    }
}
