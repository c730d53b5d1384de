/*
 * Builds the chart tree for this page when the base view calls initView. The inherited
 * curveRootView gets two stacked blocks. The top block holds one cursor that carries a vertical
 * scale. The bottom block holds a title handler and a line cursor that carries a vertical scale
 * and a hidden horizontal scale. Each cursor is both a child and an observer of its block. Each
 * scale sits under its cursor in the child tree, while setParent names the block. Both blocks take
 * whatever value the inherited rid holds when initView runs.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;

import unnamed.CurveEventHandler;
import unnamed.CurveResources;
import unnamed.CursorComponent;
import unnamed.ChartComponent;
import unnamed.CurveLayoutParams;
import unnamed.Cursor2;
import unnamed.Container;
import unnamed.CurveLineCursor;
import unnamed.CurveContainer;
import unnamed.DensityUtil;

public class IndexBarFenshiVerticalPage extends CurveSurfaceView{

	/**
	 * This is the layout weight of the top block, paired with bottomHeight (34) for the bottom
	 * block; the two weights add up to 100.
	 */
	private int topHeight = 66;
	private int bottomHeight = 34;

	public IndexBarFenshiVerticalPage(Context context) {
		super(context);
	}

	public IndexBarFenshiVerticalPage(
			Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexBarFenshiVerticalPage(
			Context context,
			AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void initView() {
		int[] dimens = CurveResources.sizes;
		float density = DensityUtil.density;
		// This is the horizontal padding unit: density times 8, truncated, or 10 when density is
		// zero or negative. Density 2.0 gives 16, so halving it pads the cursors and title by 8 px
		// on each side; density 1.5 gives 12 and 6 px.
		int pxDensity = (int) (density > 0 ? density * 8
						: 10);
		
		//container1最上面总块
		Container container1 = new Container();
		container1.setOrientation(1);
		container1.setRid(rid);
		CurveLayoutParams layoutParams1 = new CurveLayoutParams();
		layoutParams1.weight = topHeight;
		layoutParams1.width = LayoutParams.MATCH_PARENT;
		layoutParams1.height = LayoutParams.MATCH_PARENT;
		container1.setLayoutParams(layoutParams1);
		
		/****************************************************************/
		//container1包含的纵轴刻度和十字光标
		CursorComponent cursor1 = new Cursor2(null, 4, 4);
		// Only the side padding scales with density here; the top and bottom padding stay at a
		// fixed 5 and the margins at a fixed 30 and 10.
		layoutParams1 = new CurveLayoutParams();
		layoutParams1.height = LayoutParams.MATCH_PARENT;
		layoutParams1.width = LayoutParams.MATCH_PARENT;
		layoutParams1.paddingLeft = pxDensity / 2;
		layoutParams1.paddingRight = pxDensity / 2;
		
		layoutParams1.paddingTop = 5;
		layoutParams1.paddingBottom = 5;
		layoutParams1.leftMargin = 30;
		layoutParams1.rightMargin = 10;

		cursor1.setLayoutParams(layoutParams1);
		// The cursor is put on two separate lists of container1: it is registered as an observer
		// and it is added as a child.
		cursor1.setParent((ChartComponent) container1);
		container1.addObserver(cursor1);
		container1.addChild(cursor1);
		
		//纵轴刻度
		CurveScale scale1 = new CurveScale(
						3,
						CurveScale.ScaleOrientation.VERTICAL, false, false);
		layoutParams1 = new CurveLayoutParams();
		// The scale width dimens[0] comes from the shared CurveResources.sizes array; the bottom
		// block's vertical scale uses the same width.
		layoutParams1.width = dimens[0];
		layoutParams1.height = LayoutParams.WRAP_CONTENT;
		scale1.setLayoutParams(layoutParams1);
		scale1.setParent((ChartComponent) container1);
		// Compact mode is set only on this scale, and this scale passes false as its third
		// constructor argument where scale2 passes true.
		scale1.setCompact(true);
		scale1.setTextAlign(Paint.Align.LEFT);
		scale1.setTextSize(dimens[3]);
		cursor1.addChild(scale1);
		
		/**************************************************************/
		//container2最下面总块
		CurveContainer container2 = new CurveContainer(rid);
		container2.setOrientation(1);
		container2.setRid(rid);
		CurveLayoutParams layoutParams = new CurveLayoutParams();
		layoutParams.weight = bottomHeight;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		container2.setLayoutParams(layoutParams);
		
		CurveEventHandler titleInfo = new CurveEventHandler();
		// This title handler is an observer and a child of container2 itself, not of cursor2, so
		// it sits beside the cursor in the bottom block.
		titleInfo.setTitleMode(0);
		CurveLayoutParams titleParams = new CurveLayoutParams();
		titleParams.width = LayoutParams.MATCH_PARENT;
		titleParams.height = LayoutParams.WRAP_CONTENT;
		titleParams.paddingLeft = pxDensity / 2;
		titleInfo.setLayoutParams(titleParams);
		titleInfo.setParent((ChartComponent) container2);
		titleInfo.setTextSize(dimens[4]);
		// 绑定事件观察者
		container2.addObserver(titleInfo);
		container2.addChild((ChartComponent) titleInfo);
		
		//container2里的十字光标
		CursorComponent cursor2 = new CurveLineCursor(null, 2, 4);
		layoutParams = new CurveLayoutParams();
		layoutParams.height = LayoutParams.MATCH_PARENT;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.paddingTop = 5;
		// The bottom padding is dimens[6] plus 2, so the space under this cursor follows the
		// resource size, while the top padding stays at a fixed 5.
		layoutParams.paddingBottom = dimens[6] + 2;
		layoutParams.paddingLeft = pxDensity / 2;
		layoutParams.paddingRight = pxDensity / 2;
		
		cursor2.setLayoutParams(layoutParams);
		cursor2.setParent((ChartComponent) container2);
		container2.addChild(cursor2);
		container2.addObserver(cursor2);

		CurveScale scale2 = new CurveScale(
						3,
						CurveScale.ScaleOrientation.VERTICAL, true, false);
		layoutParams = new CurveLayoutParams();
		layoutParams.width = dimens[0];
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		scale2.setLayoutParams(layoutParams);
		scale2.setParent((ChartComponent) container2);
		scale2.setTextAlign(Paint.Align.LEFT);
		// Only this scale sets a precision, and it sets it to 2.
		scale2.setPrecision(2);
		scale2.setTextSize(dimens[3]);
		cursor2.addChild(scale2);

		//底下的横轴
		CurveScale scale3 = new CurveScale(
						3,
						CurveScale.ScaleOrientation.HORIZONTAL, true, false);
		scale3.setLayoutParams(new CurveLayoutParams());
		scale3.setParent((ChartComponent) container2);
		// The horizontal scale is sized and attached under cursor2 but made invisible, and it
		// still receives a text size.
		scale3.setVisible(false);
		scale3.setTextSize(dimens[3]);
		cursor2.addChild(scale3);
		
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
