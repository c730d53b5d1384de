/*
 * Passes its bitmap to ChiCangListPage.applyBitmap for the page when run, so the call can be
 * deferred by posting.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evtanix.android.weituo.component.ChiCangListPage;

public class SetPageBitmapRunnable implements Runnable {
    final ChiCangListPage page;
    final Bitmap bitmap;

    public SetPageBitmapRunnable(ChiCangListPage page, Bitmap bitmap) {
        this.page = page;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ChiCangListPage.applyBitmap(page, bitmap);
    }
}
