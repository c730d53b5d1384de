package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 本地数据存储管理器
 * <p>
 * Opens the application's configuration files, looking first in its files folder (where downloaded
 * versions are kept) and then in its assets, and holds the configured strings of
 * "storage.properties" by id.
 */
public class StorageManager extends ConfigManager {

	private static final String STRINGS_FILE = "storage.properties";

	private final Properties strings = new Properties();

	public StorageManager(ManagerBase owner) {
	}

	/** Loads the configured strings. */
	public void init() {
		strings.clear();
		DataInputStream file = openFile(STRINGS_FILE);
		if (file != null) {
			try {
				strings.load(file);
			} catch (IOException e) {
				Logger.error("StorageManager", "init(): " + e.getMessage());
			} finally {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Opens the named configuration file, or returns null when there is none.
	 */
	public DataInputStream openFile(String name) {
		Context context = HexinApplication.getInstance();
		try {
			File file = new File(context.getFilesDir(), name);
			InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open(name);
			return new DataInputStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	/** Returns the configured string of the id, or null. */
	public String getString(String id) {
		return strings.getProperty(id);
	}
}
