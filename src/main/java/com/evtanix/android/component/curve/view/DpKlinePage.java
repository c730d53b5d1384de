/*
 * Builds the chart page's component tree in initView: a first container holding an information
 * bar, event handlers, a marker and a cursor view with two scales and a floater, then a second
 * container holding an event handler, a label and a line cursor with a scale and a border. Both
 * containers are added to the inherited curveRootView in that order, and on big screens a third
 * container of the same shape is built and appended after them. The weight of each container comes
 * from one resource array, chosen once by the big-screen check. Locals are reused for each
 * section, but every object is already attached before its variable is reassigned.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;

import com.evtanix.util.HexinUtils;

import unnamed.ChartComponent;
import unnamed.CurveAnchor;
import unnamed.CurveBorder;
import unnamed.CurveContainer;
import unnamed.CurveCursorListener;
import unnamed.CurveCursorView;
import unnamed.CurveEventHandler;
import unnamed.CurveInfoBar;
import unnamed.CurveLayout;
import unnamed.CurveLayoutParams;
import unnamed.CurveLineCursor;
import unnamed.CurveMarker;
import unnamed.CurveResources;
import unnamed.ComponentGroup;
import unnamed.CurveUtils;
import unnamed.CursorComponent;
import unnamed.CursorVisibleListener;
import unnamed.DensityUtil;
import unnamed.LineSeriesLabel;

public class DpKlinePage extends CurveSurfaceView {

    // data ids drawn by the information bar.
    private static int[] indexIds = new int[] { 11, 0x9050, 0x902C, 1, 8, 9, 7, 19, 13 };

    public DpKlinePage(Context context) {
        super(context);
    }

    public DpKlinePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DpKlinePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView() {
        // Takes the zoom index once, when the tree is built; it is not read again anywhere in this
        // method.
        this.zoomIndex = CurveUtils.getZoomIndex();
        int[] sizes = CurveResources.sizes;
        // Converts 5 dp to pixels and falls back to 5 raw pixels when density is not positive; the
        // int cast truncates, so density 1.5 gives 7 and density 0 gives 5.
        int margin = (int) (DensityUtil.density > 0 ? 5 * DensityUtil.density : 5);
        // large screen layout sizes.
        boolean isBigScreen = HexinUtils.isBigScreen();
        // lsizes is read at index 0 for range1 and index 1 for the second container, and index 2
        // is read only inside the big-screen branch, where this line has picked
        // verticalWeightsDouble.
        int[] lsizes = isBigScreen ? CurveResources.verticalWeightsDouble : CurveResources.verticalWeights;

        CurveLayoutParams params;

        // section 1. information bar.
        CurveLayout range1 = new CurveLayout();
        range1.setOrientation(1);
        range1.setRid(rid);
        params = new CurveLayoutParams();
        // Container weights come from consecutive entries of lsizes: range1 uses index 0, the
        // second container index 1 and the big-screen container index 2.
        params.weight = lsizes[0];
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        range1.setLayoutParams(params);

        ComponentGroup layoutSection = new ComponentGroup();
        layoutSection.setOrientation(1);
        layoutSection.setFillParent(true);
        params = new CurveLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        layoutSection.setLayoutParams(params);

        CurveInfoBar infobar = new CurveInfoBar();
        params = new CurveLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        // Unlike margin, these paddings have no fallback, so a density of 0 gives 0 padding, and
        // 2.0 gives 16 pixels on each side.
        params.paddingLeft = (int) (8 * DensityUtil.density);
        params.paddingRight = (int) (8 * DensityUtil.density);
        infobar.setLayoutParams(params);
        infobar.setParent((ChartComponent) range1);
        infobar.setDrawIds(indexIds);
        // Both text sizes derive from sizes[2]: with sizes[2] = 12 the label size is 14 and the
        // value size is 14 × 1.6 = 22.4.
        infobar.setLabelTextSize(sizes[2] + 2);
        infobar.setValueTextSize((sizes[2] + 2) * 1.6f);
        layoutSection.addChild(infobar);

        // The info bar is added to both layoutSection and range1, while its parent, set above, is
        // range1.
        range1.addChild(layoutSection);
        range1.addChild(infobar);
        // range1 notifies the info bar when cursor visibility changes, which is why the info bar
        // is cast to CursorVisibleListener.
        range1.addCursorVisibleListener((CursorVisibleListener) infobar);

        // section2. event handler. 
        CurveEventHandler eventHandler = new CurveEventHandler();
        params = new CurveLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.leftMargin = margin;
        // Top and bottom padding come from sizes[24] and sizes[25]; the second container's handler
        // uses sizes[22] and sizes[23] instead.
        params.paddingTop = sizes[24];
        params.paddingBottom = sizes[25];
        eventHandler.setLayoutParams(params);
        eventHandler.setParent((ChartComponent) range1);
        eventHandler.setTextSize(sizes[4]);
        range1.addChild(eventHandler);

        // section3. horizontal row holding the event handler.
        layoutSection = new ComponentGroup();
        layoutSection.setOrientation(2);
        params = new CurveLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        layoutSection.setLayoutParams(params);
        // The same eventHandler object already added to range1 is also placed in this second
        // group, which is then added to range1 too.
        layoutSection.addChild(eventHandler);
        range1.addChild(layoutSection);

        // section4. primary cursor area.
        ComponentGroup range2 = new ComponentGroup();
        range2.setOrientation(1);
        params = new CurveLayoutParams();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        // The bottom margin reuses sizes[5], the same entry later used as the floater's text size.
        params.bottomMargin = sizes[5];
        range2.setLayoutParams(params);

        // section 5. marker.
        CurveMarker marker = new CurveMarker(this.getContext());
        params = new CurveLayoutParams();
        params.height = sizes[11];
        params.width = LayoutParams.MATCH_PARENT;
        // This left margin is 10 raw pixels, not density-scaled like margin above.
        params.leftMargin = 10;
        // fixedHeight is set together with a concrete height of sizes[11] rather than a match or
        // wrap constant.
        params.fixedHeight = true;
        params.gravity = 1;
        marker.setLayoutParams(params);
        marker.setAnchor((CurveAnchor) range1);
        range2.addChild(marker);
        range1.addChild(marker);

        // section 6. primary cursor instance.
        CursorComponent cursor = new CurveCursorView(CurveCursor.Mode.Cursor, 4, 1);
        params = new CurveLayoutParams();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        params.leftMargin = 10;
        params.rightMargin = 10;
        params.gravity = 0;
        cursor.setLayoutParams(params);
        // Minimum width is twice sizes[6]; for sizes[6] = 30 that is 60.
        cursor.setMinimumWidth(sizes[6] * 2);
        // Point size is 5 dp truncated to int, so density 2.0 gives 10 and 1.5 gives 7.
        cursor.setPointSize((int) (5 * DensityUtil.density));
        // The primary cursor gets id 6 and every secondary line cursor gets id 4;
        // FenshiHorizontalPage assigns the same two ids.
        cursor.setId(6);
        cursor.setAnchor((CurveAnchor) range1);
        cursor.setParent((ChartComponent) range1);
        // The listener is constructed around this same cursor object.
        cursor.setCursorListener(new CurveCursorListener(cursor));
        range2.addChild(cursor);
        // range2, which already holds the marker and the cursor, is added to range1 before the
        // cursor itself is added to range1.
        range1.addChild(range2);
        range1.addChild(cursor);

        // 7.0 primary range chart.
        CurveScale scale = new CurveScale(5,
                CurveScale.ScaleOrientation.VERTICAL, true, false);
        params = new CurveLayoutParams();
        params.paddingBottom = (int) (5 * DensityUtil.density);
        params.paddingTop = (int) (5 * DensityUtil.density);
        scale.setLayoutParams(params);
        scale.setParent((ChartComponent) range1);
        // setSize(5) repeats the first constructor argument.
        scale.setSize(5);
        scale.setAlign(CurveScale.ScaleAlign.LEFT);
        scale.setTextAlign(Paint.Align.LEFT);
        scale.setTextSize(sizes[3]);
        // Scales and floater are children of the cursor, while the parent each one is given is
        // range1.
        cursor.addChild(scale);

        // 7.1 primary range chart.
        scale = new CurveScale(2, CurveScale.ScaleOrientation.HORIZONTAL,
                true, false);
        params = new CurveLayoutParams();
        scale.setLayoutParams(params);
        scale.setParent((ChartComponent) range1);
        // This horizontal scale clips to its bounds; the horizontal scale in FenshiHorizontalPage
        // is set not to.
        scale.setClipToBounds(true);
        scale.setTextSize(sizes[3]);
        scale.setSize(2);
        cursor.addChild(scale);

        // 7.2 primary range chart.
        CurveFloater floater = new CurveFloater(0);
        floater.setParent((ChartComponent) range1);
        floater.setAlign(CurveFloater.FloaterAlign.RIGHT);
        floater.setVisible(true);
        floater.setTextSize(sizes[5]);
        cursor.addChild(floater);

        // section 8. secondary range.
        CurveContainer range3 = new CurveContainer(rid);
        // The container is given rid twice: once through its constructor and again through setRid.
        range3.setOrientation(1);
        range3.setRid(rid);
        params = new CurveLayoutParams();
        params.weight = lsizes[1];
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        range3.setLayoutParams(params);

        // section9. event handler. 
        eventHandler = new CurveEventHandler();
        params = new CurveLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.leftMargin = margin;
        params.paddingTop = sizes[22];
        params.paddingBottom = sizes[23];
        eventHandler.setLayoutParams(params);
        eventHandler.setParent((ChartComponent) range3);
        eventHandler.setTextSize(sizes[4]);
        // Filled and bordered are set only on the event handlers of the second and third
        // containers, not on range1's handler.
        eventHandler.setFilled(true);
        eventHandler.setBordered(true);
        range3.addChild(eventHandler);
        // The second container notifies its own event handler of cursor-visibility changes, as
        // range1 does for the info bar.
        range3.addCursorVisibleListener((CursorVisibleListener) eventHandler);

        LineSeriesLabel label = new LineSeriesLabel();
        // Line height is 18 raw pixels, not density-scaled.
        label.setMaxLines(8);
        label.setLineHeight(18);
        params = new CurveLayoutParams();
        params.width = sizes[0];
        params.height = sizes[1];
        // Width sizes[0] here is the same value given as width to this container's vertical scale.
        label.setLayoutParams(params);
        label.setParent((ChartComponent) range3);
        label.setAnchor((CurveAnchor) range3);
        // In this container the label is attached only as a child of cursor1, not to range3 or to
        // a row group.
        label.setTextSize(sizes[2]);

        // section10.secondary cursor.
        CursorComponent cursor1 = new CurveLineCursor(CurveCursor.Mode.Line, 2, 1);
        params = new CurveLayoutParams();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        params.topMargin = 5;
        params.bottomMargin = 5;
        params.leftMargin = 10;
        params.rightMargin = 10;
        cursor1.setId(4);
        cursor1.setLayoutParams(params);
        cursor1.setParent((ChartComponent) range3);
        cursor1.setAnchor((CurveAnchor) range3);
        range3.addChild(cursor1);
        range3.addChild(cursor1);
        // The event handler is a child of both range3 and cursor1.
        cursor1.addChild(eventHandler);
        cursor1.addChild(label);

        // 11.0 secondary range chart.
        scale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL, true,
                false);
        params = new CurveLayoutParams();
        params.width = sizes[0];
        params.height = LayoutParams.WRAP_CONTENT;
        scale.setLayoutParams(params);
        scale.setParent((ChartComponent) range3);
        scale.setAlign(CurveScale.ScaleAlign.RIGHT);
        scale.setTextAlign(Paint.Align.RIGHT);
        scale.setTextSize(sizes[3]);
        cursor1.addChild(scale);

        // 11.1 secondary range chart.
        CurveBorder border = new CurveBorder();
        border.setParent((ChartComponent) range3);
        params = new CurveLayoutParams();
        border.setLayoutParams(params);
        cursor1.addChild(border);

        // These params are created before the root's orientation is set and are applied to
        // curveRootView below.
        params = new CurveLayoutParams();

        // associate instance with container.
        curveRootView.setOrientation(1);
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        curveRootView.setLayoutParams(params);

        // The root's children are added in a fixed order: range1, then the second container, then,
        // on big screens, the third.
        curveRootView.addChild(range1);
        curveRootView.addChild(range3);

        // Reassigning range3, label, eventHandler, cursor1, scale and border here leaves the
        // objects built above in place, since each was attached before the variable was
        // overwritten.
        if (isBigScreen) {
            range3 = new CurveContainer(rid);
            range3.setOrientation(1);
            range3.setRid(rid);
            params = new CurveLayoutParams();
            params.weight = lsizes[2];
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            range3.setLayoutParams(params);

            label = new LineSeriesLabel();
            label.setMaxLines(8);
            label.setLineHeight(18);
            params = new CurveLayoutParams();
            params.width = sizes[0];
            params.height = sizes[1];
            // Only this label sets alignRight with a 10-pixel right margin; the second container's
            // label sets neither.
            params.rightMargin = 10;
            params.alignRight = true;
            label.setLayoutParams(params);
            label.setParent((ChartComponent) range3);
            label.setAnchor((CurveAnchor) range3);
            label.setTextSize(sizes[2]);
            // This label is added to range3 directly and again through the row group below, unlike
            // the label in the second container.
            range3.addChild(label);

            // horizontal row holding the label.
            layoutSection = new ComponentGroup();
            layoutSection.setOrientation(2);
            params = new CurveLayoutParams();
            params.height = LayoutParams.WRAP_CONTENT;
            params.width = LayoutParams.MATCH_PARENT;
            layoutSection.setLayoutParams(params);
            layoutSection.addChild(label);
            range3.addChild(layoutSection);

            // event handler of the third range.
            eventHandler = new CurveEventHandler();
            params = new CurveLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
            params.leftMargin = margin;
            params.paddingTop = sizes[22];
            params.paddingBottom = sizes[23];
            eventHandler.setLayoutParams(params);
            eventHandler.setParent((ChartComponent) range3);
            eventHandler.setTextSize(sizes[4]);
            eventHandler.setFilled(true);
            eventHandler.setBordered(true);
            range3.addChild(eventHandler);
            range3.addCursorVisibleListener((CursorVisibleListener) eventHandler);

            // section10.secondary cursor.
            cursor1 = new CurveLineCursor(CurveCursor.Mode.Line, 2, 1);
            params = new CurveLayoutParams();
            params.height = LayoutParams.MATCH_PARENT;
            params.width = LayoutParams.MATCH_PARENT;
            params.topMargin = 5;
            params.bottomMargin = 5;
            params.leftMargin = 10;
            params.rightMargin = 10;
            // This cursor gets id 4, the same id as the second container's line cursor.
            cursor1.setId(4);
            cursor1.setLayoutParams(params);
            cursor1.setParent((ChartComponent) range3);
            cursor1.setAnchor((CurveAnchor) range3);
            range3.addChild(cursor1);
            range3.addChild(cursor1);
            cursor1.addChild(eventHandler);

            // 11.0 secondary range chart.
            scale = new CurveScale(1, CurveScale.ScaleOrientation.VERTICAL,
                    true, false);
            params = new CurveLayoutParams();
            params.width = sizes[0];
            params.height = LayoutParams.WRAP_CONTENT;
            scale.setLayoutParams(params);
            // No text alignment is set on this scale, whereas the second container's matching
            // scale sets Paint.Align.RIGHT.
            scale.setAlign(CurveScale.ScaleAlign.RIGHT);
            scale.setParent((ChartComponent) range3);
            scale.setTextSize(sizes[3]);
            cursor1.addChild(scale);

            // 11.1 secondary range chart.
            border = new CurveBorder();
            border.setParent((ChartComponent) range3);
            params = new CurveLayoutParams();
            border.setLayoutParams(params);
            cursor1.addChild(border);

            // Appended last, so on big screens this container follows the second container in the
            // root.
            curveRootView.addChild(range3);
        }
    }
}
