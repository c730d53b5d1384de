/*
 * Shows a searchable list of brokers and adds the chosen broker to the local broker manager. When
 * the page is inflated, init wires the edit box to the list, and request() queues the broker-list
 * query. receive() turns the returned table into StockInfoItem rows and posts a list update. A
 * click on an enabled row sends a follow-up request whose kind depends on the row's type; a click
 * on a disabled row opens another frame with the current function ids. Binary replies (XML type 4,
 * JSON type 5) are parsed into a broker account, added through WeituoYybManager, and the result is
 * sent as "2000#type" or "2001#type" to the dataFunctionId frame.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.yyb.QsAppInfo;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Vector;

import unnamed.BinaryMessage;
import unnamed.BrokerAccountGroup;
import unnamed.DialogMessage;
import unnamed.FrameActionBase;
import unnamed.InstanceIdManager;
import unnamed.ActionRequest2;
import unnamed.ActionItem;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.SalesListCallback;
import unnamed.SalesUpdateTask;
import unnamed.StockInfoItem;
import unnamed.WeituoYybManager;
import unnamed.XmlResult;
import com.evtanix.plat.android.R;

/**
 * 添加券商营业厅列表AddSales
 *
 */
public class AddSales extends LinearLayout implements AdapterView.OnItemClickListener,
        PageLifecycle, RequestListener2 {

    /**
     * 用于数据请求功能ID
     */

    private int listFunctionId = 41;

    /**
     * Frame and list ids passed with outgoing actions; parseRuntimeParam switches them from
     * 41/2602 to 45/2639.
     */
    private int dataFunctionId = 2602;

    /**
     * 添加券商列表的功能匹配数组
     */
    private static final int[] stuffKeys = { 34340, 34329, 34328, 34339 , 34342};
    /**
     * Rebuilt on every table response, with one item per row.
     */
    private StockInfoItem[] saleItems;
    private SalesList salesList;
    private SalesEdit salesEdit;
    /**
     * 记录上次选择券商的名称
     */
    private static String lastQSName;

    private WeituoYybManager qsManager;

    /**
     * Type of the last clicked row; it becomes the suffix of the "2000#"/"2001#" result and the
     * account's qsSource.
     */
    private String selectedCode;

    /**
     * Stays -1 until InstanceIdManager has allocated an id.
     */
    private int instanceId = -1;

    public static SalesList salesListOf(AddSales sales) {
        return sales.salesList;
    }

    public static StockInfoItem[] saleItemsOf(AddSales sales) {
        return sales.saleItems;
    }

    public AddSales(Context context) {

        super(context);
    }

    public AddSales(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after inflation because it looks up child views; onPageFinishInflate calls it, and
     * applyTheme depends on the fields it sets.
     */
    public void init() {

        salesEdit = (SalesEdit) findViewById(R.id.sales_edit);
        salesList = (SalesList) findViewById(R.id.sale_list);
        qsManager = WeituoYybManager.getInstance();
        SalesListCallback callback = new SalesListCallback(this);
        salesList.init(callback);
        salesList.setFocusable(true);
        salesList.setOnItemClickListener(AddSales.this);
        salesEdit.setListener(salesList);


    }

    // 设置theme
    private void applyTheme() {
        // Runs on every onForeground, so theme colours are re-read each time the page comes back.
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_bg));
        RelativeLayout salesHeader = (RelativeLayout)findViewById(R.id.header_layout);
        salesHeader.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_content_title_bg));
        salesEdit.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sales_search_bg));
        salesEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.sales_edit_hint_color));
        salesEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_text_color));
        salesList.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.new_block_line)));
        salesList.setDividerHeight(1);
        salesList.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_login_item_bg));
    }







    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof SalesItem) {
            // Clears the saved area name and the search text so that a new broker selection starts
            // with no filter.
            ChooseSaleArea.setLastQSAreaName(null);
            salesEdit.setText("");
            salesList.requestFocus();
            StockInfoItem item = ((SalesItem) view).getSaleItemModel();

            lastQSName = item.getExtra();
            selectedCode = item.getType();
            if (StockInfoItem.isEnabledFor(item)) {
                if ("1".equals(selectedCode)) {
                    if (qsManager != null) {
                        QsAppInfo appInfo = (QsAppInfo) qsManager.getQsAppInfos().get(StockInfoItem
                                .labelFor(item));
                        if (appInfo != null) {
                            MiddlewareProxy.request(
                                    2012,
                                    1023,
                                    getInstanceid(),
                                    "qsList=" + StockInfoItem.labelFor(item)
                                            + "|" + appInfo.extraParam);
                        } else {
                            MiddlewareProxy.request(
                                    2012,
                                    1023,
                                    getInstanceid(),
                                    "qsList=" + StockInfoItem.labelFor(item));
                        }
                    } else {
                        MiddlewareProxy.request(2012,
                                1023, getInstanceid(), "qsList="
                                        + StockInfoItem.labelFor(item));
                    }
                } else {
                     // Example: label "ABC" gives "reqctrl=1803\r\nyyblist=#ABC#!#".
                     String value = "reqctrl=1803\r\nyyblist=#"
                    + StockInfoItem.labelFor(item) + "#!#";
                     MiddlewareProxy.request(2019, 2019, getInstanceid(), value);

                }
            } else {
                ActionRequest2 request = new ActionRequest2(
                        0,
                        2013);
                String[] param = new String[] { selectedCode,
                        String.valueOf(listFunctionId), String.valueOf(dataFunctionId) };
                request.setParam(new FrameActionBase(0,param));
                MiddlewareProxy.executorAction(request);
            }
        }
    }



    /**
     * Allocates an id on every call. If the queue is full the exception is only printed and the
     * previous instanceId is returned, which is -1 when no allocation has yet succeeded.
     */
    public int getInstanceid() {
        try {
            instanceId = InstanceIdManager.allocateInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    public int OnNotifyProcess(String message) {

        return 0;
    }

    @Override
    public void lock() {


    }

    @Override
    public void onBackground() {


    }

    @Override
    public void onForeground() {

        applyTheme();
    }

    @Override
    public void onPageFinishInflate() {
        init();
    }

    @Override
    public void onRemove() {
        // Releases the id taken by getInstanceid so that a later page can get it back.
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void parseRuntimeParam(ActionItem param) {
        // Only an ActionItem with id 0 changes the ids; null or any other id keeps 41/2602.
        if (param != null && param.getId() == 0) {
            listFunctionId = 45;
            dataFunctionId = 2639;
        }
    }

    @Override
    public void unlock() {

    }

    @Override
    public void receive(ResponseData response) {
        if (response instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) response;
            int row = stuffTableStruct.getRowCount();
            String[][] symbols = new String[row][stuffKeys.length];
            saleItems = new StockInfoItem[row];
            for (int i = 0; i < row; i++) {
                saleItems[i] = new StockInfoItem();
            }
            for (int i = 0; i < stuffKeys.length; i++) {

                String[] column = stuffTableStruct.getStringArray(stuffTableStruct
                        .getIntValue(stuffKeys[i]));
                // A missing column is skipped, which leaves that field unset in every item. Null
                // or empty cells are replaced in place with "--".
                if (column != null) {
                    for (int j = 0; j < row; j++) {
                        if (column[j] == null || column[j].equals("")) {
                            column[j] = "--";
                        }
                        symbols[j][i] = column[j];
                        switch (stuffKeys[i]) {
                            case 34329:
                                saleItems[j].setValue(column[j]);
                                break;
                            case 34328:
                                saleItems[j].setExtra(column[j]);
                                break;
                            case 34340:
                                saleItems[j].setLabel(column[j]);
                                break;
                            case 34339:
                                saleItems[j].setEnabled(column[j]);
                                break;
                            case  34342:
                                saleItems[j].setType(column[j]);
                            default:
                                break;
                        }
                    }
                }
            }
            // The list refresh is posted to the view's message queue so that it runs on the UI
            // thread after all rows are built.
            post(new SalesUpdateTask(AddSales.this));
        } else if(response instanceof DialogMessage) {
            ActionRequest2 request = new ActionRequest2(
                    0,
                    dataFunctionId);
            request.setParam(new FrameActionBase(3,response));
            request.setAddToStack(false);
            MiddlewareProxy.executorAction(request);
        }else if (response instanceof BinaryMessage){
            handleQsResponse((BinaryMessage)response);
        }
    }

    /**
     * Parses only the first map in the vector into an account; a null or empty vector gives null.
     */
    private BrokerAccountGroup findQsInfo(Vector vector) {
        BrokerAccountGroup account = null;
        if (vector != null && vector.size() > 0) {
            if (vector.size() >= 1) {
                HashMap map = (HashMap) vector.get(0);
                WeituoYybManager manager = WeituoYybManager.getInstance();
                account = manager.parseYyb(map);
            }
            return account;
        } else {
            return null;
        }
    }

    /**
     * 请求券商列表
     *
     */
    @Override
    public void request() {
        // Added to the request buffer rather than sent at once, and it uses a newly allocated
        // instance id.
        MiddlewareProxy.addRequestToBuffer(2012, 1019, getInstanceid(),
                "thrQSSupport=1");
    }




    /**
     * 获取上次选择的券商名称
     *
     * @return {@link #lastQSName}
     */
    public static String getLastQSName() {
        return lastQSName;
    }

    /**
     * Type 4 carries XML for "wlh_query_yyb" and type 5 carries JSON for "third_qs_info"; any
     * other type or function name is ignored. Example: selectedCode "2" with a successful add
     * sends "2000#2" to the dataFunctionId frame under listFunctionId.
     */
    private void handleQsResponse(BinaryMessage binaryMessage){
        switch (binaryMessage.getDataType()) {
            case 4: {
                XmlResult xmlResult = new XmlResult();
                HexinUtils.stuffXml(new ByteArrayInputStream(binaryMessage.getData()), xmlResult);
                if (xmlResult.funcName != null &&xmlResult.funcName
                        .equals("wlh_query_yyb")) {
                    BrokerAccountGroup account = findQsInfo(xmlResult.dataList
                    );
                    // No parsable account means no result action is sent at all.
                    if (account != null) {
                        WeituoYybManager manager = WeituoYybManager.getInstance();
                        ActionRequest2 request = new ActionRequest2(0,
                                dataFunctionId);
                        FrameActionBase action = null;
                        if (manager.addYyb(account)) {
                            // 添加券商成功
                            account.qsSource = selectedCode;
                            manager.refreshIfChanged();
                            action = new FrameActionBase(listFunctionId,
                                    String.valueOf(2000)+"#"+selectedCode);
                        } else {
                            action = new FrameActionBase(listFunctionId,
                                    String.valueOf(2001)+"#"+selectedCode);
                        }
                        request.setParam(action);
                        request.setAddToStack(false);
                        MiddlewareProxy.executorAction(request);
                    }
                }
                break;
            }
            case 5 : {
                XmlResult xmlResult = new XmlResult();
                HexinUtils.stuffJson(new ByteArrayInputStream(binaryMessage.getData()), xmlResult);

                if(xmlResult.funcName!= null && xmlResult.funcName.equals("third_qs_info")){
                    String errnoCode = xmlResult.errorCode;
                    // errorCode "0" builds a "LOCAL_UDATA" account from the first row's app info.
                    // "1" reports failure without touching the manager. Any other code sends
                    // nothing.
                    if("0".equals(errnoCode)){
                        Vector vector = xmlResult.dataList;
                        QsAppInfo appInfo = null;
                        if(vector != null && vector.size() > 0){
                            appInfo = qsManager.parseQsAppInfo((HashMap) vector.get(0));
                            BrokerAccountGroup account = new BrokerAccountGroup(appInfo.qsName,
                                    "LOCAL_UDATA", appInfo.qsId,selectedCode);
                            ActionRequest2 request = new ActionRequest2(0, dataFunctionId);

                            FrameActionBase action = null;
                            if (qsManager.addYyb(account)) {
                                // 添加券商成功
                                action = new FrameActionBase(listFunctionId,
                                        String.valueOf(2000)+"#"+selectedCode);
                            } else {
                                action = new FrameActionBase(listFunctionId,
                                        String.valueOf(2001)+"#"+selectedCode);
                            }
                            // The app-info cache is updated with all rows and saved before
                            // refreshIfChanged, and this happens whether the add succeeded or not.
                            qsManager.updateQsAppInfos(xmlResult.dataList);
                            qsManager.saveQsAppInfo();
                            qsManager.refreshIfChanged();
                            request.setParam(action);
                            request.setAddToStack(false);
                            MiddlewareProxy.executorAction(request);
                        }

                    }else if("1".equals(errnoCode)){
                        ActionRequest2 request = new ActionRequest2(0, dataFunctionId);
                        FrameActionBase action = null;
                        action = new FrameActionBase(listFunctionId,
                                String.valueOf(2001)+"#"+selectedCode);
                        request.setParam(action);
                        request.setAddToStack(false);
                        MiddlewareProxy.executorAction(request);
                    }
                }
                break;
            }

            default:
                break;
        }
    }
}
