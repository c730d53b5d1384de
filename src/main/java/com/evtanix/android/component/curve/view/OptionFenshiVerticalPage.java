/*
 * Builds the portrait intraday page for options from two top-level containers under the inherited
 * curveRootView. The first holds a Cursor2 chart with a set point size and three scales (left,
 * right, bottom). The second, a CurveContainer created with the same rid, holds a CurveLineCursor
 * that carries the centered info text, a single right scale and a border. Both containers use
 * vertical orientation and -1 width and height, and they differ in their rotation values, 68 and
 * 32.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import unnamed.Container;
import unnamed.CurveBorder;
import unnamed.CurveContainer;
import unnamed.CurveEventHandler;
import unnamed.CurveLayoutParams;
import unnamed.CurveLineCursor;
import unnamed.CurveResources;
import unnamed.Cursor2;
import unnamed.CursorComponent;
import unnamed.DensityUtil;

/**
 * 
 * 期权分时单页(竖屏)
 * 
 */
public class OptionFenshiVerticalPage extends CurveSurfaceView {

	public OptionFenshiVerticalPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OptionFenshiVerticalPage(Context context) {
		super(context);
	}

	public OptionFenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		int sizes[] = CurveResources.sizes;
		float density = DensityUtil.density;
		
		// The side margin is 8 scaled by density, falling back to 10 when density is not positive.
		// Each cursor below uses half of it per side, so density 1.5 gives (int)12 / 2 = 6, and
		// the fallback gives 5.
		int marginLR = (int)(8 * density);
		if (density <= 0) {
			marginLR = 10;
		}
        Container container = new Container();
        container.setOrientation(1);
        container.setRid(rid);
        
		CurveLayoutParams params = new CurveLayoutParams();
		params.rotation = 68;
		params.width = -1;
		params.height = -1;
		container.setLayoutParams(params);
		// 走势节点
        CursorComponent cursor = new Cursor2(CurveCursor.Mode.Cursor, 4, 4);
        params = new CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        params.leftMargin = marginLR/2;
        params.rightMargin = marginLR/2;
        // This reads DensityUtil.density directly, the field the local density was copied from, so
        // 10 becomes 20 px at density 2.0.
        params.bottomMargin = (int)(10 * DensityUtil.density);
        cursor.setLayoutParams(params);
        // The point size is 3 scaled by density and truncated to int, e.g. 4 px at density 1.5.
        cursor.setPointSize((int)(3 * DensityUtil.density));
        cursor.setId(6);
        cursor.setAnchor(container);
        cursor.setParent(container);
        container.addChild(cursor);
        container.addChild(cursor);
        
        // 左右刻度
        CurveScale leftScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        params = new CurveLayoutParams();
        // The left and right scales share padding of 3 scaled by density, but each has its own
        // params object, so changing one leaves the other untouched.
        params.paddingLeft = (int)(3 * DensityUtil.density);
        params.paddingTop = (int)(3 * DensityUtil.density);
        leftScale.setLayoutParams(params);
        leftScale.setParent(container);
        leftScale.setTextAlign(Paint.Align.LEFT);
        leftScale.setTextSize(sizes[3]);
        cursor.addChild(leftScale);
        
        CurveScale rightScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        params = new CurveLayoutParams();
        params.paddingLeft = (int)(3 * DensityUtil.density);
        params.paddingTop = (int)(3 * DensityUtil.density);
        rightScale.setLayoutParams(params);
        rightScale.setParent(container);
        rightScale.setCompact(true);
        rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        // Only the right scale sets compact mode and a skip index.
        rightScale.setSkipIndex(1);
        rightScale.setTextSize(sizes[3]);
        cursor.addChild(rightScale);
        
        CurveScale bottomScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        bottomScale.setLayoutParams(new CurveLayoutParams());
        bottomScale.setParent(container);
        bottomScale.setClipToBounds(false);
        bottomScale.setTextSize(sizes[3]);
        cursor.addChild(bottomScale);
        
        
        // 添加容器，用于画坐标系
        CurveContainer container2 = new CurveContainer(rid);
        container2.setOrientation(1);
        container2.setRid(rid);
		params = new CurveLayoutParams();
		params.rotation = 32;
		params.width = -1;
		params.height = -1;
		params.leftMargin = 2;
		container2.setLayoutParams(params);
		// 分时线游标
        CursorComponent lineCursor = new CurveLineCursor(CurveCursor.Mode.Line, 2, 4);
        params = new CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        // The line cursor uses raw top and bottom margins of 5 and 1, with the same half-marginLR
        // sides as the chart cursor above.
        params.topMargin = 5;
        params.bottomMargin = 1;
        params.leftMargin = marginLR/2;
        params.rightMargin = marginLR/2;
        lineCursor.setLayoutParams(params);
        lineCursor.setId(4);
        lineCursor.setParent(container2);
        lineCursor.setAnchor(container2);
        container2.addChild(lineCursor);
        container2.addChild(lineCursor);
        
        // 信息
        CurveEventHandler handler = new CurveEventHandler();
        params = new CurveLayoutParams();
        params.width = -1;
        params.height = -2;
        params.leftMargin = 5;
        // The padding comes from sizes[22] and sizes[23], so the size table must hold at least 24
        // entries for this page.
        params.paddingLeft = sizes[22];
        params.paddingTop = sizes[23];
        handler.setLayoutParams(params);
        handler.setParent(container2);
        // This info text is centered and has -1 width, whereas on the metal pages it uses a -2 or
        // fixed width and no centering.
        handler.setCentered(true);
        handler.setTextSize(sizes[4]);
        lineCursor.addChild(handler);
        
        // The info text, this scale and the border are all children of lineCursor rather than of
        // container2, although each names container2 as parent.
        CurveScale rightScale2 = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        rightScale2.setLayoutParams(new CurveLayoutParams());
        rightScale2.setParent(container2);
        rightScale2.setAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale2.setTextAlign(Paint.Align.RIGHT);
        rightScale2.setVisible(true);
        rightScale2.setTextSize(sizes[3]);
        lineCursor.addChild(rightScale2);
        
        CurveBorder border = new CurveBorder();
        border.setParent(container2);
        border.setLayoutParams(new CurveLayoutParams());
        lineCursor.addChild(border);
        
        // 添加画面
        curveRootView.setOrientation(1);
        params = new CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        curveRootView.setLayoutParams(params);
        curveRootView.addChild(container);
        curveRootView.addChild(container2);
	}
}
