/*
 * Home-page node that shows a titled list of items parsed from a JSON array. startRequest reads
 * the data from a cache file, or from a bundled asset if the cache is empty. stopRequest fetches
 * it from entity.dataUrl and writes it back to that cache. Both parse the data into ZixunItem
 * objects and pass them to notifyNodeDataArrive. handleNodeData collapses the node unless at least
 * five items arrive; otherwise it sorts them and hands them to the ZixunAdapter. A click on the
 * header switches the home tab; clicks on rows and buttons send an action request that carries the
 * item and record a behavior report.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRequest2;
import unnamed.FirstpageNode;
import unnamed.FirstpageNodeEntity;
import unnamed.FrameActionBase;
import unnamed.StockDetail;
import unnamed.BehaviorReporter;
import unnamed.KefuHelper;
import unnamed.StockInfo2;
import unnamed.TZCKZixunIconRunnable;
import unnamed.TZCKZixunNodeComparator;
import unnamed.UiManager;
import unnamed.ZixunAdapter;
import unnamed.ZixunItem;
import com.evtanix.plat.android.R;

public class TZCKZixunNode extends AbsFirstpageNode implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 节点标题
     */
    private TextView titleView = null;

    /**
     * 节点背景
     */
    private RelativeLayout containerView = null;

    /**
     * 数据信息列表
     */
    private ListView listView = null;

    /**
     * 布局解析器
     */
    private LayoutInflater layoutInflater = null;

    /**
     * Created in onFinishInflate; receives the sorted list in handleNodeData.
     */
    private ZixunAdapter adapter = null;

    /**
     * Holds the last ArrayList given to handleNodeData, including a list too short to be shown.
     */
    private ArrayList items = null;

    /**
     * 标题条目的图标
     */
    private ImageView iconView = null;
    /**
     * Key of the current entity, or null; read through getEntityKey.
     */
    private String entityKey = null;
    /**
     * Visible only while the entity has a usable moreUrl; otherwise INVISIBLE, so it still takes
     * up space.
     */
    private LinearLayout moreLayout = null;

    /**
     * Ordering applied in place to the items before they reach the adapter; it is built with this
     * node.
     */
    private Comparator itemComparator = new TZCKZixunNodeComparator(this);

    public TZCKZixunNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        layoutInflater = LayoutInflater.from(getContext());

        containerView = (RelativeLayout) findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.tzck_listView);

        // The adapter and listener are wired before applyTheme, because applyTheme uses listView,
        // titleView and iconView directly.
        adapter = new ZixunAdapter(this);
        this.listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        this.iconView = (ImageView) findViewById(R.id.title_icon);
        moreLayout = (LinearLayout) findViewById(R.id.more_layout);
        applyTheme();
    }

    /**
     * 更新皮肤
     *
     */
    private void applyTheme() {
        // The content layout and divider are null-checked as optional; iconView, titleView and
        // listView are used without checks and must already be found.
        LinearLayout tzckLy = (LinearLayout) findViewById(R.id.firstpage_tzck_zixun_content);
        View line = findViewById(R.id.divider);
        int color = ThemeManager.getColor(getContext(), R.color.normal_bg_color);
        int lineColor = ThemeManager.getColor(getContext(), R.color.item_divider_color);
        int iconid = ThemeManager.getDrawableRes(getContext(), R.drawable.icon_tzck);
        int titleColor = ThemeManager.getColor(getContext(), R.color.title_color);
        ColorDrawable dividerColor = new ColorDrawable(ThemeManager.getColor(getContext(), R.color.item_divider_color));

        if (tzckLy != null) {
            tzckLy.setBackgroundColor(color);
        }

        if (line != null) {
            line.setBackgroundColor(lineColor);
        }

        iconView.setImageResource(iconid);

        titleView.setTextColor(titleColor);
        listView.setDivider(dividerColor);
        // Gives the list a one-pixel divider in the themed divider color.
        listView.setDividerHeight(1);
    }

    /**
     * Runs on theme change. It re-applies the pressed background only when moreUrl is usable,
     * resets the colors, redraws the rows and queues a new icon refresh.
     */
    public void changeBackground() {
        if (entity != null) {
            if (isNotBlank(entity.moreUrl)) {
                containerView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.firstpage_pressed));
            }
        }
        applyTheme();
        adapter.notifyDataSetChanged();
        postRefresh();
    }

    /**
     * 字符串非空白且不为"null"时返回true
     */
    private boolean isNotBlank(String str) {
        // E.g. null, "  " and " null " all give false, while "a" gives true.
        return str != null && str.trim().length() > 0 && !str.trim().equals("null");
    }
    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Reads cacheDir/firstpage/<getCacheFileName("tzck.txt")>. If that is null or empty, it reads
     * the same relative path from assets. Nothing is delivered when both are empty, and a null
     * entity skips everything.
     */
    @Override
    protected void startRequest(FirstpageNodeEntity entity, FirstpageNode notify) {
        if (entity != null) {
            File dir = getContext().getCacheDir();
            // Creates the cache directory if it is missing before reading from it.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String tzckData = HexinUtils.readStringCache(new File(
                    dir.getAbsolutePath() + File.separator + "firstpage" + File.separator + getCacheFileName("tzck.txt")));
            if (tzckData == null || "".equals(tzckData)) {
                tzckData = HexinUtils.readStringFromAssets(getContext().getAssets(), "firstpage" + File.separator
                        + getCacheFileName("tzck.txt"));
            }
            if (tzckData != null && !"".equals(tzckData)) {
                ArrayList items = parseItems(tzckData);
                // parseItems returns null for malformed JSON. notify still receives that null, and
                // handleNodeData then collapses the node.
                notify.notifyNodeDataArrive(items);
            }
        }
    }

    /**
     * Maps each object in the array to a ZixunItem: title to text, newsurl to extra, position to
     * type and seq to label. Keys that are absent leave the item's defaults. Returns null for null
     * or empty input and on any JSONException, which discards items already parsed.
     */
    private ArrayList parseItems(String tzckData) {
        if (tzckData != null && !"".equals(tzckData)) {
            ArrayList items = new ArrayList();
            try {
                JSONArray array = new JSONArray(tzckData);
                for (int i = 0; i < array.length(); i++) {
                    ZixunItem item = new ZixunItem(TZCKZixunNode.this);
                    JSONObject itemObj = array.getJSONObject(i);
                    if (itemObj.has("title")) {
                        item.text = itemObj.getString("title");
                    }
                    if (itemObj.has("newsurl")) {
                        item.extra = itemObj.getString("newsurl");
                    }
                    if (itemObj.has("position")) {
                        // optInt gives 0 when the value cannot be read as an int.
                        item.type = itemObj.optInt("position");
                    }
                    if (itemObj.has("seq")) {
                        item.label = itemObj.optString("seq");
                    }
                    items.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return items;
        }
        return null;
    }

    /**
     * Fetches the string for entity.dataUrl. A non-empty result is written to the same cache path
     * that startRequest reads, then parsed and delivered. An empty or null result leaves the cache
     * as it was and delivers nothing.
     */
    @Override
    protected void stopRequest(FirstpageNodeEntity entity, FirstpageNode notify) {
        if (entity != null && entity.dataUrl != null) {
            String tzckData = HexinUtils.requestJsonString(entity.dataUrl);
            if (tzckData != null && !"".equals(tzckData)) {
                HexinUtils.writeStringCache(
                        new File(getContext().getCacheDir().getAbsolutePath() + File.separator + "firstpage"+ File.separator + getCacheFileName("tzck.txt")),
                        tzckData);
                ArrayList items = parseItems(tzckData);
                notify.notifyNodeDataArrive(items);
            }
        }
    }

    @Override
    public void setEnity(FirstpageNodeEntity enity) {
        super.setEnity(enity);
        // A null entity gives an empty title and, below, a non-clickable header.
        titleView.setText(enity == null ? "" : enity.title);
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.title_color));
        String url = enity == null ? null : enity.moreUrl;
        // With a usable moreUrl, the header gets a ZixunItem tag whose extra is that URL, so
        // onClick treats it as a header click. Otherwise the tag, listener and background are
        // cleared.
        if (isNotBlank(url)) {
            ZixunItem item = new ZixunItem(TZCKZixunNode.this);
            item.text = "";
            item.extra = url;
            containerView.setTag(item);
            containerView.setOnClickListener(this);
            containerView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.firstpage_pressed));
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            containerView.setTag(null);
            containerView.setOnClickListener(null);
            containerView.setBackgroundResource(0);
            moreLayout.setVisibility(View.INVISIBLE);
        }
        // Stored for outside code through getEntityKey; the icon refresh queued next can read it.
        this.entityKey = enity == null ? null : enity.key;

        postRefresh();
    }

    /**
     * 发起一次标题栏图标刷新请求
     */
    private void postRefresh() {
        // Queues a new TZCKZixunIconRunnable on this view's message queue on every call.
        this.post(new TZCKZixunIconRunnable(this));
    }

    @Override
    public void handleNodeData(Object data) {
        // Anything other than an ArrayList, including null, sets the node's height to 0 so it
        // takes no space.
        if (!(data instanceof ArrayList)) {
            setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0));
            return;
        }
        items = (ArrayList) data;
        // Fewer than five items also collapse the node; five or more wrap their content. E.g. 4
        // items hide it and 5 show it.
        if (items.size() < 5) {
            setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0));
            return;
        } else {
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            setLayoutParams(childParams);
        }
        // Sorts the received list in place, so the caller's list is reordered as well.
        Collections.sort(items, itemComparator);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A view tagged with a ZixunItem whose extra is blank is ignored. The header
        // (R.id.content) opens the tab and reports with index 0. Other views call executeAction
        // with index 1 for rightBtn2, 2 for rightBtn3 and -1 otherwise; -1 skips the report.
        if (entity != null) {
            ZixunItem item = (ZixunItem) v.getTag();
            if (item != null) {
                if (item.extra.trim().length() > 0) {
                    if (v.getId() == R.id.content) {
                        openHomeTab();
                        String id = "seq_" + item.label;
                        reportClickStat(id, 0);
                    } else {
                        int index = -1;
                        if (v.getId() == R.id.rightBtn2) {
                            index = 1;
                        } else if (v.getId() == R.id.rightBtn3) {
                            index = 2;
                        }
                        executeAction(entity == null ? "" : entity.title, item, index);
                    }
                }
            }
        }
    }

    /**
     * 发送切换标签页的消息
     */
    private void openHomeTab() {
        // Sets the runtime home flag, then sends message what=3 with toTabIndex 4 to the UI
        // handler. It does nothing when no handler is available.
        final Handler m = getUiHandler();
        if (m != null) {
            if (MiddlewareProxy.getmRuntimeDataManager() != null) {
                MiddlewareProxy.getmRuntimeDataManager().setHomeFlag(true);
            }
            Message msg = Message.obtain();
            msg.what = 3;
            Bundle bundle = new Bundle();
            bundle.putInt("toTabIndex", 4);
            msg.setData(bundle);
            m.sendMessage(msg);
        }
    }

    private Handler getUiHandler() {
        UiManager mUiManager = MiddlewareProxy.getUiManager();
        // Null when there is no UiManager.
        return mUiManager != null ? mUiManager.getHandler() : null;
    }

    private void executeAction(String title, ZixunItem item, int index) {
        // Packs the item into a StockDetail (extra as code, text as remark, title as name) and
        // sets it as the payload of a FrameActionBase. It is sent inside ActionRequest2(1, 2805)
        // through MiddlewareProxy. The report comes first and is skipped for index -1.
        if (item != null) {
            if (index != -1) {
                String id = "seq_" + item.label;
                reportClickStat(id, index);
            }
            StockDetail stock =  new StockDetail();
            stock.setStockCode(item.extra);
            stock.setRemark(item.text);
            stock.setStockName(title);
            stock.setSelected(false);
            stock.setStatus(1);
            ActionRequest2 request = new ActionRequest2(1, 2805);
            FrameActionBase action = new FrameActionBase(24, null);
            action.setPayload(stock);

            request.setParam(action);
            MiddlewareProxy.executorAction(request);

        }
    }

    private void reportClickStat(String id, int index) {
        // Reports the event "shouye_touzicankao.<index>" with a StockInfo2 whose id is built from
        // 2805 and whose third argument is the "seq_" id; e.g. index 3 gives
        // "shouye_touzicankao.3".
        StockInfo2 stock = new StockInfo2(KefuHelper.buildId(null, String.valueOf(2805)), null, id);
        BehaviorReporter.reportAction(String.format("shouye_touzicankao.%s", index), stock, false);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        ZixunItem item = (ZixunItem) parent.getItemAtPosition(position);
        if (entity != null && item != null) {
            // Row positions are shifted by 2 for the report index, so row 0 reports 2 and row 1
            // reports 3.
            executeAction(entity.title, item, position + 2);
        }

    }

    @Override
    public void notifyThemeChanged() {
        changeBackground();
    }

    /**
     * Static accessors that give code outside this class access to private fields and postRefresh.
     */
    public static String getEntityKey(TZCKZixunNode node) {
        return node.entityKey;
    }

    public static void triggerRefresh(TZCKZixunNode node) {
        node.postRefresh();
    }

    public static ImageView getIconView(TZCKZixunNode node) {
        return node.iconView;
    }

    public static LayoutInflater getInflater(TZCKZixunNode node) {
        return node.layoutInflater;
    }

}
