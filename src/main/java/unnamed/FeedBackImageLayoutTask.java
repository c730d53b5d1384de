/*
 * Rebuilds the feedback page's item container from a list of FeedBackInfo, then gives an enclosing
 * ScrollView the theme's white background. It returns early, leaving the old views, when the
 * container is missing or the list is null or empty.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.evtanix.android.component.FeedBackSendPage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

public class FeedBackImageLayoutTask implements Runnable {
    private final FeedBackSendPage page;
    private final ArrayList items;

    public FeedBackImageLayoutTask(FeedBackSendPage page, ArrayList items) {
        this.page = page;
        this.items = items;
    }

    @Override
    public void run() {
        if (FeedBackSendPage.getItemContainer(page) == null || items == null || items.size() <= 0) {
            return;
        }

        // 添加布局
        FeedBackSendPage.getItemContainer(page).removeAllViews();
        int N = items.size();
        for (int i = 0; i < N; i++) {
            // Each element must be a FeedBackInfo; entries for which createItemView returns null
            // are skipped.
            FeedBackInfo info = (FeedBackInfo) items.get(i);
            View v = FeedBackSendPage.createItemView(page, info);
            if (v != null) {
                FeedBackSendPage.getItemContainer(page).addView(v);
            }
        }

        int bg = ThemeManager.getColor(page.getContext(), R.color.white);
        ViewParent parent = page.getParent();
        // Only a direct ScrollView parent is recoloured; any other parent keeps its background.
        if (parent instanceof ScrollView) {
            ((ScrollView) parent).setBackgroundColor(bg);
        }
    }
}
