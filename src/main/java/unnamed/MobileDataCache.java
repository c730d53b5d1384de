package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.net.PacketCodec;

/**
 * Answers kept on the device between runs, as the server sent them: the self-stock table, data
 * cached per user id and curve data per page type. Each is a file under files/mobile_cache.
 */
public class MobileDataCache {

	private static final String SELF_STOCK = "selfcode";

	private final Map memory = new HashMap();

	/**
	 * @param configManager
	 *            the app configuration (the cache needs none of it)
	 */
	public MobileDataCache(ConfigManager configManager) {
	}

	private static File file(String key) {
		File dir = new File(HexinApplication.getInstance().getFilesDir(), "mobile_cache");
		dir.mkdirs();
		return new File(dir, key);
	}

	private synchronized byte[] read(String key) {
		byte[] data = (byte[]) memory.get(key);
		File f = file(key);
		if (data == null && f.exists()) {
			try {
				FileInputStream in = new FileInputStream(f);
				try {
					data = new byte[(int) f.length()];
					int n = 0;
					while (n < data.length) {
						int r = in.read(data, n, data.length - n);
						if (r < 0) {
							break;
						}
						n += r;
					}
				} finally {
					in.close();
				}
				memory.put(key, data);
			} catch (IOException e) {
				Logger.error("MobileDataCache", "read " + key + ": " + e.getMessage());
			}
		}
		return data;
	}

	private synchronized void write(String key, byte[] data) {
		if (data == null) {
			return;
		}
		memory.put(key, data);
		try {
			FileOutputStream out = new FileOutputStream(file(key));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Logger.error("MobileDataCache", "write " + key + ": " + e.getMessage());
		}
	}

	/**
	 * Keeps the body of a self-stock table answer (StuffTableStruct.rawData).
	 */
	public void cacheData(byte[] data) {
		write(SELF_STOCK, data);
	}

	/**
	 * Keeps the account data the server sent for a user.
	 */
	public void cacheUserData(String userId, byte[] data) {
		write("user_" + userId, data);
	}

	/**
	 * @return the self-stock table kept by cacheData, or null
	 */
	public StuffTableStruct getSelfStockTable() {
		byte[] data = read(SELF_STOCK);
		if (data == null) {
			return null;
		}
		try {
			ResponseData table = PacketCodec.decodeAnswer(data, 0, data.length);
			return table instanceof StuffTableStruct ? (StuffTableStruct) table : null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * @return the data kept for the user, or null
	 */
	public byte[] getCachedData(String userId) {
		return read("user_" + userId);
	}

	/**
	 * Reads the curve data kept for a page type into memory ahead of use.
	 *
	 * @return whether there was any
	 */
	public boolean preload(int pageType, String stockCode, int count, boolean keep) {
		String key = "curve_" + pageType + (stockCode != null ? "_" + stockCode : "");
		boolean found = read(key) != null;
		if (!keep) {
			synchronized (this) {
				memory.remove(key);
			}
		}
		return found;
	}

	/**
	 * Deletes everything kept.
	 */
	public synchronized void clear() {
		memory.clear();
		File[] files = file(SELF_STOCK).getParentFile().listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
		}
	}
}
