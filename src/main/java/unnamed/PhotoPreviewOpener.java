package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * The photos of an account opening (1 the front of the ID card, 2 its back), kept as files named
 * after the applicant's phone number, and the gallery they are chosen in.
 */
public class PhotoPreviewOpener {

    public static File getImageFile(Context context, String phoneNumber, int photoType) {
        return new File(context.getFilesDir(), "kaihu_" + phoneNumber + "_" + photoType + ".jpg");
    }

    /**
     * Lets the gallery choose the photo; the result comes back to the activity with the photo type
     * as request code, and keep stores the picture chosen. The market type is not needed: the file
     * tells the photos apart.
     */
    public static void open(Activity activity, String phoneNumber, int photoType, int marketType) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, photoType);
    }

    /**
     * Stores the picture the gallery answered with (the result's data) as the photo of the type.
     *
     * @return whether a picture was stored
     */
    public static boolean keep(Context context, String phoneNumber, int photoType, Intent data) {
        if (data == null || data.getData() == null) {
            return false;
        }
        try {
            byte[] picture = HttpClient2.readAll(context.getContentResolver().openInputStream(data.getData()));
            return FileStorage.writeFile(context, picture, getImageFile(context, phoneNumber, photoType).getName());
        } catch (IOException e) {
            Logger.error("PhotoPreviewOpener", "keep(): " + e.getMessage());
            return false;
        }
    }
}
