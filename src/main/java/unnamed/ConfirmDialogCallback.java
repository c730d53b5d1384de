/*
 * On click, reads the phone number, photo type and market type from the held activity through
 * static accessors, then passes them and the activity to PhotoPreviewOpener.open.
 */
package unnamed;

import android.view.View;

import com.evtanix.plat.android.meigukaihu.ShowIDCardImageActivity;

public class ConfirmDialogCallback implements View.OnClickListener {

    final ShowIDCardImageActivity activity;

    public ConfirmDialogCallback(ShowIDCardImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhotoPreviewOpener.open(
            this.activity,
            ShowIDCardImageActivity.getPhoneNumber(this.activity),
            ShowIDCardImageActivity.getPhotoType(this.activity),
            ShowIDCardImageActivity.getMarketType(this.activity)
        );
    }
}
