/*
 * Applies a loaded article's identity to a NewsZXContentPage when run. newsId becomes both the
 * share name and the page name, the url becomes the share url, and the title is passed to
 * setCategory. The favorite button is then set according to whether ZxManager already holds the
 * page name, and the title bar layout is chosen by category.
 */
package unnamed;

import com.evtanix.android.component.NewsZXContentPage;

public class NewsZXLoadTask implements Runnable {
    final NewsZXContentPage page;
    final String newsId;
    final String newsUrl;
    final String newsTitle;
    /**
     * Passed to setLayoutMode; this is not the value given to setCategory, which receives
     * newsTitle.
     */
    final int category;

    public NewsZXLoadTask(NewsZXContentPage page, String newsId, String newsUrl, String newsTitle, int category) {
        this.page = page;
        this.newsId = newsId;
        this.newsUrl = newsUrl;
        this.newsTitle = newsTitle;
        this.category = category;
    }

    @Override
    public void run() {
        NewsZXContentPage.setSharePageName(page, newsId);
        NewsZXContentPage.setPageName(page, newsId);
        NewsZXContentPage.setShareUrl(page, newsUrl);
        NewsZXContentPage.setCategory(page, newsTitle);
        // The favorite lookup key is read back through getPageName(page), so the setters above must run
        // first.
        String content = NewsZXContentPage.getPageName(page);
        boolean isFavored = ZxManager.getInstance().containsItem(content);
        FavoriteToastHelper.setFavoriteState(NewsZXContentPage.getFavoriteButton(page), isFavored);
        FavoriteToastHelper.setLayoutMode(category, NewsZXContentPage.getTitleBar(page), NewsZXContentPage.getFavoriteButton(page), NewsZXContentPage.getShareButton(page));
    }
}
