/*
 * Builds the widget tree of a vertical chart page in initView and appends two stacks to the
 * inherited curveRootView: a socket container, then an xswrapper container. In socket, a group
 * holds the touch handler, and a point cursor carries a left vertical scale, a right vertical
 * scale and a horizontal scale. In xswrapper, a line cursor carries an event layer, a vertical
 * scale and a border. Sizes come from CurveResources.sizes and from the density read while
 * initView runs.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import unnamed.ComponentGroup;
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

public class HKFenshiVerticalPage extends CurveSurfaceView {

    @Override
    public void initView() {
        int[] sizes = CurveResources.sizes;
        float density = DensityUtil.density;
        // Density 2.0 gives 16, and this full value is the handler's left margin while the cursor
        // margins use half of it, 8. A density of 0 or less falls back to 10 and 5.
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
        // This handler uses title mode 4, and xseventlayer further down is set to mode 0.
        handler.setTitleMode(4);
        CurveLayoutParams layoutParams = new CurveLayoutParams();
        layoutParams.width = -2 ;
        layoutParams.height = 1;
        layoutParams.leftMargin = padding;
        // This padding scales with density instead of reading sizes entries: density 2.0 gives 10
        // on the left and 4 on the right.
        layoutParams.paddingLeft = (int)(5 * density);
        layoutParams.paddingRight = (int)(2 * density);
        handler.setLayoutParams(layoutParams);
        handler.setTextSize(sizes[4]);
        handler.setParent(socket);

        // The group spans the full width, gets -2 as its height, and holds only the handler.
        ComponentGroup group = new ComponentGroup();
        CurveLayoutParams groupLayoutParams = new CurveLayoutParams();
        groupLayoutParams.width = -1;
        groupLayoutParams.height = -2;
        group.setLayoutParams(groupLayoutParams);
        // handler stays in group's list; socket's addChild below only makes socket hear from it.
        group.addChild(handler);

        //cursor container
        CursorComponent cursor = new Cursor2(CurveCursor.Mode.Cursor, 4, 4);
        CurveLayoutParams cursorPanelLayoutParams = new CurveLayoutParams();
        cursorPanelLayoutParams.height = -1;
        cursorPanelLayoutParams.width = -1;
        cursorPanelLayoutParams.leftMargin = padding / 2;
        cursorPanelLayoutParams.bottomMargin = padding / 2;
        // Scaled straight from density, not from padding: density 1.5 gives 15.
        cursorPanelLayoutParams.rightMargin = (int)(10 * DensityUtil.density);
        cursor.setLayoutParams(cursorPanelLayoutParams);
        // Truncated to int, so density 1.5 gives 4.
        cursor.setPointSize((int)(3 * DensityUtil.density));
        cursor.setCursorDrawable(CurveResources.getCursorBitmap(this.rid));
        cursor.setId(6);
        cursor.setAnchor(socket);
        cursor.setParent(socket);


        // Adding cursor again re-appends it after group; each stays once in socket's list.
        socket.addChild(cursor);
        socket.addChild(group);
        socket.addChild(cursor);
        socket.addChild(handler);

        // The three scales name socket as their parent but are added only as children of the point
        // cursor.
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
        // Beyond its last constructor flag, this scale differs from the left one by compact mode,
        // right alignment and this skip index of 1.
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

        CurveContainer xswrapper = new CurveContainer(this.rid);
        xswrapper.setOrientation(1);
        xswrapper.setRid(this.rid);
        CurveLayoutParams wrapperParams = new CurveLayoutParams();
        wrapperParams.gravity = 32;
        wrapperParams.width = -1;
        wrapperParams.height = -1;
        xswrapper.setLayoutParams(wrapperParams);

        CursorComponent xspanel = new CurveLineCursor(CurveCursor.Mode.Line, 2, 4);
        CurveLayoutParams xsCursorLayoutParams = new CurveLayoutParams();
        // Density 2.0 gives a top margin of 16, and the left and bottom margins take padding/2,
        // which is 8. No right margin is set on this cursor.
        xsCursorLayoutParams.topMargin = (int)(8 * DensityUtil.density);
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
        xseventlayer.setTitleMode(0);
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
        // xswrapper hears from xseventlayer and tells it of the cursor; xspanel, adding it last,
        // places it. Removing any one of these links drops it from that role only.
        xswrapper.addChild(xseventlayer);
        xswrapper.addCursorVisibleListener(xseventlayer);
        xspanel.addChild(xseventlayer);

        CurveScale xsverticalScale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        CurveLayoutParams scaleParams = new CurveLayoutParams();
        xsverticalScale.setLayoutParams(scaleParams);
        xsverticalScale.setParent(xswrapper);
        xsverticalScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        xsverticalScale.setTextAlign(Paint.Align.RIGHT);
        xsverticalScale.setVisible(true);
        // Both scales on this page, and this one, take text size sizes[3], while the two event
        // layers use sizes[4].
        xsverticalScale.setTextSize(sizes[3]);

        xspanel.addChild(xsverticalScale);

        CurveBorder border = new CurveBorder();
        border.setParent(xswrapper);
        border.setLayoutParams(new CurveLayoutParams());
        xspanel.addChild(border);

        // socket is appended before xswrapper under the inherited curveRootView.
        this.curveRootView.setOrientation(1);
        CurveLayoutParams scrollViewLayoutParams = new CurveLayoutParams();
        scrollViewLayoutParams.height = -1;
        scrollViewLayoutParams.width = -1;
        this.curveRootView.setLayoutParams(scrollViewLayoutParams);
        this.curveRootView.addChild(socket);
        this.curveRootView.addChild(xswrapper);
    }

    public HKFenshiVerticalPage(Context context) {
        super(context);
    }

    public HKFenshiVerticalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKFenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
