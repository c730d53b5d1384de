/*
 * Holds one table of quote rows: fieldIds names the columns, and values and intValues hold each
 * row's strings and ints at the column index of that field id. getString and getInt find a field
 * id's column by linear search and fall back to "--" or -1 when the counts are unset, the row is
 * out of range or the id is absent. getTradeFlag turns a row into a small flag number, chosen from
 * type alone or, for types 4052 and 4095, from status fields read through getString. rowCount and
 * colCount must be set for any lookup to succeed, since both guard every read.
 */
package unnamed;

import com.evtanix.util.HexinUtils;

import java.util.ArrayList;

/**
 * 滚仓分数据信息
 */
public class RollerShaftData
{
    /**
     * 类型
     */
    public int type;

    /**
     * 数据字段
     */
    public int[] fieldIds;

    /**
     * 数据表头
     */
    public String[] fieldNames;

    /**
     * 行数量
     */
    public int rowCount;

    /**
     * 列数量
     */
    public int colCount;

    /**
     * 起始行
     */
    public int startRow;

    /**
     * 结束行
     */
    public int endRow;

    /**
     * 字符串值
     */
    public String[][] values;

    /**
     * 整数值
     */
    public int[][] intValues;

    /**
     * 添加数据
     */
    public int[] extra;

    /**
     * Starts as an empty list and may be replaced by setTags.
     */
    public ArrayList tags = new ArrayList();

    public int[] getFieldIds()
    {
        return fieldIds;
    }

    public void setFieldIds(int[] fieldIds)
    {
        this.fieldIds = fieldIds;
    }

    public int[] getExtra()
    {
        return extra;
    }

    public void setExtra(int[] extra)
    {
        this.extra = extra;
    }

    public int getType()
    {
        return type;
    }

    public int getRowCount()
    {
        return rowCount;
    }

    public void setRowCount(int rowCount)
    {
        this.rowCount = rowCount;
    }

    public void setColCount(int cols)
    {
        colCount = cols;
    }

    public String[] getFieldNames()
    {
        return fieldNames;
    }

    public void setFieldNames(String[] fieldNames)
    {
        this.fieldNames = fieldNames;
    }

    public int getStartRow()
    {
        return startRow;
    }

    public void setStartRow(int startRow)
    {
        this.startRow = startRow;
    }

    public int getEndRow()
    {
        return endRow;
    }

    public void setEndRow(int endRow)
    {
        this.endRow = endRow;
    }

    public String[][] getValues()
    {
        return values;
    }

    public void setValues(String[][] values)
    {
        this.values = values;
    }

    public int[][] getIntValues()
    {
        return intValues;
    }

    public void setIntValues(int[][] intValues)
    {
        this.intValues = intValues;
    }

    public RollerShaftData(int type, int[] fieldIds, String[] fieldNames)
    {
        // Stores the arrays as given; counts and row data are set later through the setters.
        this.type = type;
        this.fieldIds = fieldIds;
        this.fieldNames = fieldNames;
    }

    public RollerShaftData(int type)
    {
        this.type = type;
    }

    /**
     * 标记
     */
    public ArrayList getTags()
    {
        return this.tags;
    }

    public void setTags(ArrayList tags)
    {
        this.tags = tags;
    }

    /**
     * 取得交易标记
     */
    public int getTradeFlag(int rowIndex)
    {
        // Types 4097, 4094, 4080 and 4079 map straight to 5, 4, 2 and 1; any type not handled
        // below gives 0.
        int flag = 0;
        if (type == 4097)
            flag = 5;
        else if (type == 4094)
            flag = 4;
        else if (type == 4080)
            flag = 2;
        else if (type == 4079)
            flag = 1;
        else if (type == 4052)
        {
            // For type 4052 the status in field 34338 is read first; "--", null or a blank value
            // falls back to field 34393, decoded by mapFlag.
            String flagt = getString(rowIndex, 34338);
            if (flagt == null || "--".equals(flagt) || "".equals(flagt.trim()))
            {
                flagt = getString(rowIndex, 34393);
                if (HexinUtils.isDigital(flagt))
                    flag = mapFlag(Integer.parseInt(flagt));
                else
                    flag = 0;
            }
            else
            {
                try
                {
                    // Listed status codes map directly, for example 41 gives 4 and 177 gives 1,
                    // and any other number falls back to field 34393; a non-numeric status throws
                    // NumberFormatException, which is swallowed and leaves 0.
                    int status = Integer.valueOf(flagt);
                    switch (status)
                    {
                    case 169:
                    case 170:
                    case 171:
                    case 185:
                    case 186:
                    case 188:
                    case 189:
                        flag = 2;
                        break;
                    case 41:
                        flag = 4;
                        break;
                    case 73:
                        flag = 5;
                        break;
                    case 177:
                    case 178:
                        flag = 1;
                        break;
                    default:
                        flagt = getString(rowIndex, 34393);
                        if (HexinUtils.isDigital(flagt))
                            flag = mapFlag(Integer.parseInt(flagt));
                        else
                            flag = 0;
                        break;
                    }
                }
                catch (NumberFormatException e)
                {
                }
            }
        }
        else if (type == 4095)
        {
            // Type 4095 gives 3 only when field 34393 parses as an odd number: 7 gives 3, 8 gives
            // 0, and -7 gives 0 because -7 % 2 is -1.
            String temp = getString(rowIndex, 34393);
            if (temp != null && !"--".equals(temp) && !"".equals(temp.trim()))
            {
                try
                {
                    int v = Integer.valueOf(temp);
                    if (v % 2 == 1)
                        flag = 3;
                }
                catch (NumberFormatException e)
                {
                }
            }
        }
        return flag;
    }

    private int mapFlag(int status)
    {
        int flag;
        // Only the low 8 bits are matched, so 260 (0x104) becomes 4 and maps to 7; 1 maps to 3, 2
        // maps to 6 and every other value maps to 0.
        status = status & 0xff;
        switch (status)
        {
        case 4:
            if (status == 0x06)
                flag = 0;
            else
                flag = 7;
            break;
        case 1:
            flag = 3;
            break;
        case 2:
            if (status == 0x06)
                flag = 0;
            else
                flag = 6;
            break;
        default:
            flag = 0;
        }
        return flag;
    }

    /**
     * 取得字符串值
     */
    public String getString(int rowIndex, int columnId)
    {
        // Returns "--" when any guard fails or the field id is not in fieldIds; once rowCount and
        // colCount are positive, fieldIds and values must be non-null.
        if (this.rowCount > 0 && this.colCount > 0 && rowIndex >= 0 && rowIndex < this.rowCount)
        {
            int i = 0;
            for (; i < this.fieldIds.length; i++)
                if (this.fieldIds[i] == columnId)
                    break;

            if (i < this.fieldIds.length)
                return this.values[rowIndex][i];
        }
        return "--";
    }

    /**
     * 取得整数值
     */
    public int getInt(int rowIndex, int columnId)
    {
        // Same search as getString but reads intValues with -1 as the miss value, which cannot be
        // told apart from a stored -1.
        if (rowCount > 0 && colCount > 0 && rowIndex >= 0 && rowIndex < rowCount)
        {
            int i = 0;
            for (; i < fieldIds.length; i++)
                if (fieldIds[i] == columnId)
                    break;
            if (i < fieldIds.length)
            {
                return intValues[rowIndex][i];
            }
        }
        return -1;
    }

    /**
     * 取得列数据
     */
    public String[] getColumnStrings(int columnId)
    {
        // Returns null when rowCount is 0 or less; otherwise one entry per row, with "--" where
        // the field is missing.
        String[] result = null;
        if (this.rowCount > 0)
        {
            result = new String[this.rowCount];
            for (int i = 0; i < this.rowCount; i++)
                result[i] = getString(i, columnId);
        }
        return result;
    }

    /**
     * 取得行数据
     */
    public String[] getRowStrings(int rowIndex)
    {
        // Checks rowIndex only against the array length, not rowCount, and gives null past the
        // end; rowIndex must not be negative.
        return (this.values != null && this.values.length > rowIndex ? this.values[rowIndex] : null);
    }

    /**
     * 取得行数据
     */
    public int[] getRowInts(int rowIndex)
    {
        // Same bounds rule as getRowStrings, applied to intValues.
        return (this.intValues != null && this.intValues.length > rowIndex ? this.intValues[rowIndex] : null);
    }
}
