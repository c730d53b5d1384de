/*
 * Builds the component tree of a curve page in initView: a root holding two stacked containers
 * that share the view's rid. The first container has a row of price elements (two cached bitmaps,
 * a text element, an event handler and a themed bitmap). It also has a Cursor2 component carrying
 * a popup floater and left and right three-label vertical scales. The second, a CurveContainer,
 * has a header event handler registered as its observer and a line cursor carrying a one-label
 * vertical scale, a three-label time scale, a floater and a border. Margins written as a number
 * times density grow with screen density.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.plat.android.HexinApplication;

import unnamed.CurveEventHandler;
import unnamed.CurveResources;
import unnamed.CurveBorder;
import unnamed.CursorComponent;
import unnamed.BitmapElement;
import unnamed.TextElement;
import unnamed.ComponentGroup;
import unnamed.CurveLayoutParams;
import unnamed.Cursor2;
import unnamed.Container;
import unnamed.CurveLineCursor;
import unnamed.CurveContainer;
import unnamed.BindingSet;
import unnamed.DensityUtil;
import com.evtanix.plat.android.R;

public class DPFenshiHorizontalPage extends CurveSurfaceView {
	public BindingSet stockList;

	@Override
	public void initView() {
		int[] sizes = CurveResources.sizes;
		// Fetched from the middleware on each initView call and stored in the public field.
		stockList = MiddlewareProxy.getTitleLabelListStruct();
		// The first two bitmaps come from the shared bitmap cache; the third comes from
		// ThemeManager instead.
		Bitmap bm1 = BitmapCacheManager.getInstance().getBitmap(HexinApplication.getInstance(), R.drawable.landscape_loading_bitmap);
		Bitmap bm2 = BitmapCacheManager.getInstance().getBitmap(HexinApplication.getInstance(), R.drawable.landscape_triangle_bitmap);
		Bitmap bm3 = ThemeManager.getBitmap(HexinApplication.getInstance(), 0, R.drawable.landscape_cut_line_bitmap);

		// Multiplier for the margins below: at density 2, 8 * density gives a 16-pixel top margin.
		float density = DensityUtil.density;

		Container mainContainer = new Container();
		mainContainer.setOrientation(1);
		mainContainer.setRid(rid);

		CurveLayoutParams cmclp = new CurveLayoutParams();
		cmclp.gravity = 66;
		cmclp.width = -1;
		cmclp.height = -1;
		mainContainer.setLayoutParams(cmclp);

		ComponentGroup priceContainer = new ComponentGroup();
		priceContainer.setLayoutParams(new CurveLayoutParams());

		// The price-row elements are added both to mainContainer and to priceContainer, and each
		// takes mainContainer as its parent and anchor.
		BitmapElement icon = new BitmapElement(bm1);
		CurveLayoutParams clp = new CurveLayoutParams();
		clp.width = -2;
		clp.height = -2;
		clp.leftMargin = 20;
		icon.setId(13);
		icon.setAnchor(mainContainer);
		icon.setLayoutParams(clp);
		icon.setParent(mainContainer);
		mainContainer.addChild(icon);

		TextElement curLineTextEle = new TextElement();
		curLineTextEle.setTextSize(sizes[4]);
		clp = new CurveLayoutParams();
		clp.width = -2;
		clp.height = -2;
		clp.leftMargin = 10;
		clp.rightMargin = 10;
		clp.topMargin = 5;
		curLineTextEle.setLayoutParams(clp);
		curLineTextEle.setParent(mainContainer);
		mainContainer.addChild(curLineTextEle);

		BitmapElement cursor = new BitmapElement(bm2);
		clp = new CurveLayoutParams();
		clp.width = -2;
		clp.height = -2;
		cursor.setId(14);
		cursor.setAnchor(mainContainer);
		cursor.setLayoutParams(clp);
		cursor.setParent(mainContainer);
		mainContainer.addChild(cursor);

		CurveEventHandler handler = new CurveEventHandler();
		clp = new CurveLayoutParams();
		// The one fixed-width element in the row, 500 pixels, with no density scaling.
		clp.width = 500;
		clp.height = -2;
		clp.leftMargin = 20;
		clp.rightMargin = 5;
		clp.topMargin = (int) (8 * density);
		handler.setLayoutParams(clp);
		handler.setParent(mainContainer);
		handler.setTextSize(sizes[4]);
		mainContainer.addChild(handler);

		// Unlike the other row elements, this one is added only to priceContainer, not to
		// mainContainer.
		BitmapElement recoveryIcon = new BitmapElement(bm3);
		clp = new CurveLayoutParams();
		clp.width = sizes[12];
		clp.height = sizes[13];
		clp.topMargin = (int) (5 * density);
		clp.rightMargin = 10;
		clp.centered = true;
		recoveryIcon.setLayoutParams(clp);
		recoveryIcon.setId(15);
		recoveryIcon.setAnchor(mainContainer);
		recoveryIcon.setParent(mainContainer);

		priceContainer.addChild(icon);
		priceContainer.addChild(curLineTextEle);
		priceContainer.addChild(cursor);
		priceContainer.addChild(handler);
		priceContainer.addChild(recoveryIcon);
		CursorComponent cuc = new Cursor2(CurveCursor.Mode.Cursor, 2, 4);
		clp = new CurveLayoutParams();
		clp.height = -1;
		clp.width = -1;
		// Same value as the left scale's width, so the cursor's area starts past that label
		// column.
		clp.leftMargin = sizes[0];
		clp.rightMargin = 10;
		clp.topMargin = (int) (10 * density);
		cuc.setLayoutParams(clp);
		cuc.setCursorDrawable(CurveResources.getCursorBitmap(rid));
		cuc.setId(6);
		cuc.setAnchor(mainContainer);
		cuc.setParent(mainContainer);
		mainContainer.addChild(cuc);
		// The floater and both scales are children of the cursor component but take mainContainer
		// as their parent.
		CurveFloater popupFloat = new CurveFloater(0);
		popupFloat.setParent(mainContainer);
		popupFloat.setTextSize(sizes[5]);
		cuc.addChild(popupFloat);

		// Three labels, drawn right-aligned so they end at the scale's right padding edge inside a
		// column of width sizes[0].
		CurveScale scaleAxis = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
		clp = new CurveLayoutParams();
		clp.width = sizes[0];
		clp.height = -2;
		scaleAxis.setLayoutParams(clp);
		scaleAxis.setParent(mainContainer);
		scaleAxis.setTextAlign(Paint.Align.RIGHT);
		scaleAxis.setTextSize(sizes[3]);
		cuc.addChild(scaleAxis);

		// The isRight flag makes this model show percentages rounded to 2 digits; skip index 1
		// drops the middle of the three labels, leaving top and bottom.
		CurveScale rightScale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
		clp = new CurveLayoutParams();
		rightScale.setLayoutParams(clp);
		rightScale.setParent(mainContainer);
		rightScale.setCompact(true);
		rightScale.setAlign(CurveScale.ScaleAlign.RIGHT);
		rightScale.setSkipIndex(1);
		rightScale.setTextSize(sizes[3]);
		cuc.addChild(rightScale);

		// priceContainer goes into mainContainer after its own elements.
		mainContainer.addChild(priceContainer);
		mainContainer.addChild(cuc);

		CurveContainer headerContainer = new CurveContainer(rid);
		headerContainer.setOrientation(1);
		headerContainer.setRid(rid);
		CurveLayoutParams headerContainerLayoutParams = new CurveLayoutParams();
		headerContainerLayoutParams.gravity = 33;
		headerContainerLayoutParams.width = -1;
		headerContainerLayoutParams.height = -1;
		headerContainer.setLayoutParams(headerContainerLayoutParams);

		CurveEventHandler headerHandle = new CurveEventHandler();
		headerHandle.setTitleMode(0);
		clp = new CurveLayoutParams();
		clp.width = -1;
		clp.height = -2;
		clp.topMargin = (int) (5 * density);
		clp.bottomMargin = (int) (2 * density);
		clp.leftMargin = sizes[0];
		headerHandle.setLayoutParams(clp);
		headerHandle.setParent(headerContainer);
		headerHandle.setTextSize(sizes[4]);
		// The header handler is registered as an observer here and is also added as a child
		// further down.
		headerContainer.addObserver(headerHandle);

		CursorComponent lineCursor = new CurveLineCursor(CurveCursor.Mode.Line, 2, 4);
		clp = new CurveLayoutParams();
		clp.height = -1;
		clp.width = -1;
		clp.topMargin = 5;
		// Bottom margin is 8 density-scaled units plus sizes[6].
		clp.bottomMargin = (int) (8 * density) + sizes[6];
		clp.leftMargin = sizes[0];
		clp.rightMargin = 10;
		lineCursor.setCursorDrawable(CurveResources.getCursorBitmap(rid));
		lineCursor.setId(4);
		lineCursor.setLayoutParams(clp);
		lineCursor.setParent(headerContainer);
		lineCursor.setAnchor(headerContainer);
		headerContainer.addChild(lineCursor);

		headerContainer.addChild(headerHandle);
		headerContainer.addChild(lineCursor);

		// One label with a single-colour model.
		CurveScale curveScale2 = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
		clp = new CurveLayoutParams();
		clp.width = sizes[0];
		clp.height = -2;
		curveScale2.setLayoutParams(clp);
		curveScale2.setParent(headerContainer);
		curveScale2.setTextSize(sizes[3]);
		lineCursor.addChild(curveScale2);

		// Three time labels across the width; with clipping off, drawWithData refreshes only the
		// time labels.
		CurveScale horizontalScale = new CurveScale(3, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
		clp = new CurveLayoutParams();
		horizontalScale.setLayoutParams(clp);
		horizontalScale.setParent(headerContainer);
		horizontalScale.setClipToBounds(false);
		horizontalScale.setTextSize(sizes[3]);
		lineCursor.addChild(horizontalScale);

		CurveFloater popupFloat2 = new CurveFloater(1);
		popupFloat2.setParent(headerContainer);
		popupFloat2.setTextSize(sizes[5]);
		lineCursor.addChild(popupFloat2);

		CurveBorder border = new CurveBorder();
		border.setParent(headerContainer);
		border.setLayoutParams(new CurveLayoutParams());
		lineCursor.addChild(border);

		// The root lists mainContainer before headerContainer.
		curveRootView.setOrientation(1);
		CurveLayoutParams rootLayoutParams = new CurveLayoutParams();
		rootLayoutParams.width = -1;
		rootLayoutParams.height = -1;
		curveRootView.setLayoutParams(rootLayoutParams);
		curveRootView.addChild(mainContainer);
		curveRootView.addChild(headerContainer);

	}

	public DPFenshiHorizontalPage(Context context) {
		super(context);
	}

	public DPFenshiHorizontalPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DPFenshiHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
