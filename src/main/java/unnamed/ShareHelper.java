package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares shares made in the client: saves a picture to share and builds the share of it, or
 * offers a text to the system's share chooser.
 */
public class ShareHelper {

	private static ShareHelper instance;

	private Context context;

	private ShareHelper(Context context) {
		this.context = context;
	}

	public static ShareHelper getInstance() {
		return getInstance(HexinApplication.getInstance());
	}

	public static synchronized ShareHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ShareHelper(context);
		} else if (context != null) {
			instance.context = context;
		}
		return instance;
	}

	/**
	 * Saves the picture as PNG in the app's cache (recycling it when asked).
	 * 
	 * @return the file's path, null when it could not be written
	 */
	public String saveBitmap(Bitmap bitmap, boolean recycle) {
		File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getAbsolutePath() : null;
		} catch (IOException e) {
			Logger.warn("AM_SHARE", "cannot save the picture: " + e);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (recycle) {
				bitmap.recycle();
			}
		}
	}

	public ShareHXDataModel buildShareContent(Context context, int shareType, String title, String content,
			String image, String url, String description, String key) {
		return ShareManager.build(new ShareHXDataModel(), shareType, title, content, image, url, description, key);
	}

	/**
	 * Offers the text to the system's share chooser.
	 */
	public void share(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, null);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
