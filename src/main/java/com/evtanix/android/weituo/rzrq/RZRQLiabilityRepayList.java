/*
 * Shows a table whose query depends on which of four page ids is current. On each foreground,
 * updateFunctionByUi reads the current page id into functionId and picks requestFunctionId, the
 * control template and pageType, and getBaseDataCollect and request then use those fields. Pages
 * 2868 and 2870 get two action buttons through getTechFieldId, while 2869 and 2871 show a time-set
 * view instead. Tapping that view sends an ActionRequest2 carrying the current mode. The chosen
 * preset or date range comes back through parseRuntimeParam, which decides whether request sends a
 * period value or the two dates.
 */
package com.evtanix.android.weituo.rzrq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.rzrq.view.RZRQTimeSetView;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.BaseDataCollect2;
import unnamed.ComponentContainer;
import unnamed.DateRangeModel;
import unnamed.DateUtils;
import unnamed.RzrqLiabilityRepayClickListener;
import unnamed.TimeRangeRequest;
import unnamed.TitleStruct;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

public class RZRQLiabilityRepayList
        extends WeiTuoColumnDragableTable
        implements View.OnClickListener, ComponentContainer {


    /**
     * Labels, request ids, page ids and keys for the two buttons of page 2868. getTechFieldId
     * assigns the four arrays together, so they must keep the same length and order.
     */
    private static final String[] repayTitles = new String[]
            {"直接还款", "卖券还款"};
    private static final int[] repayRequestIds = new int[]
            {2896, 2896};
    private static final int[] repayPageIds = new int[]
            {2847, 2848};
    private static final String[] repayKeys = new String[]
            {"hexintj_zhijiehuankuan", "hexintj_maiquanhuankuan"};


    /**
     * The matching set of four arrays for the two buttons of page 2870.
     */
    private static final String[] returnTitles = new String[]
            {"直接还券", "买券还券"};
    private static final int[] returnRequestIds = new int[]
            {2895, 2895};
    private static final int[] returnPageIds = new int[]
            {2851, 2852};
    private static final String[] returnKeys = new String[]
            {"hexintj_zhijiehuanquan", "hexintj_maiquanhuanquan"};


    /**
     * Shared by both button sets, with one entry per button.
     */
    private static final boolean[] noSortFlags = new boolean[]{
            false, false};


    private LinearLayout timeSetContainer;
    private RZRQTimeSetView timeSetView;


    /**
     * These defaults describe page 2868 until updateFunctionByUi runs. If the current page id is
     * none of the four handled ids, functionId still takes that id but the other fields keep their
     * last values.
     */
    private int functionId = 2868;
    private int requestFunctionId = 1975;
    /**
     * Holds %1$s and %2$s placeholders for the start and end dates. request formats this template
     * and stores the result back into the same field.
     */
    private String requestTemplate =
                    "reqctrl=5113\n" +
                    "ctrlcount=3\n" +
                    "ctrlid_0=36633\n" +
                    "ctrlvalue_0=%1$s\n" +
                    "ctrlid_1=36634\n" +
                    "ctrlvalue_1=%2$s\n" +
                    "ctrlid_2=36647\n" +
                    "ctrlvalue_2=0";
    /**
     * Period selection passed with the time-set request. The value 3 means a custom range held in
     * firstParam and secondParam; any other value comes from a preset.
     */
    private int repayMode = 1;
    /**
     * Start and end dates taken from the time-set view. Both stay null until a DateRangeModel
     * arrives in parseRuntimeParam.
     */
    private String firstParam;
    private String secondParam;
    /**
     * True when the last selection was a preset integer. request uses it to choose between the
     * period form and the date form.
     */
    private boolean useIntegerMode = true;

    public RZRQLiabilityRepayList(Context context) {
        super(context);
        // Replaces the inherited code list with the single code 2102, and both constructors do the
        // same.
        hqCodes.clear();
        hqCodes.add(Integer.valueOf(2102));
    }

    public RZRQLiabilityRepayList(Context context, AttributeSet attrs) {
        super(context, attrs);
        hqCodes.clear();
        hqCodes.add(Integer.valueOf(2102));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        timeSetContainer = (LinearLayout) findViewById(R.id.time_set_container);
        // Inflated with attachToRoot false and then added by hand, so timeSetView is the view
        // itself and onClick can match it by identity.
        timeSetView = (RZRQTimeSetView) LayoutInflater.from(getContext())
                .inflate(R.layout.rzrq_time_set_view, timeSetContainer, false);
        timeSetContainer.addView(timeSetView);
        timeSetView.setOnClickListener(this);
    }

    private void updateFunctionByUi() {
        if (MiddlewareProxy.getUiManager() != null
                && MiddlewareProxy.getUiManager().getCurrentPage() != null) {
            functionId = MiddlewareProxy.getUiManager()
                    .getCurrentPage().getPageId();

            // Pages 2868 and 2869 share requestFunctionId 1975, and pages 2870 and 2871 share
            // 1978. Within each pair, the templates differ only in ctrlvalue_2 (0 or 1) and
            // pageType (9 or 8).
            if (functionId == 2868) {
                requestFunctionId = 1975;
                requestTemplate =
                        "reqctrl=5113\n" +
                        "ctrlcount=3\n" +
                        "ctrlid_0=36633\n" +
                        "ctrlvalue_0=%1$s\n" +
                        "ctrlid_1=36634\n" +
                        "ctrlvalue_1=%2$s\n" +
                        "ctrlid_2=36647\n" +
                        "ctrlvalue_2=0";

                pageType = 9;
                // Only the two pages with pageType 9 install buttons.
                getTechFieldId();
            } else if (functionId == 2869) {
                requestFunctionId = 1975;
                requestTemplate =
                        "reqctrl=5113\n" +
                        "ctrlcount=3\n" +
                        "ctrlid_0=36633\n" +
                        "ctrlvalue_0=%1$s\n" +
                        "ctrlid_1=36634\n" +
                        "ctrlvalue_1=%2$s\n" +
                        "ctrlid_2=36647\n" +
                        "ctrlvalue_2=1";

                pageType = 8;
                // The container is made visible only here, and applyTheme checks this visibility
                // before theming the time-set view.
                timeSetContainer.setVisibility(View.VISIBLE);
            } else if (functionId == 2870) {
                requestFunctionId = 1978;
                requestTemplate =
                        "reqctrl=5113\n" +
                        "ctrlcount=3\n" +
                        "ctrlid_0=36633\n" +
                        "ctrlvalue_0=%1$s\n" +
                        "ctrlid_1=36634\n" +
                        "ctrlvalue_1=%2$s\n" +
                        "ctrlid_2=36647\n" +
                        "ctrlvalue_2=0";

                pageType = 9;
                getTechFieldId();
            } else if (functionId == 2871) {
                requestFunctionId = 1978;
                requestTemplate =
                        "reqctrl=5113\n" +
                        "ctrlcount=3\n" +
                        "ctrlid_0=36633\n" +
                        "ctrlvalue_0=%1$s\n" +
                        "ctrlid_1=36634\n" +
                        "ctrlvalue_1=%2$s\n" +
                        "ctrlid_2=36647\n" +
                        "ctrlvalue_2=1";

                pageType = 8;
                timeSetContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the time-set view is handled here. It opens page 2878 with the current functionId
        // and repayMode.
        if (v == timeSetView) {
            ActionRequest2 request = new ActionRequest2(1, 2878);
            TimeRangeRequest tr = new TimeRangeRequest(functionId, repayMode);
            // mode 3 is a custom date range
            if (repayMode == 3) {
                tr.setDateRange(firstParam, secondParam);
            }
            request.setParam(new ActionItem(5, tr));
            MiddlewareProxy.executorAction(request);
        }
    }

    @Override
    public void parseRuntimeParam(ActionItem actionItem) {
        // Only items with id 44 are read. The time-set view turns them into an Integer for a
        // preset or a DateRangeModel for a custom range; any other result leaves the state
        // unchanged.
        if (actionItem != null && actionItem.getId() == 44) {
            Object result = timeSetView.handleParam(actionItem);
            if (result instanceof Integer) {
                repayMode = ((Integer) result).intValue();
                useIntegerMode = true;
            } else if (result instanceof DateRangeModel) {
                // A date range always forces mode 3, so the next time-set request sends the range
                // back.
                repayMode = 3;
                DateRangeModel range = (DateRangeModel) result;
                secondParam = range.getEndDisplay();
                firstParam = range.getStartDisplay();
                useIntegerMode = false;
            }
        }
    }

    @Override
    public BaseDataCollect2 getBaseDataCollect() {
        // Sorting is switched off, and the ids and page type come from the fields set by
        // updateFunctionByUi.
        setHeaderSortAble(false);
        return new BaseDataCollect2(
                this, -1, requestFunctionId
                , functionId, pageType, null, null, null);
    }

    @Override
    public void onForeground() {
        // Page fields are resolved before the base class's foreground handling runs. applyTheme
        // runs last, so a time-set view just made visible gets themed.
        updateFunctionByUi();
        super.onForeground();
        applyTheme();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (timeSetContainer != null && timeSetContainer.getVisibility() == View.VISIBLE) {
            timeSetView.initTheme();
        }
    }

    @Override
    public void request() {
        // history pages use a preset period unless an explicit date range was chosen
        if (useIntegerMode && functionId != 2868 && functionId != 2870) {
            // Example: on page 2869 with repayMode 1, the body becomes reqtype=262144,
            // ctrlcount=1, ctrlid_0=36916 and ctrlvalue_0=1, each on its own line.
            requestTemplate = String.format(
                    "reqtype=262144\n" +
                    "ctrlcount=1\n" +
                    "ctrlid_0=36916\n" +
                    "ctrlvalue_0=%1$s", repayMode);
        } else {
            // Pages 2868 and 2870, or any page after a custom range was chosen, fill the two
            // placeholders with the normalized start and end dates.
            requestTemplate = String.format(requestTemplate
                    , DateUtils.normalizeDate(firstParam)
                    , DateUtils.normalizeDate(secondParam));
        }
        MiddlewareProxy.request(functionId, requestFunctionId,
                getInstanceId(), requestTemplate);
    }

    @Override
    protected void getTechFieldId() {
        // Any other page id leaves the inherited button fields as they were.
        if (functionId == 2868) {
            buttonTexts = repayTitles;
            buttonTypes = repayRequestIds;
            buttonSubTypes = repayPageIds;
            buttonTags = repayKeys;
            buttonFlags = noSortFlags;
        } else if (functionId == 2870) {
            buttonTexts = returnTitles;
            buttonTypes = returnRequestIds;
            buttonSubTypes = returnPageIds;
            buttonTags = returnKeys;
            buttonFlags = noSortFlags;
        }
    }

    @Override
    public String getHintText() {
        return getResources().getString(R.string.weituo_rzrq_liability_repay_search_default);
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct struct = new TitleStruct();

        ImageView image = (ImageView)
                ViewFactory.createTitleBarButton(getContext(), R.drawable.ic_search_title);
        // The right title-bar button is a search icon, and its clicks go to
        // RzrqLiabilityRepayClickListener bound to this page.
        image.setOnClickListener(new RzrqLiabilityRepayClickListener(this));
        struct.setRightView(image);

        return struct;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * These container callbacks do nothing; page state is refreshed in onForeground instead.
     */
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
