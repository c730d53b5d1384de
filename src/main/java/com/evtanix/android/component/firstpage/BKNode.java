/*
 * Shows board news items in a ListView. It takes them from handleNodeData as a JSON array string,
 * sorts them with BKNodeItemComparator and hands them to BKNodeAdapter. Two timers run:
 * pageHandler's message 0 turns the page after PAGE_PERIOD, and the base class handler runs
 * idleRefresh RELOAD_PERIOD after the node comes to the front. doIdleRefresh then loads the data
 * on a ThreadPool task and schedules itself again. The static accessors let the helper classes
 * (adapter, handler, runnables, loaders) reach the private views, items, page counter and
 * animations, and onBackground and onRemove stop both timers.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.HxURLIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BKNodeAdapter;
import unnamed.BKNodeAdapterRefresh;
import unnamed.BKNodeHandler;
import unnamed.BKNodeIdleRefresh;
import unnamed.BKNodeImageLoader;
import unnamed.BKNodeItem;
import unnamed.BKNodeItemComparator;
import unnamed.BKNodeLoadTask;
import unnamed.FirstpageNode;
import unnamed.FirstpageNodeEntity;
import unnamed.ThreadPool;
import com.evtanix.plat.android.R;

/**
 * First-page node of board news: three items at a time, turning to the next three every few
 * seconds with a fade; the items come from the node's data URL (a JSON array) and are kept in a
 * cache file (ThbBaseNode). While in front, the node loads its items again every minute.
 */
public class BKNode extends ThbBaseNode implements Animation.AnimationListener,
        FirstpageBitmapManager.BitmapDownloadListener, AdapterView.OnItemClickListener {

    /**
     * Delay between page turns, in milliseconds.
     */
    private static final long PAGE_PERIOD = 5000;
    /**
     * Delay between background reloads while the node is in front, in milliseconds.
     */
    private static final long RELOAD_PERIOD = 60000;

    private TextView titleView;
    private ImageView iconView;
    private ListView contentView;
    private LayoutInflater inflater;
    private BKNodeAdapter adapter;
    /**
     * Null until the first successful parse; each later parse replaces the whole list.
     */
    private ArrayList items;
    /**
     * The page the adapter shows, changed through increasePage and setCurrentPage.
     */
    private int currentPage = 1;
    private Animation switchAnimation;
    private Animation inAnimation;
    private final Handler pageHandler = new BKNodeHandler(this);
    private final Runnable idleRefresh = new BKNodeIdleRefresh(this);

    public BKNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.title_icon);
        contentView = (ListView) findViewById(R.id.bk_list);
        // The views must be found before notifyThemeChanged runs at the end, because it colours
        // titleView and refreshes the adapter.
        adapter = new BKNodeAdapter(this);
        contentView.setAdapter(adapter);
        contentView.setOnItemClickListener(this);
        // Two 300 ms fades, out and then in; the page turns between them.
        switchAnimation = new AlphaAnimation(1.0f, 0.0f);
        switchAnimation.setDuration(300);
        inAnimation = new AlphaAnimation(0.0f, 1.0f);
        inAnimation.setDuration(300);
        notifyThemeChanged();
    }

    @Override
    public void setEnity(FirstpageNodeEntity entity) {
        super.setEnity(entity);
        titleView.setText(entity == null ? "" : entity.title);
        // The title icon is loaded after the current layout pass, not right away.
        post(new BKNodeImageLoader(this));
    }

    @Override
    public String getCachePath() {
        // The path is the cache directory, then firstpage, then the name that getCacheFileName
        // builds from "bk.txt".
        return getContext().getCacheDir().getAbsolutePath() + File.separator + "firstpage" + File.separator
                + getCacheFileName("bk.txt");
    }

    @Override
    public String getTag() {
        return "BKNode";
    }

    /**
     * Loads the items from the data URL (on the caller's thread) and hands them to notify.
     */
    public void loadNodeData(FirstpageNodeEntity entity, FirstpageNode notify) {
        stopRequest(entity, notify);
    }

    /**
     * Items of a JSON array of {title, summary, time, number, iconurl, badgeurl, order, url};
     * null for empty or malformed text.
     */
    private ArrayList parseItems(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object throws JSONException, so one bad element makes
                // the whole parse return null.
                JSONObject itemObj = array.getJSONObject(i);
                BKNodeItem item = new BKNodeItem();
                // Missing text fields become empty strings, while missing URLs stay null.
                item.title = itemObj.optString("title");
                item.summary = itemObj.optString("summary");
                item.time = itemObj.optLong("time");
                item.number = itemObj.optInt("number");
                item.iconUrl = itemObj.optString("iconurl", null);
                item.badgeUrl = itemObj.optString("badgeurl", null);
                // An item without an order takes its index in the array.
                item.order = itemObj.optInt("order", i);
                item.url = itemObj.optString("url", null);
                list.add(item);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void handleNodeData(Object data) {
        // Anything other than a non-empty, well-formed string leaves the old items and timers
        // untouched.
        ArrayList list = data instanceof String ? parseItems((String) data) : null;
        if (list == null) {
            return;
        }
        items = list;
        Collections.sort(items, new BKNodeItemComparator(this));
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // Clears any pending turn first, so a reload restarts the wait instead of adding a second
        // pending turn.
        pageHandler.removeMessages(0);
        pageHandler.sendEmptyMessageDelayed(0, PAGE_PERIOD);
    }

    /**
     * Fades the rows in; the adapter calls it when it has bound the last row of a page.
     */
    public void setAnnmationIn() {
        contentView.startAnimation(inAnimation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The rows have faded out: shows the page turned to and sets the next turn.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end of the out-fade turns the page; the in-fade ending does nothing here.
        if (animation == switchAnimation) {
            post(new BKNodeAdapterRefresh(this));
            // The next turn is queued only after this fade has ended, so turns are spaced by the
            // period plus the fade.
            pageHandler.sendEmptyMessageDelayed(0, PAGE_PERIOD);
        }
    }

    @Override
    public void onBitmapDownloadComplete() {
        // A finished bitmap download redraws the rows through the same refresh runnable a page
        // turn uses.
        post(new BKNodeAdapterRefresh(this));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        BKNodeItem item = (BKNodeItem) adapter.getItem(position);
        // The click is ignored for an item without a URL, or when the node is not hosted in an
        // Activity.
        if (item.url != null && getContext() instanceof Activity) {
            new HxURLIntent().urlLoading(null, item.url, null, null, (Activity) getContext(), null, true, item.title);
        }
    }

    @Override
    public void onForeground() {
        // Removing the callback first keeps a single pending reload when the node comes to the
        // front again.
        handler.removeCallbacks(idleRefresh);
        handler.postDelayed(idleRefresh, RELOAD_PERIOD);
    }

    @Override
    public void onBackground() {
        handler.removeCallbacks(idleRefresh);
        // Stops both the reload and the page turns. They start again with onForeground and the
        // next handleNodeData.
        pageHandler.removeMessages(0);
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Removal also stops both timers, so no message is left queued for the removed node.
        onBackground();
    }

    @Override
    public void notifyThemeChanged() {
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.title_color));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_white));
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the items again in the background and sets the next load.
     */
    public static void doIdleRefresh(BKNode node) {
        // The load runs off the UI thread, and the next reload is scheduled at once rather than
        // after the load finishes.
        ThreadPool.getInstance().execute(new BKNodeLoadTask(node));
        node.handler.postDelayed(node.idleRefresh, RELOAD_PERIOD);
    }

    public static void refreshIcon(BKNode node) {
        node.post(new BKNodeImageLoader(node));
    }

    public static void increasePage(BKNode node) {
        node.currentPage++;
    }

    public static void setCurrentPage(BKNode node, int page) {
        node.currentPage = page;
    }

    public static int getCurrentPage(BKNode node) {
        return node.currentPage;
    }

    public static LayoutInflater getInflater(BKNode node) {
        return node.inflater;
    }

    public static BKNodeAdapter getAdapter(BKNode node) {
        return node.adapter;
    }

    public static View getContentView(BKNode node) {
        return node.contentView;
    }

    public static ArrayList getItems(BKNode node) {
        return node.items;
    }

    public static Animation getSwitchAnimation(BKNode node) {
        return node.switchAnimation;
    }

    public static String getIconUrl(BKNode node) {
        // The entity's key serves as the title icon's URL; it is null before an entity is set.
        return node.entity != null ? node.entity.key : null;
    }

    public static ImageView getIconView(BKNode node) {
        return node.iconView;
    }
}
