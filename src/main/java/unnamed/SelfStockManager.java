package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The self-selected stocks in their order, kept in the app database so that they outlive a
 * restart, and the listeners told of each change.
 */
public class SelfStockManager {

	private final DatabaseHelper helper;
	/**
	 * SelfStockItem elements; readers lock on it while they copy it.
	 */
	private final Vector selfStocks = new Vector();
	private final ArrayList listeners = new ArrayList();

	public SelfStockManager() {
		helper = new DatabaseHelper(HexinApplication.getInstance(), DatabaseHelper.DB_NAME);
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT code, name FROM " + DatabaseHelper.TABLE_SELFCODE + " ORDER BY position", null);
		while (cursor.moveToNext()) {
			selfStocks.add(new SelfStockItem(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
	}

	public boolean isSelfStock(String code) {
		return indexOf(code) >= 0;
	}

	private int indexOf(String code) {
		synchronized (selfStocks) {
			for (int i = 0; i < selfStocks.size(); i++) {
				if (((SelfStockItem) selfStocks.get(i)).getCode().equals(code)) {
					return i;
				}
			}
		}
		return -1;
	}

	public String[] getSelfCodeList() {
		synchronized (selfStocks) {
			String[] codes = new String[selfStocks.size()];
			for (int i = 0; i < codes.length; i++) {
				codes[i] = ((SelfStockItem) selfStocks.get(i)).getCode();
			}
			return codes;
		}
	}

	public Vector getSelfStockInfoList() {
		return selfStocks;
	}

	/**
	 * Puts a stock the server has taken on top of the list. Without a name the stock list's name
	 * is used.
	 */
	public void addSelfStockToDB(String code, String name) {
		if (TextUtils.isEmpty(code) || isSelfStock(code)) {
			return;
		}
		if (TextUtils.isEmpty(name)) {
			name = MiddlewareProxy.getStockName(code);
		}
		selfStocks.add(0, new SelfStockItem(code, name));
		save();
		notifyChange(true, code);
	}

	/**
	 * Takes a stock the server has dropped off the list.
	 */
	public void deleteSelfStock(String code) {
		synchronized (selfStocks) {
			int index = indexOf(code);
			if (index < 0) {
				return;
			}
			selfStocks.remove(index);
		}
		save();
		notifyChange(false, code);
	}

	/**
	 * Replaces the list with the server's, in its order; a missing name is left empty.
	 */
	public void syncSelfStock(String[] codes, String[] names) {
		synchronized (selfStocks) {
			selfStocks.clear();
			for (int i = 0; codes != null && i < codes.length; i++) {
				if (!TextUtils.isEmpty(codes[i])) {
					String name = names != null && i < names.length ? names[i] : null;
					selfStocks.add(new SelfStockItem(codes[i], name));
				}
			}
		}
		save();
		notifySync();
	}

	/**
	 * Forgets every self-selected stock, on the device too.
	 */
	public void clearSelfCodeList() {
		selfStocks.clear();
		save();
		notifySync();
	}

	private void save() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(DatabaseHelper.TABLE_SELFCODE, null, null);
			synchronized (selfStocks) {
				for (int i = 0; i < selfStocks.size(); i++) {
					SelfStockItem item = (SelfStockItem) selfStocks.get(i);
					ContentValues values = new ContentValues();
					values.put("code", item.getCode());
					values.put("name", item.getName());
					values.put("position", i);
					db.insert(DatabaseHelper.TABLE_SELFCODE, null, values);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void addSelfStockListener(SelfStockListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeSelfStockListener(SelfStockListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	private SelfStockListener[] copyListeners() {
		synchronized (listeners) {
			return (SelfStockListener[]) listeners.toArray(new SelfStockListener[listeners.size()]);
		}
	}

	private void notifyChange(boolean isAdd, String code) {
		SelfStockListener[] all = copyListeners();
		for (int i = 0; i < all.length; i++) {
			all[i].selfStockChange(isAdd, code);
		}
	}

	private void notifySync() {
		SelfStockListener[] all = copyListeners();
		for (int i = 0; i < all.length; i++) {
			all[i].syncSelfStockSuccess();
		}
	}
}
