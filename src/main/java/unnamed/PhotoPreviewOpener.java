package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The photos of an account opening (1 the front of the ID card, 2 its back), kept as files named
 * after the applicant's phone number, and the camera that takes them.
 */
public class PhotoPreviewOpener {

    public static File getImageFile(Context context, String phoneNumber, int photoType) {
        return new File(context.getFilesDir(), "kaihu_" + phoneNumber + "_" + photoType + ".jpg");
    }

    /**
     * Lets the camera take the photo into its file; the result comes back to the activity with
     * the photo type as request code. The market type is not needed: the file tells the photos
     * apart.
     */
    public static void open(Activity activity, String phoneNumber, int photoType, int marketType) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getImageFile(activity, phoneNumber, photoType)));
        activity.startActivityForResult(intent, photoType);
    }
}
