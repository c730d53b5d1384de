/*
 * SQLiteOpenHelper for the local push message store, which has a single table, push_message.
 * onCreate builds the table from a column list. onUpgrade drops and rebuilds it, so any schema
 * version change discards every stored message.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class PushDbHelper extends SQLiteOpenHelper
{
	final PushService pushService;

	PushDbHelper(PushService pushService, Context context, String name,
			android.database.sqlite.SQLiteDatabase.CursorFactory cursorfactory,
			int version)
	{
		super(context, name, cursorfactory, version);
		this.pushService = pushService;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("DROP TABLE IF EXISTS push_message");
		createTable(db);
	}

	private void createTable(SQLiteDatabase db)
	{
		// Each pair holds a column name and its SQL type, and this order becomes the table's
		// column order.
		String columns[][] = { { "_id", "INTEGER PRIMARY KEY AUTOINCREMENT" },
				{ "content", "TEXT" }, { "stockcode", "TEXT" },
				{ "seq", "TEXT" }, { "importance", "INTEGER" },
				{ "type", "INTEGER" }, { "flag", "INTEGER" },
				{ "time", "TEXT" }, { "pushid", "TEXT" },
				{ "contenttype", "INTEGER" } };
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE push_message (");
		boolean isFirst = true;
		for (int i = 0; i < columns.length; ++i)
		{
			// isFirst puts ", " before every column but the first, giving "CREATE TABLE
			// push_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, ..., contenttype
			// INTEGER)".
			if (isFirst)
				isFirst = false;
			else
				sb.append(", ");
			sb.append(columns[i][0]);
			sb.append(" ");
			sb.append(columns[i][1]);
		}
		sb.append(")");
		db.execSQL(sb.toString());
	}
}
