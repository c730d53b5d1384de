/*
 * Variant of RollerShaftData that reads cells from per-row maps keyed by column id instead of
 * arrays indexed by field position. rowMaps and intRowMaps are supplied as lists with one HashMap
 * per row, while the inherited rowCount and colCount still gate every read. getString and getInt
 * keep the parent's miss values, "--" and -1.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RollerShaftRowData extends RollerShaftData
{
    /**
     * 列ID
     */
    public int[] columnIds;

    public int[] columnTypes;

    private List rowMaps = new ArrayList();

    private List intRowMaps = new ArrayList();

    public RollerShaftRowData(int type)
    {
        super(type);
    }

    public int[] getColumnIds()
    {
        return columnIds;
    }

    public void setColumnIds(int[] columnIds)
    {
        this.columnIds = columnIds;
    }

    public int[] getColumnTypes()
    {
        return columnTypes;
    }

    public void setColumnTypes(int[] columnTypes)
    {
        this.columnTypes = columnTypes;
    }

    public void setRowMaps(List list)
    {
        rowMaps = list;
    }

    public void setIntRowMaps(List list)
    {
        intRowMaps = list;
    }

    /**
     * 取得字符串值
     */
    @Override
    public String getString(int rowIndex, int columnId)
    {
        if (rowCount > 0 && this.colCount > 0 && rowIndex >= 0 && rowIndex < rowCount)
        {
            // Reads only when the list covers every counted row; a shorter list gives "--" even
            // for rows it does hold.
            if (rowCount <= rowMaps.size())
            {
                HashMap rowData = (HashMap) rowMaps.get(rowIndex);
                if (rowData != null)
                {
                    // columnId is autoboxed to Integer, so the maps must use Integer keys; a null
                    // or empty string also gives "--".
                    String result = (String) rowData.get(columnId);
                    if (!TextUtils.isEmpty(result))
                        return result;
                }
            }
        }
        return "--";
    }

    /**
     * 取得整数值
     */
    @Override
    public int getInt(int rowIndex, int columnId)
    {
        if (rowCount > 0 && colCount > 0 && rowIndex >= 0 && rowIndex < rowCount)
        {
            if (rowCount <= intRowMaps.size())
            {
                // A null row map or a missing key gives -1, as does a list shorter than rowCount.
                HashMap rowData = (HashMap) intRowMaps.get(rowIndex);
                if (rowData != null)
                {
                    Integer result = (Integer) rowData.get(columnId);
                    if (result != null)
                        return (result.intValue());
                }
            }
        }
        return -1;
    }

    /**
     * 取得原始Map数据
     */
    public HashMap getRowMap(int index)
    {
        // Unlike getString this does not check colCount; returns null when the index is out of
        // range or rowMaps is shorter than rowCount.
        return (rowCount > 0 && index >= 0 && index < rowCount && (rowCount <= rowMaps.size()) ? (HashMap) rowMaps.get(index) : null);
    }

    /**
     * 取得原始整数Map数据
     */
    public HashMap getIntRowMap(int index)
    {
        if (rowCount > 0 && index >= 0 && index < rowCount && (rowCount <= intRowMaps.size()))
            return (HashMap) intRowMaps.get(index);
        return null;
    }

}
