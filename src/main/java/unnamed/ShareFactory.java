package unnamed;

import android.content.Context;

/**
 * Builds the shares that the client offers.
 */
public class ShareFactory {

	private static ShareFactory instance;

	public static synchronized ShareFactory getInstance(Context context) {
		if (instance == null) {
			instance = new ShareFactory();
		}
		return instance;
	}

	/**
	 * A share of the given kind; key is what it is reported under.
	 */
	public ShareInfo createShareInfo(Context context, int shareType, String title, String content, String image,
			String url, String description, String key) {
		return (ShareInfo) ShareManager.build(new ShareInfo(), shareType, title, content, image, url, description, key);
	}
}
