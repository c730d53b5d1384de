/*
 * 融资融券负债汇总查询容器页，可在两种负债视图之间二选一。It holds three parallel arrays: title, layout and request page id.
 * currentIndex selects one entry from each. onPageFinishInflate must run before the first
 * onForeground, because initChiCangView uses the container and title views it finds. On each
 * foreground the page inflates the RZRQliabilityChiCang child once, applies the theme, sets the
 * child's page type to 9, forwards onForeground, and requests pageIds[currentIndex]. Static
 * accessors expose the child, the page ids and the index to outside code such as the
 * refresh-button listener, which is handed this page.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.ComponentContainer;
import unnamed.PageLifecycle;
import unnamed.RzrqCollectQueryClickListener;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

/**
 * 融资融券负债汇总查询页
 *
 */
public class RZRQliabilityCollectQuery extends LinearLayout implements PageLifecycle, ComponentContainer {


    /**
     * tab显示文案
     */
    private final static int[] titleIds = new int[] {
            R.string.rzr_qliability_collect_query, R.string.rzr_qliability_collect_query_2
    };

    /**
     * tab对应的动态layout加载id
     */
    private final static int[] layoutIds = new int[] {
            R.layout.rzrq_rongzi_liability_chicang, R.layout.rzrq_rongquan_liability_chicang
    };

    /**
     * tab对应的请求页面id
     */
    private final static int[] pageIds = new int[] {
            2861, 2862
    };

    /**
     * 负债持仓view
     */
    private RZRQliabilityChiCang chiCangView;
    /**
     * Index into titleIds, layoutIds and pageIds. It starts at 0 and can only change to 1; nothing
     * here sets it back to 0.
     */
    private int currentIndex = 0;

    /**
     * 标题
     */
    private TextView titleView;

    private FrameLayout contentContainer;
    public RZRQliabilityCollectQuery(Context context) {
        super(context);
    }

    public RZRQliabilityCollectQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
        contentContainer = (FrameLayout) findViewById(R.id.container);
        titleView = (TextView) findViewById(R.id.title);
    }

    private void initChiCangView() {
        // If the current page id is 2862, the index becomes 1, which selects
        // rzrq_rongquan_liability_chicang, the second title and request 2862. Any other id leaves
        // the index at 0, giving the rongzi layout and request 2861.
        if (MiddlewareProxy.getCurrentPageId() == 2862) {
            currentIndex = 1;
        }

        // Inflation and the title text happen only on the first call. Later calls keep the
        // existing child even if currentIndex has since changed, while onForeground still requests
        // with the current index.
        if (chiCangView == null) {
            // Inflated with a null root and then added to the FrameLayout by hand. The layout's
            // root element must be an RZRQliabilityChiCang, or the cast fails.
            chiCangView = (RZRQliabilityChiCang) LayoutInflater.from(getContext()).inflate(layoutIds[currentIndex], null);
            titleView.setText(titleIds[currentIndex]);
            contentContainer.addView(chiCangView);
        }

    }

    private void applyTheme() {
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_factory));
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.primary_text_color));
    }

    public int OnNotifyProcess(String text) {
        return 0;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        initChiCangView();
        applyTheme();
        // The page type is set before the child's onForeground and before the request, so both run
        // with type 9.
        chiCangView.changePageType(9);
        chiCangView.onForeground();
        chiCangView.request(pageIds[currentIndex]);
    }

    @Override
    public void onRemove() {
        // chiCangView is only created in onForeground, so this relies on onForeground having run
        // at least once; otherwise it throws a NullPointerException.
        chiCangView.onRemove();
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(ActionItem actionItem) {

    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        View leftView = ViewFactory.createTitleBarButton(getContext(), R.drawable.refresh_icon);
        leftView.setOnClickListener(new RzrqCollectQueryClickListener(this));
        ts.setLeftView(leftView);
        return ts;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item){
        return false;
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

    /**
     * Static accessors for code outside this class, which cannot reach the private fields
     * directly.
     */
    public static RZRQliabilityChiCang getChiCangView(RZRQliabilityCollectQuery q) {
        return q.chiCangView;
    }

    public static int[] getPageIds() {
        return pageIds;
    }

    public static int getCurrentIndex(RZRQliabilityCollectQuery q) {
        return q.currentIndex;
    }
}
