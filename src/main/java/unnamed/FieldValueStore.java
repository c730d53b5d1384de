/*
 * Keeps two independent maps from integer field id, one to a string value and one to an int value,
 * filled by putString and putInt and read back by the matching getters.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * 数据所
 */
public class FieldValueStore
{
    public SparseArray stringValues = new SparseArray();

    public SparseIntArray intValues = new SparseIntArray();

    public void putString(int key, String value)
    {
        stringValues.put(key, value);
    }

    /**
     * A missing key yields null.
     */
    public String getString(int key)
    {
        return (String) stringValues.get(key);
    }

    public void putInt(int key, int value)
    {
        intValues.put(key, value);
    }

    /**
     * A missing key yields 0, the SparseIntArray default, so a stored 0 and an absent entry look
     * the same.
     */
    public int getInt(int key)
    {
        return intValues.get(key);
    }

    /**
     * Counts only string entries; int entries are not included.
     */
    public int size()
    {
        return stringValues.size();
    }
}
