/*
 * Holds one record's values in a table keyed by slot index, and indexMap translates a data id to
 * that index for both reads and writes.
 */
package com.evtanix.middleware.data.mobile;

import java.io.Serializable;
import java.util.Hashtable;

public class StuffStructData implements Serializable {
	private static final long serialVersionUID = 1L;
	public int count;

	public Hashtable values;

	public Hashtable indexMap;

	public Object getValue(int id) {
		if (values != null && values.size() > 0) {
			return values.get(getIndex(id));
		}
		return null;
	}

	/**
	 * An unknown id or an empty map gives 0, so getValue then reads slot 0.
	 */
	public int getIndex(int id) {
		if (indexMap != null && indexMap.size() > 0) {
			Object object = indexMap.get(id);
			if (object != null) {
				return ((Integer) object).intValue();
			}
		}
		return 0;
	}

	/**
	 * 设置数据
	 * 
	 * @param id
	 *            数据id
	 * @param value
	 *            对象
	 * @return 是否设置成功
	 */
	public synchronized boolean setValue(int id, Object value) {
		// Writes only for a positive id already present in indexMap, and only a non-null value.
		if (id > 0 && value != null && indexMap != null
				&& indexMap.containsKey(id)) {
			Integer index = (Integer) indexMap.get(id);
			values.put(index, value);
			return true;
		} else {
			return false;
		}
	}
}
