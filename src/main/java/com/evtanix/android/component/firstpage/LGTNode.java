package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.CommentItem;
import unnamed.FirstpageNode;
import unnamed.FrameActionBase;
import unnamed.GotoUnknownFrameAction;
import unnamed.FirstpageNodeEntity;
import unnamed.LGTNodeAdapter;
import unnamed.LGTNodeHandler;
import unnamed.LGTNodeIconRunnable;
import unnamed.LGTNodeNotifyRunnable;
import unnamed.LGTNodeRefreshRunnable;
import unnamed.LgtData;
import unnamed.StockContext;
import unnamed.ThreadPool;
import com.evtanix.plat.android.R;

/**
 * First-page node of the hot posts of the stock forum: three posts at a time with their authors,
 * turning to the next three every few seconds with a fade. The posts come from the node's data
 * URL and are kept in a cache file (ThbBaseNode); while in front they are loaded again every
 * minute.
 */
public class LGTNode extends ThbBaseNode implements Animation.AnimationListener,
        FirstpageBitmapManager.BitmapDownloadListener, AdapterView.OnItemClickListener {

    private static final long PAGE_PERIOD = 5000;
    private static final long RELOAD_PERIOD = 60;

    private TextView titleView;
    private ImageView iconView;
    private ListView listView;
    private LayoutInflater inflater;
    private LGTNodeAdapter adapter;
    private LgtData data;
    private int counter = 1;
    /** Fades the rows out before the next page; the node is its listener. */
    private Animation switchAnimation;
    private Animation appearAnimation;
    private final Handler pageHandler = new LGTNodeHandler(this);
    private ScheduledFuture reload;

    public LGTNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.title_icon);
        listView = (ListView) findViewById(R.id.lgt_list);
        adapter = new LGTNodeAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        switchAnimation = new AlphaAnimation(1.0f, 0.0f);
        switchAnimation.setDuration(300);
        appearAnimation = new AlphaAnimation(0.0f, 1.0f);
        appearAnimation.setDuration(300);
        notifyThemeChanged();
    }

    @Override
    public void setEnity(FirstpageNodeEntity entity) {
        super.setEnity(entity);
        titleView.setText(entity == null ? "" : entity.title);
        scheduleRefresh(this);
    }

    @Override
    public String getCachePath() {
        return getContext().getCacheDir().getAbsolutePath() + File.separator + "firstpage" + File.separator
                + getCacheFileName("lgt.txt");
    }

    @Override
    public String getTag() {
        return "LGTNode";
    }

    /** Loads the posts from the data URL (on the caller's thread) and hands them to notify. */
    @Override
    public void stopRequest(FirstpageNodeEntity entity, FirstpageNode notify) {
        super.stopRequest(entity, notify);
    }

    @Override
    public void handleNodeData(Object parsedResData) {
        LgtData parsed = parsedResData instanceof String ? LgtData.parse((String) parsedResData) : null;
        if (parsed == null) {
            return;
        }
        data = parsed;
        counter = 1;
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        pageHandler.removeMessages(0);
        pageHandler.sendEmptyMessageDelayed(0, PAGE_PERIOD);
    }

    /**
     * Fades the rows in when the adapter has bound the last row of a page, unless the rows are
     * still fading out.
     */
    public void setAnnmationIn() {
        if (listView.getAnimation() == null || listView.getAnimation().hasEnded()) {
            listView.startAnimation(appearAnimation);
        }
    }

    /**
     * Opens the post in the forum of its stock, as the stock page's forum tab (tab id 5) opens
     * one: at the post.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CommentItem item = (CommentItem) adapter.getItem(position);
        String code = data.getStockCode(item.getCommentId());
        if (code == null) {
            return;
        }
        StockContext stock = new StockContext(code, MiddlewareProxy.getStockName(code));
        HashMap extras = new HashMap();
        extras.put("tabid", "5");
        extras.put("postid", String.valueOf(item.getCommentId()));
        stock.setExtras(extras);
        GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, 2205, (byte) 1, null);
        FrameActionBase frame = new FrameActionBase(1, stock);
        frame.prepare();
        action.setParam(frame);
        MiddlewareProxy.executorAction(action);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /** The rows have faded out: shows the page turned to and sets the next turn. */
    @Override
    public void onAnimationEnd(Animation animation) {
        post(new LGTNodeNotifyRunnable(this));
        pageHandler.sendEmptyMessageDelayed(0, PAGE_PERIOD);
    }

    @Override
    public void onBitmapDownloadComplete() {
        post(new LGTNodeNotifyRunnable(this));
    }

    @Override
    public void onForeground() {
        if (reload == null) {
            reload = ThreadPool.getScheduler().scheduleAtFixedRate(new LGTNodeRefreshRunnable(this), RELOAD_PERIOD,
                    RELOAD_PERIOD, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onBackground() {
        if (reload != null) {
            reload.cancel(false);
            reload = null;
        }
        pageHandler.removeMessages(0);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        onBackground();
    }

    @Override
    public void notifyThemeChanged() {
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.title_color));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_white));
        adapter.notifyDataSetChanged();
    }

    /** Shows the title icon again (it has been downloaded). */
    public static void scheduleRefresh(LGTNode node) {
        node.post(new LGTNodeIconRunnable(node));
    }

    public static int getCounter(LGTNode node) {
        return node.counter;
    }

    public static void nextCounter(LGTNode node) {
        node.counter++;
    }

    public static void setCounter(LGTNode node, int counter) {
        node.counter = counter;
    }

    public static LgtData getData(LGTNode node) {
        return node.data;
    }

    public static Animation getInAnimation(LGTNode node) {
        return node.switchAnimation;
    }

    public static ListView getListView(LGTNode node) {
        return node.listView;
    }

    public static LayoutInflater getInflater(LGTNode node) {
        return node.inflater;
    }

    public static LGTNodeAdapter getAdapter(LGTNode node) {
        return node.adapter;
    }

    public static String getLinkUrl(LGTNode node) {
        return node.entity != null ? node.entity.key : null;
    }

    public static ImageView getIconView(LGTNode node) {
        return node.iconView;
    }
}
