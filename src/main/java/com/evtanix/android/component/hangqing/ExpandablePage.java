/*
 * Base for a page that shows grouped market tables in an ExpandableListView under a column-header
 * view. Inflation first calls the subclass's initData, which must supply the adapter, the groups
 * and the per-group arrays. It then builds the header and the list, opening every group.
 * applyTheme reloads colours and resources and rebinds the adapter, bindItem styles each child row
 * from them, and postGroupUpdate queues group refreshes on a handler. On attach the page finds its
 * enclosing ViewScroller and forwards visibility changes to it. Static accessors let external
 * listener classes read and set the touch and indicator flags.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.TitleBarLeftPopMoreView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.plat.android.R;

import unnamed.TitleStruct;
import unnamed.ComponentContainer;
import unnamed.ExpandablePageGroupClickListener;
import unnamed.ExpandablePageScrollListener;
import unnamed.ExpandablePageTouchListener;
import unnamed.ExpandablePageUpdateTask;
import unnamed.HangQingConstants;
import unnamed.HangQingTableData;
import unnamed.BehaviorReporter;

public abstract class ExpandablePage extends FrameLayout implements ComponentContainer {

    public final static String TAG = ExpandablePage.class.getSimpleName();

    public ExpandablePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpandablePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandablePage(Context context) {
        super(context);
    }

    public static final int CONSTANTNUM = 2;

    public static boolean initialized = false;

    /**
     * Static, so one path prefix is shared by every page instance; subclasses overwrite it when
     * they come to the foreground.
     */
    protected static String pathPrefix = "";

    public static String pathSeparator = ".";
    protected String morePageFormat = "morepage.%s";

    protected abstract void initData();

    /**
     * Indexed by group; groupExpanded and groupLoaded need at least groups.length entries, because
     * initListView fills them for every group.
     */
    protected int[] itemCounts;
    protected boolean[] groupExpanded;
    protected boolean[] groupLoaded;

    public ExpandableListView expandableListView;
    public BaseExpandableListAdapter adapter;
    public HangQingTableData[] groups;

    protected int backgroundColor;

    protected int headerDrawableRes;

    protected int itemBackgroundRes;

    public int highlightColor;

    public int subTextColor;

    public int arrowUpRes;

    protected int arrowDownRes;

    protected int checkRes;

    protected int textColor;

    protected int titleColor;

    protected int dividerColor;

    protected View headerView;

    protected LinearLayout headerContainer;

    protected FrameLayout headerFrame;

    protected TitleBarLeftPopMoreView popMoreView;

    /**
     * Created with the default constructor, so it posts to the looper of the thread that
     * constructs the page.
     */
    protected Handler postHandler = new Handler();

    /**
     * -1 means there is no remembered group to scroll back to.
     */
    public int selectedGroup = -1;

    protected ViewScroller scroller;
    private boolean indicatorEnabled = true;
    private boolean touchEnabled = true;
    protected String moreClickTag;
    public static final String STR_MORECLICK = ".navi.3";
    public static final String STR_CAPITAL = "morepage.0";
    public static final String STR_CACULATE = "morepage.1";

    // 以下静态方法供外部监听类读写私有状态
    public static boolean isTouchEnabled(ExpandablePage page) {
        return page.touchEnabled;
    }

    public static boolean setIndicatorEnabled(ExpandablePage page, boolean enabled) {
        page.indicatorEnabled = enabled;
        return enabled;
    }

    public static boolean isIndicatorEnabled(ExpandablePage page) {
        return page.indicatorEnabled;
    }

    public static boolean setTouchEnabled(ExpandablePage page, boolean enabled) {
        page.touchEnabled = enabled;
        return enabled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initData must run first, because initHeader and initListView read the adapter and groups
        // it creates.
        initData();
        initHeader();
    }

    protected void initHeader() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; it joins the list as a header view in initListView.
        headerView = inflater.inflate(R.layout.stockwarrant_column_view, null);

        headerContainer = (LinearLayout) headerView.findViewById(R.id.stock_column_container);
        headerFrame = (FrameLayout) headerView.findViewById(R.id.stock_column);

        initListView();
    }

    protected void initListView() {
        expandableListView = (ExpandableListView) findViewById(R.id.list_full);

        // The header is added before the adapter is set, as older ListView versions require.
        expandableListView.addHeaderView(headerView);
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);
        expandableListView.setCacheColorHint(ThemeManager.getColor(getContext(), R.color.list_color_transparent));
        expandableListView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_color_transparent));
        expandableListView.setIndicatorBounds(0, 0);
        expandableListView.setClickable(true);
        expandableListView.setOnGroupClickListener(new ExpandablePageGroupClickListener(this));
        expandableListView.setOnScrollListener(new ExpandablePageScrollListener(this));
        expandableListView.setOnTouchListener(new ExpandablePageTouchListener(this));

        // Every group starts expanded and marked loaded; a null groups array throws here, so
        // initData must allocate it.
        for (int i = 0; i < groups.length; i++) {
            expandableListView.expandGroup(i);
            groupExpanded[i] = true;
            groupLoaded[i] = true;
        }
    }

    public abstract void onVisibilityChanged(boolean visible, boolean wasVisible);

    public void notifyScrollerVisibleChanged(boolean createTitle) {
        // Does nothing until onAttachedToWindow has found a scroller.
        if (scroller != null) scroller.visibleChanged(createTitle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findScroller(getParent());
    }

    /**
     * Walks up the parent chain to the nearest ViewScroller ancestor; when there is none, scroller
     * keeps its previous value.
     */
    private void findScroller(ViewParent parent) {
        if (parent != null) {
            if (parent instanceof ViewScroller) {
                scroller = (ViewScroller) parent;
            }
            else {
                findScroller(parent.getParent());
            }
        }
    }

    public abstract boolean showArrow();

    protected abstract boolean isSubVisible();

    /**
     * True when groups is null, or when any group is null or has no rows; an empty array counts as
     * having no empty group and returns false.
     */
    protected boolean hasEmptyGroup() {
        if (groups != null) {
            for (int i = 0; i < groups.length; i++) {
                if (groups[i] == null || groups[i].rowCount == 0) {
                    return true;
                }
            }
        }
        else {
            return true;
        }

        return false;
    }

    public abstract boolean isReady();

    /**
     * Must run after initListView, since it writes to the list and the header container; it ends
     * by notifying the adapter so visible rows pick up the new colours.
     */
    protected void applyTheme() {
        titleColor = ThemeManager.getColor(getContext(), R.color.list_title_font_color);

        backgroundColor = ThemeManager.getColor(getContext(), R.color.list_color_transparent);
        headerDrawableRes = ThemeManager.getDrawableRes(getContext(), R.drawable.guzhiqihuo_list_title_bg);
        itemBackgroundRes = ThemeManager.getDrawableRes(getContext(),
                R.drawable.guzhiqihuo_common_stockresource_itembg);

        arrowUpRes = ThemeManager.getDrawableRes(getContext(), R.drawable.guzhiqihuo_common_stockresource_arrow_down);
        arrowDownRes = ThemeManager.getDrawableRes(getContext(), R.drawable.guzhiqihuo_common_stockresource_arrow_up);
        checkRes = ThemeManager.getDrawableRes(getContext(), R.drawable.guzhiqihuo_item_checkbox);

        expandableListView.setBackgroundColor(backgroundColor);
        expandableListView.setCacheColorHint(backgroundColor);
        headerContainer.setBackgroundColor(backgroundColor);
        dividerColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        textColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        highlightColor = ThemeManager.getColor(getContext(), R.color.text_red_color);
        subTextColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void bindItem(View convertView, int groupPosition, int childPosition, boolean showsub) {
        // Resources and colours come from the last applyTheme; before that runs they are all 0.
        convertView.setBackgroundResource(itemBackgroundRes);

        TextView label = (TextView) convertView.findViewById(R.id.categoryText);
        // Labels are indexed by group and child position, so categoryNames must cover every
        // position the adapter reports.
        label.setText(HangQingConstants.categoryNames[groupPosition][childPosition]);
        label.setTextColor(textColor);

        ImageView arrowView = (ImageView) convertView.findViewById(R.id.categoryArrow);
        int arrowRes;
        // showsub picks the close icon when true and the open icon otherwise, but the arrow is
        // shown only when the subclass's showArrow returns true.
        if (showsub) {
            arrowRes = ThemeManager.getDrawableRes(getContext(), R.drawable.hq_context_group_close);
        }
        else {
            arrowRes = ThemeManager.getDrawableRes(getContext(), R.drawable.hq_context_group_open);
        }
        if (showArrow()) {
            arrowView.setVisibility(View.VISIBLE);
            arrowView.setBackgroundResource(arrowRes);
        }
        else {
            arrowView.setVisibility(View.GONE);
            arrowView.setBackgroundResource(0);
        }

        RelativeLayout moreView = (RelativeLayout) convertView.findViewById(R.id.moreView);
        TextView moreText = (TextView) moreView.findViewById(R.id.moreText);
        moreText.setTextColor(textColor);

        // INVISIBLE rather than GONE keeps the more area's space, so the row layout does not shift
        // as showsub changes.
        if (isSubVisible() && showsub) {
            moreView.setVisibility(View.VISIBLE);
        }
        else {
            moreView.setVisibility(View.INVISIBLE);
        }
    }

    public void postGroupUpdate(HangQingTableData group, int position) {
        // The update runs later on postHandler's looper, not inside this call.
        postHandler.post(new ExpandablePageUpdateTask(this, position, group));
    }

    @Override
    public TitleStruct getTitleStruct() {
        // Each call builds a new title: the inflated hq_titlebar as the middle view, the text
        // title hidden, and a clickable "more" text view on the right.
        TitleStruct build = new TitleStruct();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.hq_titlebar, null, false);
        build.setMiddleView(view);
        build.setTitleVisible(false);
        build.setRightView(createTitleView());
        build.setActionViewEnabled(true);
        return build;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {
        // Going to the background closes any open pop-up and drops it, so it is never reused.
        if (popMoreView != null) {
            popMoreView.closePoupWin();
            popMoreView = null;
        }
    }

    @Override
    public void onComponentContainerRemove() {

    }

    public void reportPage(String tag) {
        BehaviorReporter.reportText(tag);
    }

    private View createTitleView() {
        TextView titleView = new TextView(getContext());

        titleView.setGravity(Gravity.CENTER);
        // Carries the title_more id; it is clickable, but no listener is set on it here.
        titleView.setId(R.id.title_more);

        titleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled by
        // density a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.hangqing_more_button_textsize));
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.welcome_title));
        titleView.setBackgroundResource(0);
        titleView.setClickable(true);
        titleView.setText(R.string.more_text_info);
        titleView.setContentDescription(getResources().getString(R.string.more_text_info));
        return titleView;
    }

}
