package unnamed;

import android.content.Context;

/**
 * Shares to WeChat: channel 1 a friend, 2 the moments; the share goes to the WeChat app through the
 * system's send intent.
 */
public class ShareWXManager {

	static final String WEIXIN_PACKAGE = "com.tencent.mm";

	private final Context context;

	public ShareWXManager(Context context) {
		this.context = context;
	}

	/** Shares what the client made (text and its picture). */
	public void shareInfo(ShareHXDataModel data, int channel) {
		ShareManager.send(context, WEIXIN_PACKAGE, data, true);
	}

	/** Shares a web page. */
	public void share(ShareHXDataModel data, int channel) {
		ShareManager.send(context, WEIXIN_PACKAGE, data, false);
	}

	/** Shares a picture. */
	public void shareImage(ShareHXDataModel data, int channel) {
		ShareManager.send(context, WEIXIN_PACKAGE, data, true);
	}
}
