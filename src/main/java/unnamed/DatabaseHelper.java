package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's own database and creates its tables: the stock list, the search log, the read
 * state of news and the self-selected stocks.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The file the application frame opens; the self-selected stocks live in it too.
	 */
	public static final String DB_NAME = "hexin.db";
	private static final int DATABASE_VERSION = 1;

	public static final String TABLE_STOCKLIST = "hx_stocklist";
	public static final String TABLE_SEARCHLOG = "hx_searchlog";
	public static final String TABLE_NEWS = "hx_news";
	public static final String TABLE_SELFCODE = "hx_selfcode";

	/**
	 * The first nine columns are read by index by the search adapters, so their order is fixed.
	 */
	private static final String STOCKLIST_CREATE = "CREATE TABLE " + TABLE_STOCKLIST
			+ " (_id integer primary key autoincrement, code text, name text, pinyin text, market text,"
			+ " pinyin_key text, code_key text, frequency integer default 0, market_order integer default 0,"
			+ " star text, version integer default 0);";
	private static final String SEARCHLOG_CREATE = "CREATE TABLE " + TABLE_SEARCHLOG
			+ " (_id integer primary key autoincrement, code text unique, time integer, weight integer default 0);";
	private static final String NEWS_CREATE = "CREATE TABLE " + TABLE_NEWS
			+ " (_id integer primary key autoincrement, news_id integer, category text, time integer, state integer);";
	private static final String SELFCODE_CREATE = "CREATE TABLE " + TABLE_SELFCODE
			+ " (_id integer primary key autoincrement, code text unique, name text, market text, position integer);";

	public DatabaseHelper(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(STOCKLIST_CREATE);
		db.execSQL("CREATE INDEX idx_stocklist_code ON " + TABLE_STOCKLIST + " (code);");
		db.execSQL(SEARCHLOG_CREATE);
		db.execSQL(NEWS_CREATE);
		db.execSQL(SELFCODE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STOCKLIST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCHLOG);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SELFCODE);
		onCreate(db);
	}
}
