/*
 * Builds a two-pane overlay chart on curveRootView, with pane weights taken from
 * CurveResources.verticalWeights. The upper pane wraps a Cursor-mode cursor in a ComponentGroup
 * and gives it a left-aligned vertically oriented scale and a clipped horizontal one. The lower
 * pane holds a Line-mode cursor with a right-aligned vertical scale. Its clickable event handler
 * listens to that pane but is a child of the cursor. The toolbar and index button bar hooks are
 * overridden with empty bodies.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import unnamed.ChartComponent;
import unnamed.CurveAnchor;
import unnamed.CurveContainer;
import unnamed.CurveEventHandler;
import unnamed.ComponentGroup;
import unnamed.CurveLayout;
import unnamed.CurveLayoutParams;
import unnamed.CurveLineCursor;
import unnamed.CurveResources;
import unnamed.CurveUtils;
import unnamed.CursorComponent;
import unnamed.CursorVisibleListener;
import unnamed.DensityUtil;
import unnamed.CurveCursorView;

public class DpKlineOverLayPage extends CurveSurfaceView {

    public DpKlineOverLayPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DpKlineOverLayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpKlineOverLayPage(Context context) {
        super(context);
    }

    /**
     * The pane weights come from CurveResources.verticalWeights[0] and [1], so that array needs at
     * least two entries. dimens is read up to index 23, so it needs at least twenty-four.
     */
    @Override
    protected void initView() {
        // zoomIndex, an inherited field, is refreshed before any component is built.
        zoomIndex = CurveUtils.getZoomIndex();
        int[] resources = CurveResources.sizes;
        int padding;
        float density = DensityUtil.density;
        // Padding is 5 times density when density is positive, e.g. 2.75 gives 13, and a plain 5
        // otherwise; it is used only as the handler's left margin.
        if (density > 0) {
            padding = (int) (5 * density);
        } else {
            padding = 5;
        }
        int[] topBottomPanelHeight = CurveResources.verticalWeights;
        CurveLayout topLayout = new CurveLayout();

        topLayout.setOrientation(1);
        topLayout.setRid(this.rid);
        CurveLayoutParams topParams = new CurveLayoutParams();
        topParams.weight = topBottomPanelHeight[0];
        topParams.height = -1;
        topParams.width = -1;
        topLayout.setLayoutParams(topParams);

        ComponentGroup topGroup = new ComponentGroup();
        topGroup.setOrientation(1);
        topParams = new CurveLayoutParams();
        topParams.height = -1;
        topParams.width = -1;
        // The group keeps resources[5] as a bottom margin inside the upper pane.
        topParams.bottomMargin = resources[5];
        topGroup.setLayoutParams(topParams);

        CursorComponent topCursorView = new CurveCursorView(CurveCursor.Mode.Cursor,
                4, 1);
        topParams = new CurveLayoutParams();
        topParams.height = -1;
        topParams.width = -1;
        topParams.leftMargin = 10;
        topParams.rightMargin = 10;
        // zOrder is set on this cursor only.
        topParams.zOrder = 0;
        topCursorView.setLayoutParams(topParams);

        // Minimum width is twice resources[3], the same value used as text size for the scales.
        topCursorView.setMinimumWidth(resources[3] * 2);
        // This value has no density fallback, so it becomes 0 when density is 0.
        topCursorView.setPointSize((int) (DensityUtil.density * 5));
        // The lower cursor is given the same id, 20.
        topCursorView.setId(20);
        topCursorView.setAnchor((CurveAnchor) topLayout);
        topCursorView.setParent((ChartComponent) topLayout);
        topGroup.addChild(topCursorView);
        topLayout.addChild(topGroup);
        topLayout.addCursorVisibleListener(topCursorView);

        // horiScale is built with VERTICAL orientation and left alignment, while verticalScale
        // below is the HORIZONTAL one. Each gets a setSize equal to its first constructor
        // argument, 5 and 2.
        CurveScale horiScale = new CurveScale(5, CurveScale.ScaleOrientation.VERTICAL, true,
                false);
        topParams = new CurveLayoutParams();
        topParams.paddingBottom = (int) (5 * DensityUtil.density);
        topParams.paddingTop = (int) (5 * DensityUtil.density);
        horiScale.setLayoutParams(topParams);
        horiScale.setAlign(CurveScale.ScaleAlign.LEFT);
        horiScale.setTextAlign(Paint.Align.LEFT);
        horiScale.setParent((ChartComponent) topLayout);
        horiScale.setTextSize(resources[3]);
        horiScale.setSize(5);
        topCursorView.addChild(horiScale);
        CurveScale verticalScale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL,
                true, false);
        verticalScale.setLayoutParams(new CurveLayoutParams());
        verticalScale.setParent((ChartComponent) topLayout);
        verticalScale.setClipToBounds(true);
        verticalScale.setTextSize(resources[3]);
        verticalScale.setSize(2);
        topCursorView.addChild(verticalScale);

        // bottom layout
        CurveContainer bottomLayout = new CurveContainer(this.rid);
        bottomLayout.setOrientation(1);
        bottomLayout.setRid(this.rid);
        CurveLayoutParams bottomParams = new CurveLayoutParams();
        bottomParams.weight = topBottomPanelHeight[1];
        bottomParams.height = -1;
        bottomParams.width = -1;
        bottomLayout.setLayoutParams(bottomParams);


        CurveEventHandler handler = new CurveEventHandler();
        bottomParams = new CurveLayoutParams();
        bottomParams.height = -2;
        bottomParams.width = -1;
        bottomParams.leftMargin = padding;
        // Gravity 3 and paddings from resources[22] and resources[23] are set on this handler
        // only.
        bottomParams.gravity = 3;
        bottomParams.paddingTop = resources[22];
        bottomParams.paddingBottom = resources[23];
        handler.setLayoutParams(bottomParams);
        handler.setParent((ChartComponent) bottomLayout);
        handler.setClickable(true);
        handler.setTextSize(resources[4]);
        handler.setEnabled(true);
        // handler is registered as a listener on bottomLayout here, but it becomes a child of
        // bottomCursorView further down rather than of the pane.
        bottomLayout.addCursorVisibleListener((CursorVisibleListener) handler);

        CursorComponent bottomCursorView = new CurveLineCursor(CurveCursor.Mode.Line,
                2, 1);
        bottomParams = new CurveLayoutParams();
        bottomParams.height = -1;
        bottomParams.width = -1;
        // These margins are fixed values, not scaled by density, unlike the upper scale's
        // paddings.
        bottomParams.topMargin = 5;
        bottomParams.bottomMargin = 5;
        bottomParams.leftMargin = 10;
        bottomParams.rightMargin = 10;
        bottomCursorView.setId(20);
        bottomCursorView.setLayoutParams(bottomParams);
        bottomCursorView.setParent((ChartComponent) bottomLayout);
        bottomCursorView.setAnchor((CurveAnchor) bottomLayout);
        bottomLayout.addChild(bottomCursorView);
        bottomLayout.addCursorVisibleListener(bottomCursorView);
        // handler is added after the cursor has joined bottomLayout, and it comes before
        // verticalScaleBottom among the cursor's children.
        bottomCursorView.addChild(handler);

        CurveScale verticalScaleBottom = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL,
                true, false);
        bottomParams = new CurveLayoutParams();
        bottomParams.width = resources[0];
        bottomParams.height = -2;
        verticalScaleBottom.setLayoutParams(bottomParams);
        // Right alignment here contrasts with the left alignment of horiScale in the upper pane.
        verticalScaleBottom.setAlign(CurveScale.ScaleAlign.RIGHT);
        verticalScaleBottom.setParent((ChartComponent) bottomLayout);
        verticalScaleBottom.setTextSize(resources[3]);
        bottomCursorView.addChild(verticalScaleBottom);

        // add to root view
        curveRootView.setOrientation(1);
        CurveLayoutParams rootParams = new CurveLayoutParams();
        rootParams.width = -1;
        rootParams.height = -1;
        curveRootView.setLayoutParams(rootParams);
        // topLayout goes in first with verticalWeights[0], and bottomLayout follows with
        // verticalWeights[1].
        curveRootView.addChild(topLayout);
        curveRootView.addChild(bottomLayout);
    }

    /**
     * The empty override makes no super call, so whatever the superclass does in this hook does
     * not run for this page.
     */
    @Override
    public void initToolBar() {
    }

    /**
     * Also empty with no super call, so the superclass's index button bar setup is skipped for
     * this page.
     */
    @Override
    public void initIndexButtonBar() {
    }
}
