/*
 * Lets the applicant pick and upload photos of the ID card front (type 1) and back (type 2). Each
 * photo is kept as a file found by PhotoPreviewOpener from the mobile number and the type. Tapping
 * a side opens the gallery when no file exists yet, and the preview activity otherwise. Photo
 * results come back through onActivityResult, which stores the file and clears that side's
 * uploaded flag. Upload answers and errors go to uploadHandler and PhotoUploadCallback, which use
 * the static accessors below to read and set the two flags.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.meigukaihu.ShowIDCardImageActivity;

import org.apache.http.entity.mime.content.FileBody;

import java.io.File;
import java.util.HashMap;

import unnamed.PhotoPreviewOpener;
import unnamed.PhotoUploadCallback;
import unnamed.UploadPhotoHandler;

/**
 * Photos of both sides of the ID card (types 1 and 2): each is chosen in the gallery and can be
 * looked at (and chosen again); "next" uploads the front, then the back, then moves on.
 */
public class UploadPhotoFragment extends GangguKaihuBaseFragment implements View.OnClickListener {
    /**
     * Passed to both the preview and the gallery opener, so they treat the photos as belonging to
     * the HK opening.
     */
    private static final int MARKET_HK = 1;
    /**
     * Created with the fragment; it receives the format-error message 5 from uploadPhoto, and
     * getHandler exposes it to outside code.
     */
    private final Handler uploadHandler = new UploadPhotoHandler(this);
    private boolean frontUploaded;
    private boolean backUploaded;
    private TextView frontState;
    private TextView backState;
    private View frontButton;
    private View backButton;
    private View nextButton;

    /**
     * These static accessors give the handler and the callbacks access to the private handler and
     * flags without making them public fields.
     */
    public static Handler getHandler(UploadPhotoFragment fragment) {
        return fragment.uploadHandler;
    }

    public static boolean isFrontUploaded(UploadPhotoFragment fragment) {
        return fragment.frontUploaded;
    }

    public static void setFrontUploaded(UploadPhotoFragment fragment, boolean uploaded) {
        fragment.frontUploaded = uploaded;
    }

    public static boolean isBackUploaded(UploadPhotoFragment fragment) {
        return fragment.backUploaded;
    }

    public static void setBackUploaded(UploadPhotoFragment fragment, boolean uploaded) {
        fragment.backUploaded = uploaded;
    }

    /**
     * Uploads the photo of the type; a missing or empty file is a format error (message 5).
     */
    public static void uploadPhoto(UploadPhotoFragment fragment, int photoType) {
        // The path depends on the activity's current mobile number, so the number must be set
        // before a photo is chosen or uploaded.
        File file = fragment.photoFile(photoType);
        // A file that does not exist or has zero bytes sends message 5 and returns before anything
        // is posted, so no request is made for it.
        if (!file.isFile() || file.length() == 0) {
            fragment.uploadHandler.sendEmptyMessage(5);
            return;
        }
        HashMap params = new HashMap();
        // The type is sent as text next to the file part, e.g. "1" for the front.
        params.put("photo_type", text(String.valueOf(photoType)));
        params.put("photo", new FileBody(file));
        fragment.post("Upload", params, new PhotoUploadCallback(fragment, photoType));
    }

    private File photoFile(int photoType) {
        return PhotoPreviewOpener.getImageFile(activity, activity.getMobile(), photoType);
    }

    @Override
    protected void buildViews(LinearLayout content) {
        frontState = addText(content, "");
        frontButton = addButton(content, "身份证正面", this);
        backState = addText(content, "");
        backButton = addButton(content, "身份证反面", this);
        nextButton = addButton(content, "上传并继续", this);
        refreshStates();
    }

    private void refreshStates() {
        frontState.setText(photoFile(1).isFile() ? "正面照片已选择" : "请选择身份证正面照片");
        backState.setText(photoFile(2).isFile() ? "反面照片已选择" : "请选择身份证反面照片");
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            // Front first: while frontUploaded is false, next uploads type 1; once it is true,
            // next uploads type 2. backUploaded is not read here.
            uploadPhoto(this, frontUploaded ? 2 : 1);
        } else {
            // Any click that is neither next nor the front button is treated as the back side.
            int photoType = v == frontButton ? 1 : 2;
            // When a file already exists, the preview opens so the photo can be seen or chosen
            // again; otherwise the gallery opens.
            if (photoFile(photoType).isFile()) {
                ShowIDCardImageActivity.launch(this, activity.getMobile(), photoType, MARKET_HK);
            } else {
                PhotoPreviewOpener.open(activity, activity.getMobile(), photoType, MARKET_HK);
            }
        }
    }

    /**
     * A new photo (from the gallery, or chosen again in the preview, which keeps it) must be
     * uploaded again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 5 is a return from the preview, which gives the type in the
        // rechoosePhotoReqCode extra, defaulting to 0; any other code is the type itself, e.g. 2
        // for the back.
        int photoType = requestCode == 5 && data != null ? data.getIntExtra("rechoosePhotoReqCode", 0) : requestCode;
        // Only a gallery result is stored here, under the mobile number and type, so that
        // photoFile finds it.
        if (requestCode != 5) {
            PhotoPreviewOpener.keep(activity, activity.getMobile(), photoType, data);
        }
        // Clearing the flag makes the next press of next upload this side again; type 0, from a
        // preview result without the extra, clears neither flag.
        if (photoType == 1) {
            frontUploaded = false;
        } else if (photoType == 2) {
            backUploaded = false;
        }
        // frontState is null until buildViews has run, so a result arriving before the views exist
        // skips the refresh instead of failing.
        if (frontState != null) {
            refreshStates();
        }
    }
}
