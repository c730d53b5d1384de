/*
 * Shows a history query table for several page ids, choosing the request template, function id and
 * name-column code from the page id that MiddlewareProxy reports when the page comes to the
 * foreground. Queries run in one of two modes: a single query-type code, or a custom start/end
 * date range. Tapping the time-setting view starts action 2878. Its result arrives through
 * parseRuntimeParam, which updates the mode, type and dates. request() then builds the request
 * text from that state and sends it through MiddlewareProxy.request. Range problems are reported
 * to the handler as messages 2 and 3.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.rzrq.view.RZRQTimeSetView;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.Date;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.BaseDataCollect2;
import unnamed.ComponentContainer;
import unnamed.DateRangeModel;
import unnamed.DateUtils;
import unnamed.HistoryQueryHandler;
import unnamed.HistoryQueryRefreshListener;
import unnamed.RequestListener2;
import unnamed.TimeRangeRequest;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

public class RZRQHistoryQueryPage extends WeiTuoColumnDragableTable implements View.OnClickListener, ComponentContainer, RequestListener2 {
    //当前所在的ID 代表着 融资余额(2866) 融券卖出(2867) 余券归还（2863）
    private int currentPageId = -1;
    //请求协议id
    private int functionId = -1;
    private LinearLayout timeSetContainer;
    private RZRQTimeSetView timeSetView;
    //开始日期和结束日期
    private String startDate = "", endDate = "";
    /**
     * Range templates take the normalized start date as %1$s and the end date as %2$s; sendQuery
     * picks whichever one initPageParams stored in rangeTemplate.
     */
    private final String templateReq2026 = "reqctrl=2026\n"
            + "ctrlcount=2\n" + "ctrlid_0=36633\n" + "ctrlvalue_0=%1$s\n"
            + "ctrlid_1=36634\n" + "ctrlvalue_1=%2$s";
    private final String templateReq2027 = "reqctrl=2027\n"
            + "ctrlcount=2\n" + "ctrlid_0=36633\n" + "ctrlvalue_0=%1$s\n"
            + "ctrlid_1=36634\n" + "ctrlvalue_1=%2$s";
    /**
     * Single-value templates take only queryType as %1$s; sendQuery uses this variant only for
     * page 2863.
     */
    private String templateType262144 = "reqtype=262144\n"
            + "ctrlcount=1\n"
            + "ctrlid_0=36916\n"
            + "ctrlvalue_0=%1$s";
    private String templateReq2025 = "reqctrl=2025\n"
            + "ctrlcount=1\n"
            + "ctrlid_0=36916\n"
            + "ctrlvalue_0=%1$s";
    //页面2880和2881按日期区间查询时使用的模板
    private String templateNoReqCtrl = "ctrlcount=2\n"
            + "ctrlid_0=36633\n" + "ctrlvalue_0=%1$s\n"
            + "ctrlid_1=36634\n" + "ctrlvalue_1=%2$s";

    private String templateReq2025Alt = "reqctrl=2025\n"
            + "ctrlcount=1\n"
            + "ctrlid_0=36916\n"
            + "ctrlvalue_0=%1$s";

    /**
     * Default until initPageParams replaces it for a recognised page id.
     */
    private String rangeTemplate = templateReq2026;
    //标识是否按查询类型查询，false时按开始和结束日期查询
    private boolean singleDayQuery = true;
    //查询类型，3代表自定义日期区间
    private int queryType = 1;

    // Accessor used by the page's handler
    public static int getPageId(RZRQHistoryQueryPage page) {
        return page.currentPageId;
    }

    public RZRQHistoryQueryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The handler receives message 2 or 3 from isValidDateRange when a date range is rejected.
        handler = new HistoryQueryHandler(this);
    }

    public RZRQHistoryQueryPage(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeSetContainer = (LinearLayout) findViewById(R.id.time_set_container);
        // Inflated with attachToRoot false so the click listener can be set before the view is
        // added to the container by hand.
        timeSetView = (RZRQTimeSetView) LayoutInflater.from(getContext()).inflate(R.layout.rzrq_history_time_set_view, timeSetContainer, false);
        timeSetView.setOnClickListener(this);
        timeSetContainer.addView(timeSetView);
    }

    @Override
    public void onForeground() {
        // Page parameters are filled in before the superclass foreground work, so anything it
        // triggers sees this page's function id and page id.
        initPageParams();
        super.onForeground();
        applyTheme();
    }


    private void initPageParams() {
        currentPageId = MiddlewareProxy.getCurrentPageId();
        // An unrecognised page id leaves the earlier values in place; on a first visit functionId
        // stays -1, so request() sends nothing. Each branch replaces hqCodes with a single column
        // code.
        if (currentPageId == 2866) {
            rangeTemplate = templateReq2026;
            functionId = 2015;
            hqCodes.clear();
            hqCodes.add(2102);
        } else if (currentPageId == 2867) {
            rangeTemplate = templateReq2026;
            functionId = 2014;
            hqCodes.clear();
            hqCodes.add(2102);
        } else if (currentPageId == 2863) {
            rangeTemplate = templateReq2027;
            functionId = 2017;
            hqCodes.clear();
            hqCodes.add(2142);
        } else if(currentPageId == 2880){
            rangeTemplate = templateNoReqCtrl;
            functionId = 20114;
            hqCodes.clear();
            hqCodes.add(2102);
        } else if(currentPageId == 2881){
            rangeTemplate = templateNoReqCtrl;
            functionId = 20115;
            hqCodes.clear();
            hqCodes.add(2102);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        timeSetView.initTheme();
    }


    @Override
    public void request() {
        // Skips the query until initPageParams has matched a known page.
        if (functionId != -1 && currentPageId != -1) {
            sendQuery(currentPageId, functionId, startDate, endDate, singleDayQuery, queryType);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == timeSetView) {
            // Starts action 2878 with an ActionItem of id 5 wrapping the page id and query type.
            // The current dates are attached only in custom-range mode (queryType 3), so the
            // picker can show them.
            ActionRequest2 request = new ActionRequest2(1, 2878);
            TimeRangeRequest requestModel = new TimeRangeRequest(currentPageId, queryType);
            if (queryType == 3) {
                requestModel.setDateRange(startDate, endDate);
            }
            request.setParam(new ActionItem(5, requestModel));
            MiddlewareProxy.executorAction(request);
        }
    }

    @Override
    public BaseDataCollect2 getBaseDataCollect() {
        // Header sorting is turned off before the data collector is built.
        setHeaderSortAble(false);
        return new BaseDataCollect2(this, -1, functionId, currentPageId, 8, null, null, null);
    }

    @Override
    protected int getNameColumnCode() {
        // Page 2863 uses column 2142 as its name column, which matches the hqCodes entry set for
        // that page in initPageParams.
        return currentPageId == 2863 ? 2142 : super.getNameColumnCode();
    }

    @Override
    protected void getTechFieldId() {
    }

    private void sendQuery(int currentPageId, int functionId, String startDate, String endDate, boolean singDayQuerry, int queryType) {
        if (currentPageId == -1 || functionId == -1) {//表示还没有接收到请求参数
            return;
        }
        // Stores the mode so that later request() calls repeat the same kind of query.
        this.singleDayQuery = singDayQuerry;
        if (!singDayQuerry) {
            // An invalid range sends nothing; isValidDateRange has already notified the handler if
            // a message was needed.
            if (isValidDateRange(startDate, endDate)) {
                String sDate = DateUtils.normalizeDate(startDate);
                String eDate = DateUtils.normalizeDate(endDate);
                Log.v("RZRQHistoryQueryPage", "start time is :" + sDate + " and end time is :" + eDate);
                // For pages 2866 and 2867 this yields a reqctrl=2026 block with ctrlvalue_0 set to
                // the normalized start and ctrlvalue_1 set to the normalized end; pages 2880 and
                // 2881 get the same values without a reqctrl line.
                String text = String.format(rangeTemplate, sDate, eDate);
                MiddlewareProxy.request(currentPageId, functionId, getInstanceId(), text);
            }
        } else {
            // Starts from the 2025 template and overrides it for page 2863 and for pages
            // 2880/2881. For example, queryType 1 produces the line ctrlvalue_0=1.
            String formatTemplate = String.format(templateReq2025, queryType);
            if (currentPageId == 2863) {
                formatTemplate = String.format(templateType262144, queryType);
            }else if(currentPageId == 2880 || currentPageId == 2881){
                formatTemplate = String.format(templateReq2025Alt, queryType);
            }
            MiddlewareProxy.request(currentPageId, functionId, getInstanceId(), formatTemplate);
        }
    }

    private boolean isValidDateRange(String sDate, String eDate) {
        boolean valid = false;
        // If either date is empty the result is false and no message is sent, so the query is
        // dropped without any notice.
        if (!TextUtils.equals("", sDate) && !TextUtils.equals("", eDate)) {
            Date start = DateUtils.parseDate(sDate);
            Date end = DateUtils.parseDate(eDate);
            // A start after the end posts message 2. A span of more than 30 days posts message 3,
            // so daysBetween returning 31 is rejected and 30 is accepted.
            if (start.after(end)) {
                //开始日期晚于结束日期
                handler.sendEmptyMessage(2);
            } else if (DateUtils.daysBetween(start, end) > 30) {
                //日期跨度超过30天
                handler.sendEmptyMessage(3);
            } else {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    public void parseRuntimeParam(ActionItem actionItem) {
        if (actionItem == null) {
            return;
        }
        int id = actionItem.getId();
        // Only item id 44 is handled. An Integer switches to query-type mode. A DateRangeModel
        // switches to custom-range mode, forces queryType to 3 and stores the display dates. Any
        // other result leaves the state unchanged. Nothing is sent from here; the next request()
        // uses the new values.
        if (id == 44) {
            Object object = timeSetView.handleParam(actionItem);
            if (object instanceof Integer) {
                this.queryType = (Integer) object;
                singleDayQuery = true;
            } else if (object instanceof DateRangeModel) {
                queryType = 3;
                DateRangeModel model = (DateRangeModel) object;
                endDate = model.getEndDisplay();
                startDate = model.getStartDisplay();
                singleDayQuery = false;
            }
        }
    }

    @Override
    public String getHintText() {
        // Page 2866 gets its own hint string; every other page shares the generic one.
        return currentPageId == 2866 ? getResources().getString(R.string.rzrq_history_query_page_hint_text)
                : getResources().getString(R.string.rzrq_history_query_page);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        View shuaxin = ViewFactory.createTitleBarButton(getContext(), R.drawable.refresh_icon);
        // The title bar holds one refresh button on the right, whose listener receives this page.
        shuaxin.setOnClickListener(new HistoryQueryRefreshListener(this));
        title.setRightView(shuaxin);
        return title;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // No menu items are handled, so selection is always passed on.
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
