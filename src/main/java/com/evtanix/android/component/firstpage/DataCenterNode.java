/*
 * Shows data-center links in a two-column LineGridView through DataCenterAdapter, parsed in
 * handleNodeData from a JSON array string. Icons come through FirstpageBitmapManager: the title
 * icon in setEnity and each item's icon in handleNodeData, and every request carries a listener
 * that shows the result. The showing flag follows onForeground and onBackground, and together with
 * the view's visibility it decides isShowing. The static helpers give the adapter and listeners
 * access to the node's private fields and its shared text styling.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataCenterAdapter;
import unnamed.DataCenterBitmapListener;
import unnamed.DataCenterImageLoader;
import unnamed.DataCenterItem;
import unnamed.DataCenterRefreshListener;
import unnamed.FirstpageNodeEntity;
import com.evtanix.plat.android.R;

/**
 * First-page node of the data center: a grid of two columns of links, each with an icon, a title
 * and a subtitle, loaded from the node's data URL (a JSON array) and kept in a cache file. A
 * click opens the link.
 */
public class DataCenterNode extends ThbBaseNode implements AdapterView.OnItemClickListener {

    private static final int COLUMNS = 2;

    private TextView titleView;
    private ImageView iconView;
    private LineGridView gridView;
    private LayoutInflater inflater;
    private DataCenterAdapter adapter;
    /**
     * Starts as an empty list, so getItemCount and clicks work before any data arrives.
     */
    private ArrayList items = new ArrayList();
    private boolean showing;

    public DataCenterNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.title_icon);
        gridView = (LineGridView) findViewById(R.id.datacenter_grid);
        // Must match COLUMNS, which getItemCount uses to pad the grid to whole rows.
        gridView.setNumColumns(COLUMNS);
        adapter = new DataCenterAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // The adapter must exist before this call, because notifyThemeChanged refreshes it.
        notifyThemeChanged();
    }

    @Override
    public void setEnity(FirstpageNodeEntity entity) {
        super.setEnity(entity);
        titleView.setText(entity == null ? "" : entity.title);
        // The title icon comes as soon as it is on the device; the listener shows it then.
        FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), getIconUrl(this),
                new DataCenterBitmapListener(this), true);
        // Also posts the loader that puts the icon into iconView after the current layout pass.
        refreshIcon(this);
    }

    @Override
    public String getCachePath() {
        return getContext().getCacheDir().getAbsolutePath() + File.separator + "firstpage" + File.separator
                + getCacheFileName("datacenter.txt");
    }

    @Override
    public String getTag() {
        return "DataCenterNode";
    }

    /**
     * Items of a JSON array of {title, subtitle, icon, link}; the subtitle is kept in imageUrl,
     * which the adapter shows under the title. Null for empty or malformed text.
     */
    private ArrayList parseItems(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObj = array.getJSONObject(i);
                DataCenterItem item = new DataCenterItem();
                item.title = itemObj.optString("title");
                item.imageUrl = itemObj.optString("subtitle");
                // The icon URL is stored in tag, and handleNodeData asks FirstpageBitmapManager
                // for it from there.
                item.tag = itemObj.optString("icon", null);
                item.link = itemObj.optString("link", null);
                list.add(item);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void handleNodeData(Object data) {
        ArrayList list = data instanceof String ? parseItems((String) data) : null;
        // Null from a bad parse, or data that is not a string, keeps the current items.
        if (list == null) {
            return;
        }
        items = list;
        DataCenterRefreshListener listener = new DataCenterRefreshListener(this);
        for (int i = 0; i < items.size(); i++) {
            // Starts the downloads of the icons not on the device; the grid is shown again after each.
            FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(),
                    ((DataCenterItem) items.get(i)).tag, listener, false);
        }
        // The adapter gets the new list right away. The icon downloads finish later and redraw the
        // grid again through the listener.
        DataCenterAdapter.updateItems(adapter, items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Padding cells from getItemCount have no item behind them; with 5 items there are 6
        // cells, and a click on position 5 is ignored.
        if (position < items.size()) {
            DataCenterItem item = (DataCenterItem) items.get(position);
            if (!TextUtils.isEmpty(item.link) && getContext() instanceof Activity) {
                new HxURLIntent().urlLoading(null, item.link, null, null, (Activity) getContext(), null, true,
                        item.title);
            }
        }
    }

    @Override
    public void onForeground() {
        showing = true;
    }

    @Override
    public void onBackground() {
        showing = false;
    }

    @Override
    public void notifyThemeChanged() {
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.title_color));
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_white));
        adapter.notifyDataSetChanged();
    }

    /** Rows of the grid: the items filled up to whole rows. */
    public static int getItemCount(DataCenterNode node) {
        // Counts cells: 5 items give (5 + 1) / 2 * 2 = 6, leaving one empty cell in the last row,
        // and 0 items give 0.
        return (node.items.size() + COLUMNS - 1) / COLUMNS * COLUMNS;
    }

    public static LayoutInflater getInflater(DataCenterNode node) {
        return node.inflater;
    }

    public static DataCenterAdapter getAdapter(DataCenterNode node) {
        return node.adapter;
    }

    public static void setItemText(DataCenterNode node, TextView title, TextView subtitle, String titleText,
            String subtitleText) {
        title.setText(titleText);
        subtitle.setText(subtitleText);
        // Colours are read from the theme on every call, so rebinding after a theme change picks
        // up the new ones.
        title.setTextColor(ThemeManager.getColor(node.getContext(), R.color.title_color));
        subtitle.setTextColor(ThemeManager.getColor(node.getContext(), R.color.text_title_color));
    }

    public static void refreshIcon(DataCenterNode node) {
        node.post(new DataCenterImageLoader(node));
    }

    public static boolean isUrlValid(DataCenterNode node, String url) {
        // Any URL starting with "http", including "https", passes; null and empty text fail.
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    public static String getIconUrl(DataCenterNode node) {
        // The entity's key serves as the title icon URL; it is null before an entity is set.
        return node.entity != null ? node.entity.key : null;
    }

    public static ImageView getIconView(DataCenterNode node) {
        return node.iconView;
    }

    public static boolean isShowing(DataCenterNode node) {
        // Both the foreground flag and VISIBLE are needed, so a node in front but hidden does not
        // count as showing.
        return node.showing && node.getVisibility() == View.VISIBLE;
    }
}
