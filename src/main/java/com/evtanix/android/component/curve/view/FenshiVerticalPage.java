/*
 * Builds the widget tree of a vertical chart page once, in initView, and appends two stacks to the
 * inherited curveRootView in order: a socket container, then an xswrapper container. The socket
 * holds a touch handler and a point cursor that carries a left vertical scale, a right vertical
 * scale and a horizontal scale. The xswrapper holds a line cursor that carries an event layer, its
 * own vertical scale and a border. The event layer is also registered with xswrapper as a
 * cursor-visibility listener. Every size comes from the static CurveResources.sizes array or from
 * the density read while initView runs.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.util.HexinUtils;

import unnamed.Container;
import unnamed.CurveBorder;
import unnamed.CurveContainer;
import unnamed.CurveEventHandler;
import unnamed.CurveLayoutParams;
import unnamed.CurveLineCursor;
import unnamed.CurveResources;
import unnamed.CursorComponent;
import unnamed.Cursor2;
import unnamed.DensityUtil;

public class FenshiVerticalPage extends CurveSurfaceView {

    @Override
    public void initView() {
        int[] sizes = CurveResources.sizes;
        float density = DensityUtil.density;
        // Half of this value becomes several margins below. Density 2.0 gives 16, so each
        // half-margin is 8. Density 1.5 gives 12 and 6. A density of 0 or less falls back to 10,
        // giving 5.
        int padding = (int) (density > 0.0F ? 8.0F * density : 10.0F);
        Container socket = new Container();
        socket.setOrientation(1);
        socket.setRid(this.rid);
        CurveLayoutParams socketParams = new CurveLayoutParams();
        socketParams.gravity = 68;
        socketParams.width = -1;
        socketParams.height = -1;
        socket.setLayoutParams(socketParams);
        //touch event layer
        CurveEventHandler handler = new CurveEventHandler();
        handler.setTitleMode(4);
        CurveLayoutParams layoutParams = new CurveLayoutParams();
        // The width is the window width read once, while initView runs, so a later change of
        // window size does not reach this handler.
        layoutParams.width = HexinUtils.getWindowWidth() ;
        layoutParams.height = 1;
        layoutParams.leftMargin = padding / 2;
        // This layer takes its horizontal padding from sizes[24] and sizes[25], while the event
        // layer in xswrapper uses sizes[22] and sizes[23].
        layoutParams.paddingLeft = sizes[24];
        layoutParams.paddingRight = sizes[25];
        handler.setLayoutParams(layoutParams);
        handler.setTextSize(sizes[4]);
        handler.setParent(socket);

        //cursor container
        CursorComponent cursor = new Cursor2(CurveCursor.Mode.Cursor, 4, 4);
        CurveLayoutParams cursorPanelLayoutParams = new CurveLayoutParams();
        cursorPanelLayoutParams.height = -1;
        cursorPanelLayoutParams.width = -1;
        cursorPanelLayoutParams.leftMargin = padding / 2;
        cursorPanelLayoutParams.bottomMargin = padding / 2;
        // Unlike the left and bottom margins, this one scales straight from density and is
        // truncated: density 2.0 gives 20, and density 1.5 gives 15.
        cursorPanelLayoutParams.rightMargin = (int)(10 * DensityUtil.density);
        cursor.setLayoutParams(cursorPanelLayoutParams);
        // Truncated to int, so density 1.5 gives 4 rather than 4.5.
        cursor.setPointSize((int)(3 * DensityUtil.density));
        cursor.setId(6);
        // Both cursors on this page fetch their bitmap from CurveResources with this page's rid.
        cursor.setCursorDrawable(CurveResources.getCursorBitmap(this.rid));
        cursor.setAnchor(socket);
        cursor.setParent(socket);

        socket.addChild(cursor);
        socket.addChild(handler);
        socket.addChild(cursor);
        socket.addChild(handler);

        // setParent and addChild are separate links here: each of the three scales names socket as
        // its parent, yet only the point cursor adds them as children.
        CurveScale verticalScale_l = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        CurveLayoutParams verticalScaleParams_l = new CurveLayoutParams();
        verticalScaleParams_l.paddingLeft = (int)(3 * DensityUtil.density);
        verticalScaleParams_l.paddingRight = (int)(3 * DensityUtil.density);
        verticalScale_l.setLayoutParams(verticalScaleParams_l);
        verticalScale_l.setParent(socket);
        verticalScale_l.setTextAlign(Paint.Align.LEFT);
        verticalScale_l.setTextSize(sizes[3]);

        CurveScale verticalScale_r = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        CurveLayoutParams verticalScaleParams_r = new CurveLayoutParams();
        verticalScaleParams_r.paddingLeft = (int)(3 * DensityUtil.density);
        verticalScaleParams_r.paddingRight = (int)(3 * DensityUtil.density);
        verticalScale_r.setLayoutParams(verticalScaleParams_r);
        verticalScale_r.setParent(socket);
        verticalScale_r.setCompact(true);
        verticalScale_r.setAlign(CurveScale.ScaleAlign.RIGHT);
        // Beyond its last constructor flag, the right scale differs from the left one by compact
        // mode, right alignment and this skip index of 1.
        verticalScale_r.setSkipIndex(1);
        verticalScale_r.setTextSize(sizes[3]);

        CurveScale horizonScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveLayoutParams horizontalScaleParams = new CurveLayoutParams();
        horizonScale.setLayoutParams(horizontalScaleParams);
        horizonScale.setParent(socket);
        horizonScale.setClipToBounds(false);
        horizonScale.setTextSize(sizes[3]);

        cursor.addChild(verticalScale_l);
        cursor.addChild(verticalScale_r);
        cursor.addChild(horizonScale);

        // CurveContainer takes the rid both in its constructor and through setRid, while the plain
        // socket Container gets it only through setRid.
        CurveContainer xswrapper = new CurveContainer(this.rid);
        xswrapper.setOrientation(1);
        xswrapper.setRid(this.rid);
        CurveLayoutParams wrapperParams = new CurveLayoutParams();
        wrapperParams.gravity = 32;
        wrapperParams.width = -1;
        wrapperParams.height = -1;
        // A fixed 2, not scaled by density like the margins derived from padding.
        wrapperParams.leftMargin = 2;
        xswrapper.setLayoutParams(wrapperParams);

        CursorComponent xspanel = new CurveLineCursor(CurveCursor.Mode.Line, 2, 4);
        CurveLayoutParams xsCursorLayoutParams = new CurveLayoutParams();
        // With density 2.0 the top margin is 16, and the left and bottom margins are padding/2,
        // which is 8.
        xsCursorLayoutParams.topMargin = (int)(8 * DensityUtil.density);
        xsCursorLayoutParams.rightMargin = 1;
        xsCursorLayoutParams.leftMargin = padding/2;
        xsCursorLayoutParams.bottomMargin = padding/2;
        xsCursorLayoutParams.height = -1;
        xsCursorLayoutParams.width = -1;
        xspanel.setId(4);
        xspanel.setLayoutParams(xsCursorLayoutParams);
        xspanel.setParent(xswrapper);
        xspanel.setCursorDrawable(CurveResources.getCursorBitmap(this.rid));
        xspanel.setAnchor(xswrapper);

        xswrapper.addChild(xspanel);
        xswrapper.addChild(xspanel);

        CurveEventHandler xseventlayer = new CurveEventHandler();
        CurveLayoutParams xseventlayerLayoutParams = new CurveLayoutParams();
        xseventlayerLayoutParams.height = -2;
        xseventlayerLayoutParams.width = -1;
        xseventlayerLayoutParams.leftMargin = 5;
        xseventlayerLayoutParams.paddingLeft = sizes[22];
        xseventlayerLayoutParams.paddingRight = sizes[23];
        xseventlayer.setLayoutParams(xseventlayerLayoutParams);
        xseventlayer.setParent(xswrapper);
        xseventlayer.setCentered(true);
        xseventlayer.setTextSize(sizes[4]);
        // The event layer is placed as a child of the line cursor and, on the next line, also
        // registered with xswrapper as a cursor-visibility listener.
        xspanel.addChild(xseventlayer);
        xswrapper.addCursorVisibleListener(xseventlayer);

        CurveScale xsverticalScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayoutParams scaleParams = new CurveLayoutParams();
        xsverticalScale.setLayoutParams(scaleParams);
        xsverticalScale.setParent(xswrapper);
        xsverticalScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        xsverticalScale.setTextAlign(Paint.Align.RIGHT);
        xsverticalScale.setVisible(true);
        xsverticalScale.setTextSize(sizes[3]);

        xspanel.addChild(xsverticalScale);

        CurveBorder border = new CurveBorder();
        border.setParent(xswrapper);
        border.setLayoutParams(new CurveLayoutParams());
        xspanel.addChild(border);

        // The orientation and params of curveRootView are set here. socket is appended before
        // xswrapper, so that is the order in which the two stacks are added.
        this.curveRootView.setOrientation(1);
        CurveLayoutParams scrollViewLayoutParams = new CurveLayoutParams();
        scrollViewLayoutParams.height = -1;
        scrollViewLayoutParams.width = -1;
        this.curveRootView.setLayoutParams(scrollViewLayoutParams);
        this.curveRootView.addChild(socket);
        this.curveRootView.addChild(xswrapper);
    }

    public FenshiVerticalPage(Context context) {
        super(context);
    }

    public FenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }
}
