/*
 * Frees the bitmaps held by the grid cells on every page of the list. The work is skipped while
 * the current activity is a Hexin with popups in its popup list. For each GridView it walks the
 * attached children and passes each one to BitmapCacheManager for recycling.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.GridView;

import com.evtanix.android.component.firstpage.EntryList;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.plat.android.Hexin;

import java.util.ArrayList;

/**
 * 释放bitmap
 *
 */
public class EntryListBitmapRecycler implements Runnable {
    final EntryList list;

    public EntryListBitmapRecycler(EntryList list) {
        this.list = list;
    }

    @Override
    public void run() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getActivity() != null
                && MiddlewareProxy.getUiManager().getActivity() instanceof Hexin) {
            Hexin hexin = (Hexin) MiddlewareProxy.getUiManager().getActivity();
            if (hexin.getPopupList() != null && hexin.getPopupList().size() > 0) {
                return;
            }
        }
        // A null grid list means no pages exist, so there is nothing to free.
        if (EntryList.getGridViews(this.list) != null) {
            for (GridView gridView : (ArrayList<GridView>) EntryList.getGridViews(this.list)) {
                // getChildCount counts only the child views currently attached to the grid, not
                // every adapter item.
                int chindCount = gridView.getChildCount();
                for (int i = 0; i < chindCount; i++) {
                    if (gridView instanceof ViewGroup) {
                        // Each child cell is cast to ViewGroup before it goes to the cache
                        // manager.
                        ViewGroup vg = (ViewGroup) gridView.getChildAt(i);
                        BitmapCacheManager.getInstance().recycleBitmapByView(vg);
                    }
                }
            }
        }
    }
}
