/*
 * Lays out a vertical list of rows built by an ItemViewProvider, with a loading row that can sit
 * above the rows during a refresh or below them while more rows load. Rows are rebuilt in
 * notifyAllDataChanged, which reuses existing children by position and trims extras, or updated
 * one at a time in notifyDataChangedWidthPosition. The mode field tracks whether a loading row is
 * showing. showLoadingView and notifyParentOverScroll set it, and refreshLayout, finishLoadMore
 * and releaseList reset it. Subclasses fetch more data in onLoadComplete and must call
 * finishLoadMore afterwards.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import unnamed.ItemViewProvider;
import unnamed.ContentItemClickListener;
import unnamed.Logger;
import unnamed.OnItemClickCallback;
import unnamed.ScrollModeListener;
import com.evtanix.plat.android.R;

/**
 * 分时页面公用的content视图
 */
public abstract class FenshiListBaseContent extends RelativeLayout implements ScrollModeListener {
    /**
     * Upper bound on the rows built by notifyAllDataChanged; an adapter reporting 250 items still
     * produces only 200 child views.
     */
    public static final int MAX_ITEM_NUM = 200;
    public static final int MODE_INIT = 0;      //初始状态
    public static final int MODE_PULL_DOWN_FRESHING = 1;      //刷新状态
    public static final int MODE_PULL_UP_RRESHING = 2;      //更多状态
    /**
     * Holds one of the three MODE_ values; only MODE_PULL_UP_RRESHING is read back, through
     * isLoadingMore, to block a second load-more request.
     */
    private int mode = MODE_INIT;
    protected boolean mRefreshable = true;// 是否可以刷新
    /**
     * Both loading views are inflated from the same header layout and are attached to
     * contentListLayout only while their loading state lasts.
     */
    private View pullUpView;// 数据更多视图
    private View pullDownView;// 刷新视图
    public static final String TAG = "FenshiListBaseContent";

    /**
     * 每一条的内容容器视图。 数据添加进去 子类实现时去导入开放视图的容器
     */
    protected LinearLayout contentListLayout;

    private ItemViewProvider adapter;
    private OnItemClickCallback onItemClickListener;
    /** Whether reaching the end of the list asks for more rows. */
    protected boolean canLoadMore = true;
    
    /**
     * Static accessor for the click callback of a given list, returning the same field as
     * getOnItemClickListener.
     */
    public static OnItemClickCallback getOnItemClickListenerOf(FenshiListBaseContent listContent) {
        return listContent.onItemClickListener;
    }

    public FenshiListBaseContent(Context context) {
        super(context);
    }

    public FenshiListBaseContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiListBaseContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only inflation from XML reaches this call. A list created in code must call initViews
        // itself, or notifyAllDataChanged throws because contentListLayout is still null.
        initViews();
    }

    /**
     * 初始化刷新视图
     */
    private void inflateRefreshViews() {
        // Inflated with no parent so they stay detached until showLoadingView or
        // notifyParentOverScroll adds them; applyTheme then colours their text and progress bar.
        pullDownView = inflate(getContext(), R.layout.pull_refresh_listview_header, null);
        pullUpView = inflate(getContext(), R.layout.pull_refresh_listview_header, null);
        applyTheme();
    }

    public void initViews() {
        inflateRefreshViews();
        // A subclass may already have assigned its own container; a new vertical LinearLayout is
        // created and added only when none exists.
        if (contentListLayout == null) {
            contentListLayout = new LinearLayout(getContext());
            contentListLayout.setOrientation(LinearLayout.VERTICAL);
            addView(contentListLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Shows the loading row above the list until refreshLayout.
     */
    public void showLoadingView() {
        mode = MODE_PULL_DOWN_FRESHING;
        // The parent check keeps the row from being added twice, which Android rejects for a view
        // that already has a parent; index 0 places it above the rows.
        if (pullDownView != null && pullDownView.getParent() == null) {
            contentListLayout.addView(pullDownView, 0);
        }
    }

    /**
     * Rebuilds the rows from the adapter without the loading rows.
     */
    public void refreshLayout() {
        // Loading rows are taken out first so that child index i matches adapter position i while
        // notifyAllDataChanged reuses children.
        removeLoadingViews();
        mode = MODE_INIT;
        notifyAllDataChanged();
    }

    private void removeLoadingViews() {
        // Each view is removed only when it is attached to this container, so calling this with
        // nothing showing does nothing.
        if (pullDownView != null && pullDownView.getParent() == contentListLayout) {
            contentListLayout.removeView(pullDownView);
        }
        if (pullUpView != null && pullUpView.getParent() == contentListLayout) {
            contentListLayout.removeView(pullUpView);
        }
    }

    public boolean isLoadingMore() {
        return mode == MODE_PULL_UP_RRESHING;
    }

    /**
     * Ends loading more and takes the loading row away.
     */
    public void finishLoadMore() {
        // Clears the load-more state even if the row was never attached, so a later overscroll can
        // request more again.
        mode = MODE_INIT;
        if (pullUpView != null && pullUpView.getParent() == contentListLayout) {
            contentListLayout.removeView(pullUpView);
        }
    }

    /**
     * Called when the user asks for more rows; subclasses fetch the next page.
     */
    protected void onLoadComplete() {
    }

    /**
     * Drops every row view.
     */
    public void releaseList() {
        mode = MODE_INIT;
        // Also detaches any loading row, since those live in the same container as the rows.
        contentListLayout.removeAllViews();
    }

    @Override
    public void notifyTopViewMode(boolean topViewMode) {
    }

    /**
     * The page has reached the end of the list: while canLoadMore, the next rows are asked for
     * (onLoadComplete) and the loading row shows under the list until they come.
     */
    @Override
    public void notifyParentOverScroll(boolean overScroll) {
        // More rows are requested only when the overscroll is real, loading more is allowed, no
        // request is pending, the adapter has at least one row, and the bottom loading row is not
        // already attached.
        if (overScroll && canLoadMore && !isLoadingMore() && adapter != null && adapter.getCount() > 0
                && pullUpView != null && pullUpView.getParent() == null) {
            // Mode is set before onLoadComplete runs, so isLoadingMore already returns true inside
            // that callback and repeated overscrolls are ignored.
            mode = MODE_PULL_UP_RRESHING;
            // Appended without an index, so the loading row lands after the last row.
            contentListLayout.addView(pullUpView);
            onLoadComplete();
        }
    }

    private void applyTheme() {
        // The colour is taken from the current theme, so both loading rows follow the active skin.
        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        if (pullUpView != null) {
            applyThemeColor(pullUpView, textColor);
        }

        if (pullDownView != null) {
            applyThemeColor(pullDownView, textColor);
        }
    }

    private void applyThemeColor(View contentView, int textColor) {
        ((TextView) contentView.findViewById(R.id.update_text)).setTextColor(textColor);
        ((TextView) contentView.findViewById(R.id.updated_text)).setTextColor(textColor);
        // The header layout must contain update_text, updated_text and update_progress, because
        // each lookup result is cast and used without a null check.
        ProgressBar progreessBar = (ProgressBar) contentView.findViewById(R.id.update_progress);

        // A solid ColorDrawable clipped horizontally from the left makes the progress bar fill in
        // the text colour in proportion to its level.
        progreessBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(textColor), Gravity.LEFT,
                ClipDrawable.HORIZONTAL));
    }

    /**
     * @return the adapter
     */
    public ItemViewProvider getAdapter() {
        return adapter;
    }

    /**
     * @param adapter
     *            the adapter to set
     */
    public void setAdapter(ItemViewProvider adapter) {
        this.adapter = adapter;
    }

    /**
     * @return the onItemClickListener
     */
    public OnItemClickCallback getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * @param onItemClickListener
     *            the onItemClickListener to set
     */
    public void setOnItemClickListener(OnItemClickCallback onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 全部刷新 先修改adapter的数据源 mContentListViewLayout此处是内容的视图容器
     */
    public void notifyAllDataChanged() {
        // Fails fast when no container exists yet, such as before initViews.
        if (contentListLayout == null) { throw new IllegalArgumentException("mContentListViewLayout is null"); }

        if (adapter != null) {
            int dataCount = adapter.getCount();
            // With 250 items the count becomes 200; with 12 it stays 12.
            dataCount = dataCount > MAX_ITEM_NUM ? MAX_ITEM_NUM : dataCount;
            View itemViewTemp = null;
            View itemView = null;
            int childCount = contentListLayout.getChildCount();
            if (dataCount > 0) {
                for (int i = 0; i < dataCount; i++) {
                    // Reset on each pass so positions beyond the existing children hand null to
                    // getView, asking the adapter for a new view.
                    itemViewTemp = null;
                    if (childCount > i) {
                        itemViewTemp = contentListLayout.getChildAt(i);
                    }
                    itemView = adapter.getView(i, itemViewTemp);
                    if (itemView != null) {
                        // 添加点击监听
                        if (onItemClickListener != null) {
                            // A fresh listener carrying position i is set on each rebuild, so
                            // reused views always report their current position.
                            itemView.setOnClickListener(new ContentItemClickListener(this, i));
                        }
                        // Only positions without a child are appended. An existing slot keeps its
                        // current child, and the adapter is expected to have updated that view in
                        // place.
                        if (childCount <= i) {
                            contentListLayout.addView(itemView);
                        } else {
                            Logger.debug(TAG, "view is already exist! only update ui");//位置之前已经存在了，不需要再重新添加了
                        }
                    }
                }
                // Extra old children are dropped; with 5 children and 3 items, removeViews(3, 2)
                // removes the last two.
                if (childCount > 0 && childCount > dataCount) {
                    Logger.warn(TAG, "old content list count is large then new content count :datacount:"+dataCount
                            +"contentchildCount:"+childCount);
                    contentListLayout.removeViews(dataCount, childCount - dataCount);
                }
            } else {
                // An empty adapter clears the container entirely, loading rows included.
                contentListLayout.removeAllViews();
            }
        } else {
            contentListLayout.removeAllViews();
        }
    }

    /**
     * 局部刷新
     */
    public boolean notifyDataChangedWidthPosition(int position) {
        boolean result = false;
        if (position >= 0 && contentListLayout != null && adapter != null) {
            // The position must exist both as a child and as an adapter item; otherwise false is
            // returned so updateDataWidthPositonOrAll falls back to a full rebuild.
            if (position >= contentListLayout.getChildCount() || position >= adapter.getCount()) { return result; }
            // When the refresh row sits at index 0, every row is shifted down by one, so position
            // 2 is read from child 3.
            View childView = contentListLayout.getChildAt(pullDownView != null && pullDownView.getParent() == contentListLayout ? position + 1 : position);

            if (childView != null) {
                // The existing child is passed in to be updated in place; the view getView returns
                // is not attached.
                childView = adapter.getView(position, childView);
                result = true;
            }
        }
        return result;

    }

    /**
     * 局部或者全部更新
     */
    public void updateDataWidthPositonOrAll(int position) {
        // A negative position means rebuild everything; a failed single-row update also ends in a
        // full rebuild.
        if (position < 0) {
            notifyAllDataChanged();
        } else if (!notifyDataChangedWidthPosition(position)) {// 如果局部更新失败 全部更新
            notifyAllDataChanged();
        }
    }
}
