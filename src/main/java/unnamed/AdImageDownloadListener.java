/*
 * One-method callback with no arguments, fired when an ad image download ends.
 */
package unnamed;

public interface AdImageDownloadListener
{
	/**
	 * 广告图片下载完成后的回调
	 */
	public void onAdImageDownloadFinish();
}
