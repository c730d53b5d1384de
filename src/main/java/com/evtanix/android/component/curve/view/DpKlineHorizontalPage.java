/*
 * Lays out a landscape chart as two stacked panes on curveRootView. The upper pane combines a
 * header group with a second handler and a Cursor-mode cursor. The header group holds loading and
 * triangle bitmaps, a text element, a fixed-width event handler and a close icon. The cursor
 * carries a floater and a vertical scale. The lower pane holds a handler and a Line-mode cursor
 * carrying vertical and horizontal scales, a floater and a border. Bitmaps are fetched at the
 * start of initView and wrapped in BitmapElement instances. Components are registered on their
 * pane as observers, children or cursor-visibility listeners before both panes are attached, upper
 * first.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.plat.android.HexinApplication;

import unnamed.BitmapElement;
import unnamed.ChartComponent;
import unnamed.CurveAnchor;
import unnamed.CurveBorder;
import unnamed.CurveCursorView;
import unnamed.CurveContainer;
import unnamed.CurveEventHandler;
import unnamed.ComponentGroup;
import unnamed.CurveLayout;
import unnamed.CurveLayoutParams;
import unnamed.CurveLineCursor;
import unnamed.CurveResources;
import unnamed.CurveUtils;
import unnamed.CursorComponent;
import unnamed.DensityUtil;
import unnamed.TextElement;
import com.evtanix.plat.android.R;

/**
 * K线横屏页面
 */
public class DpKlineHorizontalPage extends CurveSurfaceView {

    public DpKlineHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DpKlineHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpKlineHorizontalPage(Context context) {
        super(context);
    }

    /**
     * Builds a top pane weighted 65 and a chart pane weighted 35. CurveResources.sizes is read at
     * indices up to 13, so it needs at least fourteen entries.
     */
    @Override
    public void initView() {
        // zoomIndex is an inherited field, refreshed from CurveUtils before any component is
        // built.
        zoomIndex = CurveUtils.getZoomIndex();
        int[] resources = CurveResources.sizes;
        // initialize resource
        Bitmap loading = BitmapCacheManager.getInstance().getBitmap(
                HexinApplication.getInstance(), R.drawable.landscape_loading_bitmap);
        Bitmap triangle = BitmapCacheManager.getInstance().getBitmap(
                HexinApplication.getInstance(), R.drawable.landscape_triangle_bitmap);
        Bitmap close = ThemeManager.getBitmap(HexinApplication.getInstance(), 0,
                R.drawable.landscape_close_icon);
        float scale = DensityUtil.density;
        // top layout
        CurveLayout topLayout = new CurveLayout();
        topLayout.setOrientation(1);
        topLayout.setRid(this.rid);
        CurveLayoutParams topParams = new CurveLayoutParams();
        topParams.weight = 65;
        topParams.height = -1;
        topParams.width = -1;
        topLayout.setLayoutParams(topParams);

        // topGroup gathers the five header elements and is itself added to topLayout only near the
        // end of the upper-pane setup.
        ComponentGroup topGroup = new ComponentGroup();
        CurveLayoutParams params = new CurveLayoutParams();
        params.height = -2;
        params.width = -1;
        topGroup.setLayoutParams(params);

        // top bitmap
        BitmapElement loadingGif = new BitmapElement(
                loading);
        CurveLayoutParams bitmapParams = new CurveLayoutParams();
        bitmapParams.height = -2;
        bitmapParams.width = -2;
        bitmapParams.leftMargin = 20;
        loadingGif.setId(13);
        loadingGif.setAnchor((CurveAnchor) topLayout);
        loadingGif.setLayoutParams(bitmapParams);
        loadingGif.setParent((ChartComponent) topLayout);
        // The loading bitmap and the text element are registered with topLayout as observers, not
        // added as its children; they enter the tree through topGroup.
        topLayout.addObserver(loadingGif);

        TextElement contents = new TextElement();
        CurveLayoutParams loadingContentsParams = new CurveLayoutParams();
        loadingContentsParams.height = -2;
        loadingContentsParams.width = -2;
        loadingContentsParams.leftMargin = 10;
        loadingContentsParams.rightMargin = 10;
        loadingContentsParams.topMargin = 5;
        contents.setTextSize(resources[4]);
        contents.setLayoutParams(loadingContentsParams);
        contents.setParent((ChartComponent) topLayout);
        topLayout.addObserver(contents);

        BitmapElement triElement = new BitmapElement(
                triangle);
        CurveLayoutParams triParams = new CurveLayoutParams();
        triParams.height = -2;
        triParams.width = -2;
        triElement.setId(14);
        triElement.setAnchor((CurveAnchor) topLayout);
        triElement.setLayoutParams(triParams);
        triElement.setParent((ChartComponent) topLayout);
        // triElement is added to topLayout directly here and again to topGroup below, so both
        // containers list it; horizontalTouch is handled the same way.
        topLayout.addChild(triElement);

        CurveEventHandler horizontalTouch = new CurveEventHandler();
        params = new CurveLayoutParams();
        params.height = -2;
        // Width is a fixed 500 and, unlike the top margin beside it, is not multiplied by density.
        params.width = 500;
        params.leftMargin = 20;
        params.rightMargin = 5;
        params.topMargin = (int) (8 * scale);
        horizontalTouch.setLayoutParams(params);
        horizontalTouch.setParent((ChartComponent) topLayout);
        horizontalTouch.setTextSize(resources[4]);
        topLayout.addChild(horizontalTouch);

        BitmapElement closeDrawable = new BitmapElement(
                close);
        CurveLayoutParams closeParams = new CurveLayoutParams();
        // Icon size is taken straight from resources[12] and resources[13], with alignRight set
        // and a 10 right margin.
        closeParams.width = resources[12];
        closeParams.height = resources[13];
        closeParams.topMargin = (int) (5 * scale);
        closeParams.rightMargin = 10;
        closeParams.alignRight = true;
        closeDrawable.setLayoutParams(closeParams);
        closeDrawable.setId(15);
        closeDrawable.setAnchor((CurveAnchor) topLayout);
        closeDrawable.setParent((ChartComponent) topLayout);

        topGroup.addChild(loadingGif);
        topGroup.addChild(contents);
        topGroup.addChild(triElement);
        topGroup.addChild(horizontalTouch);
        // closeDrawable, unlike triElement and horizontalTouch, reaches the tree only through
        // topGroup.
        topGroup.addChild(closeDrawable);

        CurveEventHandler topHoriObject = new CurveEventHandler();
        params = new CurveLayoutParams();
        params.height = -2;
        params.width = -1;
        // The left margin is resources[0], the same value used as the width of topVScale and
        // infoVScale, and the left margin of the cursors and handlers in both panes.
        params.leftMargin = resources[0];
        params.topMargin = (int) (8 * scale);
        topHoriObject.setLayoutParams(params);
        horizontalTouch.setLines(3);
        topHoriObject.setTextSize(resources[4]);
        topHoriObject.setParent((ChartComponent) topLayout);
        // topHoriObject listens for cursor visibility on topLayout and is added as its child right
        // after topGroup.
        topLayout.addCursorVisibleListener(topHoriObject);

        // Built in Cursor mode, unlike the Line-mode cursor of the lower pane, which uses id 4
        // where this one uses id 6.
        CursorComponent topContentCursor = new CurveCursorView(CurveCursor.Mode.Cursor, 4, 4);
        params = new CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        params.leftMargin = resources[0];
        params.rightMargin = 10;
        params.topMargin = (int) (2 * scale);
        topContentCursor.setLayoutParams(params);
        topContentCursor.setId(6);
        topContentCursor.setPointSize((int) (5 * scale));
        // Minimum width is one and a half times resources[6], truncated, e.g. resources[6] = 25
        // gives 37.
        topContentCursor.setMinimumWidth((int) (1.5 * resources[6]));
        topContentCursor.setAnchor((CurveAnchor) topLayout);
        topContentCursor.setParent((ChartComponent) topLayout);
        topLayout.addCursorVisibleListener(topContentCursor);

        // The upper floater is built with 0 and the lower one with 1; both take text size
        // resources[5].
        CurveFloater floater = new CurveFloater(0);
        floater.setParent((ChartComponent) topLayout);
        floater.setTextSize(resources[5]);
        topContentCursor.addChild(floater);

        // This scale's first constructor argument and setSize both use 5. Its width, resources[0],
        // equals the cursor's left margin, and it pads 5 times density top and bottom, e.g. 10 at
        // density 2.
        CurveScale topVScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true,
                false);
        params = new CurveLayoutParams();
        params.height = -2;
        params.width = resources[0];
        params.paddingTop = (int) (5 * scale);
        params.paddingBottom = (int) (5 * scale);
        topVScale.setLayoutParams(params);
        topVScale.setParent((ChartComponent) topLayout);
        topVScale.setTextAlign(Paint.Align.RIGHT);
        topVScale.setTextSize(resources[3]);
        topVScale.setSize(5);
        topContentCursor.addChild(topVScale);

        // Since triElement and horizontalTouch were added earlier, topLayout's children end up as
        // triElement, horizontalTouch, topGroup, topHoriObject, topContentCursor.
        topLayout.addChild(topGroup);
        topLayout.addChild((ChartComponent) topHoriObject);
        topLayout.addChild(topContentCursor);

        // bottom layout
        CurveContainer chartLayout = new CurveContainer(this.rid);
        chartLayout.setOrientation(1);
        chartLayout.setRid(this.rid);
        CurveLayoutParams chartLayoutParams = new CurveLayoutParams();
        chartLayoutParams.weight = 35;
        chartLayoutParams.height = -1;
        chartLayoutParams.width = -1;
        chartLayout.setLayoutParams(chartLayoutParams);

        CurveEventHandler overLayView = new CurveEventHandler();
        params = new CurveLayoutParams();
        params.height = -2;
        params.width = -1;
        params.topMargin = (int) (5 * scale);
        params.bottomMargin = (int) (2 * scale);
        params.leftMargin = resources[0];
        overLayView.setLayoutParams(params);
        overLayView.setParent((ChartComponent) chartLayout);
        overLayView.setTextSize(resources[4]);
        // overLayView listens for cursor visibility and becomes the lower pane's first child,
        // ahead of the cursor.
        chartLayout.addCursorVisibleListener(overLayView);

        CursorComponent curveInfoCursor = new CurveLineCursor(CurveCursor.Mode.Line,
                2, 4);
        params = new CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        params.topMargin = 5;
        // Only the density part is truncated before resources[6] is added, e.g. density 3 and
        // resources[6] = 30 give 24 + 30 = 54.
        params.bottomMargin = (int) (8 * scale) + resources[6];
        params.leftMargin = resources[0];
        params.rightMargin = 10;
        curveInfoCursor.setId(4);
        curveInfoCursor.setLayoutParams(params);
        curveInfoCursor.setParent((ChartComponent) chartLayout);
        curveInfoCursor.setAnchor((CurveAnchor) chartLayout);
        chartLayout.addCursorVisibleListener(curveInfoCursor);

        chartLayout.addChild((ChartComponent) overLayView);
        chartLayout.addChild(curveInfoCursor);

        // The vertical scale is built with 1 and the horizontal one with 2 as first argument; only
        // the horizontal one has clipping turned on.
        CurveScale infoVScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true,
                false);
        params = new CurveLayoutParams();
        params.width = resources[0];
        params.height = -2;
        infoVScale.setLayoutParams(params);
        infoVScale.setParent((ChartComponent) chartLayout);
        infoVScale.setTextSize(resources[3]);
        curveInfoCursor.addChild(infoVScale);

        CurveScale infoHScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true,
                false);
        infoHScale.setLayoutParams(new CurveLayoutParams());
        infoHScale.setParent((ChartComponent) chartLayout);
        infoHScale.setClipToBounds(true);
        infoHScale.setTextSize(resources[3]);
        curveInfoCursor.addChild(infoHScale);

        CurveFloater infoFloater = new CurveFloater(1);
        infoFloater.setParent((ChartComponent) chartLayout);
        infoFloater.setTextSize(resources[5]);
        curveInfoCursor.addChild(infoFloater);

        // The border is the line cursor's last child, after both scales and the floater.
        CurveBorder infoBorder = new CurveBorder();
        infoBorder.setParent((ChartComponent) chartLayout);
        infoBorder.setLayoutParams(new CurveLayoutParams());
        curveInfoCursor.addChild(infoBorder);

        // add to root view
        curveRootView.setOrientation(1);
        CurveLayoutParams rootParams = new CurveLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        curveRootView.setLayoutParams(rootParams);
        curveRootView.addChild(topLayout);
        curveRootView.addChild(chartLayout);
    }
}
