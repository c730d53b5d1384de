package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of downloaded files: the list of files with where each comes from and how far
 * its download got, and the versions of named files.
 */
public class FileDbHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "filelist.db";
	private static final int DATABASE_VERSION = 1;

	public static final String TABLE_FILELIST = "filelist";
	public static final String TABLE_VERSION = "version";

	public FileDbHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_FILELIST + " (_id integer primary key autoincrement, url text,"
				+ " filename text, path text, title text, iconpath text, networktype integer,"
				+ " state integer, time integer);");
		db.execSQL("CREATE TABLE " + TABLE_VERSION
				+ " (_id integer primary key autoincrement, name text unique, version text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FILELIST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_VERSION);
		onCreate(db);
	}
}
