package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件存储
 * <p>
 * Files of the application in its private files folder, its cache folder and its assets. The
 * open methods return null and the read methods null or false when the file can't be used.
 */
public class FileStorage {

	public static InputStream openInputStream(Context context, String name) {
		try {
			return context.openFileInput(name);
		} catch (IOException e) {
			return null;
		}
	}

	public static OutputStream openOutputStream(Context context, String name) {
		try {
			return context.openFileOutput(name, Context.MODE_PRIVATE);
		} catch (IOException e) {
			Logger.error("FileStorage", "openOutputStream(): " + e.getMessage());
			return null;
		}
	}

	public static boolean exists(Context context, String name) {
		return context.getFileStreamPath(name).exists();
	}

	public static void deleteFile(Context context, String name) {
		context.deleteFile(name);
	}

	/** Returns the bytes of the file, or null. */
	public static byte[] readFile(Context context, String name) {
		return readAll(openInputStream(context, name));
	}

	/** Returns the file as UTF-8 text, or null. */
	public static String readFile(String name, Context context) {
		byte[] data = readFile(context, name);
		return data != null ? new String(data, java.nio.charset.StandardCharsets.UTF_8) : null;
	}

	/** Writes the text as UTF-8; returns whether it was written. */
	public static boolean writeFile(Context context, String name, String data) {
		return data != null
				&& writeFile(context, data.getBytes(java.nio.charset.StandardCharsets.UTF_8), name);
	}

	/** Writes the bytes; returns whether they were written. */
	public static boolean writeFile(Context context, byte[] data, String name) {
		OutputStream out = openOutputStream(context, name);
		if (out == null) {
			return false;
		}
		try {
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			Logger.error("FileStorage", "writeFile(): " + e.getMessage());
			return false;
		} finally {
			close(out);
		}
	}

	public static InputStream openAsset(Context context, String path) {
		try {
			return context.getAssets().open(path);
		} catch (IOException e) {
			return null;
		}
	}

	/** Names of the cache files whose name ends with the suffix. */
	public static List listCacheFiles(Context context, String suffix) {
		List result = new ArrayList();
		String[] names = context.getCacheDir().list();
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				if (names[i].endsWith(suffix)) {
					result.add(names[i]);
				}
			}
		}
		return result;
	}

	public static void deleteCacheFile(Context context, String name) {
		new File(context.getCacheDir(), name).delete();
	}

	public static InputStream openCacheInput(Context context, String name) {
		try {
			return new FileInputStream(new File(context.getCacheDir(), name));
		} catch (IOException e) {
			return null;
		}
	}

	public static OutputStream openCacheOutput(Context context, String name) {
		try {
			return new FileOutputStream(new File(context.getCacheDir(), name));
		} catch (IOException e) {
			Logger.error("FileStorage", "openCacheOutput(): " + e.getMessage());
			return null;
		}
	}

	private static byte[] readAll(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
