package unnamed;

/**
 * The database service over the helper's file: open makes it usable, close releases it.
 */
public class DatabaseManager extends DatabaseService {

	private final DatabaseHelper helper;

	public DatabaseManager(DatabaseHelper helper) {
		this.helper = helper;
	}

	public void open() {
		database = helper.getWritableDatabase();
	}

	public void close() {
		database = null;
		helper.close();
	}
}
