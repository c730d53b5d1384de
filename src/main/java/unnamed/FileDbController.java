package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;

/**
 * Keeps a record of every download the upgrade service starts, so that downloads that did not
 * finish are retried when the network comes back. A record expires once its file is complete or a
 * day after it was started.
 */
public class FileDbController {

	public static final int STATE_DOWNLOADING = 0;
	public static final int STATE_FAILED = 1;
	public static final int STATE_FINISHED = 2;

	private static final long EXPIRE_MILLIS = 86400000L;

	private static FileDbController instance;

	private final FileDbHelper helper;

	private FileDbController() {
		helper = new FileDbHelper(HexinApplication.getInstance());
	}

	public static synchronized FileDbController getInstance() {
		if (instance == null) {
			instance = new FileDbController();
		}
		return instance;
	}

	/** Records the download, in place of an earlier record of the same URL and file. */
	public synchronized void add(EQSiteInfoBean bean) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(FileDbHelper.TABLE_FILELIST, "url=? AND filename=?", keyOf(bean));
		ContentValues values = new ContentValues();
		values.put("url", bean.getUrl());
		values.put("filename", bean.getFileName());
		values.put("path", bean.getPath());
		values.put("title", bean.getTitle());
		values.put("iconpath", bean.getIconPath());
		values.put("networktype", bean.getNetworkType());
		values.put("state", bean.getDownloadState());
		values.put("time", System.currentTimeMillis());
		db.insert(FileDbHelper.TABLE_FILELIST, null, values);
	}

	/** Sets how far the recorded download got: STATE_FAILED or STATE_FINISHED. */
	public synchronized void setState(EQSiteInfoBean bean, int state) {
		bean.setDownloadState(state);
		ContentValues values = new ContentValues();
		values.put("state", state);
		helper.getWritableDatabase().update(FileDbHelper.TABLE_FILELIST, values, "url=? AND filename=?",
				keyOf(bean));
	}

	/** Removes the records of finished downloads and those started more than a day ago. */
	public synchronized void clearExpiredRecords() {
		helper.getWritableDatabase().delete(FileDbHelper.TABLE_FILELIST, "state=? OR time<?",
				new String[] { String.valueOf(STATE_FINISHED),
						String.valueOf(System.currentTimeMillis() - EXPIRE_MILLIS) });
	}

	/** Whether a download is recorded that did not finish. */
	public synchronized boolean hasRetryRecords() {
		Cursor cursor = helper.getReadableDatabase().query(FileDbHelper.TABLE_FILELIST, new String[] { "_id" },
				"state<>?", new String[] { String.valueOf(STATE_FINISHED) }, null, null, null);
		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The unfinished downloads that were started on the given network type, newest first, at most
	 * max of them.
	 */
	public synchronized ArrayList getRetryList(int max, int networkType) {
		ArrayList list = new ArrayList();
		Cursor cursor = helper.getReadableDatabase().query(FileDbHelper.TABLE_FILELIST,
				new String[] { "url", "filename", "path", "title", "iconpath", "networktype", "state" },
				"state<>? AND networktype=?",
				new String[] { String.valueOf(STATE_FINISHED), String.valueOf(networkType) }, null, null,
				"time DESC", String.valueOf(max));
		try {
			while (cursor.moveToNext()) {
				EQSiteInfoBean bean = new EQSiteInfoBean();
				bean.setUrl(cursor.getString(0));
				bean.setFileName(cursor.getString(1));
				bean.setFileDir(cursor.getString(2));
				bean.setTitle(cursor.getString(3));
				bean.setIconPath(cursor.getString(4));
				bean.setNetworkType(cursor.getInt(5));
				bean.setDownloadState(cursor.getInt(6));
				list.add(bean);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Closes the database; the next getInstance opens it again. */
	public void close() {
		synchronized (FileDbController.class) {
			helper.close();
			instance = null;
		}
	}

	private static String[] keyOf(EQSiteInfoBean bean) {
		return new String[] { String.valueOf(bean.getUrl()), String.valueOf(bean.getFileName()) };
	}
}
