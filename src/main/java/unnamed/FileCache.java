/*
 * Reads, writes and deletes named byte files in a subfolder of the cache directory. The instance
 * methods resolve paths with the context given at construction; deleteCache uses the application
 * instance, so it needs no object. A failed read or write is logged: a read returns null, and a
 * write just ends.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small files kept in the app's cache folder (a second store beside FileStorage's private files).
 */
public class FileCache {

	private static final String FOLDER = "filecache";

	private final Context context;

	public FileCache(Context context) {
		this.context = context;
	}

	private static File file(Context context, String name) {
		return new File(new File(context.getCacheDir(), FOLDER), name);
	}

	/**
	 * @return the file's bytes, null when there is none
	 */
	public byte[] readCache(String name) {
		File file = file(context, name);
		// A directory of that name also counts as no file and returns null.
		if (!file.isFile()) {
			return null;
		}
		try {
			return HttpClient2.readAll(new FileInputStream(file));
		} catch (IOException e) {
			Logger.warn("FileCache", "cannot read " + file + ": " + e);
			return null;
		}
	}

	public void writeCache(byte[] data, String name) {
		File file = file(context, name);
		// On a first write the subfolder may not exist, and opening the stream would then throw;
		// mkdirs creates it first.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Logger.warn("FileCache", "cannot write " + file + ": " + e);
		}
	}

	public static void deleteCache(String name) {
		file(HexinApplication.getInstance(), name).delete();
	}
}
