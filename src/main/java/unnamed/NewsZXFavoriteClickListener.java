package unnamed;

import android.view.View;

import com.evtanix.android.component.NewsZXContentPage;

/**
 * Reports "webpage_shoucang." followed by a(page), or by b(page) when a(page) is null.
 */
public class NewsZXFavoriteClickListener implements View.OnClickListener {
    final NewsZXContentPage page;

    public NewsZXFavoriteClickListener(NewsZXContentPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        StringBuilder append = new StringBuilder().append("webpage_shoucang.");
        String value;
        if (NewsZXContentPage.a(page) == null) {
            value = NewsZXContentPage.b(page);
        } else {
            value = NewsZXContentPage.a(page);
        }
        BehaviorReporter.reportContextQuiet(
                1, append.append(value).toString(), null, false
        );
        // The report is sent before the favorite state is toggled.
        FavoriteToastHelper.toggleFavorite(NewsZXContentPage.c(page), NewsZXContentPage.d(page), NewsZXContentPage.e(page), NewsZXContentPage.b(page));
    }
}
