/*
 * Builds the chart tree for this page in initView. The top block (weight 65) holds a header group,
 * a compact title and a crosshair cursor that carries a time label, a vertical scale and a
 * floater. The bottom block (weight 35) holds a title handler and a line cursor that carries two
 * scales, a floater and a border. Three bitmaps are loaded first and handed to the header's bitmap
 * elements. Components are wired in three ways: setParent names the block, addObserver registers
 * them for the block's events, and addChild places them in the tree. Several components are also
 * anchored to their block. The root receives the two blocks last.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.CurveEventHandler;
import unnamed.CurveResources;
import unnamed.CurveBorder;
import unnamed.CursorComponent;
import unnamed.BitmapElement;
import unnamed.TextElement;
import unnamed.ChartComponent;
import unnamed.CurveAnchor;
import unnamed.ComponentGroup;
import unnamed.CurveLayoutParams;
import unnamed.CurveCursorView;
import unnamed.CurveLayout;
import unnamed.CurveUtils;
import unnamed.CurveLineCursor;
import unnamed.CurveContainer;
import unnamed.CurveCursorListener;
import unnamed.DensityUtil;

public class KlineHorizontalPage extends CurveSurfaceView{
	
	public KlineHorizontalPage(Context context) {
		super(context);
	}

	public KlineHorizontalPage(Context context,
		      AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public KlineHorizontalPage(Context context,
		      AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		// zoomIndex is an inherited field. It is refreshed from CurveUtils every time initView
		// runs, before any component is built.
		zoomIndex = CurveUtils.getZoomIndex();
		int[] dimens = CurveResources.sizes;
		// The two arrow bitmaps come from the shared cache via the application instance: succBmp
		// goes to nameLabel and failBmp goes to marker1. The zoom bitmap is fetched through the
		// theme manager.
		Bitmap succBmp = BitmapCacheManager.getInstance().getBitmap(HexinApplication.getInstance(),
						R.drawable.down_r);
		Bitmap failBmp = BitmapCacheManager.getInstance().getBitmap(HexinApplication.getInstance(),
						R.drawable.up_r);
		Bitmap zoomImage = ThemeManager.getBitmap(HexinApplication.getInstance(), 0,
						R.drawable.zoom_img);
		
		// Density has no fallback here, so if it is 0, every (int)(n * density) padding below
		// becomes 0. At density 2.0, (int)(10 * density) is 20.
		float density = DensityUtil.density;
		//container1最上面总块
		CurveLayout container1 = new CurveLayout();
		container1.setOrientation(1);
		container1.setRid(rid);
		CurveLayoutParams layoutParams1 = new CurveLayoutParams();
		layoutParams1.weight = 65;
		layoutParams1.width = LayoutParams.MATCH_PARENT;
		layoutParams1.height = LayoutParams.MATCH_PARENT;
		container1.setLayoutParams(layoutParams1);
		
		/**************************************************************************/
		//container1包含的抬头
		ComponentGroup group1 = new ComponentGroup();
		CurveLayoutParams layoutParams2 = new CurveLayoutParams();
		layoutParams2.width = LayoutParams.MATCH_PARENT;
		layoutParams2.height = LayoutParams.WRAP_CONTENT;
		group1.setLayoutParams(layoutParams2);
		
		// 抬头左侧的图标
		BitmapElement nameLabel = new BitmapElement(succBmp);
		CurveLayoutParams layoutParams = new CurveLayoutParams();
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.paddingLeft = 20;
		// Ids 13, 14 and 15 go to the header's three bitmap elements, and each of the three is
		// anchored to container1.
		nameLabel.setId(13);
		nameLabel.setAnchor((CurveAnchor) (container1));
		nameLabel.setLayoutParams(layoutParams);
		nameLabel.setParent((ChartComponent) container1);
		container1.addObserver(nameLabel);
		
		TextElement time1 = new TextElement();
		time1.setTextSize(dimens[4]);
		CurveLayoutParams layoutParams3 = new CurveLayoutParams();
		layoutParams3.width = LayoutParams.WRAP_CONTENT;
		layoutParams3.height = LayoutParams.WRAP_CONTENT;
		layoutParams3.paddingLeft = 10;
		layoutParams3.paddingRight = 10;
		layoutParams3.paddingTop = 5;
		time1.setLayoutParams(layoutParams3);
		time1.setParent((ChartComponent) container1);
		// time1 is registered as an observer of container1 but is laid out only through group1.
		container1.addObserver(time1);
		
		BitmapElement marker1 = new BitmapElement(failBmp);
		CurveLayoutParams layoutParams4 = new CurveLayoutParams();
		layoutParams4.width = LayoutParams.WRAP_CONTENT;
		layoutParams4.height = LayoutParams.WRAP_CONTENT;
		marker1.setId(14);
		marker1.setAnchor((CurveAnchor) container1);
		marker1.setLayoutParams(layoutParams4);
		marker1.setParent((ChartComponent) container1);
		container1.addChild(marker1);
		
		CurveEventHandler infoBar1 = new CurveEventHandler();
		CurveLayoutParams layoutParams5 = new CurveLayoutParams();
		// This info bar has a fixed width of 500 instead of a layout constant, and it uses title
		// mode 3 where infoBar2 uses mode 0.
		layoutParams5.width = 500;
		layoutParams5.height = LayoutParams.WRAP_CONTENT;
		layoutParams5.paddingLeft = 20;
		layoutParams5.paddingRight = 5;
		layoutParams5.paddingTop = (int) (10 * density);
		infoBar1.setLayoutParams(layoutParams5);
		infoBar1.setParent((ChartComponent) container1);
		infoBar1.setTextSize(dimens[4]);
		infoBar1.setTitleMode(3);
		container1.addChild(infoBar1);
		
		//周期放大图标
		BitmapElement widgetLabel1 = new BitmapElement(zoomImage);
		CurveLayoutParams bl_layoutParams = new CurveLayoutParams();
		// The zoom icon's size comes from dimens[12] by dimens[13], and it is the only header
		// element with alignRight set.
		bl_layoutParams.width = dimens[12];
		bl_layoutParams.height = dimens[13];
		bl_layoutParams.paddingTop = (int) (5 * density);
		bl_layoutParams.paddingRight = 10;
		bl_layoutParams.alignRight = true;
		widgetLabel1.setLayoutParams(bl_layoutParams);
		widgetLabel1.setId(15);
		widgetLabel1.setAnchor((CurveAnchor) container1);
		widgetLabel1.setParent((ChartComponent) container1);
		
		//大抬头
		group1.addChild(nameLabel);
		group1.addChild(time1);
		group1.addChild(marker1);
		group1.addChild(infoBar1);
		group1.addChild(widgetLabel1);
		
		//简版抬头
		CurveEventHandler infoBar2 = new CurveEventHandler();
		CurveLayoutParams b_layoutParams = new CurveLayoutParams();
		b_layoutParams.width = LayoutParams.MATCH_PARENT;
		b_layoutParams.height = LayoutParams.WRAP_CONTENT;
		// Using dimens[0] as the left padding matches the vertical scale width and both cursors'
		// left padding, so all of them share one left offset.
		b_layoutParams.paddingLeft = dimens[0];
		b_layoutParams.paddingTop = (int) (8 * density);
		infoBar2.setLayoutParams(b_layoutParams);
		infoBar2.setParent((ChartComponent) container1);
		infoBar2.setTitleMode(0);
		infoBar2.setTextSize(dimens[4]);
		container1.addObserver(infoBar2);
		
		// 十字光标显示的时间
		TextElement cursorTime = new TextElement();
		CurveLayoutParams timeLayoutParams = new CurveLayoutParams();
		timeLayoutParams.height = LayoutParams.WRAP_CONTENT;
		timeLayoutParams.width = LayoutParams.WRAP_CONTENT;
		cursorTime.setLayoutParams(timeLayoutParams);
		// The crosshair time text is 2 smaller than the header text size dimens[4].
		cursorTime.setTextSize(dimens[4] - 2);
		
		//十字光标
		CursorComponent cursor2 = new CurveCursorView(CurveCursor.Mode.Cursor, 4, 4);
		b_layoutParams = new CurveLayoutParams();
		b_layoutParams.height = LayoutParams.MATCH_PARENT;
		b_layoutParams.width = LayoutParams.MATCH_PARENT;
		b_layoutParams.paddingLeft = dimens[0];
		b_layoutParams.paddingRight = 10;
		b_layoutParams.paddingTop = (int) (2 * density);
		cursor2.setLayoutParams(b_layoutParams);
		// The point size is 5 * density truncated, which is 10 at density 2.0. The minimum width
		// is dimens[6] times 1.5 truncated, so a dimens[6] of 25 gives 37.
		cursor2.setPointSize((int) (5 * density));
		cursor2.setMinimumWidth((int) (dimens[6] * 1.5));
		cursor2.setId(6);
		cursor2.setAnchor((CurveAnchor) (container1));

		// The listener is constructed around cursor2 and then set on that same cursor, so the two
		// hold references to each other.
		CurveCursorListener cursorListener = new CurveCursorListener(
						cursor2);
		cursor2.setCursorListener(cursorListener);
		// Under cursor2 the children are the time label, then the vertical scale, then the
		// floater; the scale and floater name container1 as their parent.
		cursor2.addChild(cursorTime);
		cursor2.setParent((ChartComponent) (container1));
		container1.addObserver(cursor2);

		//内置刻度尺
		CurveScale scale3 = new CurveScale(5,
						CurveScale.ScaleOrientation.VERTICAL, true, false);
		b_layoutParams = new CurveLayoutParams();
		b_layoutParams.width = dimens[0];
		b_layoutParams.height = LayoutParams.WRAP_CONTENT;
		// The vertical scale is built with 5 and right-aligned text, and it has margins of 5 *
		// density above and below, which is 10 px each at density 2.0.
		b_layoutParams.topMargin = (int) (5 * density);
		b_layoutParams.bottomMargin = (int) (5 * density);
		scale3.setLayoutParams(b_layoutParams);
		scale3.setParent((ChartComponent) container1);
		scale3.setTextAlign(Paint.Align.RIGHT);
		scale3.setTextSize(dimens[3]);
		cursor2.addChild(scale3);

		// The floater here is built with 0, while the bottom block's floater is built with 1.
		CurveFloater bottomFloater = new CurveFloater(0);
		bottomFloater.setParent((ChartComponent) container1);
		bottomFloater.setTextSize(dimens[5]);
		cursor2.addChild(bottomFloater);

		//将抬头放入到container1
		container1.addChild(group1);
		container1.addChild((ChartComponent) infoBar2);
		container1.addChild(cursor2);

		/**************************************************************************/
		//container2
		CurveContainer container2 = new CurveContainer(rid);
		container2.setOrientation(1);
		container2.setRid(rid);
		layoutParams = new CurveLayoutParams();
		layoutParams.weight = 35;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		container2.setLayoutParams(layoutParams);
		
		CurveEventHandler titleInfo = new CurveEventHandler();
		CurveLayoutParams titleParams = new CurveLayoutParams();
		titleParams.width = LayoutParams.MATCH_PARENT;
		titleParams.height = LayoutParams.WRAP_CONTENT;
		titleParams.paddingTop = (int) (5 * density);
		titleParams.paddingBottom = (int) (2 * density);
		titleParams.paddingLeft = dimens[0];
		titleInfo.setLayoutParams(titleParams);
		titleInfo.setParent((ChartComponent) container2);
		titleInfo.setTextSize(dimens[4]);
		// 绑定事件观察者
		container2.addObserver(titleInfo);
		
		CursorComponent cursor3 = new CurveLineCursor(CurveCursor.Mode.Line, 2, 4);
		layoutParams = new CurveLayoutParams();
		layoutParams.height = LayoutParams.MATCH_PARENT;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.paddingTop = 5;
		// The bottom padding is (int)(density * 8) plus dimens[6]; density 2.0 with a dimens[6] of
		// 20 gives 36, against a fixed 5 at the top.
		layoutParams.paddingBottom = (int) (density * 8) + dimens[6];
		layoutParams.paddingLeft = dimens[0];
		layoutParams.paddingRight = 10;
		// This line cursor gets id 4 where the top cursor gets id 6, and each cursor is anchored
		// to its own block.
		cursor3.setId(4);
		cursor3.setLayoutParams(layoutParams);
		cursor3.setParent((ChartComponent) container2);
		cursor3.setAnchor((CurveAnchor) container2);
		// 绑定到container
		container2.addObserver(cursor3);
		// titleInfo is a direct child of container2 and is added before cursor3.
		container2.addChild((ChartComponent) titleInfo);
		container2.addChild(cursor3);
				
		CurveScale yScale = new CurveScale(
						1,
						CurveScale.ScaleOrientation.VERTICAL, true, false);
		layoutParams = new CurveLayoutParams();
		layoutParams.width = dimens[0];
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		yScale.setLayoutParams(layoutParams);
		yScale.setParent((ChartComponent) container2);
		yScale.setTextSize(dimens[3]);
		cursor3.addChild(yScale);
		
		// The horizontal scale is built with 2 and made visible explicitly, whereas the vertical
		// scale beside it is built with 1.
		CurveScale xScale = new CurveScale(2,
						CurveScale.ScaleOrientation.HORIZONTAL, true, false);
		xScale.setLayoutParams(new CurveLayoutParams());
		xScale.setParent((ChartComponent) container2);
		xScale.setVisible(true);
		xScale.setTextSize(dimens[3]);
		cursor3.addChild(xScale);
		
		CurveFloater floater1 = new CurveFloater(1);
		floater1.setParent((ChartComponent) container2);
		floater1.setTextSize(dimens[5]);
		cursor3.addChild(floater1);
		
		CurveBorder border1 = new CurveBorder();
		border1.setParent((ChartComponent) container2);
		border1.setLayoutParams(new CurveLayoutParams());
		cursor3.addChild(border1);
		
		// 主view
		curveRootView.setOrientation(1);
		layoutParams = new CurveLayoutParams();
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		curveRootView.setLayoutParams(layoutParams);

		curveRootView.addChild(container1);
		curveRootView.addChild(container2);
	}
}
