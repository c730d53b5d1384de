/*
 * A LinearLayout panel that subscribes to a realtime push feed of stock event items and shows them
 * either collapsed, as one latest line, or expanded, as a list filtered by an all/self-selected
 * tab bar. onFinishInflate binds the child views and restores the saved expansion state and tab.
 * onForeground refreshes the layout from the DxjlDataManager cache and subscribes, and
 * onBackground unsubscribes. receive() parses type-5 binary replies and posts them to the view's
 * UI queue, and the merged items then go to the adapter or the collapsed line. The fields
 * isExpanded, indexBarSelectedIndex and isInTopPosition decide what each step shows, requests and
 * where the panel sits in its LinearLayout parent.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.view.HXCustomListView;
import com.evtanix.android.component.fenshitab.view.HorizontalIndexBarView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.RedTipTextView;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.List;

import unnamed.ActionItem;
import unnamed.ActionLoginRequest;
import unnamed.ActionRequest2;
import unnamed.BehaviorReporter;
import unnamed.BinaryMessage;
import unnamed.DxjlDataManager;
import unnamed.DxjlListAdapter;
import unnamed.DxjlResultData;
import unnamed.DxjlResultParser;
import unnamed.DxjlSettings;
import unnamed.DxjlStockItem;
import unnamed.FrameActionBase;
import unnamed.GotoUnknownFrameAction;
import unnamed.InstanceIdManager;
import unnamed.Logger;
import unnamed.OnItemClickCallback;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.ResultPostRunnable;
import unnamed.StockInfo;
import com.evtanix.plat.android.R;

/**
 * The panel is its own listener for clicks, list item clicks, tab changes and network replies, so
 * the adapter, built in a field initializer, and every registration in bindViews point back at
 * this instance.
 */
public class FenshiDXJLComponent extends LinearLayout implements PageComponent, View.OnClickListener, OnItemClickCallback,
        PageLifecycle, RequestListener2
{

    public static final String TAG = "FenshiDXJLComponent";

    /**
     * Sent as the stock_list value of a subscribe request when the all tab is selected.
     */
    public static final String STOCKLIST_ALL = "all";

    /**
     * Sent as the stock_list value when the self-selected tab is selected.
     */
    public static final String STOCKLIST_SELFSTOCK = "selfstock";

    public static final String REQUEST_ACTION_SUBSCRIBE = "subscribe";

    public static final String REQUEST_ACTION_UN_SUBSCRIBE = "unsubscribe";

    /**
     * Tab indices; their order must match INDEX_BAR_NAMES, because initBarButtons receives both
     * the names and a selected index.
     */
    public static final int INDEX_BAR_ALL = 0;

    public static final int INDEX_BAR_SELFCODE = 1;

    public static final String[] INDEX_BAR_NAMES = { "全部", "自选股" };
    public static final int MAX_YUNYING_INTERVAL_NUM = 30;

    // 折叠时显示最新一条数据的文本
    private TextView infoText;

    // 展开说明按钮区域
    private View expandToggleArea;

    // 设置按钮
    private ImageView settingsButton;

    // 切换红点说明
    private RedTipTextView redTipView;

    // 折叠时切换组件位置的文字按钮
    private TextView toggleText;

    // 列表的数据适配器
    private DxjlListAdapter adapter = new DxjlListAdapter(this);

    // 数据列表
    private HXCustomListView stockListView;

    // 右边全部、自选股选择
    private HorizontalIndexBarView indexBarView;

    // 是否展开
    private boolean isExpanded = false;

    /**
     * Default is replaced by the saved value in initIndexBarAndRedTip; it picks the cached list,
     * the adapter's data index and the stock_list request value.
     */
    private int indexBarSelectedIndex = 1;

    // 当前选中的条目索引
    private int selectedItemIndex = -1;

    // 组件是否位于父布局顶部
    private boolean isInTopPosition = true;

    // 是否允许切换到自选股
    private boolean isShareAllowed = false;

    /**
     * Null until parseRuntimeParam receives a StockInfo payload; it is appended to every behavior
     * report.
     */
    private String sourceId = null; // 埋点上报的来源

    public FenshiDXJLComponent(Context context)
    {
        super(context);
    }

    public FenshiDXJLComponent(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Order matters: bindViews must fill the fields the later calls use, and initIndexBarAndRedTip
     * must load isExpanded before initDxjlViewByStatus and initTheme read it.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        bindViews();
        updateBottomAndTopDivider(isInTopPosition);
        initIndexBarAndRedTip();
        initDxjlViewByStatus();
        initTheme();
    }

    /**
     * 通过findViewById方法初始化view
     */
    private void bindViews()
    {
        this.indexBarView = (HorizontalIndexBarView) findViewById(R.id.indexbar);
        this.stockListView = (HXCustomListView) findViewById(R.id.dxjl_listview);
        this.stockListView.setAdapter(this.adapter);
        this.stockListView.setOnItemClickListener(this);
        this.stockListView.setNoDataTextView(createNoDataView());
        this.stockListView.setIsNeedShowNoDataTip(true);
        this.expandToggleArea = findViewById(R.id.expand_view);
        this.settingsButton = (ImageView) findViewById(R.id.dxjl_setting);
        this.toggleText = (TextView) findViewById(R.id.open_and_close_txt);
        this.toggleText.setOnClickListener(this);
        this.expandToggleArea.setOnClickListener(this);
        this.settingsButton.setOnClickListener(this);
        // Tab taps arrive back in onIndexBarChange, which may refuse the change.
        this.indexBarView.setOnSelectIndexChangeListener(this);
        this.infoText = (TextView) findViewById(R.id.dxjl_info_text);
        this.redTipView = (RedTipTextView) findViewById(R.id.tv_open_dxjl);
    }

    /**
     * 读取展开状态和bar的当前选中位置并显示，初始化红点提示
     */
    private void initIndexBarAndRedTip()
    {
        isExpanded = DxjlSettings.isExpanded(); // 当前展开状态
        indexBarSelectedIndex = DxjlSettings.getIndexBarSelectedIndex(); // 选择的全部股/自选股

        indexBarView.initBarButtons(INDEX_BAR_NAMES, indexBarSelectedIndex);

        boolean hasRedTip = DxjlSettings.shouldShowRedTip();
        redTipView.setRedTipVisibility(hasRedTip ? 2 : 0);
    }

    /**
     * 根据位置信息更新上下分割线
     * 
     * @param isPositionTop
     */
    public void updateBottomAndTopDivider(boolean isPositionTop)
    {
        // Exactly one divider is visible: the top one while the panel sits first in its parent,
        // the bottom one otherwise, both in the theme divider color.
        int color = ThemeManager.getColor(getContext(), R.color.titlebar_divide);
        View bottomDivider = findViewById(R.id.bottom_divider);
        View topDivider = findViewById(R.id.divider);
        bottomDivider.setBackgroundColor(color);
        bottomDivider.setVisibility(isPositionTop ? View.GONE : View.VISIBLE);
        topDivider.setBackgroundColor(color);
        topDivider.setVisibility(isPositionTop ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据位置信息修改列表的高度,默认是显示6行
     * 
     * @param isPositionTop
     */
    private void updateListLayout(boolean isPositionTop)
    {
        // At the top the list wraps its content; at the bottom it gets a fixed height of six rows,
        // e.g. a 40px row dimension gives 240px.
        LinearLayout.LayoutParams listLayoutParams = (LayoutParams) stockListView.getLayoutParams();
        int layoutHeight = 0;
        if (isPositionTop)
        {
            layoutHeight = LayoutParams.WRAP_CONTENT;
        }
        else
        {
            layoutHeight = getResources().getDimensionPixelSize(R.dimen.dxjl_list_height) * 6;
        }
        // When the list has no layout params yet, new ones with full width are created instead of
        // editing existing ones.
        if (listLayoutParams == null)
        {
            listLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, layoutHeight);
        }
        else
        {
            listLayoutParams.height = layoutHeight;
        }

        stockListView.setLayoutParams(listLayoutParams);

    }

    /**
     * Runs on every foreground: it resyncs the tab bar, clears the old line, reloads the adapter
     * from the cache and reapplies the saved position.
     */
    private void refreshLayout()
    {
        // 由于大盘配置时有可能修改为 自选股或全部
        if (indexBarView.getCurrentSelectIndex() != indexBarSelectedIndex)
        {
            indexBarView.initBarButtons(INDEX_BAR_NAMES, indexBarSelectedIndex);
        }
        // Cleared first because showLatestItem leaves the text untouched when the cached list is
        // empty.
        infoText.setText("");
        // 更新适配器上的显示内容
        reloadAdapter();

        // Only LinearLayout parents are repositioned; any other parent keeps the panel where it
        // is.
        ViewGroup dxjlViewParent = (ViewGroup) this.getParent();
        if (dxjlViewParent instanceof LinearLayout)
        {
            // 根据配置修改组件的位置
            boolean isPostionTop = DxjlSettings.isTopOpened();
            updateDxjlViewPositionAfterOnForeGround(isPostionTop, dxjlViewParent);
        }
    }

    /**
     * 根据位置配置，把组件移到父布局的顶部或末尾
     * 
     * @param isPostionTop
     * @param dxjlViewParent
     */
    public void updateDxjlViewPositionAfterOnForeGround(boolean isPostionTop, ViewGroup dxjlViewParent)
    {
        // Does nothing when the panel is already at the requested position, so repeated
        // foregrounds don't detach and re-add the view.
        if (isPostionTop != isInTopPosition)
        {
            // 单条成交的位置扔在 页头
            if (isPostionTop)
            {
                // The view must leave its parent before addView, since Android rejects a child
                // that still has a parent.
                dxjlViewParent.removeView(this);
                LinearLayout.LayoutParams itemLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT);
                // Index 0 puts the panel first in the parent, while the bottom branch appends it
                // last.
                dxjlViewParent.addView(this, 0, itemLayoutParams);
            }
            else
            {
                // 单条成交的位置不在页头
                dxjlViewParent.removeView(this);
                LinearLayout.LayoutParams itemLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT);
                dxjlViewParent.addView(this, itemLayoutParams);
            }
            // The state is updated only after the move, so the dividers and the list height follow
            // the new position.
            isInTopPosition = isPostionTop;
            updateBottomAndTopDivider(isInTopPosition);
            updateListLayout(isInTopPosition);
        }
    }

    /**
     * 根据展开状态隐藏或显示列表
     */
    public void initDxjlViewByStatus()
    {
        // Expanded shows the tab bar, list and settings button and hides the info line and
        // position toggle; collapsed does the reverse and refreshes the toggle label before
        // showing it.
        if (isExpanded)
        {
            indexBarView.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.GONE);
            stockListView.setVisibility(View.VISIBLE);
            toggleText.setVisibility(View.GONE);
            settingsButton.setVisibility(View.VISIBLE);

        }
        else
        {
            stockListView.setVisibility(View.GONE);
            indexBarView.setVisibility(View.GONE);
            infoText.setVisibility(View.VISIBLE);
            settingsButton.setVisibility(View.GONE);
            updateToggleText();
            toggleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only acts while collapsed: at the top it shows the open text with a down arrow, at the
     * bottom the other text with an up arrow.
     */
    private void updateToggleText()
    {
        if (!isExpanded)
        {
            if (isInTopPosition)
            {
                toggleText.setText(getResources().getString(R.string.dxjl_toggle_open_text));
                Drawable drawable1 = getResources().getDrawable(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.icon_arrow_down));
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                toggleText.setCompoundDrawables(drawable1, null, null, null);
            }
            else
            {
                toggleText.setText(getResources().getString(R.string.dxjl_toggle_text));
                Drawable drawable2 = getResources().getDrawable(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.icon_arrow_up));
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                toggleText.setCompoundDrawables(drawable2, null, null, null);
            }
        }
    }

    /**
     * 初始化主题
     */
    public void initTheme()
    {
        // The header icon follows isExpanded; toggleExpanded repeats this after each flip because
        // it is not otherwise rerun.
        int theme = !isExpanded ? R.drawable.dxjl_close : R.drawable.dxjl_open;
        int iconTheme = ThemeManager.getDrawableRes(getContext(), theme);
        ImageView orderIconView = ((ImageView) findViewById(R.id.order_icon));
        orderIconView.setImageResource(iconTheme);

        int settingImageTheme = ThemeManager.getDrawableRes(getContext(), R.drawable.dxjl_settings);
        settingsButton.setImageResource(settingImageTheme);
        stockListView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dxjl_list_bg));

        stockListView.setNoDataTextViewTextAndColor(ThemeManager.getColor(getContext(), R.color.dxjl_list_text_color),
                getResources().getString(R.string.dxjl_no_data_text));

        redTipView.setTextColor(ThemeManager.getColor(getContext(), R.color.modulemenu_yy_text));

        View divideColor = findViewById(R.id.info_divide);
        toggleText.setTextColor(ThemeManager.getColor(getContext(), R.color.dxjl_toggle_txt));
        divideColor.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.titlebar_divide));
    }

    /**
     * 实现onClick
     * 
     * @param v
     */
    public void onClick(View v)
    {
        // Clicks are routed by identity against the three views registered in bindViews; the
        // expand event id is chosen after toggling, so it names the new state.
        if (v == expandToggleArea)
        {// 点击关闭和打开栏目
            toggleExpanded();
            String eventId = isExpanded ? "dxjl.zhankai" : "dxjl.zhedie";
            BehaviorReporter.reportValues(new Object[] { eventId, sourceId });
        }
        else if (v == settingsButton)
        {// 用户配置的入口
            BehaviorReporter.reportValues(new Object[] { "dxjl.shezhi", sourceId });
            openUserPage();
        }
        else if (v == toggleText)
        {
            // The toggle text is visible only while collapsed; it flips the panel's position,
            // saves it, then relabels for the new side.
            ViewGroup dxjlViewParent = (ViewGroup) this.getParent();
            if (dxjlViewParent instanceof LinearLayout)
            {
                // 切换组件的位置并保存
                boolean isPositionTop = !isInTopPosition;
                updateDxjlViewPositionAfterOnForeGround(isPositionTop, dxjlViewParent);
                DxjlSettings.setTopOpened(isPositionTop);
            }
            updateToggleText();
        }
    }

    /**
     * Flips and saves the expansion state, hides the red tip and updates the icon, then picks
     * data: the adapter's list, or the cached list for the current tab when the adapter is empty.
     */
    private void toggleExpanded()
    {
        // 切换展开状态
        isExpanded = !isExpanded;
        initDxjlViewByStatus();
        // 点击后红点隐藏
        redTipView.setRedTipVisibility(8);
        // 保存展开状态
        DxjlSettings.setExpanded(isExpanded);
        DxjlSettings.save();
        int theme = !isExpanded ? R.drawable.dxjl_close : R.drawable.dxjl_open;
        int iconTheme = ThemeManager.getDrawableRes(getContext(), theme);
        ImageView orderIconView = ((ImageView) findViewById(R.id.order_icon));
        orderIconView.setImageResource(iconTheme);

        List data = null;
        if (adapter != null)
        {
            data = adapter.getData();
        }
        if (data == null || data.size() <= 0)
        {
            boolean isSelfCode = indexBarSelectedIndex == INDEX_BAR_SELFCODE;
            if (isSelfCode)
            {
                data = DxjlDataManager.getInstance().getSecondaryList();
            }
            else
            {
                data = DxjlDataManager.getInstance().getPrimaryList();
            }
        }
        // Expanded pushes the data into the list; collapsed clears the line first, since an empty
        // list would otherwise leave stale text.
        if (isExpanded)
        {
            adapter.setData(data, indexBarSelectedIndex);
            stockListView.notifyAllDataChanged();
        }
        else
        {
            // 折叠时只显示最新的一条
            infoText.setText("");
            showLatestItem(data);
        }

    }

    /**
     * A temporary user gets a login request; any other user goes straight to the settings page.
     */
    private void openUserPage()
    {
        if (MiddlewareProxy.isUserInfoTemp())
        {
            ActionLoginRequest loginRequest = new ActionLoginRequest(1, 0, false);
            MiddlewareProxy.executorAction(loginRequest);
        }
        else
        {
            MiddlewareProxy.executorAction(new ActionRequest2(1, 2942));
        }

    }

    /**
     * Reselecting the current tab is ignored; a non-VIP choosing the self-selected tab keeps the
     * old index unsaved and opens the share page.
     */
    public void onIndexBarChange(int index)
    {
        if (index != indexBarSelectedIndex)
        {
            if (!isShareAllowed && index == INDEX_BAR_SELFCODE)
            {
                gotoSharePage();// 没有权限时维持原来的选中项，并打开设置页
            }
            else
            {
                // On an accepted change the item selection is reset, the feed is resubscribed for
                // the new tab, and the choice is saved and reported.
                indexBarSelectedIndex = index;
                selectedItemIndex = -1;
                refreshData(indexBarSelectedIndex);
                DxjlSettings.saveIndexBarSelectedIndex(indexBarSelectedIndex);
                BehaviorReporter.reportValues(new Object[] { (indexBarSelectedIndex == INDEX_BAR_SELFCODE ? "dxjl.self"
                : "dxjl.all"), sourceId });
            }
        }
        
    }
    public void gotoSharePage(){
        MiddlewareProxy.executorAction(new ActionRequest2(1, 2943));
    }

    /**
     * Sends a new subscribe request, whose stock_list comes from the field, then refills the
     * adapter from the cache.
     */
    private void refreshData(int indexBarSelectedIndex)
    {
        requestRealTimeData();
        reloadAdapter();
    }

    public void onPageFinishInflate()
    {}

    // 处理组建内部可能用到的通知，本组建无
    public int OnNotifyProcess(String type)
    {
        return 0;
    }

    /**
     * Unsubscribes and releases this panel's instance id so the feed stops while the page is
     * hidden.
     */
    public void onBackground()
    {
        requestStopRealTime();
    }

    /**
     * VIP status is read before refreshLayout and the subscribe request, both of which can depend
     * on it.
     */
    public void onForeground()
    {
        this.selectedItemIndex = -1;
        this.isShareAllowed = HexinUtils.isUserVIP();
        refreshLayout();
        requestRealTimeData();
    }

    public void onRemove()
    {

    }

    public void onActivity()
    {

    }

    public void lock()
    {

    }

    public void unlock()
    {

    }

    /**
     * Only StockInfo payloads are used; their type field becomes the source sent with behavior
     * reports.
     */
    public void parseRuntimeParam(ActionItem item)
    {
        if (item != null)
        {
            Object payload = item.getPayload();
            if (payload instanceof StockInfo)
            {
                StockInfo stockActionEntity = (StockInfo) payload;
                if (stockActionEntity != null)
                {
                    sourceId = stockActionEntity.type;
                }
            }
        }

    }

    /**
     * Only BinaryMessage replies of type 5 are handled; the bytes are decoded with the platform
     * default charset.
     */
    public void receive(ResponseData response)
    {
        if (response instanceof BinaryMessage)
        {
            BinaryMessage binaryMessage = (BinaryMessage) response;
            int requestId = binaryMessage.getType();
            if (requestId == 5)
            {
                byte[] bytes = binaryMessage.getData();
                String resultText = new String(bytes); // 服务器返回内容
                Logger.debug("dxjl", "resultText:" + resultText);
                // Empty text and a null parse result are dropped; a parsed result is posted so the
                // list is only touched from the view's UI queue.
                if (!TextUtils.isEmpty(resultText))
                {
                    // 服务器返回的信息
                    DxjlResultData newDxjlData = DxjlResultParser.parse(resultText);
                    if (newDxjlData != null)
                    {
                        this.post(new ResultPostRunnable(this, newDxjlData));
                    }
                }
            }
        }
    }

    /**
     * Static accessors give outside code access to the private tab and item selection and to the
     * data-merge entry point.
     */
    public static int getIndexBarSelectedIndex(FenshiDXJLComponent component)
    {
        return component.indexBarSelectedIndex;
    }

    /**
     * Returns the index it was given, so a caller can store and use it in one expression.
     */
    public static int setSelectedItemIndex(FenshiDXJLComponent component, int index)
    {
        component.selectedItemIndex = index;
        return index;
    }

    public static void applyListToComponent(FenshiDXJLComponent component, List dxjlList)
    {
        component.onDataReceived(dxjlList);

    }

    public static int getSelectedItemIndex(FenshiDXJLComponent component)
    {
        return component.selectedItemIndex;
    }

    /**
     * Merges new items with the current source; expanded shows them in the list, collapsed caches
     * them only when that tab's cache is still empty, then shows the first item.
     */
    private void onDataReceived(List list)
    {
        // 合并数据
        List resultList = mergeWithSource(list);
        if (isExpanded)
        {
            if (adapter != null)
            {
                adapter.setData(resultList, indexBarSelectedIndex);
                stockListView.notifyAllDataChanged();
            }
        }
        else
        {
            final boolean isSelfCode = indexBarSelectedIndex == INDEX_BAR_SELFCODE;
            boolean data = isSelfCode ? !DxjlDataManager.getInstance().hasSecondaryList()
                    : !DxjlDataManager.getInstance().hasPrimaryList();
            if (data)
            {
                if (isSelfCode)
                {
                    DxjlDataManager.getInstance().setSecondaryList(resultList);
                }
                else
                {
                    DxjlDataManager.getInstance().setPrimaryList(resultList);
                }
            }
            showLatestItem(resultList);
        }
    }

    /**
     * The first element is treated as the latest; the line is title, three spaces, then content,
     * colored by the item's color value. A null or empty list changes nothing.
     */
    private void showLatestItem(List list)
    {
        if (list != null && list.size() > 0)
        {
            DxjlStockItem item = (DxjlStockItem) list.get(0);
            if (item != null && infoText != null)
            {
                StringBuffer sb = new StringBuffer();
                sb.append(item.getTitle()).append("   ").append(item.getContent());
                int color = HexinUtils.getTransformedColor(item.getColorValue(), getContext());
                infoText.setText(sb.toString());
                infoText.setTextColor(color);
            }
        }
    }

    /**
     * 拼接即将进入Adapter的数据
     * 
     * @param incomingData
     *            新收到的数据
     * @return 拼接后的数据
     */
    private List mergeWithSource(List incomingData)
    {
        List currentDate = adapter.getData();
        List sourceData = adapter.getDataIndex() != indexBarSelectedIndex ? (indexBarSelectedIndex == INDEX_BAR_SELFCODE ? DxjlDataManager.getInstance().getSecondaryList()
        : DxjlDataManager.getInstance().getPrimaryList())
        : currentDate;
        DxjlDataManager dataManager = DxjlDataManager.getInstance();
        return dataManager
                .fillAndStore(sourceData, incomingData, indexBarSelectedIndex == INDEX_BAR_SELFCODE);
    }

    /**
     * Both branches set the adapter so later merges see the current tab's index; only the expanded
     * branch refreshes the list, and the collapsed one shows the first item.
     */
    private void reloadAdapter()
    {
        final boolean isSelfCode = indexBarSelectedIndex == INDEX_BAR_SELFCODE;
        List data = isSelfCode ? DxjlDataManager.getInstance().getSecondaryList() : DxjlDataManager.getInstance().getPrimaryList();
        if (isExpanded)
        {
            adapter.setData(data, indexBarSelectedIndex);
            stockListView.notifyAllDataChanged();
        }
        else
        {
            adapter.setData(data, indexBarSelectedIndex);
            showLatestItem(data);
        }
    }

    public void request()
    {

    }

    /**
     * VIP status picks both the request code and the paid or free key; every call allocates an
     * instance id through getRequestId.
     */
    public void requestRealTimeData()
    {
        final boolean isPay = HexinUtils.isUserVIP();
        int reqeustid = isPay ? 1003 : 1004;
        MiddlewareProxy.request(6002, reqeustid, getRequestId(),
                buildRequestParams(false, isPay), true, true, false,
                262144);
    }

    /**
     * Sends the same request with unsubscribe parameters, then frees the instance id held by this
     * panel.
     */
    public void requestStopRealTime()
    {
        final boolean isPay = HexinUtils.isUserVIP();
        int reqeustid = isPay ? 1003 : 1004;
        MiddlewareProxy.request(6002, reqeustid, getRequestId(),
                buildRequestParams(true, isPay), true, true, false,
                262144);
        InstanceIdManager.releaseInstanceId(this);
    }

    /**
     * 构建请求参数
     * 
     * @param isClose
     *            是否为结束请求
     * @param isPay
     *            是否为付费参数
     * @return 请求参数文本
     */
    private String buildRequestParams(boolean isClose, boolean isPay)
    {
        StringBuffer sb = new StringBuffer();
        if (isPay)
        {
            sb.append("key=").append("dxjl"); // 免费的keyvalue为 dxjl_free
        }
        else
        {
            sb.append("key=").append("dxjl_free");
        }
        sb.append("\r\n");
        if (isClose)
        {// 追加结束请求关键字
            sb.append("action=").append(REQUEST_ACTION_UN_SUBSCRIBE);
        }
        else
        {
            sb.append("action=").append(REQUEST_ACTION_SUBSCRIBE).append("\r\n");
            sb.append("data_id_list=").append(DxjlSettings.getDataIdList()).append("\r\n");
            sb.append("stock_list=").append(
                    indexBarSelectedIndex == INDEX_BAR_SELFCODE ? STOCKLIST_SELFSTOCK : STOCKLIST_ALL)
                    .append("\r\n");
            sb.append("max_msg_num=").append(6);
        }

        return sb.toString();
    }

    /**
     * Returns -1 when the id queue is full; the exception is only printed, and the request is
     * still sent with -1.
     */
    private int getRequestId()
    {
        int id = -1;
        try
        {
            id = InstanceIdManager.allocateInstanceId(this);
        }
        catch (QueueFullException e)
        {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * A masked item in a market that needs authorization shows a tip to non-VIP users instead of
     * opening; otherwise the detail page opens only when code, name and market are all non-empty.
     */
    public void onItemClick(View view, int position)
    {
        if (adapter != null && adapter.getItem(position) != null)
        {
            DxjlStockItem stockItem = (DxjlStockItem) adapter.getItem(position);
            boolean isTipShown = false;
            if (stockItem.isMasked())
            {
                // 此处需要根据市场id判断授权
                int marketId = stockItem.getMarketId();
                if (DxjlSettings.isAuthorizationRequired(marketId) && !HexinUtils.isUserVIP())
                {
                    int marketTipInter = DxjlSettings.getMarketTipType(marketId);
                    String tip = getResources().getString(R.string.dxjl_unathorized_tip);
                    DxjlSettings.showUnauthorizedTip(marketTipInter, tip);
                    isTipShown = true;
                }
            }
            if (!isTipShown)
            {
                String stockCode = stockItem.getCode();
                String stockName = stockItem.getName();
                String marketId = stockItem.getMarket();
                if (!TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(marketId))
                {
                    openStockDetail(stockName, stockCode, marketId);
                }
            }
        }
    }

    /**
     * When the panel sits at the bottom, the stock info carries the extra pagetop=1 so the detail
     * page can tell where it was opened from.
     */
    private void openStockDetail(String stockname, String stockcode, String marketId)
    {
        GotoUnknownFrameAction detailAction = new GotoUnknownFrameAction(1, 2205,
                (byte) 1, marketId);
        StockInfo stockActionEntity = new StockInfo(stockname,
                stockcode,
                marketId);

        if (!isInTopPosition)
        {
            HashMap<String, String> values = new HashMap<String, String>();
            values.put("pagetop", "1"); // 用于区分不同页面下的切换F10动作
            stockActionEntity.setExtras(values);
        }
        detailAction.setParam(new FrameActionBase(1, stockActionEntity));
        MiddlewareProxy.executorAction(detailAction);
    }

    /**
     * 创建空数据视图
     * 
     * @return 空数据时显示的TextView
     */
    private TextView createNoDataView()
    {
        TextView textView = new TextView(getContext());
        textView.setText(getResources().getString(R.string.dxjl_no_data_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.textsize_14));
        textView.setTextColor(ThemeManager.getColor(getContext(), R.color.dxjl_list_text_color));
        textView.setGravity(Gravity.CENTER);
        int defaultHeight = getResources().getDimensionPixelSize(R.dimen.dxjl_list_height);
        LayoutParams linnerLayoutParam = new LayoutParams(LayoutParams.FILL_PARENT, defaultHeight);
        linnerLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(linnerLayoutParam);
        return textView;
    }

}
