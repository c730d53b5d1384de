/*
 * Home-page entry tile. A click records a behavior report and a KefuHelper report for the entity's
 * dataUrl. It loads no data itself: the request hooks and handleNodeData are empty, and setEnity
 * hides the tile when there is no dataUrl. The title icon comes from a bitmap held in the node. A
 * VipImageLoader is posted on each setEnity and after each bitmap download. The static accessors
 * let outside code read the key and icon view and read or set the bitmap. A theme change
 * re-applies the colors and re-transforms the held bitmap.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import unnamed.BehaviorReporter;
import unnamed.FirstpageNode;
import unnamed.FirstpageNodeEntity;
import unnamed.KefuHelper;
import unnamed.PageLifecycle;
import unnamed.StockInfo2;
import unnamed.ThemeChangeListener;
import unnamed.VipImageLoader;
import com.evtanix.plat.android.R;

/**
 * 尊享用户服务入口
 * 
 */
public class VIPEntryNode extends AbsFirstpageNode implements View.OnClickListener, ThemeChangeListener, PageLifecycle,
        FirstpageBitmapManager.BitmapDownloadListener {
    /**
     * 节点标题栏
     */
    private TextView titleView = null;

    /**
     * 节点标题图标
     */
    private ImageView iconView = null;

    /**
     * 节点数据地址
     */
    private String dataUrl = null;

    /**
     * 用于作为节点图标查询的关键字
     */
    private String entityKey = null;

    /**
     * 节点的背景，用于设置点击事件
     */
    private RelativeLayout containerView = null;

    /**
     * 标题栏图标, 可能为空
     */
    private Bitmap bitmap = null;

    public VIPEntryNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.titleView = (TextView) findViewById(R.id.title);
        this.iconView = (ImageView) findViewById(R.id.title_icon);

        containerView = (RelativeLayout) findViewById(R.id.vip_entry);
        // The whole container is the click target, so applyTheme must run after this lookup.
        containerView.setOnClickListener(this);
        applyTheme();
    }

    /**
     * 设置主题皮肤
     */
    private void applyTheme() {
        // vipIcon is optional in the layout; titleView and containerView are used without null
        // checks.
        ImageView vipIcon = (ImageView) findViewById(R.id.vip_icon);
        if (vipIcon != null) {
            vipIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.widget_vip_icon));
        }

        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.title_color));
        containerView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.widget_vip_pressed));
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_white));
        // Until a bitmap is set, the icon keeps its earlier image. The stored bitmap passes
        // through the theme transform each time this runs.
        if (bitmap != null) {
            iconView.setImageBitmap(ThemeManager.getTransformedBitmap(bitmap));
        }
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    protected void startRequest(FirstpageNodeEntity entity, FirstpageNode notify) {

    }

    @Override
    protected void stopRequest(FirstpageNodeEntity entity, FirstpageNode notify) {

    }

    @Override
    public void handleNodeData(Object data) {

    }

    @Override
    public void setEnity(FirstpageNodeEntity enity) {
        super.setEnity(enity);
        // Visibility is only ever set to GONE here, never back to visible.
        if (enity == null || enity.dataUrl == null) {
            this.setVisibility(View.GONE);
        }
        titleView.setText(enity == null ? "" : enity.title);
        entityKey = enity == null ? null : enity.key;
        dataUrl = enity == null ? null : enity.dataUrl;
        postRefresh();
    }

    /**
     * 发起一次标题栏图标刷新请求
     */
    private void postRefresh() {
        post(new VipImageLoader(this));
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Nothing happens without both an entity and a dataUrl. Both branches build the same id
        // from dataUrl and 2804 and use entity.extra as the label. Only the event prefix differs:
        // "shouye_kuaijie" for quick entries and "shouye_dantiao" otherwise, e.g. position 2 of a
        // quick entry gives "shouye_kuaijie.2".
        if (entity != null && dataUrl != null) {
            String label = null;
            String id = dataUrl;
            if (entity.isQuick) {
                id = KefuHelper.buildId(id, String.valueOf(2804));
                label = entity.extra;
                BehaviorReporter.reportAction(String.format("shouye_kuaijie.%s", entity.position), new StockInfo2(id,
                        null, label), false);
            } else {
                id = KefuHelper.buildId(id, String.valueOf(2804));
                label = entity.extra;
                BehaviorReporter.reportAction(String.format("shouye_dantiao.%s", entity.position), new StockInfo2(id,
                        null, label), false);
            }
            KefuHelper.report(dataUrl, entity.title, 2804);
        }

    }

    @Override
    public void onBitmapDownloadComplete() {
        // Posts a new VipImageLoader so the icon is reloaded after a download.
        postRefresh();
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    /**
     * Stores and returns the bitmap without touching iconView itself; applyTheme shows it the next
     * time it runs.
     */
    public static Bitmap setBitmap(VIPEntryNode node, Bitmap bitmap) {
        node.bitmap = bitmap;
        return bitmap;
    }

    public static String getEntityKey(VIPEntryNode node) {
        return node.entityKey;
    }

    public static Bitmap getBitmap(VIPEntryNode node) {
        return node.bitmap;
    }

    public static ImageView getIconView(VIPEntryNode node) {
        return node.iconView;
    }

}
