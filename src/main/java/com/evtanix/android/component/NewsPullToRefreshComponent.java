/*
 * A pull-to-refresh wrapper that inflates one of several news layouts, chosen by the inherited
 * viewType, and uses it as its refreshable ListView. When the inflated view is a NewsBase,
 * createRefreshableView keeps it and passes this component back through setPullToRefresh, so the
 * two reference each other. A pull reaches onRefresh, because onFinishInflate registers this
 * object as its own listener, and onRefresh hands the reload to that NewsBase. The caller stores
 * the time of the last successful request with setRequestTimeBefore, and getLastRequstTime turns
 * it into the header label.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.evtanix.android.view.PullToRefreshExpandableListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ComponentContainer;
import unnamed.PageComponent2;
import unnamed.TitleStruct;
import com.evtanix.plat.android.R;

public class NewsPullToRefreshComponent extends PullToRefreshExpandableListView
        implements ComponentContainer, PageComponent2 {

    /**
     * With pattern "MM-dd HH:mm", a request made on March 5 at 14:07 local time formats as "03-05
     * 14:07".
     */
    private SimpleDateFormat formatDate = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Epoch milliseconds; while it is still 0, the label shows the epoch instant in the local time
     * zone.
     */
    private long _requestTime = 0;//上次请求成功之后的请求时间


    public NewsPullToRefreshComponent(Context context, int iStyle) {
        super(context, iStyle);
    }


    public NewsPullToRefreshComponent(Context context) {
        super(context);
    }


    public NewsPullToRefreshComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registering itself means each pull is routed to onRefresh below.
        setOnRefreshListener(this);
        pullEnabled = false;
    }


    /**
     * Set only when the inflated layout is a NewsBase; otherwise it stays null, and pulls then do
     * nothing.
     */
    private NewsBase newsBase;
    /**
     * These values are compared with viewType in createRefreshableView; BMSGTYPE_TZJH (9) has no
     * case there, so it yields a null view.
     */
    public static final int BMSGTYPE_TOUTIAO = 5;//头条
    public static final int BMSGTYPE_GONGSI = 6;
    public static final int BMSGTYPE_JIEPAN = 7;
    public static final int BMSGTYPE_TZJH = 9;
    public static final int BMSGTYPE_XINWEN = 10;
    public static final int BMSGTYPE_YANBAO = 11;
    public static final int BMSGTYPE_GONGGAO = 12;
    public static final int BMSGTYPE_HANGYE = 13;//行业
    public static final int BMSGTYPE_DINGZENG = 14;

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        View result = null;

        // Any viewType without a case leaves result null.
        switch (viewType) {
            case BMSGTYPE_TOUTIAO:
                result = inflate(getContext(), R.layout.view_news_toutiao, null);
                break;
            case BMSGTYPE_GONGSI:
                result = inflate(getContext(), R.layout.view_news_gongsi, null);
                break;
            case BMSGTYPE_JIEPAN:
                result = inflate(getContext(), R.layout.view_news_jiepan, null);
                break;
            case BMSGTYPE_XINWEN:
                result = inflate(getContext(), R.layout.view_news_xinwen, null);
                break;
            case BMSGTYPE_YANBAO:
                result = inflate(getContext(), R.layout.view_news_yanbao, null);
                break;
            case BMSGTYPE_GONGGAO:
                result = inflate(getContext(), R.layout.view_news_gonggao, null);
                break;
            case BMSGTYPE_HANGYE:
                result = inflate(getContext(), R.layout.view_news_hangye, null);
                break;
            case BMSGTYPE_DINGZENG:
                result = inflate(getContext(), R.layout.view_news_dingzeng, null);
                break;
        }
        // A layout can be both a NewsBase and a ListView; the first check wires the refresh
        // callback and the second decides what is returned.
        if (result instanceof NewsBase) {
            newsBase = (NewsBase) result;
            newsBase.setPullToRefresh(this);
        }
        return ((result instanceof ListView) ? (ListView) result : null);
    }


    @Override
    public void onRefresh(int pos) {
        // instanceof is false for null, so this also guards against a layout that was not a
        // NewsBase.
        if (newsBase instanceof NewsBase) {
            newsBase.requestWhenPullToFresh();
        }
    }


    public void setRequestTimeBefore(long lastReqTime) {
        _requestTime = lastReqTime;
    }


    @Override
    public String getLastRequstTime() {
        return "更新于：" + formatDate.format(new Date(_requestTime));
    }


    @Override
    public void onComponentContainerForeground() {
    }


    @Override
    public void onComponentContainerBackground() {
    }


    @Override
    public void onComponentContainerRemove() {
    }


    @Override
    public TitleStruct getTitleStruct() {
        // The title bar is hidden, while getBottomVisiable keeps the bottom area shown.
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitleBarVisible(false);
        return titleStruct;
    }


    @Override
    public boolean getBottomVisiable() {
        return true;
    }


    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

}
