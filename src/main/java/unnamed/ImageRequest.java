/*
 * Value object for one image fetch: the handler to notify, the URL, the message code sent when the
 * fetch ends, and whether to save to the file cache. createCached is create with caching turned
 * on.
 */
package unnamed;

import android.os.Handler;

public class ImageRequest {
	// 消息句柄
	public Handler handler;
	// 图片地址
	public String url;
	// 请求结束时发送的消息
	public int messageWhat;
	// 是否要保存到文件缓存
	public boolean saveToCache;

	public static ImageRequest create(Handler handler, String url,
			int notifyMessage, boolean needCache) {
		ImageRequest request = new ImageRequest();
		request.handler = handler;
		request.url = url;
		request.messageWhat = notifyMessage;
		request.saveToCache = needCache;
		return request;
	}

	public static ImageRequest createCached(Handler handler, String url,
			int notifyMessage) {
		return create(handler, url, notifyMessage, true);
	}
}
