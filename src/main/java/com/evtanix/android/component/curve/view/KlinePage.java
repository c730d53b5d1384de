/*
 * Builds a stacked chart tree in initView whose block count depends on HexinUtils.isBigScreen().
 * There are two blocks normally and three when it returns true, and the block weights come from
 * the matching CurveResources array. The top block holds an info bar group, a compact title row,
 * and a group with a marker and a crosshair cursor. That cursor carries a time label, two scales
 * and a floater. Each lower block holds a line cursor that carries a clickable title, a series
 * label, a right-aligned scale and a border. onForeground adds a behavior report for one market id
 * on top of the base behavior.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;

import com.evtanix.util.HexinUtils;

import unnamed.LineSeriesLabel;
import unnamed.CurveEventHandler;
import unnamed.CurveResources;
import unnamed.CurveBorder;
import unnamed.CursorComponent;
import unnamed.CurveInfoBar;
import unnamed.TextElement;
import unnamed.CursorVisibleListener;
import unnamed.ChartComponent;
import unnamed.CurveAnchor;
import unnamed.ComponentGroup;
import unnamed.CurveLayoutParams;
import unnamed.CurveMarker;
import unnamed.CurveCursorView;
import unnamed.CurveLayout;
import unnamed.CurveUtils;
import unnamed.CurveLineCursor;
import unnamed.CurveContainer;
import unnamed.CurveCursorListener;
import unnamed.BehaviorReporter;
import unnamed.DensityUtil;

public class KlinePage extends CurveSurfaceView{
	/**
	 * These ten ids are filled once in the static initializer and shared by every instance;
	 * initView passes this array to the top info bar through setDrawIds.
	 */
	private static int[] drawIds;
	
	static {
		int[] ids = new int[10];
		ids[0] = 11;
		ids[1] = 36944;
		ids[2] = 36908;
		ids[3] = 1;
		ids[4] = 8;
		ids[5] = 9;
		ids[6] = 7;
		ids[7] = 36909;
		ids[8] = 13;
		ids[9] = 19;
		drawIds = ids;
	}

	public KlinePage(Context context) {
		super(context);
	}

	public KlinePage(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public KlinePage(Context context,
			AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		zoomIndex = CurveUtils.getZoomIndex();
		int[] dimens = CurveResources.sizes;
		float density = DensityUtil.density;
		// This is the padding unit: 5 * density truncated, or 5 when density is zero or negative;
		// density 3.0 gives 15. It pads the compact title and each lower block's title.
		int pxDensity = (int) (density > 0 ? 5 * density : 5);
		boolean isVerticalFull = HexinUtils
						.isBigScreen();
		// 大屏时多一个指标块，各块所占比例不同
		int[] dimens_A;
		// The weights are read at index 0 and 1 for the first two blocks and at index 2 for the
		// third, which exists only on big screens. So verticalWeightsDouble needs at least three
		// entries and verticalWeights at least two.
		if(isVerticalFull){
			dimens_A = CurveResources.verticalWeightsDouble;
		}else{
			dimens_A = CurveResources.verticalWeights;
		}
		
		// container最上面总块
		CurveLayout container1 = new CurveLayout();
		container1.setOrientation(1);
		container1.setRid(rid);
		CurveLayoutParams layoutParams1 = new CurveLayoutParams();
		layoutParams1.weight = dimens_A[0];
		layoutParams1.width = LayoutParams.MATCH_PARENT;
		layoutParams1.height = LayoutParams.MATCH_PARENT;
		container1.setLayoutParams(layoutParams1);
		
		/**********************************************************************************/
		//container1包含的抬头
		ComponentGroup group1 = new ComponentGroup();
		// group1 uses orientation 1 and fills its parent, and infoBar1 is its only child.
		group1.setOrientation(1);
		group1.setFillParent(true);
		CurveLayoutParams layoutParams2 = new CurveLayoutParams();
		layoutParams2.width = LayoutParams.MATCH_PARENT;
		layoutParams2.height = LayoutParams.WRAP_CONTENT;
		group1.setLayoutParams(layoutParams2);
		
		CurveInfoBar infoBar1 = new CurveInfoBar();
		CurveLayoutParams layoutParams3 = new CurveLayoutParams();
		layoutParams3.width = LayoutParams.MATCH_PARENT;
		layoutParams3.height = LayoutParams.WRAP_CONTENT;
		layoutParams3.leftMargin = (int) (8 * density);
		layoutParams3.rightMargin = (int) (density * 8);
		infoBar1.setLayoutParams(layoutParams3);
		infoBar1.setParent((ChartComponent) container1);
		infoBar1.setDrawIds(drawIds);
		// The label size is dimens[2] + 2 and the value size is 1.6 times that; a dimens[2] of 14
		// gives 16 and 25.6.
		infoBar1.setTextSize(dimens[2] + 2);
		infoBar1.setValueTextSize((dimens[2] + 2) * 1.6f);
		group1.addChild(infoBar1);
		//添加到主容器
		container1.addChild(group1);
		// infoBar1 is attached to container1 in two ways: as an event observer and, through the
		// cast, as a cursor-visibility listener.
		container1.addObserver(infoBar1);
		//为主容器添加十字光标可见性监听对象
		container1.addCursorVisibleListener((CursorVisibleListener) infoBar1);

		CurveEventHandler infoBar2 = new CurveEventHandler();
		CurveLayoutParams layoutParams5 = new CurveLayoutParams();
		layoutParams5.width = LayoutParams.MATCH_PARENT;
		layoutParams5.height = LayoutParams.WRAP_CONTENT;
		// inline is set on both members of group2, this info bar and widgetLabel. The vertical
		// margins come from dimens[24] and dimens[25].
		layoutParams5.inline = true;
		layoutParams5.paddingLeft = pxDensity;
		layoutParams5.topMargin = dimens[24];
		layoutParams5.bottomMargin = dimens[25];
		infoBar2.setLayoutParams(layoutParams5);
		infoBar2.setParent((ChartComponent) container1);
		infoBar2.setTitleMode(0);
		infoBar2.setTextSize(dimens[4]);
		container1.addObserver(infoBar2);
		
		LineSeriesLabel widgetLabel = new LineSeriesLabel();
		// Divider 8 and id 18 are reused for the series labels in the lower blocks, and the label
		// size is dimens[0] by dimens[1].
		widgetLabel.setDivider(8);
		widgetLabel.setId(18);
		CurveLayoutParams layoutParams4 = new CurveLayoutParams();
		layoutParams4.width = dimens[0];
		layoutParams4.height = dimens[1];
		layoutParams4.paddingRight = 10;
		layoutParams4.alignRight = true;
		layoutParams4.inline = true;
		widgetLabel.setLayoutParams(layoutParams4);
		widgetLabel.setParent((ChartComponent) container1);
		widgetLabel.setAnchor((CurveAnchor) container1);
		widgetLabel.setTextSize(dimens[2]);
		container1.addObserver(widgetLabel);
		
		//简版抬头
		ComponentGroup group2 = new ComponentGroup();
		// group2 is the only group here given orientation 2; group1 and group3 use 1.
		group2.setOrientation(2);
		CurveLayoutParams layoutParams6 = new CurveLayoutParams();
		layoutParams6.width = LayoutParams.MATCH_PARENT;
		layoutParams6.height = LayoutParams.WRAP_CONTENT;
		layoutParams6.paddingTop = 1;
		layoutParams6.paddingBottom = 1;
		group2.setLayoutParams(layoutParams6);
		group2.addChild(infoBar2);
		group2.addChild(widgetLabel);
		//将简版抬头加入到container1
		container1.addChild(group2);

		/**********************************************************************************/
		//container1包含的蜡烛图
		ComponentGroup group3 = new ComponentGroup();
		group3.setOrientation(1);
		CurveLayoutParams layoutParams7 = new CurveLayoutParams();
		layoutParams7.height = LayoutParams.MATCH_PARENT;
		layoutParams7.width = LayoutParams.MATCH_PARENT;
		// group3 keeps a bottom padding of dimens[5] below the marker and cursor.
		layoutParams7.paddingBottom = dimens[5];
		group3.setLayoutParams(layoutParams7);
		
		CurveMarker marker1 = new CurveMarker(getContext());
		CurveLayoutParams layoutParams8 = new CurveLayoutParams();
		// The marker's height is fixed to dimens[11], and its zOrder of 1 is higher than cursor1's
		// 0 in the same group.
		layoutParams8.height = dimens[11];
		layoutParams8.width = LayoutParams.MATCH_PARENT;
		layoutParams8.fixedHeight = true;
		layoutParams8.paddingLeft = 10;
		layoutParams8.paddingTop = 10;
		layoutParams8.zOrder = 1;
		marker1.setLayoutParams(layoutParams8);
		marker1.setAnchor((CurveAnchor) (container1));
		group3.addChild(marker1);
		container1.addObserver(marker1);
		
		//蜡烛图的十字光标
		TextElement time1 = new TextElement();
		CurveLayoutParams layoutParams9 = new CurveLayoutParams();
		layoutParams9.height = LayoutParams.WRAP_CONTENT;
		layoutParams9.width = LayoutParams.WRAP_CONTENT;
		time1.setLayoutParams(layoutParams9);
		time1.setTextSize(dimens[4] - 2);
		
		// This cursor uses Mode.Cursor with 4, 1; the lower blocks' cursors use Mode.Line with 2,
		// 1.
		CursorComponent cursor1 = new CurveCursorView(CurveCursor.Mode.Cursor, 4, 1);
		CurveLayoutParams layoutParams10 = new CurveLayoutParams();
		layoutParams10.height = LayoutParams.MATCH_PARENT;
		layoutParams10.width = LayoutParams.MATCH_PARENT;
		layoutParams10.paddingLeft = 10;
		layoutParams10.paddingRight = 10;
		layoutParams10.zOrder = 0;
		cursor1.setLayoutParams(layoutParams10);
		// The minimum width is twice dimens[3], so 12 gives 24. The point size reads
		// DensityUtil.density directly without the pxDensity fallback, so it is 0 when density is
		// 0.
		cursor1.setMinimumWidth(dimens[3] * 2);
		cursor1.setPointSize((int) (5 * DensityUtil.density));
		cursor1.setId(6);
		cursor1.setAnchor((CurveAnchor) (container1));
		cursor1.setParent((ChartComponent) (container1));

		// The listener is built on cursor1 and set back on it, so the two reference each other.
		CurveCursorListener cursorListener = new CurveCursorListener(
						cursor1);
		cursor1.setCursorListener(cursorListener);
		cursor1.addChild(time1);
		// cursor1 is laid out inside group3 rather than directly in container1, but container1
		// still observes it.
		group3.addChild(cursor1);
		container1.addChild(group3);
		container1.addObserver(cursor1);

		CurveScale yScale = new CurveScale(5,
						CurveScale.ScaleOrientation.VERTICAL, true, false);
		CurveLayoutParams layoutParams11 = new CurveLayoutParams();
		layoutParams11.bottomMargin = (int) (5 * DensityUtil.density);
		layoutParams11.topMargin = (int) (5 * DensityUtil.density);
		yScale.setLayoutParams(layoutParams11);
		yScale.setAlign(CurveScale.ScaleAlign.LEFT);
		yScale.setTextAlign(Paint.Align.LEFT);
		yScale.setParent((ChartComponent) container1);
		yScale.setTextSize(dimens[3]);
		// setSize(5) repeats the constructor's first argument, and xScale does the same with 2.
		// Both the scale and its text are left-aligned in the top block.
		yScale.setSize(5);
		cursor1.addChild(yScale);

		// 内置XScale
		CurveScale xScale = new CurveScale(2,
						CurveScale.ScaleOrientation.HORIZONTAL, true, false);
		xScale.setLayoutParams(new CurveLayoutParams());
		xScale.setParent((ChartComponent) container1);
		xScale.setVisible(true);
		xScale.setTextSize(dimens[3]);
		xScale.setSize(2);
		cursor1.addChild(xScale);

		// 内置BottomFloater
		CurveFloater floater = new CurveFloater(0);
		floater.setParent((ChartComponent) container1);
		// This floater uses anchor type 2, right alignment and an explicit visible flag.
		floater.setAnchorType(2);
		floater.setVisible(true);
		floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
		floater.setTextSize(dimens[5]);
		cursor1.addChild(floater);

		/**********************************************************************************/
		
		// container2最下面总块
		CurveContainer container2 = new CurveContainer(rid);
		container2.setOrientation(1);
		container2.setRid(rid);
		CurveLayoutParams layoutParams = new CurveLayoutParams();
		layoutParams.weight = dimens_A[1];
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		container2.setLayoutParams(layoutParams);
		
		CurveEventHandler titleInfo = new CurveEventHandler();
		CurveLayoutParams titleParams = new CurveLayoutParams();
		titleParams.width = LayoutParams.MATCH_PARENT;
		titleParams.height = LayoutParams.WRAP_CONTENT;
		titleParams.paddingLeft = pxDensity;
		titleParams.leftMargin = 3;
		titleParams.topMargin = dimens[22];
		titleParams.bottomMargin = dimens[23];
		titleInfo.setLayoutParams(titleParams);
		titleInfo.setParent((ChartComponent) container2);
		// The title shows the index name and is clickable. It is tied to container2 here only as a
		// cursor-visibility listener, and it enters the tree as a child of cursor2 further down.
		titleInfo.setShowIndexName(true);
		titleInfo.setTextSize(dimens[4]);
		titleInfo.setClickable(true);
		container2.addCursorVisibleListener((CursorVisibleListener) titleInfo);

		// 显示指标信息
		LineSeriesLabel widgetLabel2 = new LineSeriesLabel();
		widgetLabel2.setDivider(8);
		widgetLabel2.setId(18);
		CurveLayoutParams layoutParams0 = new CurveLayoutParams();
		layoutParams0.width = dimens[0];
		layoutParams0.height = dimens[1];
		widgetLabel2.setLayoutParams(layoutParams0);
		widgetLabel2.setParent((ChartComponent) container2);
		widgetLabel2.setAnchor((CurveAnchor) container2);
		widgetLabel2.setTextSize(dimens[2]);
		// widgetLabel2 has neither alignRight nor padding, unlike the top block's label, and it is
		// also placed under cursor2.
		CursorComponent cursor2 = new CurveLineCursor(CurveCursor.Mode.Line, 2, 1);
		CurveLayoutParams layoutParams_2 = new CurveLayoutParams();
		layoutParams_2.height = LayoutParams.MATCH_PARENT;
		layoutParams_2.width = LayoutParams.MATCH_PARENT;
		layoutParams_2.paddingTop = 5;
		layoutParams_2.paddingBottom = 5;
		layoutParams_2.paddingLeft = 10;
		layoutParams_2.paddingRight = 10;
		cursor2.setId(4);
		cursor2.setLayoutParams(layoutParams_2);
		cursor2.setParent((ChartComponent) container2);
		cursor2.setAnchor((CurveAnchor) container2);
		// 绑定到container
		container2.addChild(cursor2);
		container2.addObserver(cursor2);
				
		// The title and label become the cursor's first children, ahead of the scale and the
		// border.
		cursor2.addChild(titleInfo);
		cursor2.addChild(widgetLabel2);
		CurveScale yScale2 = new CurveScale(
						1,
						CurveScale.ScaleOrientation.VERTICAL, true, false);
		CurveLayoutParams layoutParams_3 = new CurveLayoutParams();
		layoutParams_3.width = dimens[0];
		layoutParams_3.height = LayoutParams.WRAP_CONTENT;
		yScale2.setLayoutParams(layoutParams_3);
		// The lower blocks' scales are aligned RIGHT, while the top block's scale is aligned LEFT.
		yScale2.setAlign(CurveScale.ScaleAlign.RIGHT);
		yScale2.setParent((ChartComponent) container2);
		yScale2.setTextSize(dimens[3]);
		cursor2.addChild(yScale2);
		
		CurveBorder border1 = new CurveBorder();
		border1.setParent((ChartComponent) container2);
		border1.setLayoutParams(new CurveLayoutParams());
		cursor2.addChild(border1);
	
		// 主view
		curveRootView.setOrientation(1);
		layoutParams = new CurveLayoutParams();
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		curveRootView.setLayoutParams(layoutParams);
		curveRootView.addChild(container1);
		curveRootView.addChild(container2);
		
		/**********************************************************************************/
		if(isVerticalFull){
			// This third block is created only for big screens, with weight dimens_A[2], and it
			// mirrors container2's structure.
			CurveContainer container3 = new CurveContainer(rid);
			container3.setOrientation(1);
			container3.setRid(rid);
			CurveLayoutParams layoutParams2_3 = new CurveLayoutParams();
			layoutParams2_3.weight = dimens_A[2];
			layoutParams2_3.width = LayoutParams.MATCH_PARENT;
			layoutParams2_3.height = LayoutParams.MATCH_PARENT;
			container3.setLayoutParams(layoutParams2_3);
			
			// Rebinding widgetLabel2 and layoutParams_3 to new objects leaves the first label and
			// yScale2's params untouched, because both were already handed to cursor2 and yScale2.
			widgetLabel2 = new LineSeriesLabel();
			widgetLabel2.setDivider(8);
			widgetLabel2.setId(18);
			layoutParams_3 = new CurveLayoutParams();
			layoutParams_3.width = dimens[0];
			layoutParams_3.height = dimens[1];
			layoutParams_3.paddingRight = 10;
			layoutParams_3.alignRight = true;
			// This label is right-aligned with a padding of 10 and is registered as an observer of
			// container3.
			widgetLabel2.setLayoutParams(layoutParams_3);
			widgetLabel2.setParent((ChartComponent) (container3));
			widgetLabel2.setAnchor((CurveAnchor) container3);
			widgetLabel2.setTextSize(dimens[2]);
			container3.addObserver(widgetLabel2);
					

			CurveEventHandler titleInfo2 = new CurveEventHandler();
			CurveLayoutParams layoutParams2_2_1 = new CurveLayoutParams();
			layoutParams2_2_1.width = LayoutParams.MATCH_PARENT;
			layoutParams2_2_1.height = LayoutParams.WRAP_CONTENT;
			layoutParams2_2_1.paddingLeft = pxDensity;
			layoutParams2_2_1.leftMargin = 3;
			layoutParams2_2_1.topMargin = dimens[22];
			layoutParams2_2_1.bottomMargin = dimens[23];
			titleInfo2.setLayoutParams(layoutParams2_2_1);
			titleInfo2.setParent((ChartComponent) (container3));
			titleInfo2.setShowIndexName(true);
			titleInfo2.setTextSize(dimens[4]);
			container3.addObserver(titleInfo2);
			
			titleInfo2.setClickable(true);
			// titleInfo2 is both an observer and a cursor-visibility listener of container3.
			container3.addCursorVisibleListener((CursorVisibleListener) titleInfo2);
			
			CursorComponent cursor3 = new CurveLineCursor(CurveCursor.Mode.Line, 2, 1);
			CurveLayoutParams layoutParams2_2 = new CurveLayoutParams();
			layoutParams2_2.height = LayoutParams.MATCH_PARENT;
			layoutParams2_2.width = LayoutParams.MATCH_PARENT;
			layoutParams2_2.paddingTop = 5;
			layoutParams2_2.paddingBottom = 5;
			layoutParams2_2.paddingLeft = 10;
			layoutParams2_2.paddingRight = 10;
			cursor3.setId(4);
			cursor3.setLayoutParams(layoutParams2_2);
			cursor3.setParent((ChartComponent) (container3));
			cursor3.setAnchor((CurveAnchor) (container3));
			// 绑定到container
			container3.addChild(cursor3);
			container3.addObserver(cursor3);
					
			cursor3.addChild(titleInfo2);
			cursor3.addChild(widgetLabel2);
			
			CurveScale yScale2_3 = new CurveScale(
							1,
							CurveScale.ScaleOrientation.VERTICAL, true, false);
			layoutParams_3 = new CurveLayoutParams();
			layoutParams_3.width = dimens[0];
			layoutParams_3.height = LayoutParams.WRAP_CONTENT;
			yScale2_3.setLayoutParams(layoutParams_3);
			yScale2_3.setAlign(CurveScale.ScaleAlign.RIGHT);
			yScale2_3.setParent((ChartComponent) (container3));
			yScale2_3.setTextSize(dimens[3]);
			cursor3.addChild(yScale2_3);

			CurveBorder border2 = new CurveBorder();
			border2.setParent((ChartComponent) (container3));
			border2.setLayoutParams(new CurveLayoutParams());
			cursor3.addChild(border2);
									
			// 主view
			curveRootView.addChild(container3);
		}
	}

	/**
	 * The base foreground behavior runs first. The report follows only when stockInfo and its
	 * marketId are non-null and marketId equals "129"; any other market skips the report.
	 */
	@Override
	public void onForeground() {
		super.onForeground();
		if(stockInfo!=null && stockInfo.marketId!=null && "129".equals(stockInfo.marketId)){
			BehaviorReporter.reportText("Kxian.shu.guzhiqihuoheyue");
		}
	}
}
