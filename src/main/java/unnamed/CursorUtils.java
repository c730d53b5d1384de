package unnamed;

import android.database.Cursor;

/**
 * Checks on database cursors.
 */
public class CursorUtils {

	/**
	 * Reads every column of the cursor's current row, so a cursor whose data can't be read fails
	 * here, with the exception of the read, before it is shown.
	 */
	public static void checkCursor(Cursor cursor) {
		int count = cursor.getColumnCount();
		for (int i = 0; i < count; i++) {
			cursor.getString(i);
		}
	}
}
