/*
 * SQLite helper for one logo table, keyed by an autoincrement _id, that holds a name, a version,
 * begin and end dates and a blob of content. SQLiteOpenHelper calls onCreate for a new database
 * file. It calls onUpgrade when the stored version is below DATABASE_VERSION. The upgrade drops
 * the table and recreates it, so every stored logo is lost.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class LogoDatabaseHelper extends SQLiteOpenHelper implements BaseColumns {

	// 数据库名
	public static final String DB_NAME = "logo.db";
	// 表名
	public static final String TABLE_NAME_LOGO = "logos";
	// 数据库版本
	private static final int DATABASE_VERSION = 5;

	public static final String LOGO_NAME = "logoname";
	public static final String LOGO_VERSION = "logoversion";
	public static final String LOGO_BEGINDATE = "begindate";
	public static final String LOGO_ENDDATE = "enddate";
	public static final String LOGO_CONTENT = "logocontext";

	// create

	private static final String LOGO_TABLE_CREATE = "CREATE TABLE " + TABLE_NAME_LOGO + " ("
			+ _ID + " integer primary key autoincrement," + LOGO_NAME
			+ " text," + LOGO_VERSION + " integer," + LOGO_BEGINDATE + " date," + LOGO_ENDDATE
			+ " date," + LOGO_CONTENT + " blob);";

	public LogoDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			// If the CREATE fails, setTransactionSuccessful is skipped and endTransaction rolls
			// back. The error is only printed, so no table exists afterwards.
			db.execSQL(LOGO_TABLE_CREATE);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 升级时删除旧表并重新创建
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_LOGO);
		onCreate(db);
	}

}
