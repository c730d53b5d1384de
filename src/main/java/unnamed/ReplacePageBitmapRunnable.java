/*
 * Swaps the page's stored bitmap: recycles and clears any existing one, then stores the new one.
 * The new bitmap must not be the stored one, since that is recycled first.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evtanix.android.weituo.component.ChiCangListPage;

public class ReplacePageBitmapRunnable implements Runnable {
    final ChiCangListPage page;
    final Bitmap bitmap;

    public ReplacePageBitmapRunnable(ChiCangListPage page, Bitmap bitmap) {
        this.page = page;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (ChiCangListPage.getBitmap(page) != null) {
            ChiCangListPage.getBitmap(page).recycle();
            ChiCangListPage.setBitmap(page, null);
        }
        ChiCangListPage.setBitmap(page, bitmap);
    }
}
