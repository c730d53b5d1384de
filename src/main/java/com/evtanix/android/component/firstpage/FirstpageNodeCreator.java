package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ConfigChangeRunnable;
import unnamed.FeedbackClickListener;
import unnamed.FirstpageConfigManager;
import unnamed.FirstpageNodeEntity;
import unnamed.Logger;
import unnamed.NodeConfigListener;
import unnamed.NodePositionComparator;
import unnamed.NodeRequestRunnable;
import unnamed.PageLifecycle;
import unnamed.ThreadPool;
import com.evtanix.plat.android.R;

/**
 * The pulled scroll view of the first page: it makes one node view per node of the first page
 * configuration (FirstpageConfigManager), in the order of their positions, with the feedback link
 * under them, and passes the page's lifecycle on to the nodes. Coming to the front, each node
 * loads its content in the background; a new configuration replaces the nodes.
 */
public class FirstpageNodeCreator extends PullToRefreshBase<ScrollView> implements NodeConfigListener, PageLifecycle {

    private LinearLayout nodeContainer;
    private TextView feedbackView;
    private final ArrayList nodes = new ArrayList();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private boolean foreground;
    private int appliedTheme = -1;

    public FirstpageNodeCreator(Context context) {
        super(context);
    }

    public FirstpageNodeCreator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        nodeContainer = new LinearLayout(context);
        nodeContainer.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(nodeContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        feedbackView = new TextView(getContext());
        feedbackView.setText(R.string.firstpage_feed_back);
        feedbackView.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.XS);
        feedbackView.setPadding(padding, padding, padding, padding);
        feedbackView.setOnClickListener(new FeedbackClickListener(this));
        appliedTheme = ThemeManager.getCurrentTheme();
        feedbackView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_title_color));
        createNodes(this);
    }

    /**
     * The layer over the scroll view, for views that float over the nodes.
     */
    public FrameLayout getBottomContainer() {
        return getRefreshableViewWrapper();
    }

    /**
     * The layout of the node view for a node type, 0 for a type this page has no view for.
     */
    private static int getNodeLayout(int tid) {
        switch (tid) {
        case 1:
            return R.layout.firstpage_node_entrylist;
        case 2:
            return R.layout.firstpage_node_ads;
        case 3:
            return R.layout.firstpage_node_tzck;
        case 4:
            return R.layout.firstpage_node_vip;
        case 5:
            return R.layout.firstpage_node_bk;
        case 6:
            return R.layout.firstpage_node_datacenter;
        case 7:
            return R.layout.firstpage_node_lgt;
        case 8:
            return R.layout.firstpage_node_thb_summary;
        case 9:
            return R.layout.firstpage_node_thb_list;
        default:
            return 0;
        }
    }

    /**
     * Makes the node views of the current configuration, sorted by position.
     */
    public static void createNodes(FirstpageNodeCreator creator) {
        ArrayList entities = new ArrayList(FirstpageConfigManager.getInstance().copyNodes());
        Collections.sort(entities, new NodePositionComparator(creator));
        LayoutInflater inflater = LayoutInflater.from(creator.getContext());
        for (int i = 0; i < entities.size(); i++) {
            FirstpageNodeEntity entity = (FirstpageNodeEntity) entities.get(i);
            int layout = getNodeLayout(entity.tid);
            if (layout == 0) {
                Logger.info("AM_FIRSTPAGE", "createNodes():no node for tid=" + entity.tid);
                continue;
            }
            AbsFirstpageNode node = (AbsFirstpageNode) inflater.inflate(layout, creator.nodeContainer, false);
            node.setEnity(entity);
            creator.nodeContainer.addView(node);
            creator.nodes.add(node);
        }
        creator.nodeContainer.addView(creator.feedbackView);
    }

    /**
     * Removes every node view, telling each it is removed.
     */
    public static void removeAllNodes(FirstpageNodeCreator creator) {
        for (int i = 0; i < creator.nodes.size(); i++) {
            ((AbsFirstpageNode) creator.nodes.get(i)).onRemove();
        }
        creator.nodes.clear();
        creator.nodeContainer.removeAllViews();
    }

    /**
     * @return the page lifecycle to start again after the nodes changed: this page while it is
     *         in front, else null
     */
    public static PageLifecycle getRequester(FirstpageNodeCreator creator) {
        return creator.foreground ? creator : null;
    }

    /**
     * Ends a pull to refresh; when the nodes stayed as they were, the nodes in front load their
     * content again.
     */
    public static void onConfigLoaded(FirstpageNodeCreator creator, boolean changed) {
        creator.onRefreshComplete();
        if (!changed && creator.foreground) {
            creator.requestNodes(false);
        }
    }

    /**
     * Called from the loading thread; the nodes change on the main thread.
     */
    @Override
    public void notifyNodeConfigDataArrive(boolean hasData) {
        uiHandler.post(new ConfigChangeRunnable(this, hasData));
    }

    /**
     * @param local true to show what the nodes keep on the device before their content arrives
     */
    private void requestNodes(boolean local) {
        for (int i = 0; i < nodes.size(); i++) {
            ThreadPool.getInstance().execute(new NodeRequestRunnable(this, (AbsFirstpageNode) nodes.get(i), local));
        }
    }

    /** Applies the theme again when it changed since it was last applied. */
    public void changeTheme() {
        if (appliedTheme != ThemeManager.getCurrentTheme()) {
            changeBackground();
        }
    }

    public void changeBackground() {
        appliedTheme = ThemeManager.getCurrentTheme();
        feedbackView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_title_color));
    }

    @Override
    public void onPageFinishInflate() {
        for (int i = 0; i < nodes.size(); i++) {
            ((AbsFirstpageNode) nodes.get(i)).onPageFinishInflate();
        }
    }

    @Override
    public void onForeground() {
        foreground = true;
        for (int i = 0; i < nodes.size(); i++) {
            ((AbsFirstpageNode) nodes.get(i)).onForeground();
        }
        requestNodes(true);
    }

    @Override
    public void onBackground() {
        foreground = false;
        for (int i = 0; i < nodes.size(); i++) {
            ((AbsFirstpageNode) nodes.get(i)).onBackground();
        }
    }

    @Override
    public void onRemove() {
        removeAllNodes(this);
    }

    @Override
    public void onActivity() {
        for (int i = 0; i < nodes.size(); i++) {
            ((AbsFirstpageNode) nodes.get(i)).onActivity();
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
