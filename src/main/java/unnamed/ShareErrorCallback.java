/*
 * Callback contract for reporting a share failure as a numeric code plus a message.
 */
package unnamed;

public interface ShareErrorCallback {
	/**
	 * 分享错误的回调
	 */
	void onError(int code, String msg);
	
}
