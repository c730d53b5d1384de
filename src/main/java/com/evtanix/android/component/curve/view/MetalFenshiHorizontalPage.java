/*
 * Builds the landscape intraday chart page for precious metals as a tree of curve components under
 * the inherited curveRootView. initView creates one vertical-orientation container bound to the
 * inherited rid. A header row holds back and forward arrows, a name label, an event-driven info
 * text and a refresh button. Below it, a Cursor2 chart area owns the left, right and bottom scales
 * and two floaters. Sizes come from the shared CurveResources.sizes table and density-scaled
 * values from DensityUtil.density, so both must be set up before initView runs.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.plat.android.R;

import unnamed.BitmapElement;
import unnamed.Container;
import unnamed.CurveEventHandler;
import unnamed.ComponentGroup;
import unnamed.CurveLayoutParams;
import unnamed.CurveResources;
import unnamed.Cursor2;
import unnamed.CursorComponent;
import unnamed.DensityUtil;
import unnamed.TextElement;

/**
 * 
 * 贵金属分时走势(横屏)
 * 
 */
public class MetalFenshiHorizontalPage extends CurveSurfaceView {
	
	/**
	 * All three constructors only forward to CurveSurfaceView; the page layout is built in
	 * initView, not here.
	 */
	public MetalFenshiHorizontalPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MetalFenshiHorizontalPage(Context context) {
		super(context);
	}
	
	public MetalFenshiHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void initView() {
		// This page reads entries 0, 3, 4, 5, 6, 12 and 13 of the shared size table, so the table
		// must hold at least 14 entries.
		int[] sizes = CurveResources.sizes;

		// The arrow bitmaps come from the shared BitmapCacheManager, while the refresh icon below
		// is resolved through ThemeManager instead.
		Bitmap leftArrow = BitmapCacheManager.getInstance().getBitmap(getContext(), R.drawable.panel_diffscape_back);
		Bitmap rightArrow = BitmapCacheManager.getInstance().getBitmap(getContext(), R.drawable.panel_diffscape_forward);
		Bitmap refreshBtn = ThemeManager.getBitmap(getContext(), 0, R.drawable.fenshi_refresh);
		float density = DensityUtil.density;
        Container container = new Container();
        container.setOrientation(1);
        container.setRid(rid);
        CurveLayoutParams params = new CurveLayoutParams();
        params.rotation = 90;
        params.width = -1;
        params.height = -1;
        container.setLayoutParams(params);
        
		ComponentGroup group = new ComponentGroup();
		params = new CurveLayoutParams();
		params.width = -1;
		params.height = -2;
		// This margin scales with density: 5 becomes 10 px at density 2.0, and at 1.5 the int cast
		// truncates 7.5 to 7.
		params.bottomMargin = (int)(5 * density);
		group.setLayoutParams(params);

        BitmapElement back = new BitmapElement(leftArrow);
        params = new CurveLayoutParams();
        params.width = -2;
        params.height = -2;
        // Unlike the header's bottom margin, this 20 and the name label's 10 and 5 margins are raw
        // values that do not scale with density.
        params.leftMargin = 20;
        back.setId(13);
        back.setAnchor(container);
        back.setLayoutParams(params);
        // Each header element is parented and added to container here and later also added to
        // group; refresh goes only into group.
        back.setParent(container);
        container.addChild(back);
        
        TextElement stockName = new TextElement();
        stockName.setTextSize(sizes[4]);
        params = new CurveLayoutParams();
        params.width = -2;
        params.height = -2;
        params.leftMargin = 10;
        params.rightMargin = 10;
        params.topMargin = 5;
        stockName.setLayoutParams(params);
        stockName.setParent(container);
        container.addChild(stockName);
        
        BitmapElement forward = new BitmapElement(rightArrow);
		params = new CurveLayoutParams();
		params.width = -2;
		params.height = -2;
		forward.setId(14);
		forward.setAnchor(container);
		forward.setLayoutParams(params);
		forward.setParent(container);
		container.addChild(forward);
		
		CurveEventHandler data = new CurveEventHandler();
		params = new CurveLayoutParams();
		// The info text gets a fixed width of 500, while its neighbours use -2.
		params.width = 500;
		params.height = -2;
		params.leftMargin = 20;
		params.rightMargin = 5;
		params.topMargin = (int)(8 * density);
		data.setLayoutParams(params);
		data.setParent(container);
		data.setTextSize(sizes[4]);
		container.addChild(data);
		
		BitmapElement refresh = new BitmapElement(refreshBtn);
		params = new CurveLayoutParams();
		params.width = sizes[12];
		params.height = sizes[13];
		params.topMargin = (int)(5 * density);
		params.rightMargin = 10;
		params.fixed = true;
		refresh.setLayoutParams(params);
		refresh.setId(15);
		refresh.setAnchor(container);
		refresh.setParent(container);
        
		// Header order is back, name, forward, info text, refresh. The group joins container only
		// after the cursor, so container's children end as back, name, forward, data, cursor,
		// group, floaterGroup.
		group.addChild(back);
		group.addChild(stockName);
		group.addChild(forward);
		group.addChild(data);
		group.addChild(refresh);
       
        CursorComponent cursor = new Cursor2(CurveCursor.Mode.Cursor, 6, 4);
        params = new CurveLayoutParams();
        params.height = -1;
        params.width = -1;
        // The side margins equal sizes[0], the same width given to leftScale below.
        params.rightMargin = sizes[0];
        params.leftMargin = sizes[0];
        params.topMargin = (int)(2 * density);
        // The bottom margin is sizes[6] plus 8 scaled by density; for example, sizes[6]=30 at
        // density 2.0 gives 30 + 16 = 46.
        params.bottomMargin = sizes[6] + (int)(8 * density);
        cursor.setLayoutParams(params);
        cursor.setId(6);
        cursor.setAnchor(container);
        cursor.setParent(container);
        container.addChild(cursor);
        
        CurveScale leftScale = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, false);
        params = new CurveLayoutParams();
        params.width = sizes[0];
        params.height = -2;
        leftScale.setLayoutParams(params);
        leftScale.setParent(container);
        // Labels are right-aligned inside the sizes[0]-wide column, while the right scale below
        // uses left alignment with compact mode.
        leftScale.setTextAlign(Paint.Align.RIGHT);
        leftScale.setTextSize(sizes[3]);
        cursor.addChild(leftScale);
        
        // Floaters 0 and 1 differ only in their constructor argument; both share container as
        // parent and use sizes[5] text.
        CurveFloater floaterLeft = new CurveFloater(0);
        floaterLeft.setParent(container);
        floaterLeft.setTextSize(sizes[5]);
        cursor.addChild(floaterLeft);
        
        CurveScale rightScale = new CurveScale(7, CurveScale.ScaleOrientation.VERTICAL, false, true);
        rightScale.setLayoutParams(new CurveLayoutParams());
        rightScale.setParent(container);
        rightScale.setCompact(true);
        rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
        rightScale.setTextAlign(Paint.Align.LEFT);
        rightScale.setTextSize(sizes[3]);
        cursor.addChild(rightScale);
        
        CurveScale bottomScale = new CurveScale(5, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        bottomScale.setLayoutParams(new CurveLayoutParams());
        bottomScale.setParent(container);
        bottomScale.setClipToBounds(false);
        bottomScale.setTextSize(sizes[3]);
        cursor.addChild(bottomScale);
        
        CurveFloater floaterBottom = new CurveFloater(1);
        floaterBottom.setParent(container);
        floaterBottom.setTextSize(sizes[5]);
        cursor.addChild(floaterBottom);
        
        // After this, cursor is a child of both container and this group, and the group is added
        // to container after the header group.
        ComponentGroup floaterGroup = new ComponentGroup();
        params = new CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        floaterGroup.setLayoutParams(params);
        floaterGroup.addChild(cursor);
        
        container.addChild(group);
        container.addChild(floaterGroup);

        // curveRootView gets a single child, the container built above, after its own orientation
        // and params are set.
        curveRootView.setOrientation(1);
        params = new CurveLayoutParams();
        params.width = -1;
        params.height = -1;
        curveRootView.setLayoutParams(params);
        curveRootView.addChild(container);
	}

}
