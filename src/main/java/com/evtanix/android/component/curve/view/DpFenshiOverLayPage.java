/*
 * Builds a two-pane chart tree inside initView. The upper pane holds a cursor carrying two
 * vertically oriented scales. The lower pane holds an event handler and a line cursor carrying one
 * vertical and one horizontal scale. Each component gets its own CurveLayoutParams and a parent;
 * cursors and the handler are also registered as cursor-visibility listeners on their pane. Both
 * panes are then attached to curveRootView, upper pane first. Pane weights come from the two
 * fields, text sizes from CurveResources.sizes, and several margins from DensityUtil.density.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import unnamed.ChartComponent;
import unnamed.Container;
import unnamed.CurveAnchor;
import unnamed.CurveContainer;
import unnamed.CurveEventHandler;
import unnamed.CurveLayoutParams;
import unnamed.CurveLineCursor;
import unnamed.CurveResources;
import unnamed.CursorComponent;
import unnamed.Cursor2;
import unnamed.DensityUtil;

public class DpFenshiOverLayPage extends CurveSurfaceView {

    public DpFenshiOverLayPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DpFenshiOverLayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpFenshiOverLayPage(Context context) {
        super(context);
    }

    /** 上面部分高度 */
    private int topPaneHeight = 66;
    /** 下面部分高度 */
    private int bottomPaneHeight = 34;

    @Override
    public void initView() {
        // CurveResources.sizes is read at indices up to 6, so it needs at least seven entries.
        int[] resources = CurveResources.sizes;
        float scale = DensityUtil.density;
        // Padding falls back to 10 when density is not positive; otherwise it is 8 times density.
        // Each cursor later takes half of it as its left and right margin, e.g. density 2 gives
        // 16, so each margin is 8.
        int padding = (int) (scale > 0 ? 8 * scale : 10);
        // top layout
        Container topLayout = new Container();
        topLayout.setOrientation(1);
        topLayout.setRid(rid);
        CurveLayoutParams params = new CurveLayoutParams();
        // The weight comes from topPaneHeight (66), and the lower pane uses bottomPaneHeight (34);
        // together they sum to 100.
        params.weight = topPaneHeight;
        params.height = -1;
        params.width = -1;
        topLayout.setLayoutParams(params);

        CursorComponent topCursor = new Cursor2(null, 4, 4);
        params = new CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        params.leftMargin = padding / 2;
        params.rightMargin = padding / 2;
        params.topMargin = 10;
        // Unlike padding, this margin has no fallback: density 0 makes it 0, and density 2 makes
        // it 10.
        params.bottomMargin = (int) (5 * scale);
        topCursor.setLayoutParams(params);
        // topLayout is this cursor's parent, its anchor and its container, and the cursor is also
        // registered on it as a cursor-visibility listener.
        topCursor.setParent((ChartComponent) topLayout);
        topLayout.addCursorVisibleListener(topCursor);
        topCursor.setId(20);
        topCursor.setAnchor((CurveAnchor) topLayout);
        topLayout.addChild(topCursor);

        // Both upper scales are built with VERTICAL orientation whatever their names say. This one
        // draws left-aligned text, while topVScale differs in its last constructor flag, uses
        // right alignment and precision 1.
        CurveScale topHScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        topHScale.setLayoutParams(new CurveLayoutParams());
        topHScale.setParent((ChartComponent) topLayout);
        topHScale.setTextAlign(Paint.Align.LEFT);
        topHScale.setTextSize(resources[3]);
        // The scales are attached to the cursor rather than to topLayout, although their parent is
        // set to topLayout.
        topCursor.addChild(topHScale);

        CurveScale topVScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        topVScale.setLayoutParams(new CurveLayoutParams());
        topVScale.setParent((ChartComponent) topLayout);
        topVScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        topVScale.setPrecision(1);
        topVScale.setTextSize(resources[3]);
        topCursor.addChild(topVScale);

        // bottom layout
        CurveContainer bottomLayout = new CurveContainer(this.rid);
        bottomLayout.setOrientation(1);
        bottomLayout.setRid(rid);
        params = new CurveLayoutParams();
        params.weight = bottomPaneHeight;
        params.height = -1;
        params.width = -1;
        bottomLayout.setLayoutParams(params);

        CurveEventHandler handler = new CurveEventHandler();
        handler.setVisibility(0);
        params = new CurveLayoutParams();
        params.height = -2;
        params.width = -1;
        params.leftMargin = 10;
        handler.setLayoutParams(params);
        handler.setParent((ChartComponent) bottomLayout);
        handler.setTextSize(resources[4]);
        // The handler is both a visibility listener and the first child of bottomLayout, so it
        // comes before the cursor in the child list.
        bottomLayout.addCursorVisibleListener(handler);
        bottomLayout.addChild((ChartComponent) handler);

        CursorComponent bottomCursor = new CurveLineCursor(null, 2, 4);
        params = new CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        params.topMargin = 5;
        // resources[6] is added to 3 times density before truncation, e.g. resources[6] = 20 and
        // density 2 give 26.
        params.bottomMargin = (int) (resources[6] + 3 * scale);
        params.leftMargin = padding / 2;
        params.rightMargin = padding / 2;
        bottomCursor.setLayoutParams(params);
        bottomCursor.setParent((ChartComponent) bottomLayout);
        bottomLayout.addChild(bottomCursor);
        bottomLayout.addCursorVisibleListener(bottomCursor);

        CurveScale bottomScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, true, false);
        bottomScale.setLayoutParams(new CurveLayoutParams());
        bottomScale.setParent((ChartComponent) bottomLayout);
        bottomScale.setTextAlign(Paint.Align.RIGHT);
        bottomScale.setPrecision(2);
        bottomScale.setTextSize(resources[3]);
        bottomCursor.addChild(bottomScale);

        CurveScale bottomHScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        bottomHScale.setLayoutParams(new CurveLayoutParams());
        bottomHScale.setParent((ChartComponent) bottomLayout);
        // This horizontal scale is the only one in the page whose clipping is set, and it is set
        // to false.
        bottomHScale.setClipToBounds(false);
        bottomHScale.setTextSize(resources[3]);
        bottomCursor.addChild(bottomHScale);

        // add to root view
        curveRootView.setOrientation(1);
        params = new CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        curveRootView.setLayoutParams(params);
        curveRootView.addChild(topLayout);
        curveRootView.addChild(bottomLayout);
    }
}
