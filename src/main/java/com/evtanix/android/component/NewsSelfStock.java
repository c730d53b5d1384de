/*
 * Shows news for the code list returned by MiddlewareProxy.getSelfCodeList, built on NewsGroup.
 * onForeground loads a cached result file once, then compares the comma-joined code list with the
 * one last seen: a change triggers refreshNews, a pending request is sent directly, and otherwise
 * the superclass handles the return to foreground. handleResult turns a response page into
 * NewsGroupItem rows. A reload of page 1 over existing items puts only the newer rows on top,
 * while other pages are added to the end of newsItems. appendResult builds rows the same way but
 * collects them in appendedItems, and every row's read flag comes from
 * MiddlewareProxy.getNewsState.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Date;

import unnamed.ArrayDataStruct;
import unnamed.DataItem2;
import unnamed.DefaultDataRequest;
import unnamed.Logger;
import unnamed.NewsGroupItem;

public class NewsSelfStock extends NewsGroup {

    public NewsSelfStock(Context context) {
        super(context);
    }


    public NewsSelfStock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public NewsSelfStock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Last non-null code string seen; it starts null, so the first non-null list always counts as
     * a change.
     */
    private String lastSelfCodes;


    @Override
    public void onForeground() {
        // 首次切入前台时读取缓存
        if (cacheNotLoaded) {
            // The cache request object is created lazily, and cacheNotLoaded is cleared afterwards
            // so the file is read only once.
            if (informationCache == null) {
                informationCache = new DefaultDataRequest();
            }
            loadInformationCache("selfStock_news_cache.xml", informationCache);
            cacheNotLoaded = false;
        }

        // hasSelfCodeChanged also rebuilds url as a side effect, so url is current in every branch
        // below.
        if (hasSelfCodeChanged()) {
            // refreshNews covers any request that was pending, so the flag is dropped.
            requestPending = false;
            refreshNews();
        } else {
            if (requestPending) {
                this.requestPending = false;
                String codes = buildSelfCodeList();
                // An empty list ("") or a null list sends nothing, but requestPending has already
                // been cleared.
                if (codes != null && !codes.equals("")) {
                    String _url = HexinUtils.formatNewsUrl(url, codes);
                    this.lastRequestTime = new Date().getTime();
                    requestNews(_url);
                }
            } else {
                super.onForeground();
            }
        }
        pendingForeground = false;
    }


    /**
     * 判断自选股是否改变
     *
     * @return 自选股改变, true否则false
     */
    private boolean hasSelfCodeChanged() {
        boolean returnFlag = false;
        String codes = buildSelfCodeList();
        // url is rebuilt even when codes is null.
        url = HexinUtils.formatNewsUrl(defaultUrl, codes);
        // A null code list empties the shown list, removes the footer and blocks a later cache
        // load, and the method returns false.
        if (codes == null) {
            newsItems.clear();
            newsCount = 0;
            cacheNotLoaded = false;
            if (adapter != null) {
                adapter.setItems(newsItems);
                adapter.notifyDataSetChanged();
            }
            if (getFooterViewsCount() > 0) {
                removeFooterView(footerView);
            }
        } else {
            // Example: a previous value of "600000" and a current value of "600000,000001" differ,
            // so the news is refreshed and the new string is stored.
            if (!codes.equals(lastSelfCodes)) {
                returnFlag = true;
                lastSelfCodes = codes;
            }
        }
        return returnFlag;

    }


    /**
     * 生成自选股订阅列表
     */
    @Override
    protected String buildSelfCodeList() {
        //从框架中获取自选股列表数据，默认最多分析50只自选股
        String[] selfList = MiddlewareProxy.getSelfCodeList();
        StringBuffer li = new StringBuffer();

        // The list is capped at 50 codes: ["A","B","C"] gives "A,B,C", and 70 codes give only the
        // first 50.
        int maxlen = 50;

        if (selfList != null) {
            String codes = null;
            //如果自选股小于50，则取自选股具体个数
            if (selfList.length < 50) {
                maxlen = selfList.length;
            }
            // An empty array yields "" rather than null, which separates "no codes" from "no list"
            // for the callers.
            if (maxlen < 1) {
                codes = "";
            } else {
                li.append(selfList[0]);
                for (int i = 1; i < maxlen; i++) {
                    li.append("," + selfList[i]);
                }
                codes = li.toString();
            }
            return codes;
        } else {
            return null;
        }

    }


    @Override
    protected void refreshUrl() {
        String codes = buildSelfCodeList();
        url = HexinUtils.formatNewsUrl(defaultUrl, codes);
    }


    @Override
    protected String getPageName() {
        return "NewsSelfStock";
    }


    @Override
    protected void handleResult(DataItem2 dataItem) {
        ArrayDataStruct ads = (ArrayDataStruct) dataItem;
        // Integer.parseInt throws if any of these attributes is not numeric, and the rest of the
        // page is then not processed.
        totalCount = Integer.parseInt(ads.getAttribute("total"));
        totalPages = Integer.parseInt(ads.getAttribute("pages"));
        currentPage = Integer.parseInt(ads.getAttribute("currentPage"));

        String seqValues[] = ads.getColumn("seq");
        String titles[] = ads.getColumn("title");
        String times[] = ads.getColumn("ctime");
        String sources[] = ads.getColumn("source");
        String urls[] = ads.getColumn("url");
        String names[] = ads.getColumn("name");
        String codes[] = ads.getColumn("code");

        currentPageCount = ads.getRowCount();

        // Page 1 arriving after pages were loaded but with newsCount at 0 is treated as a fresh
        // first load.
        if (currentPage == 1 && loadedPages > 0 && newsCount == 0) {
            loadedPages = 0;
        }

        // Only a page-1 reload over a non-empty list takes the merge path; a first load or any
        // later page falls to the else branch.
        if ((currentPage == 1) && (newsItems.size() != 0)
                && (currentPageCount != 0)) {// 只有再次加载第一页时才去判断
            // Example: with newsCount 30 and 20 rows, the result is 10 and the merge runs; with 20
            // and 20 it is 0 and nothing is added.
            newsCount = newsCount - currentPageCount;

            //判断此次访问得到的第一条新闻是不是已经有了
            if (newsCount > 0) {
                Logger.debug("NewsSelfStock",
                        "handleResult PullToRefreshListView" + ((NewsGroupItem) newsItems.get(0)).getDateText()
                                + "," + times[0]);
                NewsGroupItem first = (NewsGroupItem) newsItems.get(0);
                // If the newest row's ctime matches the current top item's date text, there is
                // nothing new to add.
                if (first != null && !times[0].equals(first.getDateText())) {

                    int size = ads.getRowCount();
                    for (int i = 0; i < size; i++) {
                        // Rows arrive newest first, so copying stops at the row already on top.
                        // With times [t3, t2, t1] and a top item at t1, only t3 and t2 are
                        // inserted.
                        if (times[i].equals(first.getDateText())) {
                            break;
                        }
                        NewsGroupItem nItem = new NewsGroupItem(this);
                        nItem.setSeq(seqValues[i]);
                        nItem.setTitle(titles[i].trim());
                        nItem.setDateText(times[i]);
                        nItem.setSource(sources[i]);
                        nItem.setUrl(urls[i]);
                        nItem.setPage(currentPage);
                        nItem.setName(names[i]);

                        // The code column may be absent or shorter than the other columns, so it
                        // is read only when index i exists.
                        if (codes != null && i >= 0 && i < codes.length) {
                            nItem.setCode(codes[i]);
                        }

                        // A state of 0 marks the item unread and 2 marks it read; any other value
                        // leaves the item's default. A seq that is not numeric is caught, and the
                        // item is still inserted.
                        if (nItem.getTitle() != null && "公司" != null && nItem.getLevel() <= 4) {
                            {
                                try {
                                    int state = MiddlewareProxy.getNewsState(Integer.parseInt(nItem.getSeq()), "公司");
                                    if (state == 0)
                                        nItem.setRead(false);
                                    else if (state == 2)
                                        nItem.setRead(true);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                        }
                        // Each row is inserted at index i, so rows r0, r1, r2 end up on top as r0,
                        // r1, r2.
                        newsItems.add(i, nItem);
                    }
                }
            }
        } else {
            Logger.debug("NewsSelfStock","handleResult currentRequestPageCounts==》" +currentPageCount );
            int size = ads.getRowCount();
            for (int i = 0; i < size; i++) {
                NewsGroupItem item = new NewsGroupItem(this);
                // Only this branch skips rows with an empty url, title or seq; the merge path and
                // appendResult keep them.
                if ("".equals(urls[i]) || "".equals(titles[i]) || "".equals(seqValues[i])) {
                    continue;
                }
                item.setSeq(seqValues[i]);
                item.setTitle(titles[i].trim());
                item.setDateText(times[i]);
                item.setSource(sources[i]);
                item.setUrl(urls[i]);
                item.setPage(currentPage);
                item.setName(names[i]);

                if (codes != null && i >= 0 && i < codes.length) {
                    item.setCode(codes[i]);
                }

                if (item.getTitle() != null && "公司" != null && item.getLevel() <= 4) {
                    {
                        try {
                            int state = MiddlewareProxy.getNewsState(Integer.parseInt(item.getSeq()), "公司");
                            if (state == 0)
                                item.setRead(false);
                            else if (state == 2)
                                item.setRead(true);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                }
                newsItems.add(item);
            }
            // Counts the pages added through this branch; the page-1 check above resets it.
            loadedPages++;
        }

    }

    @Override
    protected void appendResult(DataItem2 dataItem) {
        // Any other result type is ignored, and appendedItems is left untouched.
        if (dataItem instanceof ArrayDataStruct) {
            // The list is created once and never cleared here, so rows from successive calls
            // accumulate.
            if (appendedItems == null) {
                appendedItems = new ArrayList<>();
            }
            ArrayDataStruct ads = (ArrayDataStruct) dataItem;
            totalCount = Integer.parseInt(ads.getAttribute("total"));
            totalPages = Integer.parseInt(ads.getAttribute("pages"));
            currentPage = Integer.parseInt(ads.getAttribute("currentPage"));

            String seqValues[] = ads.getColumn("seq");
            String titles[] = ads.getColumn("title");
            String times[] = ads.getColumn("ctime");
            String sources[] = ads.getColumn("source");
            String urls[] = ads.getColumn("url");
            String names[] = ads.getColumn("name");
            String codes[] = ads.getColumn("code");
            currentPageCount = ads.getRowCount();
            int size = ads.getRowCount();
            for (int i = 0; i < size; i++) {
                NewsGroupItem item = new NewsGroupItem(this);
                item.setSeq(seqValues[i]);
                item.setTitle(titles[i].trim());
                item.setDateText(times[i]);
                item.setSource(sources[i]);
                item.setUrl(urls[i]);
                item.setPage(currentPage);
                item.setName(names[i]);

                if (codes != null && i >= 0 && i < codes.length) {
                    item.setCode(codes[i]);
                }

                if (item.getTitle() != null && "公司" != null && item.getLevel() <= 4) {
                    {
                        try {
                            int state = MiddlewareProxy.getNewsState(Integer.parseInt(item.getSeq()), "公司");
                            if (state == 0)
                                item.setRead(false);
                            else if (state == 2)
                                item.setRead(true);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                }
                // Rows go to appendedItems, not newsItems, so they stay separate from the rows
                // shown in the list.
                appendedItems.add(item);
            }
        }
    }
}
