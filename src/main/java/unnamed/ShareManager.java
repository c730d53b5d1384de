package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds what is shared and hands it to a channel app. A web page asks for a share with
 * {"type": 1 web page | 2 image, "title", "content", "url" (default the page's), "imgurl", "key"};
 * channels 4 (QQ) and 5 (QQ zone) go to the QQ app, through the system's send intent.
 */
public class ShareManager {

	static final String QQ_PACKAGE = "com.tencent.mobileqq";
	static final String QZONE_PACKAGE = "com.qzone";

	private static ShareManager instance;

	final Context context;

	public ShareManager(Context context) {
		this.context = context;
	}

	public static synchronized ShareManager getInstance(Context context) {
		if (instance == null || instance.context != context) {
			instance = new ShareManager(context);
		}
		return instance;
	}

	/**
	 * @return the share a page asked for, null when its message is no JSON object
	 */
	public ShareHXDataModel createShareData(String message, WebView webView) {
		try {
			JSONObject json = new JSONObject(message);
			String url = json.optString("url");
			if (url.length() == 0 && webView != null) {
				url = webView.getUrl();
			}
			return build(new ShareHXDataModel(), json.optInt("type", ShareConstants.SHARE_TYPE_WEB), json.optString("title"),
					json.optString("content"), json.optString("imgurl"), url, json.optString("content"),
					json.optString("key", url));
		} catch (JSONException e) {
			Logger.warn("AM_SHARE", "share message is no JSON: " + message);
			return null;
		}
	}

	/**
	 * Fills data as a share of the given kind; it is reported under key (or the title when there
	 * is none).
	 */
	public static ShareHXDataModel build(ShareHXDataModel data, int shareType, String title, String content,
			String image, String url, String description, String key) {
		data.shareType = shareType;
		data.title = title;
		data.extInfo = content;
		data.imageUrl = image;
		data.webUrl = url;
		data.description = description;
		data.shareKey = key;
		data.shareId = key != null && key.length() > 0 ? key : title;
		return data;
	}

	/** Shares what the client made (text and its picture). */
	public void shareInfo(ShareHXDataModel data, int channel) {
		send(context, channelPackage(channel), data, true);
	}

	/** Shares a web page. */
	public void share(ShareHXDataModel data, int channel) {
		send(context, channelPackage(channel), data, false);
	}

	/** Shares a picture. */
	public void shareImage(ShareHXDataModel data, int channel) {
		send(context, channelPackage(channel), data, true);
	}

	private static String channelPackage(int channel) {
		return channel == 5 ? QZONE_PACKAGE : QQ_PACKAGE;
	}

	/**
	 * Sends the share to the app of targetPackage; tells the user when that app is not there.
	 * 
	 * @return whether the app took it
	 */
	static boolean send(Context context, String targetPackage, ShareHXDataModel data, boolean withImage) {
		if (context == null || data == null) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(targetPackage);
		intent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, data.getShareText());
		String image = data.getImageUrl();
		if (withImage && image != null && new File(image).isFile()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
		} else {
			intent.setType("text/plain");
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			if (context.getPackageManager().resolveActivity(intent, 0) == null) {
				throw new ActivityNotFoundException(targetPackage);
			}
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			ToastMaker.makeText(context, "未安装分享所需的应用", 2000, 1).show();
			return false;
		}
	}
}
