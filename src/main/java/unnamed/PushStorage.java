/*
 * Small file-backed store for push ids and push server info. Saves are handed to ThreadPool as
 * SavePushIdsTask or SavePushServerTask and run off the caller's thread, while loads read
 * synchronously. Files live in a "push" folder under the internal cache. Server info is also
 * mirrored to a folder under the external cache and read from there when the internal copy yields
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.evtanix.util.HexinUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PushStorage
{
	/**
	 * Shared by all instances; it is null when no external cache dir was available at class load,
	 * and getCacheDirPath retries it.
	 */
	private static String cacheDirPath = null;
	
	static{
		try{
			if( HexinUtils.getExternalCacheDir() != null){
				cacheDirPath = HexinUtils.getExternalCacheDir().getAbsolutePath() + File.separator + "hexin/push";
			}
		}catch(NullPointerException e){
			// A NullPointerException from the external cache lookup leaves the path null instead
			// of failing class initialization.
			cacheDirPath = null;
		}
	}
	
	final String getCacheDirPath(){
		// Fills the path lazily once an external cache dir appears; otherwise it stays null.
		if (cacheDirPath == null && HexinUtils.getExternalCacheDir() != null) {
			cacheDirPath = HexinUtils.getExternalCacheDir().getAbsolutePath() + File.separator + "hexin/push";
		}
		return cacheDirPath;
	}

	public void savePushIds(Context context, String pushids)
	{
		ThreadPool.getInstance().execute(
				new SavePushIdsTask(this, context, pushids));
	}

	public String loadPushIds(Context context)
	{
		// Reading also creates the folder through ensureDir if it is missing.
		String dirPath = context.getCacheDir() + File.separator + "push";
		String pushids = null;
		File dir = new File(dirPath);
		if (ensureDir(dir))
		{
			pushids = readFile(dirPath, "pushids.txt");
		}
		return pushids;
	}

	public void savePushServerInfo(Context context, String ip, int port,
			String sessionId)
	{
		ThreadPool.getInstance().execute(
				new SavePushServerTask(this, sessionId,
						 ip, port, context));
	}

	public String loadPushServerInfo(Context context)
	{
		String dirPath = context.getCacheDir() + File.separator + "push";
		String result = null;
		File dir = new File(dirPath);
		if (ensureDir(dir))
		{
			result = readFile(dirPath, "pushServerinfo.txt");
		}
		// The external copy is consulted only when the internal read returned null, for example
		// when the file does not exist.
		if (result == null && HexinUtils.getExternalCacheDir() != null){
			File externalDir = new File(this.getCacheDirPath());
			if(ensureExternalDir(externalDir)){
				result = readFile(this.getCacheDirPath(), "pushServerinfo.txt");
			}
		}
		return result;
	}

	private String readFile(String dir, String filename)
	{
		FileInputStream fis = null;
		String result = null;
		try
		{
			fis = new FileInputStream(dir + File.separator + filename);
			// For a local file, available() gives its length and a single read fills the buffer;
			// the bytes are decoded as UTF-8.
			int length = fis.available();
			byte[] buffer = new byte[length];
			fis.read(buffer);
			result = new String(buffer, "utf-8");
			fis.close();
		}
		catch (IOException e)
		{
			// Any IOException, including a missing file, is printed, and the method returns null.
			e.printStackTrace();
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	final void writeFile(String dir, String filename, String content)
	{
		FileOutputStream outStream = null;
		try
		{
			String file = dir + File.separator + filename;
			File f = new File(file);
			// Deleting the old file first means that append mode still leaves only the new
			// content.
			if (f.exists())
			{
				f.delete();
			}
			outStream = new FileOutputStream(file, true);
			byte[] buffer = {};
			// Null content produces an empty file.
			if (content != null)
				buffer = content.getBytes();
			outStream.write(buffer);
			if (outStream != null)
			{
				outStream.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (outStream != null)
			{
				try
				{
					outStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 确保文件路径存在
	 */
	boolean ensureDir(File dir)
	{
		// Returns true when the folder already exists or mkdirs creates it, and false for null or
		// on failure.
		boolean result = false;
		try
		{
			if (dir != null)
			{
				result = true;
				if (!dir.exists())
					result = dir.mkdirs();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 外部存储已挂载时确保路径存在
	 */
	boolean ensureExternalDir(File dir){
		boolean result = false;
		try
		{
			if (dir != null)
			{
				// Unlike ensureDir, this returns false when external storage is not mounted, even
				// if the folder exists.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					result = true;
					if (!dir.exists())
						result = dir.mkdirs();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
}
