/*
 * Handles taps on a NewsGundongPinnedSectionListView. Header taps do nothing. A news tap looks up
 * the NewsGroupItem through the list's section adapter, reports a view event, then either opens a
 * push message or opens the article. On the article path, the list's newsType picks a category
 * label, and an unread item is marked read both on screen and through
 * MiddlewareProxy.insertNewsReaded. A StockDetail carrying the item's fields is then wrapped in a
 * FrameActionBase and an ActionRequest2 and passed to MiddlewareProxy.executorAction.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.component.NewsGundongPinnedSectionListView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class NewsItemClickListener extends HeaderAwareItemClickListener {
    final NewsGundongPinnedSectionListView listView;

    public NewsItemClickListener(NewsGundongPinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onHeaderClick(AdapterView adapterView, View view, int groupPosition, long id) {
    }

    @Override
    public void onNewsClick(AdapterView adapterView, View itemView, int groupPosition, int childPosition, long id) {
        // The click is ignored only when both lists are null or empty; one non-empty list is
        // enough to continue.
        if ((listView.newsList == null || listView.newsList.size() == 0)
                && (listView.extraNewsList == null || listView.extraNewsList.size() == 0)) {
            return;
        }
        int pos = childPosition;
        // A negative child position or a null section adapter ends the click, since the item is read
        // through it below.
        if (pos < 0 || NewsGundongPinnedSectionListView.getSectionAdapter(listView) == null) {
            return;
        }
        // itemClicked is set before the child lookup, so it stays true even when the lookup below
        // returns null.
        listView.itemClicked = true;
        final NewsGroupItem news = (NewsGroupItem) NewsGundongPinnedSectionListView.getSectionAdapter(listView).getChild(groupPosition, pos);
        if (news == null) {
            return;
        }
        reportNewsView(news, pos);
        // A group index of -1 takes the article path, 3 does nothing, and any other value opens
        // the push message at the item's index.
        if (news.getGroupIndex() != -1) {
            if (news.getGroupIndex() != 3) {
                PushService.getInstance().openPushMessage(news.getItemIndex());
            }
        } else {
            // curAm stays null for any newsType other than 0, 2, 12, 13 and 14. In that case the
            // read marking is skipped, but the article still opens with a null extra.
            String curAm = null;
            if (12 == listView.newsType) {
                curAm = "公司";
            } else if (listView.newsType == 0) {
                curAm = "每日精选";
            } else if (2 == listView.newsType) {
                curAm = listView.stockName;
            } else if (13 == listView.newsType) {
                curAm = "定增";
            } else if (14 == listView.newsType) {
                curAm = "行业";
            }

            if (!news.isRead() && curAm != null) {
                // Any exception here, for example from Integer.parseInt on a non-numeric code or
                // from a null publish time, is printed and swallowed. setRead(true) has already
                // run by then.
                try {
                    news.setRead(true);
                    TextView title = (TextView) itemView.findViewById(R.id.name);
                    if (title != null) {
                        title.setTypeface(Typeface.DEFAULT);
                        title.setTextColor(0xff808080);
                    }
                    View view = itemView.findViewById(R.id.bottom_line);
                    if (view != null) {
                        view.setBackgroundColor(Color.TRANSPARENT);
                    }
                    MiddlewareProxy.insertNewsReaded(
                            Integer.parseInt(news.getCode()), curAm, news
                                    .getPublishTime().getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            final StockDetail sd = new StockDetail();
            // Fields carry news data under stock names: level holds the child position, stockCode
            // the brief, market the code, remark the tag and extra the category label. The
            // timestamp stays unset when the publish time is null.
            sd.setLevel(pos);
            sd.setStockCode(news.getBrief());
            sd.setMarket(news.getCode());
            if (news.getPublishTime() != null) {
                sd.setTimestamp(Long.valueOf(news.getPublishTime().getTime()));
            }
            sd.setRemark(news.getTag());
            sd.setStockName(listView.getContext().getResources()
                    .getString(R.string.zixun_title));
            sd.setExtra(curAm);
            sd.setSelected(false);
            sd.setStatus(1);
            ActionRequest2 ar = new ActionRequest2(1, NewsListSupport.FRAME_NEWS_CONTENT);
            FrameActionBase frame = new FrameActionBase(24, null);
            frame.setPayload(sd);
            ar.setParam(frame);
            MiddlewareProxy.executorAction(ar);
        }
    }

    private void reportNewsView(NewsGroupItem news, int pos) {
        if (null != news && pos >= 0) {
            String frameId = KefuHelper.buildId(null, String.valueOf(NewsListSupport.FRAME_NEWS_CONTENT));
            StockInfo2 info = new StockInfo2(frameId, null, "seq_" + news.getCode());
            // For example, a code of "123456" with pos 0 gives the key "123456.1", and an empty
            // code gives ".1".
            String am = extractCode(news.getDateText()) + "." + (pos + 1);
            BehaviorReporter.reportAction(am, info);
        }
    }

    /**
     * Example: "ab12-34-56xyz" has its last "-" at index 7, so last is 10, substring(2, 10) is
     * "12-34-56", and the result is "123456". "ab-12" gives last 5, which is not below its length
     * 5, so the result is "". Note that last is found in the trimmed text but compared with the
     * untrimmed length.
     */
    private String extractCode(String date) {
        String code = "";
        String tag = "-";
        if (!TextUtils.isEmpty(date) && date.indexOf(tag) >= 0) {

            // takes the text from index 2 up to two characters after the last "-", without the "-" separators
            int last = date.trim().lastIndexOf(tag) + tag.length() + 2;
            if (last < date.length())
                code = date.trim().substring(2, last).replaceAll(tag, "");

        }

        return code;
    }
}
