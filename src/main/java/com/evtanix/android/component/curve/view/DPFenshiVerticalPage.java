/*
 * Lays out a curve page in initView with the same two-container structure as the horizontal page,
 * using density-scaled padding. mainContainer holds a title-mode-4 event handler and a Cursor2
 * carrying left and right three-label value scales and a time scale. headerContainer holds a
 * CurveLineCursor carrying a title-mode-0 handler, a one-label scale and a border. Here the header
 * handler is wired as the container's cursor-visibility listener, not as an observer.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import unnamed.CurveEventHandler;
import unnamed.CurveResources;
import unnamed.CurveBorder;
import unnamed.CursorComponent;
import unnamed.CurveLayoutParams;
import unnamed.Cursor2;
import unnamed.Container;
import unnamed.CurveLineCursor;
import unnamed.CurveContainer;
import unnamed.DensityUtil;

public class DPFenshiVerticalPage extends CurveSurfaceView {

	@Override
	public void initView() {
		int[] sizes = CurveResources.sizes;
		float density = DensityUtil.density;

		// Falls back to 10 pixels when density is not positive, otherwise 8 scaled units (16 at
		// density 2); halved for the side margins below.
		int padding = 10;
		if (density > 0) {
			padding = (int) (8 * density);
		}

		Container mainContainer = new Container();
		mainContainer.setOrientation(1);
		mainContainer.setRid(rid);
		CurveLayoutParams clp = new CurveLayoutParams();
		clp.gravity = 65;
		clp.width = -1;
		clp.height = -1;
		mainContainer.setLayoutParams(clp);

		// Has a height of 1, with its vertical padding taken from sizes[24] and sizes[25].
		CurveEventHandler setTagEvtHandler = new CurveEventHandler();
		setTagEvtHandler.setTitleMode(4);
		clp = new CurveLayoutParams();
		clp.width = -1;
		clp.height = 1;
		clp.leftMargin = padding / 2;
		clp.paddingTop = sizes[24];
		clp.paddingBottom = sizes[25];
		setTagEvtHandler.setLayoutParams(clp);
		setTagEvtHandler.setParent(mainContainer);
		setTagEvtHandler.setTextSize(sizes[4]);
		mainContainer.addChild(setTagEvtHandler);

		// The point size grows with density: 5 * 2 = 10 at density 2.
		CursorComponent lineCursor1 = new Cursor2(CurveCursor.Mode.Cursor, 4, 4);
		clp = new CurveLayoutParams();
		clp.height = -1;
		clp.width = -1;
		clp.leftMargin = padding / 2;
		clp.rightMargin = padding / 2;
		// Reads DensityUtil.density directly, the same value held in the local density.
		clp.bottomMargin = (int) (10 * DensityUtil.density);
		lineCursor1.setLayoutParams(clp);
		lineCursor1.setPointSize((int) (5 * DensityUtil.density));
		lineCursor1.setCursorDrawable(CurveResources.getCursorBitmap(rid));
		lineCursor1.setId(6);
		lineCursor1.setAnchor(mainContainer);
		lineCursor1.setParent(mainContainer);
		mainContainer.addChild(lineCursor1);
		mainContainer.addChild(setTagEvtHandler);
		mainContainer.addChild(lineCursor1);

		// Vertical labels are drawn at the scale's right padding edge, so LEFT alignment makes
		// this column's text run right from that edge, unlike the horizontal page's right-aligned
		// left scale.
		CurveScale leftAxis = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
		clp = new CurveLayoutParams();
		clp.width = sizes[0];
		clp.height = -2;
		clp.paddingTop = (int) (5 * density);
		clp.paddingBottom = (int) (5 * density);
		leftAxis.setLayoutParams(clp);
		leftAxis.setParent(mainContainer);
		leftAxis.setTextAlign(Paint.Align.LEFT);
		leftAxis.setTextSize(sizes[3]);
		lineCursor1.addChild(leftAxis);

		// Percentage labels rounded to 2 digits; skip index 1 leaves only the top and bottom
		// labels.
		CurveScale rightAxis = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
		clp = new CurveLayoutParams();
		clp.paddingTop = (int) (5 * DensityUtil.density);
		clp.paddingBottom = (int) (5 * DensityUtil.density);
		rightAxis.setLayoutParams(clp);
		rightAxis.setParent(mainContainer);
		rightAxis.setCompact(true);
		rightAxis.setAlign(CurveScale.ScaleAlign.RIGHT);
		rightAxis.setSkipIndex(1);
		rightAxis.setTextSize(sizes[3]);

		lineCursor1.addChild(rightAxis);

		// Horizontal time labels; with clipping off, drawWithData refreshes only the time labels.
		CurveScale timeAxis = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
		clp = new CurveLayoutParams();
		timeAxis.setLayoutParams(clp);
		timeAxis.setParent(mainContainer);
		timeAxis.setClipToBounds(false);
		timeAxis.setTextSize(sizes[3]);
		lineCursor1.addChild(timeAxis);

		CurveContainer headerContainer = new CurveContainer(rid);
		headerContainer.setOrientation(1);
		headerContainer.setRid(rid);
		CurveLayoutParams headerContainerLayoutParams = new CurveLayoutParams();
		headerContainerLayoutParams.gravity = 35;
		headerContainerLayoutParams.width = -1;
		headerContainerLayoutParams.height = -1;
		headerContainer.setLayoutParams(headerContainerLayoutParams);

		CurveEventHandler headerHandle = new CurveEventHandler();
		headerHandle.setTitleMode(0);
		clp = new CurveLayoutParams();
		clp.width = -1;
		clp.height = -2;
		clp.leftMargin = padding / 2;

		clp.paddingLeft = 3;
		clp.paddingTop = sizes[22];
		clp.paddingBottom = sizes[23];
		headerHandle.setLayoutParams(clp);
		headerHandle.setParent(headerContainer);
		// Auto-size on, with padding from sizes[22] and sizes[23].
		headerHandle.setAutoSize(true);
		headerHandle.setTextSize(sizes[4]);
		// Linked to the header container as its cursor-visibility listener, and added below as a
		// child of the line cursor.
		headerContainer.setCursorVisibleListener(headerHandle);

		CursorComponent lineCursor2 = new CurveLineCursor(CurveCursor.Mode.Line, 2, 4);

		lineCursor2.setId(4);
		lineCursor2.setCursorDrawable(CurveResources.getCursorBitmap(rid));
		clp = new CurveLayoutParams();
		clp.height = -1;
		clp.width = -1;
		clp.topMargin = (int) (8 * density);
		clp.bottomMargin = 5;
		clp.leftMargin = padding / 2;
		clp.rightMargin = padding / 2;
		lineCursor2.setLayoutParams(clp);
		lineCursor2.setParent(headerContainer);
		lineCursor2.setAnchor(headerContainer);
		headerContainer.addChild(lineCursor2);
		headerContainer.addChild(lineCursor2);
		lineCursor2.addChild(headerHandle);

		// Single label with a single-colour model, right-aligned text and right scale alignment.
		CurveScale topAxis = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
		CurveLayoutParams topAxisLayoutParams = new CurveLayoutParams();
		// Replaces the params object created on the line above; only this second one is used.
		topAxisLayoutParams = new CurveLayoutParams();
		topAxisLayoutParams.width = sizes[0];
		topAxisLayoutParams.height = -2;
		topAxis.setLayoutParams(topAxisLayoutParams);
		topAxis.setAlign(CurveScale.ScaleAlign.RIGHT);
		topAxis.setParent(headerContainer);
		topAxis.setTextAlign(Paint.Align.RIGHT);
		topAxis.setTextSize(sizes[3]);
		lineCursor2.addChild(topAxis);

		CurveBorder border = new CurveBorder();
		border.setParent(headerContainer);
		border.setLayoutParams(new CurveLayoutParams());
		lineCursor2.addChild(border);

		curveRootView.setOrientation(1);
		CurveLayoutParams rootLayoutParams = new CurveLayoutParams();
		rootLayoutParams.width = -1;
		rootLayoutParams.height = -1;
		curveRootView.setLayoutParams(rootLayoutParams);
		curveRootView.addChild(mainContainer);
		curveRootView.addChild(headerContainer);

	}

	public DPFenshiVerticalPage(Context context) {
		super(context);
	}

	public DPFenshiVerticalPage(Context context, AttributeSet attrs){
		super(context,attrs);
	}
	public DPFenshiVerticalPage(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

}
