/*
 * Builds a scrolling list of menu items for the current page and opens the frame a tapped item
 * names. onForeground maps the current page id to one column map and asks RzrqMarketCodeParser for
 * lists built from it. It inflates one RZRQFunctionItem per non-null list and turns null lists
 * into spacers, and each map value indexes pageKeys to set a "hexintj_" tag. onClick reads the
 * goto info stored on the item and sends a FrameRequest when both frame ids are numeric.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;
import java.util.regex.Pattern;

import unnamed.ActionItem;
import unnamed.ComponentContainer;
import unnamed.FrameRequest;
import unnamed.Logger;
import unnamed.PageLifecycle;
import unnamed.RzrqMarketCodeParser;
import unnamed.TitleStruct;
import com.evtanix.plat.android.R;

public class RZRQCommonQueryPage extends ScrollView implements View.OnClickListener, PageLifecycle, ComponentContainer {

    private LinearLayout contentLayout;
    private RzrqMarketCodeParser pageDataProvider = null;
    /**
     * Matches one or more digits only: "2835" passes, while "", "-1" and "12a" fail.
     */
    private Pattern digitPattern = Pattern.compile("[0-9]\\d*");
    private final String logTag = "RZRQCommonQueryPage";
    /**
     * Indexed by column-map values; entry 0 is empty, so a map value of 0 yields no tag.
     */
    private static final String[] pageKeys = new String[]{
            "",
            "rzrqdrwt",
            "rzrqlswt",
            "rzrqdrcj",
            "rzrqlscj",
            "xinyonggufen",
            "rongzifuzhaihuizong",
            "rongquanfuzhaihuizong",
            "rzfzwchmx",
            "rzfzychmx",
            "rqfzwchmx",
            "rqfzycjmx",
            "rzrqzjls",
            "rzrqkcdbzj",
            "rzbdq",
            "rqbdq",
            "rzrqfzbdls",
            "rzrqjgd"
    };
    /**
     * One map per page id handled in buildItems, in the order of its switch: 2837, 2842, 2846,
     * 2850, 2854 and 2859.
     */
    private int[][] columnMaps = new int[][]{
            {1, 3, 0, 5, 6, 8, 0, 12},
            {1, 3, 0, 5, 7, 10, 0, 12},
            {1, 3, 0, 5, 0, 12},
            {1, 3, 0, 5, 6, 8, 0, 12},
            {1, 3, 0, 5, 7, 10, 0, 12},
            {1, 3, 0, 5, 6, 7, 0, 12, 16, 17, 0, 8, 10, 0, 2, 4, 9, 11}
    };


    public RZRQCommonQueryPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor builds the parser, so buildItems can rely on it.
        pageDataProvider = new RzrqMarketCodeParser(context);
    }

    public RZRQCommonQueryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageDataProvider = new RzrqMarketCodeParser(context);
    }

    public RZRQCommonQueryPage(Context context) {
        super(context);
        pageDataProvider = new RzrqMarketCodeParser(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initContentLayout();
    }

    private void initContentLayout() {
        // sv_content must exist in the inflated layout, because buildItems writes into it.
        contentLayout = (LinearLayout) findViewById(R.id.sv_content);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onForeground() {
        // The list is rebuilt on every return to the foreground, so the items follow whatever page
        // id is current at that moment.
        buildItems();
        applyBackground();
    }

    private void buildItems() {
        if (MiddlewareProxy.getUiManager() == null || MiddlewareProxy.getUiManager().getCurrentPage() == null) {
            return;
        }
        int curPageId = MiddlewareProxy.getUiManager().getCurrentPage().getPageId();
        int[] codeNameMap = null;
        // A page id not listed here leaves codeNameMap null, and the existing content is left
        // untouched.
        switch (curPageId) {
            case 2837:
                codeNameMap = columnMaps[0];
                break;
            case 2842:
                codeNameMap = columnMaps[1];
                break;
            case 2846:
                codeNameMap = columnMaps[2];
                break;
            case 2850:
                codeNameMap = columnMaps[3];
                break;
            case 2854:
                codeNameMap = columnMaps[4];
                break;
            case 2859:
                codeNameMap = columnMaps[5];
                break;
        }
        if (codeNameMap != null) {
            List<List<String>> itemsList = pageDataProvider.buildCodeLists(codeNameMap);
            // Old views are removed before anything is added, so a null result from the parser
            // leaves the page empty.
            contentLayout.removeAllViews();
            if (itemsList != null) {
                // spacingNum counts spacers and validItemId counts items; their sum is the entry's
                // position in itemsList, which indexes codeNameMap for the tag.
                int spacingNum = 0;
                int validItemId = 0;
                for (List<String> item : itemsList) {
                    // 空项表示分组间隔
                    if (item == null && validItemId > 0) {
                        float mSeparatorHeight = getContext().getResources().getDimension(R.dimen.dp_16);
                        FrameLayout.LayoutParams space = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) mSeparatorHeight);
                        TextView spaceView = new TextView(getContext());
                        contentLayout.addView(spaceView, space);
                        spacingNum++;
                        continue;
                    }
                    RZRQFunctionItem queryItem =
                            (RZRQFunctionItem) LayoutInflater.from(getContext()).inflate(R.layout.layout_rzrq_function_item, contentLayout, false);

                    // The first string of each list is the label shown on the item.
                    queryItem.setNameValue(item.get(0));
                    queryItem.setOnClickListener(this);
                    // For example, with entries item, item, null, item, the fourth entry has
                    // validItemId 2 and spacingNum 1, so map index 3 is used; for page 2859 that
                    // value is 5, giving the tag "hexintj_xinyonggufen".
                    if (pageKeys[codeNameMap[validItemId]] != null && pageKeys[codeNameMap[validItemId + spacingNum]].length() > 0) {
                        queryItem.setTag("hexintj_" + pageKeys[codeNameMap[validItemId + spacingNum]]);
                    }
                    // The whole list is stored on the item; onClick later reads it back through
                    // getmGotoInfo and the frame-id getters.
                    queryItem.setmGotoInfo(item);
                    contentLayout.addView(queryItem);
                    validItemId++;
                }
            }
        }
    }

    private void applyBackground() {
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_inside_bg));
    }

    @Override
    public void onClick(View v) {
        if (v instanceof RZRQFunctionItem) {
            RZRQFunctionItem item = (RZRQFunctionItem) v;
            // Navigation needs at least three goto entries and two frame ids made only of digits;
            // otherwise the tap does nothing.
            if (item.getmGotoInfo().size() >= 3 && isDigital(item.getGotoFrameid()) && isDigital(item.getGotoRealFrameId())) {
                gotoPage(Integer.parseInt(item.getGotoFrameid()), Integer.parseInt(item.getGotoRealFrameId()));
            }
        }
    }

    private void gotoPage(int frameId, int nextFrameId) {
        Logger.log("AM_WEITUO", "RZRQCommonQueryPage gotoPage frameId=" + frameId);
        // Runs a FrameRequest through MiddlewareProxy carrying frameId and the next frame id.
        MiddlewareProxy.executorAction(new FrameRequest(1, frameId, nextFrameId));
    }

    public boolean isDigital(String str) {
        // Recreates the pattern if the field has been cleared.
        if (digitPattern == null) {
            digitPattern = Pattern.compile("[0-9]\\d*");
        }
        return digitPattern.matcher(str).matches();
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(ActionItem arg0) {
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

}
