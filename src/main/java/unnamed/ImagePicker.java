/*
 * Lazily created singleton that opens the gallery image picker and turns the returned Intent into
 * a file path for one listener. pickImage starts the picker with request code 3. handleResult then
 * takes file URIs directly, uses the last path segment for the Google Photos content authority,
 * and otherwise queries the DATA column through the activity's ContentResolver.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImagePicker {
	private ImagePickListener listener;
	private static ImagePicker instance;

	private ImagePicker(){

	}

	/**
	 * Lazy creation without synchronization.
	 */
	public static ImagePicker getInstance(){
		if(instance==null){
			instance=new ImagePicker();
		}
		return instance;
	}

	public void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// The result comes back to this activity with request code 3; handleResult is what
		// converts it.
		activity.startActivityForResult(intent,3);
	}

	public void setListener(ImagePickListener l){
		listener=l;
	}
	/**
	 * Reports a path through onNotifyImageReceivedSuccess. With no listener, no data or an unknown
	 * scheme it returns silently, and exceptions lead to notifyFailure.
	 */
	public void handleResult(Intent data,Activity activity) {
		if (listener == null || data==null) {
			return;
		}
		Cursor cursor = null;
		String photo_path = "";
		try {
			Uri uri = data.getData();
			if(uri==null){
				return;
			}
			// A "file" URI's path is reported as is; any other non-content scheme ends the method
			// with no callback.
			if(!"content".equalsIgnoreCase(uri.getScheme())){
				if("file".equalsIgnoreCase(uri.getScheme())){
					final String path = uri.getPath();
					listener.onNotifyImageReceivedSuccess(path);
				}
				return;
			}

			// For this authority, the last path segment is reported as the path without any query.
			if(isGooglePhotosUri(uri)){
				photo_path = uri.getLastPathSegment();
			}else{
				String[] proj = {MediaStore.Images.Media.DATA};
				cursor = activity.getContentResolver().query(uri, proj, null, null, null);
				// With a null cursor photo_path stays empty, and success is still reported with an
				// empty string.
				if(cursor!=null){
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					photo_path = cursor.getString(column_index);
				}
			}
			listener.onNotifyImageReceivedSuccess(photo_path);
		} catch (Exception e) {
			e.printStackTrace();
			notifyFailure();
		} finally{
			// Runs on every exit, including early returns and exceptions, so a cursor from the
			// query is always closed.
			if(cursor!=null){
				cursor.close();
			}
		}
	}
	private boolean isGooglePhotosUri(Uri uri) {
		return uri == null ? false : "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}
	/**
	 * Does nothing when no listener is set.
	 */
	public void notifyFailure() {
		if (listener != null) {
			listener.onNotifyImageReceivedFail();
		}
	}

}
