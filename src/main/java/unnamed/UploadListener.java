/*
 * Receives FileUploader's status, byte-progress and total-size callbacks.
 */
package unnamed;

public interface UploadListener {
	public void onUploadStatus(int status,String desc);
	public void onProgress(long current);
	public void onTotalSize(long total);
}
