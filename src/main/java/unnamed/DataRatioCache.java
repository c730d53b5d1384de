/*
 * Saves one DataRatioModel per tag to a file in the application's files directory using Java
 * serialization, and reads it back. save and load both get the file name from buildCacheKey and
 * open the file through getCacheFile. isExpired treats a null model as expired, so a failed load
 * and a stale entry are handled the same way.
 */
package unnamed;

import android.text.TextUtils;

import com.evtanix.android.view.chicang.DataRatioModel;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 账户金额比例
 *
 */
public class DataRatioCache {

	/**
	 * 保存到缓存文件
	 */
	public void save(DataRatioModel model, String tag) {
		if (!TextUtils.isEmpty(tag)) {
			// FileOutputStream truncates the file, so each save replaces the earlier model for the
			// same tag; I/O errors are printed and nothing is thrown to the caller.
			File cacheFile = getCacheFile(buildCacheKey(tag));
			if (cacheFile != null) {
				ObjectOutputStream oos = null;
				try {
					oos = new ObjectOutputStream(
							new FileOutputStream(cacheFile));
					oos.writeObject(model);
					oos.flush();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (oos != null) {
						try {
							oos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	/**
	 * 从缓存文件中获取信息
	 */
	public DataRatioModel load(String tag) {
		DataRatioModel model = null;
		// Returns null when the tag is null or empty, or when nothing was ever saved for it:
		// getCacheFile has just created an empty file, readObject throws on it and the catch
		// leaves model null.
		if (!TextUtils.isEmpty(buildCacheKey(tag))) {
			File cacheFile = getCacheFile(buildCacheKey(tag));
			if (cacheFile != null) {
				ObjectInputStream ois = null;
				try {
					ois = new ObjectInputStream(
							new FileInputStream(cacheFile));
					model = (DataRatioModel) ois.readObject();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (StreamCorruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (ois != null) {
						try {
							ois.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		return model;
	}

	private File getCacheFile(String cacheName){
		File file = null;
		try {
			// A missing file is created empty; the File is returned even if createNewFile throws,
			// because it was assigned first.
			file = new File(HexinApplication.getInstance().getFilesDir(), cacheName);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	public String buildCacheKey(String tag){
		// For example, tag "abc" gives "str_fund_trade_abc", while a null or empty tag gives null.
		return !TextUtils.isEmpty(tag) ? CacheFileName+tag : null;
	}

	public boolean isExpired(DataRatioModel dataRatioModel){
		// Expired when the model is null or invalid, or older than CacheExpired hours:
		// 2*60*60*1000 = 7,200,000 ms, so a timestamp three hours old (10,800,000 ms) counts as
		// expired.
		return dataRatioModel == null
				|| !dataRatioModel.isValid()
				|| System.currentTimeMillis() - dataRatioModel.getTimestamp() > CacheExpired*60*60*1000;
	}


	/**缓存有效期 2小时**/
	public static final long CacheExpired = 2;
	private static final String CacheFileName = "str_fund_trade_";
}
