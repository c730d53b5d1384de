/*
 * Holds a response table: its name, row and column counts, column names and ids, raw bytes, and
 * per-id data in Hashtables for string arrays, int arrays, objects and single ints. Getters return
 * null or 0 when a table, key or type is missing. copy builds a new instance whose arrays and
 * tables are new containers holding the same elements.
 */
package com.evtanix.middleware.data.mobile;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;

import unnamed.ResponseData;

public class StuffTableStruct extends ResponseData implements Serializable {
	private static final long serialVersionUID = -6404551563216029348L;

	public String name;

	public int rowCount;

	public int columnCount;

	public String[] columnNames;

	public int[] columnIds;

	public byte[] rawData;

	public Hashtable stringArrays;

	public Hashtable intArrays;

	public Hashtable objects;

	public Hashtable intValues;

	public boolean ordered;

	public StuffTableStruct(boolean ordered) {
		this.ordered = ordered;
		// The constructor creates only intValues; the other tables stay null until assigned, and
		// their getters handle that.
		intValues = new Hashtable();
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	public int[] getColumnIds() {
		return this.columnIds;
	}

	public String[] getStringArray(int id) {
		if (stringArrays != null && stringArrays.size() > 0) {
			Object object = stringArrays.get(id);
			if (object != null && object instanceof String[]) {
				return (String[]) object;
			}
		}
		return null;
	}

	public int[] getIntArray(int id) {
		if (intArrays != null && intArrays.size() > 0) {
			Object object = intArrays.get(id);
			if (object != null && object instanceof int[]) {
				return (int[]) object;
			}
		}
		return null;
	}

	public Object getObject(int id) {
		if (objects != null && objects.size() > 0) {
			return objects.get(id);
		}
		return null;
	}

	/**
	 * Returns 0 both for an absent id and for a stored 0; use hasIntValue to tell the two apart.
	 */
	public int getIntValue(int id) {
		if (intValues != null && intValues.size() > 0) {
			Object object = intValues.get(id);
			if (object != null && object instanceof Integer) {
				return ((Integer) object).intValue();
			}
		}
		return 0;
	}

	public boolean hasIntValue(int id) {
		if (intValues != null) {
			return intValues.containsKey(id);
		}
		return false;
	}

	public int getRowCount() {
		return this.rowCount;
	}

	public int getColumnCount() {
		return this.columnCount;
	}

	public byte[] getRawData() {
		return this.rawData;
	}

	/**
	 * Returns null if stringArrays is null, otherwise its ids in Hashtable iteration order, which
	 * need not match column order.
	 */
	public int[] getKeys() {
		int[] keys = null;
		if (stringArrays != null) {
			keys = new int[stringArrays.size()];
			Iterator it = stringArrays.keySet().iterator();
			int i = 0;
			while (it.hasNext()) {
				keys[i] = ((Integer) it.next());
				i++;
			}
		}
		return keys;
	}

	@Override
	public ResponseData copy() {
		StuffTableStruct des = new StuffTableStruct(ordered);
		// rawData is shared at first and replaced by a copy only when non-empty, so an empty array
		// stays shared; an empty columnNames becomes null in the copy, while columnIds is copied
		// even when empty.
		des.rawData = rawData;
		des.name = name;
		des.columnCount = columnCount;
		des.rowCount = rowCount;
		copyTo(des);
		if (rawData != null && rawData.length > 0) {
			des.rawData = new byte[rawData.length];
			System.arraycopy(rawData, 0, des.rawData, 0, rawData.length);
		}
		if (columnNames != null && columnNames.length > 0) {
			des.columnNames = new String[columnNames.length];
			System.arraycopy(columnNames, 0, des.columnNames, 0,
					columnNames.length);
		}
		if (columnIds != null) {
			des.columnIds = new int[columnIds.length];
			System.arraycopy(columnIds, 0, des.columnIds, 0, columnIds.length);
		}
		// putAll copies entries only, so the arrays and objects inside are shared with the source.
		// An empty table is skipped, which leaves des.stringArrays null but leaves des.intValues
		// as the empty table made by the constructor.
		if (stringArrays != null && stringArrays.size() > 0) {
			des.stringArrays = new Hashtable();
			des.stringArrays.putAll(stringArrays);
		}
		if (intArrays != null && intArrays.size() > 0) {
			des.intArrays = new Hashtable();
			des.intArrays.putAll(intArrays);
		}
		if (objects != null && objects.size() > 0) {
			des.objects = new Hashtable();
			des.objects.putAll(objects);
		}
		if (intValues != null && intValues.size() > 0) {
			des.intValues = new Hashtable();
			des.intValues.putAll(intValues);
		}
		return des;
	}
}
