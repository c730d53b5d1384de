/*
 * Shows a holdings table whose rows are pushed in by callers through notifySetData or clearData;
 * the request methods are empty, so the list never fetches rows itself. Incoming StockListModel
 * rows become a TableDataModel, are checked, then wrapped in a MatrixTableModel and posted to the
 * inherited handler. Tapping a row toggles selectedPosition, which expands that row's function
 * buttons. Their clicks come back through onFunctionClick, which starts a trade, a quote page or a
 * detail request. refreshAccount, run on foreground and on sync success, reloads account,
 * bindKeyInfo and chiCangConfig, which the click and login paths read later.
 */
package com.evtanix.android.view.chicang;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXCapitalScrollView;
import com.evtanix.android.weituo.rzrq.WeiTuoColumnDragableTable;
import com.evtanix.android.weituo.view.ChiCangFunctionButton;
import com.evtanix.android.weituo.ykfx.BindingWTInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.plugininterface.StockListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AccountInfo2;
import unnamed.ActionParam;
import unnamed.ActionRequest2;
import unnamed.BaseDataCollect2;
import unnamed.BehaviorReporter;
import unnamed.BindingAccountManager;
import unnamed.BindingDialogCallback;
import unnamed.BindingLoginCallback;
import unnamed.BrokerAccountGroup;
import unnamed.ChiCangScrollGuideRunnable;
import unnamed.ConActionNode;
import unnamed.ForegroundRegistry;
import unnamed.GotoFrameWithEventAction;
import unnamed.GotoUnknownFrameAction;
import unnamed.HoldingStockInfo;
import unnamed.LoginCallback;
import unnamed.MatrixTableModel;
import unnamed.OnFunctionClickListener;
import unnamed.PendingRequest;
import unnamed.RollerShaftData;
import unnamed.RuntimeDataManager;
import unnamed.SortedStockInfo;
import unnamed.PreferenceUtil;
import unnamed.StockInfo;
import unnamed.StockRecord;
import unnamed.TableDataModel;
import unnamed.TradeAccountHelper;
import unnamed.WeituoLoginManager;
import unnamed.WeituoYybManager;
import unnamed.WtBindInfo;
import unnamed.YKAccountFactory;

public class ZCChiCangList extends WeiTuoColumnDragableTable implements OnFunctionClickListener {
    /**
     * Only clearData uses this, as the inner size of its arrays; the outer size there is zero, so
     * no row arrays are actually made.
     */
    public static final int ROW_COLUMN_NUM = 5;
    /**
     * Data id for reading a row's stock code from the MatrixTableModel; getNameColumnCode also
     * returns it.
     */
    public static final int DATAID_STOCK_CODE = 4;
    /**
     * Data id for the stock name, read only in getStockInfo2 together with the code.
     */
    public static final int DATAID_STOCK_NAME = 55;
    // 表格类型
    private int tableType = 9;
    // 是否显示滑动引导
    private boolean showScrollGuide = true;

    /**
     * Five column titles, one per ROW_COLUMN_NUM column, shared by setHeaderValues, the enclosing
     * MytradeCaptialFrameLayout and the field names of every built MatrixTableModel.
     */
    private static final String[] headerTitles = new String[] {"市值", "盈亏", "当日盈亏", "持仓/可用", "成本/现价"};
    /**
     * Set from outside through setAccount and may be swapped by refreshAccount for the instance
     * found in its account group; while null, refreshAccount and notifySyncSucc do nothing.
     */
    private AccountInfo2 account;

    /**
     * Derived from account in refreshAccount; it decides whether the detail button is shown and is
     * the connection and key for the detail request.
     */
    private WtBindInfo chiCangConfig;
    /**
     * Account group of the current account, recomputed in refreshAccount and passed to the login
     * calls in handleTrade and checkBindingAndLogin.
     */
    private BrokerAccountGroup bindKeyInfo;
    public ZCChiCangList(Context context) {
        super(context);
        // Both constructors run initView, so sorting is off however the view is created.
        initView();
    }

    public ZCChiCangList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list does not scroll vertically on its own; onRefresh sizes it to its rows instead.
        getListView().setIsCanScrollY(false);
    }

    @Override
    public void onForeground() {
        // The selection is cleared before the parent's foreground work, so no row comes back
        // expanded.
        selectedPosition = -1;
        super.onForeground();
        applyParentHeaderValues();
        // The guide stays enabled while the stored count is under 2, so a stored 1 gives true and
        // 2 gives false.
        showScrollGuide = PreferenceUtil.getInt("_sp_selfcode_tip", "sp_key_chicang_liebiao_scroll_guide_times", 0) < 2;
        // Runs before any click can happen, so trade and detail actions use the latest account,
        // group and config.
        refreshAccount();
        setHeaderValues(headerTitles);
        ListView listView = getListView();
        if (listView != null) {
            // Divider and selector are set again on every foreground so they follow the current
            // theme colours.
            listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.dividerline)));
            listView.setDividerHeight(1);
            listView.setSelector(R.color.list_view_selector);
        }
    }

    /**
     * Walks up the ancestors and gives the titles to the first MytradeCaptialFrameLayout only; if
     * there is none, nothing changes.
     */
    private void applyParentHeaderValues() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof MytradeCaptialFrameLayout) {
                MytradeCaptialFrameLayout captialLayout = (MytradeCaptialFrameLayout) parent;
                captialLayout.setTopHeaderValues(headerTitles);
                break;
            }
            parent = parent.getParent();
        }
    }

    private void initView() {
        hqCodes.clear();
        // The header may not exist yet when a constructor runs, hence the null check.
        if (header != null) {
            header.setSortable(false);
        }
    }

    public void setAccount(AccountInfo2 account) {
        this.account = account;
    }

    @Override
    protected void getTechFieldId() {

    }

    @Override
    public BaseDataCollect2 getBaseDataCollect() {
        // Also turns header sorting off each time, and builds the collector with tableType 9 and
        // -1 or null for the rest.
        setHeaderSortAble(false);
        return new BaseDataCollect2(this, -1, -1, -1, tableType, null, null, null);
    }

    @Override
    protected int getNameColumnCode() {
        return DATAID_STOCK_CODE;
    }

    @Override
    public void request(){

    }

    @Override
    public void request(int page){

    }

    @Override
    protected boolean isItemClickEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        // The list does not scroll itself inside the capital page's scroll view (setIsCanScrollY):
        // it takes the height of its rows.
        HXCapitalScrollView.fitListHeight(getListView());
        // The guide is scheduled only when enabled and at least one row exists, so an empty table
        // never shows it.
        if (showScrollGuide && model != null && model.getRowCount() > 0) {
            showScrollGuideDelayed();
        }
    }

    private void showScrollGuideDelayed() {
        // The runnable gets this list and can reach its state through the static accessors below.
        postDelayed(new ChiCangScrollGuideRunnable(this), 1000);
    }

    private void postRefreshDelayed() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter is checked again because it may be gone when the post runs a second
                // later.
                if (getSimpleListAdapter() != null) {
                    getSimpleListAdapter().notifyDataSetChanged();
                }
            }
        }, 1000);
    }

    @Override
    public View getListItemView(int position, View convertView, ViewGroup parent,
                                RollerShaftData model, String[] fieldNames, int[] showColumnIds) {
        // Reuses the recycled DragableListViewItem when there is one, otherwise inflates
        // view_chicang_item.
        if (model instanceof RollerShaftData) {
            DragableListViewItem item = null;
            if (convertView == null) {
                item = (DragableListViewItem)inflater.inflate(R.layout.view_chicang_item, null);
                convertView = item;
            } else {
                item = (DragableListViewItem)convertView;
            }
            // The field always points at the pop view of the row bound last;
            // performOnItemClickPopView hides it on a new selection.
            chiCangPopView = (LinearLayout)item.findViewById(R.id.moveLayout);
            // Hidden first because a recycled view may still show the pop of an earlier selected
            // row.
            chiCangPopView.setVisibility(View.GONE);
            // Only the selected row expands; selectedPosition -1 means none.
            if (selectedPosition == position && position > -1) {
                chiCangPopView.setVisibility(View.VISIBLE);
                int pressedColor = ThemeManager.getColor(getContext(), R.color.dividerline);
                View leftHead = chiCangPopView.findViewById(R.id.view_header);
                leftHead.setBackgroundColor(pressedColor);
                View divideView = chiCangPopView.findViewById(R.id.head_Line);
                divideView.setBackgroundColor(pressedColor);
                // The line under the pop shows only on the last row: with 4 rows, only position 3
                // gets it.
                if (position == model.getRowCount() - 1) {
                    divideView.setVisibility(View.VISIBLE);
                } else {
                    divideView.setVisibility(View.GONE);
                }
                bindFunctionButton(chiCangPopView, position);
            }
            item.setFontType(fontType);
            // Rows are filled only when position lies inside the model, so an out-of-range
            // position keeps the old values.
            if (position >= 0 && position < model.getRowCount()) {
                fillItemValues(item, position, model);
            }
        }
        // The themed row background is set on every bind.
        convertView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hstable_item_selector));
        return convertView;
    }

    private void bindFunctionButton(View view, int position){
        // The button reports clicks with this position back to onFunctionClick, the listener set
        // here.
        ChiCangFunctionButton functionButton = (ChiCangFunctionButton) view.findViewById(R.id.chicang_function);
        functionButton.initTheme();
        functionButton.setOnChicangFunctionClickListener(this);
        functionButton.setPosition(position);
        // The detail button is made visible only when YKAccountFactory enables chiCangConfig;
        // otherwise its visibility is left as it was.
        if (YKAccountFactory.getInstance().isEnabled(chiCangConfig)) {
            functionButton.setDetailVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void fillItemValues(DragableListViewItem item, int position, RollerShaftData model) {
        if (model instanceof MatrixTableModel) {
            MatrixTableModel table = (MatrixTableModel)model;
            // Font type 3 overrides the fontType set just before in getListItemView.
            item.setFontType(3);
            // The code, flag map, row colours, column ids and types go together to
            // setValuesWithTwoLine, which draws the row.
            String stockcode = table.getValueById(position, DATAID_STOCK_CODE);
            HashMap<Integer, String> flag = table.mapFlag(position);
            item.setValuesWithTwoLine(flag, table.getRowColorMap(position), table.getColumnIds(), table.getColumnTypes(), stockcode,
                    columnWidth, fixColumnWidth);
        }
    }

    @Override
    public void showHintText(boolean useLastRequestStockcodes, String requestStockcodes) {
    }

    @Override
    public void performOnItemClickPopView(AdapterView parent,
                                          View view,
                                          int position,
                                          long id,
                                          StockInfo liscItem) {
        // A tap on another row selects it, while a tap on the selected row or a null view
        // collapses: with row 2 selected, tapping 2 gives -1 and tapping 5 gives 5.
        if (view != null && position != selectedPosition) {
            // Hides the old pop at once; the redraw below then expands the new row.
            if (chiCangPopView != null) {
                chiCangPopView.setVisibility(View.GONE);
            }
            selectedPosition = position;
            selectedItem = liscItem;
            getSimpleListAdapter().notifyDataSetChanged();
        } else {
            selectedPosition = -1;
            getSimpleListAdapter().notifyDataSetChanged();
        }
    }

    /**
     * A null list is ignored; otherwise item i's data and colour arrays become row i and its
     * colours, so their order stays the same.
     */
    public void notifySetData(ArrayList<StockListModel> models) {
        if (null != models) {
            int size = models.size();
            String[][] rows = new String[size][];
            int[][] rowColors = new int[size][];
            for (int i = 0; i < size; ++i) {
                StockListModel stockListModel = models.get(i);
                String[] data = stockListModel.getData();
                int[] dataColor = stockListModel.getDataColorList();
                rows[i] = data;
                rowColors[i] = dataColor;
            }

            // buildRows supplies the column ids and rows that applyTableModel reads back and
            // checks.
            TableDataModel tableModel = new TableDataModel();
            tableModel.buildRows(rows, rowColors);

            applyTableModel(tableModel);
        }
    }

    private void applyTableModel(TableDataModel tableModel) {
        if (null != tableModel) {
            List<String[]> rows = tableModel.getRows();
            List<int[]> rowColors = tableModel.getRowColors();
            int[] columns = tableModel.getColumnIds();
            int[] showColumns = tableModel.getSecondaryColumnIds();
            // The table is built only with non-empty column ids, non-null secondary ids and rows
            // and colours of equal count; otherwise nothing is sent and the shown table stays.
            if (columns != null && columns.length > 0 && showColumns != null && rows != null
                    && rowColors != null && rows.size() == rowColors.size()) {
                int rowCount = rows.size();
                int colCount = columns.length;
                // Row count, column count, ids and types all come from the checked TableDataModel,
                // so the matrix matches its rows.
                MatrixTableModel matrixTable = new MatrixTableModel(-1);

                matrixTable.setColumnIds(columns);
                matrixTable.setColumnTypes(showColumns);
                matrixTable.setRowCount(rowCount);
                matrixTable.setColCount(colCount);

                matrixTable.setRowMaps(rows); // 表的缓存区：定义每行显示的内容
                matrixTable.setIntRowMaps(rowColors);// 每个字段颜色值
                matrixTable.setStartRow(rowCount);
                matrixTable.setFieldNames(headerTitles);
                matrixTable.setEndRow(0);
                // The matrix is passed to the inherited handler as message 1 instead of being set
                // as the model directly.
                Message message = new Message();
                message.what = 1;
                message.obj = matrixTable;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Empties the list by sending a zero-row table down the same path notifySetData uses.
     */
    public void clearData() {
        TableDataModel tableModel = new TableDataModel();
        tableModel.buildRows(new String[0][ROW_COLUMN_NUM], new int[0][ROW_COLUMN_NUM]);
        applyTableModel(tableModel);
    }

    // Accessors used by the list's helpers in unnamed/

    public static void setShowScrollGuide(ZCChiCangList list, boolean show) {
        // Static accessors for the helper classes that hold this list, such as the scroll-guide
        // runnable.
        list.showScrollGuide = show;
    }

    public static void postRefreshDelayed(ZCChiCangList list) {
        list.postRefreshDelayed();
    }

    public static AccountInfo2 getAccount(ZCChiCangList list) {
        return list.account;
    }

    public void notifySyncSucc() {
        // Runs only with an account and an adapter; account data is reloaded before the redraw so
        // rows bind with the new config.
        if (account != null && getSimpleListAdapter() != null) {
            refreshAccount();
            getSimpleListAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns null unless the model is a MatrixTableModel and both name and code are non-empty in
     * that row.
     */
    private StockInfo getStockInfo2(int position) {
        if (model instanceof MatrixTableModel) {
            MatrixTableModel table = (MatrixTableModel) model;
            final String code = table.getValueById(position, DATAID_STOCK_CODE);
            final String name = table.getValueById(position, DATAID_STOCK_NAME);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
                return new StockInfo(name, code);
            }
        }
        return null;
    }

    @Override
    public void onFunctionClick(int position, int resId) {
        StockInfo info = getStockInfo2(position);
        // Clicks on rows without a name and code are ignored.
        if (info != null) {
            String name = info.code;
            String code = info.type;
            // resId 0 and 1 trade with events 2682 and 2604, 2 opens frame 2205, 3 sends detail
            // request 2153, and other values do nothing.
            switch (resId) {
                case 0: {
                    BehaviorReporter.reportText("chicangmairu");
                    handleTrade(2682, name, code);
                    break;
                }
                case 1: {
                    BehaviorReporter.reportText("chicangmaichu");
                    handleTrade(2604, name, code);
                    break;
                }
                case 2: {
                    BehaviorReporter.reportText("chicangkanhangqing");
                    GotoUnknownFrameAction navigation = new GotoUnknownFrameAction(1, 2205, (byte) 1, null);
                    ActionParam stackData = new ActionParam(1, new StockInfo(name, code));
                    // The param is prepared before it is attached to the navigation action.
                    stackData.prepare();
                    navigation.setParam(stackData);
                    MiddlewareProxy.executorAction(navigation);
                    break;
                }
                case 3: {
                    BehaviorReporter.reportText("mingxi");
                    HoldingStockInfo data = buildOrderData(position, code, name);

                    // The detail request carries the HoldingStockInfo in a ConActionNode of type
                    // 52, with chiCangConfig as its connection, and is dispatched under the
                    // account number.
                    ActionRequest2 cacao_Stuff = new ActionRequest2(1, 2153);
                    ConActionNode cAction = new ConActionNode(52, data);
                    cAction.setConnection(chiCangConfig);
                    cacao_Stuff.setParam(cAction);

                    ForegroundRegistry.getInstance().dispatch(cacao_Stuff, chiCangConfig, account.getAccountNo());
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void handleTrade(final int eventId, final String name, final String code) {
        // A current account orders right away; otherwise login goes by session key, then by
        // binding key, and last by the login page.
        if (TradeAccountHelper.isCurrentAccount(account)) {
            sendQuickOrder(eventId, name, code);
        } else {
            LoginCallback loginPageCallback = new BindingLoginCallback(this, eventId, name, code);
            // With a session key, login starts only if bindKeyInfo has an index; at -1 the tap
            // does nothing.
            if (account!=null && !TextUtils.isEmpty(account.getSessionKey())) {
                int kindId = WeituoYybManager.getInstance().indexOfYyb(bindKeyInfo);
                if (kindId != -1 && account != null) {
                    String keyValue = StockRecord.buildStockKey(bindKeyInfo);
                    // The index goes into the record as text, so kind 3 becomes "3".
                    String functionType = "" + kindId;
                    StockRecord bindKey = new StockRecord(account.getAccountNo(), account.getSessionKey(),
                            account.getPassword(),
                            functionType, account.getAccountType(),
                            account.getToken(), keyValue, null,
                            account.isSavePassword(), "1", account.isSyncEnabled());
                    WeituoLoginManager.getInstance().loginWeiTuo(loginPageCallback, bindKey, bindKeyInfo,
                            2, account.getAccountNature());
                }
            } else {
                // When no binding login started, the login page (2602) opens with the page source
                // and stock stored for after login.
                if (!checkBindingAndLogin(bindKeyInfo, account, loginPageCallback)) {
                    // Event 2682 maps to source 0 and any other event, such as 2604, to 1.
                    int orderType = eventId == 2682 ? 0 : 1;
                    RuntimeDataManager runtime = MiddlewareProxy.getmRuntimeDataManager();
                    if (runtime != null) {
                        runtime.setPageSource(orderType);
                        runtime.setJumpStock(new StockInfo(name, code));
                    }
                    MiddlewareProxy.executorAction(new ActionRequest2(1, 2602));
                }
            }
        }
    }

    private boolean checkBindingAndLogin(BrokerAccountGroup bindingRequest, AccountInfo2 account, final LoginCallback callback) {
        BindingAccountManager controller = BindingAccountManager.getInstance();
        // Without a binding for this user and account the method returns false, so handleTrade
        // falls through to the login page.
        BindingWTInfo bindingInfo = controller.findBindingInfo(MiddlewareProxy.getUserId(), account);
        boolean result = false;
        if (bindingInfo != null) {
            // The wtId of bindingRequest replaces the stored one only when it is non-empty and
            // different.
            if (bindingRequest != null && !TextUtils.isEmpty(bindingRequest.wtId) && !TextUtils.equals(bindingRequest.wtId, bindingInfo.wtId)) {
                bindingInfo.wtId = bindingRequest.wtId;
            }
            boolean isQuery = controller.hasValue(MiddlewareProxy.getUserId(), 1);
            final Hexin hexin = MiddlewareProxy.getHexin();
            // With the stored value present or no Hexin, it logs in directly and returns that
            // result; otherwise it shows the protect-password dialog and returns true, as the
            // dialog callback carries on.
            if (isQuery || hexin == null) {
                result = loginAccountByBindKey(bindingInfo, callback, true, 6);
            } else {
                controller.showProtectPasswordDialog(hexin, new BindingDialogCallback(this, bindingInfo, callback));
                result = true;
            }
        }
        return result;
    }

    public boolean loginAccountByBindKey(BindingWTInfo bindingInfo, LoginCallback callback, boolean showPrompt, int from) {
        boolean result = false;
        if (bindingInfo != null) {
            // An invalid binding shows a prompt and returns false, so a direct login from
            // checkBindingAndLogin also makes handleTrade open the login page.
            if (bindingInfo.isBindingInvalid()) {
                showBindPrompt(account);
            } else {
                // Account type 2 logs in with action 2650 and every other type with 2648.
                int action = bindingInfo.accountType == 2 ? 2650 : 2648;
                WeituoLoginManager.getInstance().loginWeiTuoOnBindingKey(callback, bindingInfo, BindingAccountManager.getDeviceId(), action, from);
                result = true;
            }
        }
        return result;
    }

    private void showBindPrompt(AccountInfo2 account) {
        // Sent to executeOrderAction with action 2940 as a status-2, retryable request carrying
        // the invalid-binding message.
        PendingRequest loginMessage = new PendingRequest();
        loginMessage.status = 2;
        loginMessage.retryFlag = true;
        loginMessage.message = HexinApplication.getInstance().getString(R.string.wt_login_bindkey_notvalid_prompt);
        BindingAccountManager.getInstance().executeOrderAction(account, false, 2940, loginMessage, false);
    }

    /**
     * Returns null unless the model is a MatrixTableModel and both name and code are non-empty;
     * detail then receives null.
     */
    private HoldingStockInfo buildOrderData(int position, String code, String name) {
        HoldingStockInfo data = null;
        if (model instanceof MatrixTableModel) {
            MatrixTableModel table = (MatrixTableModel) model;
            HashMap<Integer, String> mapFlag = table.mapFlag(position);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
                // Each value is read from the row's flag map by data id; an id missing from the
                // map leaves that field null.
                String zj = mapFlag.get(2147);
                String ye = mapFlag.get(3616);
                String cjjg = mapFlag.get(2122);
                String ccls = mapFlag.get(2124);
                String wtjg = mapFlag.get(2117);
                String cjls = mapFlag.get(2121);
                String wtls = mapFlag.get(2125);
                String ljfp = mapFlag.get(2108);

                data = new HoldingStockInfo(code, name);
                data.yingkui = zj;
                data.yingkuibi = ye;
                data.chenben = cjjg;
                data.xianjia = ccls;
                data.chicang = wtjg;
                data.keyong = cjls;
                data.shizhi = wtls;
                data.needRefresh = ljfp;
            }
        }
        return data;
    }

    private void sendQuickOrder(int eventId, String name, String code) {
        // Opens frame 2607 with the trade event id and the stock as a type-21 param.
        ActionRequest2 request = new GotoFrameWithEventAction(1,
                2607,
                eventId);
        SortedStockInfo data = new SortedStockInfo(name, code);
        request.setParam(new ActionParam(21, data));
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Swaps account for the matching entry in its group by number, type and nature, and keeps the
     * old one if no match is found.
     */
    private void refreshAccount() {
        if (account != null) {
            BrokerAccountGroup group = TradeAccountHelper.findAccountGroup(account);
            AccountInfo2 newAccount = group != null ? group.findAccount(account.getAccountNo(), account.getAccountType(),
                    account.getAccountNature()) : null;
            if (newAccount != null) {
                account = newAccount;
            }

            // Computed after the swap so the group and config belong to the account now held.
            bindKeyInfo = TradeAccountHelper.findAccountGroup(account);
            chiCangConfig = YKAccountFactory.getInstance().getAccount(account);
        }
    }
}
