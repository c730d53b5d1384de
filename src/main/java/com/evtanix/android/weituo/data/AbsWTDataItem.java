package com.evtanix.android.weituo.data;

import java.io.Serializable;
import java.util.Arrays;

import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.ResponseData;

/**
 * One trade answer of the current account as PendingItemCache keeps it in memory and on disk: the
 * decoded table, when it came and its sequence; the flag says which answer it is (1 holdings list,
 * 2 capital summary, 3 cancel list, 4 today's deals).
 */
public abstract class AbsWTDataItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Data the user attached to the item; kept when an unchanged answer replaces it. */
	public Object userData;

	private ResponseData data;

	private long sequence;

	long updateTime;

	/**
	 * @return 1 holdings list, 2 capital summary, 3 cancel list or 4 today's deals
	 */
	public abstract int getFlag();

	public ResponseData getData() {
		return data;
	}

	/**
	 * Stores the answer and stamps the time it came.
	 */
	public void setData(ResponseData data) {
		this.data = data;
		this.updateTime = System.currentTimeMillis();
	}

	public long getSequence() {
		return sequence;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	/**
	 * @return the time in milliseconds the data was stored
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	/**
	 * @return true when this item's data differs from the other's, or there is no other
	 */
	public boolean hasChanged(AbsWTDataItem other) {
		if (other == null) {
			return true;
		}
		ResponseData mine = data;
		ResponseData theirs = other.data;
		if (mine == theirs) {
			return false;
		}
		if (mine == null || theirs == null) {
			return true;
		}
		if (mine instanceof StuffTableStruct && theirs instanceof StuffTableStruct) {
			return !sameTable((StuffTableStruct) mine, (StuffTableStruct) theirs);
		}
		return true;
	}

	private static boolean sameTable(StuffTableStruct a, StuffTableStruct b) {
		if (a.getRawData() != null && b.getRawData() != null) {
			return Arrays.equals(a.getRawData(), b.getRawData());
		}
		if (a.getRowCount() != b.getRowCount() || !Arrays.equals(a.getColumnIds(), b.getColumnIds())) {
			return false;
		}
		int[] ids = a.getColumnIds();
		for (int i = 0; ids != null && i < ids.length; i++) {
			if (!Arrays.equals(a.getStringArray(ids[i]), b.getStringArray(ids[i]))) {
				return false;
			}
		}
		return true;
	}
}
