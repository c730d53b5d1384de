/*
 * Turns flat quote rows into an expiry-month-by-contract tree for the roll table. Callers set
 * keyIds, values and valueCodes, then call rebuild, which maps each row by field id, groups rows
 * into ExpiryMonth objects keyed by field 0x11c, attaches each row to a ContractEntry by field
 * 0x118 as primary or secondary, and finally sorts the months by day count into titles and
 * orderedKeys. The adapter reads groups through orderedKeys, so group index i refers to the same
 * month in titles and orderedKeys.
 */
package unnamed;

import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 滚仓分数据集
 */
public class RollerShaftDataSet
{
    private RollerShaftLayout config;

    private int[] keyIds;

    private String[][] values;

    private int[][] valueCodes;

    /**
     * Maps a month key (the field 0x11c value) to its ExpiryMonth; cleared and refilled by each
     * rebuild.
     */
    public HashMap groups = new HashMap();

    /**
     * Month keys in display order, parallel to titles; buildSortedTitles rebuilds both together.
     */
    private ArrayList orderedKeys = new ArrayList();

    private ArrayList titles = new ArrayList();

    public ArrayList getOrderedKeys()
    {
        return orderedKeys;
    }

    public int getGroupSize()
    {
        return groups != null ? groups.size() : 0;
    }

    public int getChildSize(int group)
    {
        int count = 0;
        // A group index beyond the sorted keys returns 0 instead of failing.
        if (orderedKeys.size() > group)
        {
            String key = (String) orderedKeys.get(group);
            ExpiryMonth month = (ExpiryMonth) groups.get(key);
            if (month != null && month.contracts != null)
                count = sortNumericKeys(month.contracts.keySet()).size();
        }
        return count;
    }

    public ArrayList getTitles()
    {
        return titles;
    }

    public void rebuild()
    {
        // Step order matters: groups is emptied before grouping, and titles and orderedKeys are
        // rebuilt last from the new groups; until then orderedKeys still holds the previous order.
        ArrayList values = new ArrayList(), codes = new ArrayList();
        groups.clear();

        collectRows(values, codes);
        groupRows(values, codes);

        titles = buildSortedTitles();
    }

    public ContractEntry getItem(int group, int child)
    {
        // Expects positions within getGroupSize and getChildSize; returns null if the month key
        // has no group.
        String key = (String) orderedKeys.get(group);
        ExpiryMonth month = (ExpiryMonth) groups.get(key);
        ContractEntry entry = null;
        if (month != null && month.contracts != null)
        {
            ArrayList ordered = sortNumericKeys(month.contracts.keySet());
            entry = (ContractEntry) month.contracts.get(ordered.get(child));
        }
        return entry;
    }

    /**
     * Insertion sort that keeps only names HexinUtils.isNumerical accepts and orders them with
     * String.compareTo, which compares text: "95", "100", "105" come out as "100", "105", "95".
     * Equal names land after existing ones; names that fail the check stay in the map but are
     * never listed.
     */
    private ArrayList sortNumericKeys(Set contractNames)
    {
        ArrayList ordered = new ArrayList();
        for (Iterator iterator = contractNames.iterator(); iterator.hasNext(); )
        {
            String contractName = (String) iterator.next();
            if (HexinUtils.isNumerical(contractName))
            {
                int orderedLen = ordered.size();
                if (orderedLen > 0)
                {
                    int k = 0;
                    for (; k < orderedLen && contractName.compareTo((String) ordered.get(k)) >= 0; k++)
                    {
                    }
                    ordered.add(k, contractName);
                }
                else
                {
                    ordered.add(contractName);
                }
            }
        }
        return ordered;
    }

    /**
     * Insertion sort of months by ascending dayCount that keeps three lists in step: labels
     * (returned as titles), day counts and orderedKeys. Day counts 30, 10, 60 come out as 10, 30,
     * 60; a month whose count equals an earlier one is placed after it, so ties keep HashMap
     * iteration order.
     */
    private ArrayList buildSortedTitles()
    {
        orderedKeys.clear();
        ArrayList ordered = new ArrayList();
        ArrayList days = new ArrayList();
        for (Iterator iterator = groups.keySet().iterator(); iterator.hasNext(); )
        {
            String groupName = (String) iterator.next();
            int boundary = 0;
            int dayCount = ((ExpiryMonth) groups.get(groupName)).dayCount;
            int orderedLen = ordered.size();
            if (orderedLen > 0)
            {
                boundary = 0;
                for (; boundary < orderedLen && dayCount >= ((Integer) days.get(boundary)).intValue(); boundary++)
                {
                }
                ordered.add(boundary, ((ExpiryMonth) groups.get(groupName)).getLabel());
                days.add(boundary, Integer.valueOf(dayCount));
                orderedKeys.add(boundary, groupName);
            }
            else
            {
                orderedKeys.add(groupName);
                ordered.add(((ExpiryMonth) groups.get(groupName)).getLabel());
                days.add(Integer.valueOf(dayCount));
            }
        }
        return ordered;
    }

    private void collectRows(ArrayList values, ArrayList codes)
    {
        // Nothing is collected unless both arrays exist and have the same number of rows.
        if (this.values != null && this.valueCodes != null && this.values.length == this.valueCodes.length)
        {
            int len = this.values.length;
            for (int i = 0; i < len; i++)
            {
                int rowLength = this.values[i].length;
                // Rows whose length differs from keyIds are skipped, so value m of a row always
                // pairs with keyIds[m]; map keys are autoboxed Integer field ids.
                if (keyIds != null && keyIds.length == rowLength)
                {
                    HashMap fieldValues = new HashMap();
                    HashMap fieldCodes = new HashMap();
                    for (int m = 0; m < rowLength; m++)
                    {
                        fieldValues.put(keyIds[m], this.values[i][m]);
                        fieldCodes.put(keyIds[m], this.valueCodes[i][m]);
                    }
                    values.add(fieldValues);
                    codes.add(fieldCodes);
                }
            }
        }
    }

    private void groupRows(ArrayList values, ArrayList codes)
    {
        int len = values.size();
        if (len > 0)
            for (int i = 0; i < len; i++)
            {
                HashMap fieldValues = (HashMap) values.get(i);
                HashMap fieldCodes = (HashMap) codes.get(i);
                String contractName = (String) fieldValues.get(Integer.valueOf(0x11c));
                // Rows with a null, empty or "--" month key are dropped.
                if (contractName != null && !"".equals(contractName) && !"--".equals(contractName))
                {
                    ExpiryMonth month = (ExpiryMonth) groups.get(contractName);
                    if (month == null)
                    {
                        // Only the first row of a new month needs a digital day count in field
                        // 0x8cac; otherwise that row is skipped and a later row of the same month
                        // may create it.
                        String tempVal = (String) fieldValues.get(Integer.valueOf(0x8cac));
                        if (!HexinUtils.isDigital(tempVal))
                            continue;

                        month = new ExpiryMonth(RollerShaftDataSet.this);
                        month.date = contractName;
                        month.dayCount = Integer.valueOf(tempVal);
                        groups.put(contractName, month);
                    }

                    String tempVal = (String) fieldValues.get(Integer.valueOf(0x118));
                    // Rows sharing the same field 0x118 name share one ContractEntry.
                    ContractEntry entry = (ContractEntry) month.getContracts().get(tempVal);
                    if (entry == null)
                    {
                        entry = new ContractEntry(RollerShaftDataSet.this);
                        entry.name = tempVal;
                        month.getContracts().put(tempVal, entry);
                    }
                    tempVal = (String) fieldValues.get(Integer.valueOf(0x94));

                    // Field 0x94 equal to "P" fills the primary side; any other value, null
                    // included, fills the secondary side, and a later row for the same side
                    // replaces the earlier one.
                    if ("P".equals(tempVal))
                    {
                        entry.primaryRows = fieldValues;
                        entry.primaryCols = fieldCodes;
                    }
                    else
                    {
                        entry.secondaryRows = fieldValues;
                        entry.secondaryCols = fieldCodes;
                    }
                }
            }
    }

    public void setKeyIds(int ids[])
    {
        keyIds = ids;
    }

    public void setValues(String values[][])
    {
        this.values = values;
    }

    public void setValueCodes(int codes[][])
    {
        valueCodes = codes;
    }

    public RollerShaftLayout getConfig()
    {
        return config;
    }

    public void setConfig(RollerShaftLayout config)
    {
        this.config = config;
    }
}
