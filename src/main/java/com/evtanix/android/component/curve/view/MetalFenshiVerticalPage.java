/*
 * Builds the portrait intraday chart page for precious metals: one container bound to the
 * inherited rid holds an info-text group and a Cursor2 chart area. The chart carries left, right
 * and bottom scales plus a bottom floater. Compared with the landscape page, there are no arrows,
 * refresh button or left floater, and the container params carry a rotation of 100.
 * parseRuntimeParam adds a behavior record on top of the base parsing.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionEntity;
import unnamed.Container;
import unnamed.CurveEventHandler;
import unnamed.ComponentGroup;
import unnamed.CurveLayoutParams;
import unnamed.CurveResources;
import unnamed.Cursor2;
import unnamed.CursorComponent;
import unnamed.DensityUtil;

/**
 * 
 * 贵金属分时走势(竖屏)
 * 
 */
public class MetalFenshiVerticalPage extends CurveSurfaceView {

	public MetalFenshiVerticalPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MetalFenshiVerticalPage(Context context) {
		super(context);
	}

	public MetalFenshiVerticalPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		int sizes[] = CurveResources.sizes;
		float density = DensityUtil.density;
		
		// The side margin is 8 scaled by density, e.g. 16 px at density 2.0. When density is zero
		// or negative the product would be 0 or below, so a fixed 10 is used instead.
		int marginLR = (int)(8 * density);
		if (density <= 0) {
			marginLR = 10;
		}
        Container container = new Container();
        container.setOrientation(1);
        container.setRid(rid);
        
		CurveLayoutParams params = new CurveLayoutParams();
		params.rotation = 100;
		params.width = -1;
		params.height = -1;
		container.setLayoutParams(params);
        // 信息
		CurveEventHandler data = new CurveEventHandler();
		params = new CurveLayoutParams();
		params.width = -2;
		params.height = -2;
		params.leftMargin = marginLR;
		// The info-text padding scales with density: 5 and 2 become 10 and 4 px at density 2.0.
		params.paddingLeft = (int)(5 * density);
		params.paddingTop = (int)(2 * density);
		data.setLayoutParams(params);
		data.setTextSize(sizes[4]);
		data.setParent(container);
		// The group wraps only the info text; data is also added directly to container further
		// down.
		ComponentGroup group = new ComponentGroup();
		params = new CurveLayoutParams();
		params.width = -1;
		params.height = -2;
		group.setLayoutParams(params);
		group.addChild(data);
		
		// 走势节点
        CursorComponent cursor = new Cursor2(CurveCursor.Mode.Cursor, 6, 4);
        params = new CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        params.leftMargin = marginLR;
        params.rightMargin = marginLR;
		params.topMargin = (int)(3 * density);
		// The bottom margin is a fixed 24 scaled by density, 48 px at density 2.0, whereas the
		// landscape page derives it from sizes[6].
		params.bottomMargin = (int)(24 * density);
        cursor.setLayoutParams(params);
        cursor.setId(6);
        cursor.setAnchor(container);
        cursor.setParent(container);
        container.addChild(cursor);
        container.addChild(group);
        container.addChild(cursor);
        container.addChild(data);
        
        // 左右刻度
        CurveScale leftScale = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, false);
        leftScale.setLayoutParams(new CurveLayoutParams());
        leftScale.setParent(container);
        // Left-scale labels are left-aligned, the reverse of the landscape page, and the right
        // scale here sets no text alignment of its own.
        leftScale.setTextAlign(Paint.Align.LEFT);
        leftScale.setTextSize(sizes[3]);
        cursor.addChild(leftScale);
           
        CurveScale rightScale = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, true);
        rightScale.setLayoutParams(new CurveLayoutParams());
        rightScale.setParent(container);
        rightScale.setCompact(true);
        rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setTextSize(sizes[3]);
        cursor.addChild(rightScale);
        CurveScale bottomScale = new CurveScale(5, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        bottomScale.setLayoutParams(new CurveLayoutParams());
        bottomScale.setParent(container);
        bottomScale.setClipToBounds(false);
        bottomScale.setTextSize(sizes[3]);
        cursor.addChild(bottomScale);
        
        // Only the bottom floater is attached; this page has no floater 0.
        CurveFloater floaterBottom = new CurveFloater(1);
        floaterBottom.setParent(container);
        floaterBottom.setTextSize(sizes[5]);
        cursor.addChild(floaterBottom);
        
        // 添加画面
        curveRootView.setOrientation(1);
        params = new CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        curveRootView.setLayoutParams(params);
        curveRootView.addChild(container);
	}
	
	/**
	 * Lets the base class parse the action first, then records a fixed behavior tag through
	 * MiddlewareProxy each time runtime parameters arrive.
	 */
	@Override
	public void parseRuntimeParam(ActionEntity entity) {
		super.parseRuntimeParam(entity);
		
		MiddlewareProxy.saveBehaviorStr("page_fenshi.su.gegu.41");
	}
}
