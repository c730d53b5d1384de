/*
 * Callbacks ImagePicker uses to report a picked image's path or a failure.
 */
package unnamed;

public interface ImagePickListener {
	public void onNotifyImageReceivedSuccess(String path);
	public void onNotifyImageReceivedFail();

}
