package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evtanix.middleware.MiddlewareProxy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

/**
 * What the news lists (NewsGroup, NewsTouTiao) share: reading a page of the news service, the
 * load-more footer and opening a news in the news page.
 */
public class NewsListSupport {

	/** The news page, which opens a news given as id 37 with a QuoteRequest (host, tag). */
	public static final int FRAME_NEWS_CONTENT = 2704;

	/**
	 * @return the number in the attribute of the answer's root, fallback when there is none
	 */
	public static int intAttribute(ArrayDataStruct ads, String name, int fallback) {
		try {
			return Integer.parseInt(ads.getAttribute(name).trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/**
	 * @return the value of a column in row i, null when the column is missing or short
	 */
	public static String at(String[] values, int i) {
		return values != null && i < values.length ? values[i] : null;
	}

	/**
	 * @return the address resolved against the list's address
	 */
	public static String absoluteUrl(String listUrl, String address) {
		try {
			return listUrl != null ? new URL(new URL(listUrl), address).toString() : address;
		} catch (MalformedURLException e) {
			return address;
		}
	}

	/**
	 * The footer that loads the next page when tapped.
	 */
	public static View createFooter(Context context, View.OnClickListener listener) {
		TextView footer = new TextView(context);
		footer.setText("点击加载更多");
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 30, 0, 30);
		footer.setOnClickListener(listener);
		return footer;
	}

	/**
	 * Keeps the news as read (under its numeric id and category).
	 */
	public static void markRead(String newsId, String category, Date published) {
		try {
			long time = published != null ? published.getTime() : new Date().getTime();
			MiddlewareProxy.insertNewsReaded(Long.parseLong(newsId), category, time);
		} catch (RuntimeException e) {
			// a news without a numeric id has no read state
		}
	}

	/**
	 * Opens the news at its address in the news page.
	 */
	public static void openNews(String address, String title) {
		QuoteRequest news = new QuoteRequest();
		news.host = address;
		news.tag = title;
		ActionRequest2 request = new ActionRequest2(1, FRAME_NEWS_CONTENT);
		request.setParam(new ActionItem(37, news));
		MiddlewareProxy.executorAction(request);
	}
}
