/*
 * Shows a saved ID-card or bank-card photo full screen in a zoomable PhotoView. launch passes the
 * phone number, photo type and market type as extras and starts it for request code 5; onCreate
 * reads them back. The image file is found from the phone number and photo type. The title bar's
 * right button lets the user choose a new photo, and an OK result from that is passed back up
 * before the screen closes.
 */
package com.evtanix.plat.android.meigukaihu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.evtanix.plat.android.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

import unnamed.BackCallback;
import unnamed.ConfirmDialogCallback;
import unnamed.PhotoPreviewOpener;
import unnamed.TitleStruct;
import unnamed.ViewFactory;

/**
 * 查看照片，使用uk.co.senab.photoview库来现实
 *
 */
public class ShowIDCardImageActivity extends Activity implements BackCallback {
    private PhotoView photoView;
    private MeiguKaihuTitleBar titleBar;
    private String phoneNumber;
    private int photoType;
    private int marketType;

    /**
     * The extra keys must match the ones onCreate reads. The result comes back to the fragment
     * under request code 5.
     */
    public static void launch(Fragment fragment, String phoneNumber, int photoType, int marketType) {
        FragmentActivity parentActivity = fragment.getActivity();
        Intent intent = new Intent();
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("photoType", photoType);
        intent.putExtra("marketType", marketType);
        intent.setClass(parentActivity, ShowIDCardImageActivity.class);
        fragment.startActivityForResult(intent, 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects launch-style extras; without them getExtras gives nothing to read.
        Bundle data = getIntent().getExtras();
        phoneNumber = data.getString("phoneNumber");
        photoType = data.getInt("photoType");
        marketType = data.getInt("marketType");
        initViews();
    }

    private void initViews() {
        // The content view has to be set before the title bar and photo view can be found.
        setContentView(R.layout.activity_showidcard_image);
        titleBar = (MeiguKaihuTitleBar) findViewById(R.id.title_bar);
        photoView = (PhotoView) findViewById(R.id.photo_view);
        titleBar.setBGBitmapRes(R.drawable.frame_title_bar_bg);
        titleBar.setTitleBarStruct(createTitleBarStruct(), "");
        titleBar.setOnBackActionOnTopListener(this);
        // The file is located by phone number and photo type, so different photos of the same
        // number do not collide.
        File imageFile = PhotoPreviewOpener.getImageFile(this, phoneNumber, photoType);
        Uri uri = Uri.fromFile(imageFile);
        photoView.setImageURI(uri);
    }

    private TitleStruct createTitleBarStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // Photo type 1 gets the ID-card title; any other type gets the bank-card title.
        int titleRes = photoType == 1 ? R.string.new_mgkh_idCard : R.string.new_mgkh_bankCard;
        titleStruct.setTitle(getString(titleRes));

        // The right-hand title button has ConfirmDialogCallback given this activity.
        titleStruct.setRightView(ViewFactory.createTitleBarTextView(this, getString(R.string.new_mgkh_choose_new_photo),
                1, new ConfirmDialogCallback(this)));
        return titleStruct;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from a screen started here (the gallery's new photo, kept as the photo's
        // file) is passed up with its request code, and this preview closes. Other results keep
        // the preview open.
        if (resultCode == Activity.RESULT_OK) {
            PhotoPreviewOpener.keep(this, phoneNumber, requestCode, data);
            Intent intent = new Intent();
            intent.putExtra("rechoosePhotoReqCode", requestCode);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar.removeOnBackActionOnTopListener();
        if (photoView != null) {
            // Clearing the image drops the view's bitmap when the screen is destroyed.
            photoView.setImageBitmap(null);
            photoView = null;
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Static accessors give helper classes holding this activity its launch values; marketType is
     * read only through here.
     */
    public static String getPhoneNumber(ShowIDCardImageActivity activity) {
        return activity.phoneNumber;
    }

    public static int getPhotoType(ShowIDCardImageActivity activity) {
        return activity.photoType;
    }

    public static int getMarketType(ShowIDCardImageActivity activity) {
        return activity.marketType;
    }
}
