/*
 * Handles the favorite button on a NewsZXContentPage. It first sends a behavior report, then
 * passes the button, title text, share url and page name to FavoriteToastHelper.toggleFavorite.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.NewsZXContentPage;

/**
 * Reports "webpage_shoucang." followed by getSharePageName(page), or by getPageName(page) when getSharePageName(page) is null.
 */
public class NewsZXFavoriteClickListener implements View.OnClickListener {
    final NewsZXContentPage page;

    public NewsZXFavoriteClickListener(NewsZXContentPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        StringBuilder builder = new StringBuilder().append("webpage_shoucang.");
        String value;
        if (NewsZXContentPage.getSharePageName(page) == null) {
            value = NewsZXContentPage.getPageName(page);
        } else {
            value = NewsZXContentPage.getSharePageName(page);
        }
        BehaviorReporter.reportContextQuiet(
                1, builder.append(value).toString(), null, false
        );
        // toggleFavorite receives getPageName(page) even when a share name exists; NewsZXLoadTask
        // reads the favored state using the same getPageName value.
        FavoriteToastHelper.toggleFavorite(NewsZXContentPage.getFavoriteButton(page), NewsZXContentPage.getTitleText(page), NewsZXContentPage.getShareUrl(page), NewsZXContentPage.getPageName(page));
    }
}
