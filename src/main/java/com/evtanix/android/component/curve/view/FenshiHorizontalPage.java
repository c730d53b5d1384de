/*
 * Builds a two-container chart page in initView, with fixed weights 66 and 33. The first container
 * has a header row made of three bitmap elements, a text element and an event handler, plus a
 * cursor carrying a floater and two vertical scales. The second container has an event handler and
 * a line cursor carrying a vertical scale, a horizontal scale, a floater and a border. Bitmaps are
 * fetched at the start of initView, pixel sizes come from CurveResources.sizes and density, and
 * both containers end up as children of the inherited curveRootView.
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

import unnamed.BitmapElement;
import unnamed.ChartComponent;
import unnamed.Container;
import unnamed.CurveAnchor;
import unnamed.CurveBorder;
import unnamed.CurveContainer;
import unnamed.CurveEventHandler;
import unnamed.CurveLayoutParams;
import unnamed.CurveLineCursor;
import unnamed.CurveResources;
import unnamed.ComponentGroup;
import unnamed.CursorComponent;
import unnamed.Cursor2;
import unnamed.DensityUtil;
import unnamed.TextElement;

public class FenshiHorizontalPage extends CurveSurfaceView {
    
    public FenshiHorizontalPage(Context context) {
        super(context);
    }

    public FenshiHorizontalPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiHorizontalPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        int[] sizes = CurveResources.sizes;
        
        // Two bitmaps come from BitmapCacheManager using the application instance as context. The
        // third comes from ThemeManager, so it follows the current theme. All three are fetched
        // each time initView runs.
        Bitmap breath = BitmapCacheManager.getInstance().getBitmap(HexinApplication.getInstance(),R.drawable.jjdbxx);

        Bitmap marker1 = BitmapCacheManager.getInstance().getBitmap(HexinApplication.getInstance(),R.drawable.jjdb2);
        
        Bitmap marker2 = ThemeManager.getBitmap(HexinApplication.getInstance(),0,R.drawable.jjdb3);

        // Every dp conversion below multiplies by this value and truncates with an int cast; for
        // example 8 × 1.5 gives 12.
        float density = DensityUtil.density;
        CurveLayoutParams params;
        
        // section 1. information bar.
        Container range1 = new Container();
        range1.setOrientation(1);
        range1.setRid(rid);
        params = new CurveLayoutParams();
        // Fixed weights 66 here and 33 for the second container give range1 twice the second
        // container's weight, unlike DpKlinePage, which reads weights from resources.
        params.weight = 66;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        range1.setLayoutParams(params);
        
        ComponentGroup layoutSection = new ComponentGroup();
        params = new CurveLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        layoutSection.setLayoutParams(params);
        
        BitmapElement markerLayout = new BitmapElement(breath);
        params = new CurveLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        // Margins of 20 and 10 are raw pixels, while the top margins elsewhere in this page are
        // scaled by density.
        params.leftMargin = 20;
        // The three bitmap elements take ids 13, 14 and 15, and each is anchored to range1.
        markerLayout.setId(13);
        markerLayout.setAnchor((CurveAnchor) range1);
        markerLayout.setLayoutParams(params);
        markerLayout.setParent((ChartComponent) range1);
        range1.addChild(markerLayout);
        
        TextElement markerText = new TextElement();
        markerText.setTextSize(sizes[4]);
        params = new CurveLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.leftMargin = 10;
        params.rightMargin = 10;
        params.topMargin = 5;
        markerText.setLayoutParams(params);
        markerText.setParent((ChartComponent) range1);
        range1.addChild(markerText);
        
        BitmapElement markerLayout2 = new BitmapElement(marker1);
        params = new CurveLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        markerLayout2.setId(14);
        markerLayout2.setAnchor((CurveAnchor) range1);
        markerLayout2.setLayoutParams(params);
        markerLayout2.setParent((ChartComponent) range1);
        range1.addChild(markerLayout2);
        
        // section2. event handler. 
        CurveEventHandler eventHandler = new CurveEventHandler();
        params = new CurveLayoutParams();
        // Width is a fixed 500 raw pixels, independent of density and screen width.
        params.width = 500;
        params.height = LayoutParams.WRAP_CONTENT;
        params.leftMargin = 20;
        params.rightMargin = 5;
        params.topMargin = (int)(8*density);
        eventHandler.setLayoutParams(params);
        eventHandler.setParent((ChartComponent) range1);
        eventHandler.setTextSize(sizes[4]);
        range1.addChild(eventHandler);
        
        // marker2Layout is placed only inside layoutSection; the other header elements are also
        // added to range1 directly.
        BitmapElement marker2Layout = new BitmapElement(marker2);
        params = new CurveLayoutParams();
        params.width = sizes[12];
        params.height = sizes[13];
        params.topMargin = (int)(5*density);
        params.rightMargin = 10;
        // alignRight together with a right margin of 10 places this bitmap at the end of the
        // header row; its size comes from sizes[12] by sizes[13].
        params.alignRight = true;
        marker2Layout.setLayoutParams(params);
        marker2Layout.setId(15);
        marker2Layout.setAnchor((CurveAnchor) range1);
        marker2Layout.setParent((ChartComponent) range1);
        
        // Order in the header row: the breath bitmap, the text, the first marker bitmap, the event
        // handler, and the theme bitmap.
        layoutSection.addChild(markerLayout);
        layoutSection.addChild(markerText);
        layoutSection.addChild(markerLayout2);
        layoutSection.addChild(eventHandler);
        layoutSection.addChild(marker2Layout);
        
        // section 3. primary cursor.
        CursorComponent cursor = new Cursor2(CurveCursor.Mode.Cursor, 4, 4);
        params = new CurveLayoutParams();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        // The left margin sizes[0] equals the width given to the first vertical scale; the
        // secondary cursor and its event handler use the same left offset.
        params.leftMargin = sizes[0];
        params.rightMargin = 10;
        params.topMargin = (int) (10*density);
        cursor.setLayoutParams(params);
        cursor.setId(6);
        // The cursor image is looked up by this page's rid; the secondary cursor uses the same
        // lookup.
        cursor.setCursorDrawable(CurveResources.getCursorBitmap(rid));
        cursor.setAnchor((CurveAnchor) range1);
        cursor.setParent((ChartComponent) range1);
        range1.addChild(cursor);
          
        // 3.1 primary range chart.
        CurveFloater floater = new CurveFloater(0);
        floater.setParent((ChartComponent) range1);
        floater.setTextSize(sizes[5]);
        cursor.addChild(floater);
        
        // 3.2 primary range chart.
        CurveScale scale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, false);
        params = new CurveLayoutParams();
        params.width = sizes[0];
        params.height = LayoutParams.WRAP_CONTENT;
        scale.setLayoutParams(params);
        scale.setParent((ChartComponent) range1);
        scale.setTextAlign(Paint.Align.RIGHT);
        scale.setTextSize(sizes[3]);
        cursor.addChild(scale);
        
        // 4.0 primary range chart.
        scale = new CurveScale(3, CurveScale.ScaleOrientation.VERTICAL, false, true);
        params = new CurveLayoutParams();
        scale.setLayoutParams(params);
        scale.setParent((ChartComponent) range1);
        scale.setCompact(true);
        scale.setAlign(CurveScale.ScaleAlign.RIGHT);
        scale.setSkipIndex(1);
        scale.setTextSize(sizes[3]);
        cursor.addChild(scale);
        
        // layoutSection is added to range1 after its members were already added to range1 one by
        // one.
        range1.addChild(layoutSection);
        range1.addChild(cursor);
        
        // secondary range.
        CurveContainer range3 = new CurveContainer(rid);
        range3.setOrientation(1);
        range3.setRid(rid);
        params = new CurveLayoutParams();
        params.weight = 33;
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        range3.setLayoutParams(params);
        
        eventHandler = new CurveEventHandler();
        // Title mode 0 is set only on this secondary handler.
        eventHandler.setTitleMode(0);
        params = new CurveLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.topMargin = (int)(5*density);
        params.bottomMargin = (int)(2*density);
        params.leftMargin = sizes[0];
        eventHandler.setLayoutParams(params);
        eventHandler.setParent((ChartComponent) range3);
        eventHandler.setTextSize(sizes[4]);
        range3.addChild(eventHandler);
        
        // 6.1 secondary cursor.
        CursorComponent cursor1 = new CurveLineCursor(CurveCursor.Mode.Line, 2, 4);
        params = new CurveLayoutParams();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        params.topMargin = 5;
        // Bottom margin adds 8 dp to sizes[6]: with sizes[6] = 30 and density 2.0 it is 46 pixels.
        params.bottomMargin = sizes[6] + (int)(8*density);
        params.leftMargin = sizes[0];
        params.rightMargin = 10;
        cursor1.setId(4);
        cursor1.setCursorDrawable(CurveResources.getCursorBitmap(rid));
        cursor1.setLayoutParams(params);
        cursor1.setParent((ChartComponent) range3);
        cursor1.setAnchor((CurveAnchor) range3);
        range3.addChild(cursor1);
        range3.addChild((ChartComponent) eventHandler);
        range3.addChild(cursor1);
        
        // 7.0 secondary range chart.
        scale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true, false);
        scale.setLayoutParams(new CurveLayoutParams());
        scale.setParent((ChartComponent) range3);
        scale.setVisible(true);
        scale.setTextSize(sizes[3]);
        cursor1.addChild(scale);

        // 7.1 secondary range chart.
        scale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        scale.setLayoutParams(new CurveLayoutParams());
        scale.setParent((ChartComponent) range3);
        // This horizontal scale does not clip to its bounds, unlike the one in DpKlinePage.
        scale.setClipToBounds(false);
        scale.setTextSize(sizes[3]);
        cursor1.addChild(scale);
        
        // The secondary floater is built with 1, while the primary one uses 0.
        floater = new CurveFloater(1);
        floater.setParent((ChartComponent) range3);
        floater.setTextSize(sizes[5]);
        cursor1.addChild(floater);
        
        // 11.1 secondary range chart.
        CurveBorder border = new CurveBorder();
        border.setParent((ChartComponent) range3);
        params = new CurveLayoutParams();
        border.setLayoutParams(params);
        cursor1.addChild(border);
        
        // The root is configured only after both containers are complete, then receives range1
        // before range3.
        curveRootView.setOrientation(1);
        params = new CurveLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        curveRootView.setLayoutParams(params);
         
        curveRootView.addChild(range1);
        curveRootView.addChild(range3); 
    }
}
