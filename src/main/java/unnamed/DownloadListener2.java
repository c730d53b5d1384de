package unnamed;

/**
 * Follows the bytes of one download: how far it is, and when the whole file is on disk (the task
 * then waits for finishTask).
 */
public interface DownloadListener2 {

	void onDownloadfinish(String path, String fileName);

	void onDownloadProgress(String fileName, long downloadLength, long totalLength);
}
