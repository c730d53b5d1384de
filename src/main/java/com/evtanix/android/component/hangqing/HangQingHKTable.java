/*
 * Builds a sortable market table for Hong Kong and US boards and logs user actions on it.
 * parseRuntimeParam reads a CountedFrameAction: its payload becomes the board type and its count
 * becomes the sort level. Together these pick frameId, the title text and whether a refresh button
 * is shown. getBaseDataCollect first stores sort state for field 34818 under frameId, then returns
 * the request description the base table uses. Clicks, large swipes and header sorts are reported
 * through BehaviorReporter. Each log key is prefixed by the board type.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;

import java.util.HashMap;
import java.util.Map;

import unnamed.StockInfo;
import unnamed.ActionItem;
import unnamed.BaseDataCollect2;
import unnamed.BehaviorReporter;
import unnamed.ComponentContainer;
import unnamed.CountedFrameAction;
import unnamed.HKTableRefreshListener;
import unnamed.SortStateData;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

public class HangQingHKTable extends ColumnDragableTable implements ComponentContainer {

    /**
     * Both templates are filled with String.format; sortTemplate takes the sort order first and
     * the board type as marketId.
     */
    private static String requestTemplate = "sortid=%s\nmarketId=%s";

    private static String sortTemplate = "sortorder=%s\nsortid=34818\nmarketId=%s";

    /**
     * Field ids requested for each row; they are passed to BaseDataCollect2 together with
     * columnTitles.
     */
    private int[] requestFields = new int[] {
            55,
            // 最新价
            10,
            // 涨跌幅
            34818,
            // 总市值
            34307,
            4 };

    /**
     * Keys are the board type followed by the count as text. Payload 24 with count 0 gives "240",
     * and payload 35 with count 1 gives "351".
     */
    private static Map hkBoardNames = null;
    private static Map hotBoardNames = null;
    static {
        hkBoardNames = new HashMap();
        hkBoardNames.put("240", "港股主板");
        hkBoardNames.put("270", "港股创业板");

        hotBoardNames = new HashMap();
        hotBoardNames.put("330", "热点美股");
        hotBoardNames.put("340", "热点中概股");
        hotBoardNames.put("350", "中概股涨幅榜");
        hotBoardNames.put("351", "中概股跌幅榜");
    }

    private String[] columnTitles = null;

    /** 框架id */
    private int frameId = 4079;

    /** 大行情表格页面id */
    private int marketId = 2371;

    /** 大行情表格标题requestId */
    private int requestCode = 21208;

    /** 默认页 */
    private int pageIndex = 1;

    private String periodTitle = "";

    private String[] marketNames = new String[] { "港股", "美股" };

    private int boardType = 24;

    private int sortLevel = 0;

    private boolean isHkMain = false;

    private float touchDownX = 0;

    private float touchDownY = 0;

    public HangQingHKTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor loads the column titles; the Context-only constructor leaves
        // columnTitles null.
        columnTitles = context.getResources().getStringArray(R.array.column_headers_hk_names);

    }

    public HangQingHKTable(Context context) {
        super(context);
    }

    /**
     * For example, order 0 with boardType 24 formats "sortorder=0\nsortid=34818\nmarketId=24". The
     * existing sort state for frameId is updated in place or created, then stored again under
     * frameId.
     */
    private void requestSort(int id, int order) {
        SortStateData sortStateData = ColumnDragableTable.getSortStateData(frameId);
        String extraRequest = String.format(sortTemplate, order, boardType);
        if (sortStateData == null) {
            sortStateData = new SortStateData(order, id, null, extraRequest, boardType);
        }
        else {
            sortStateData.update(order, id, null, extraRequest, boardType);
        }
        ColumnDragableTable.addFrameSortData(frameId, sortStateData);
    }

    @Override
    public void parseRuntimeParam(ActionItem param) {
        // 解析港股美股跳转参数
        if (param.getId() == 48 && param instanceof CountedFrameAction) {
            CountedFrameAction countedFrameAction = (CountedFrameAction) param;
            applyBoardParam(countedFrameAction);
        }
    }

    private void applyBoardParam(CountedFrameAction action) {
        if (action != null) {
            // The payload must be an Integer, since the cast unboxes it directly.
            int actionParam = (Integer) action.getPayload();
            sortLevel = action.getCount();

            boardType = actionParam;
            // A key found in neither map still changes boardType and sortLevel, but frameId,
            // isHkMain and the title keep their earlier values.
            String key = boardType + "" + sortLevel;
            if (hkBoardNames.containsKey(key)) {
                frameId = 4079;
                isHkMain = true;
                periodTitle = (String) hkBoardNames.get(key);
                if ("".equals(periodTitle)) {
                    periodTitle = marketNames[0];
                }
            }
            else if (hotBoardNames.containsKey(key)) {
                frameId = 4080;
                isHkMain = false;
                periodTitle = (String) hotBoardNames.get(key);
                if ("".equals(periodTitle)) {
                    periodTitle = marketNames[1];
                }
            }
        }

    }

    @Override
    protected void reportItemClick(StockInfo actionContext, int position) {

        BehaviorReporter.reportLog(new Object[] {
            getTechFieldId() + "shu"
        });
    }

    /**
     * Board types other than the five listed give an empty prefix, so log keys then start with
     * "shu".
     */
    private String getTechFieldId() {
        String field = "";
        if (boardType == 24) {
            // 港股主板
            field = "gangguzhuban.";
        }
        else if (boardType == 27) {
            // 港股创业板
            field = "gangguchuangyeban.";
        }
        else if (boardType == 33) {
            // 热点美股
            field = "redianmeigu.";
        }
        else if (boardType == 34) {
            // 热点中概股
            field = "redianzhonggaigu.";
        }
        else if (boardType == 35) {
            // 中概股
            field = "zhonggaigu.";
        }
        return field;
    }

    @Override
    public void onTouch(MotionEvent ev) {
        super.onTouch(ev);
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                break;
            // A swipe is ignored when both offsets are under 30 pixels. Otherwise the larger axis
            // picks the direction. For example, down at (100,100) and up at (150,120) gives Xgap
            // 50 and Ygap 20, which logs the "shu.left.to.right" key.
            case MotionEvent.ACTION_UP:
                float upX = ev.getX();
                float upY = ev.getY();
                float Xgap = upX - touchDownX;
                float Ygap = upY - touchDownY;
                if (Math.abs(Xgap) < 30 && Math.abs(Ygap) < 30) {// 滑动太小不处理

                }
                else {
                    if (Math.abs(Xgap) > Math.abs(Ygap)) {
                        if (Xgap > 0) {
                            BehaviorReporter.reportLog(new Object[] {
                                getTechFieldId() + "shu.left.to.right"
                            });
                        }
                        else if (Xgap < 0) {
                            BehaviorReporter.reportLog(new Object[] {
                                getTechFieldId() + "shu.right.to.left"
                            });
                        }
                    }
                    else if (Math.abs(Xgap) < Math.abs(Ygap)) {
                        if (Ygap > 0) {
                            BehaviorReporter.reportLog(new Object[] {
                                getTechFieldId() + "shu.down.to.up"
                            });
                        }
                        else if (Ygap < 0) {
                            BehaviorReporter.reportLog(new Object[] {
                                getTechFieldId() + "shu.up.to.down"
                            });
                        }
                    }
                }
            // The ACTION_UP case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    /**
     * 获取额外请求参数
     * 
     */
    @Override
    public String getExtrRequestStr(boolean refresh) {
        return null;
    }

    @Override
    public BaseDataCollect2 getBaseDataCollect() {
        // Sort state must be stored before the collector is built so the first request uses the
        // current sort level.
        requestSort(34818, sortLevel);
        return new BaseDataCollect2(this, frameId, requestCode, marketId, pageIndex, requestFields, columnTitles,
                requestTemplate);
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setMiddleView(ViewFactory.createTitleView(getContext(), periodTitle));
        View rightView = null;
        // Only boards found in hkBoardNames get a refresh button; other boards get an empty view
        // so the right slot is still filled.
        if (isHkMain) {
            rightView = ViewFactory.createRefreshView(getContext(), R.drawable.titlebar_refresh,
                    new HKTableRefreshListener(this));
            rightView.setTag("hexintj_refresh");
        }
        else {
            rightView = ViewFactory.createEmptyView(getContext());
        }
        titleStruct.setRightView(rightView);
        return titleStruct;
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

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void dataSetChanged(int sortQueryId) {
        super.dataSetChanged(sortQueryId);
        // For example, boardType 24 with sort id 10 logs "gangguzhuban.shu.headsort.zuixin". An
        // unknown sort id leaves the suffix empty.
        String field = getTechFieldId() + "shu.headsort." + sortCodeName(sortQueryId);
        BehaviorReporter.reportLog(new Object[] {
                field
        });
    }

    private String sortCodeName(int sortCode) {
        String name = "";
        switch (sortCode) {
            case 34818:
                name = "zhangdie";
                break;
            case 10:
                name = "zuixin";
                break;
            case 34307:
                name = "zongshizhi";
                break;
            default:
                break;
        }

        return name;
    }

}
