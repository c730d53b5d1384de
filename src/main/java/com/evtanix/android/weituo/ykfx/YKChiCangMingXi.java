/*
 * Shows the position detail for one held stock: current profit figures, holding days, realized
 * profit and trading fees, plus a list of server rows alongside locally cached deals.
 * parseRuntimeParam supplies the stock and account binding, onFinishInflate builds the views and
 * helpers, onForeground loads cached deals and requests the stock list, and request sends the
 * server query. Replies arrive in parseSuccessExData, which fills list; refreshDisplay then trims
 * recordList against the current holding, totals the figures and hands both lists to the adapter.
 * Helper classes reach the private state through the static accessors at the end.
 */
package com.evtanix.android.weituo.ykfx;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.data.AbsWTDataItem;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plugininterface.DRCJModel;
import com.evtanix.plugininterface.StockListModel;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TitleStruct;
import unnamed.WeiTuoStockListData;
import unnamed.PendingItemCache;
import unnamed.WtBindInfo;
import unnamed.YKAccountFactory;
import unnamed.PositionDetailClickListener;
import unnamed.PositionRefreshClickListener;
import unnamed.PositionDetailItem;
import unnamed.PositionDetailReceiver;
import unnamed.YingKuiCalculator;
import unnamed.DealAdapter;
import unnamed.ForegroundRegistry;
import unnamed.TradeDetailTask;
import unnamed.JobStatusListener;
import unnamed.HoldingStockInfo;
import unnamed.AccountInfo2;
import unnamed.RuntimeDataManager;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.ActionItem;
import unnamed.ConActionNode;
import unnamed.ResponseData;
import unnamed.DateFormatUtil;
import unnamed.Logger;
import unnamed.TradeAccountHelper;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

/**
 * Also listens to the remote trade detail task, whose status callbacks can resend the server query
 * or report a failure to the registry.
 */
public class YKChiCangMingXi extends YKBasePage implements JobStatusListener
{


    /**
     * 排序资源数组
     */
    private static final int[] columnIds = { 55,4,10,34818,34821,49,34386,19,6,34338};
    /**
     * 界面上显示的收益
     */
    private TextView yingkuiText;
    /**
     * 界面上显示的收益率
     */
    private TextView yingkuiRateText;
    /**
     * 界面上显示的市值
     */
    private TextView shizhiText;
    /**
     * 界面上显示的持股天数
     */
    private TextView dataText1;
    /**
     * 界面上显示的实现盈亏
     */
    private TextView dataText2;
    /**
     * 界面上显示的交易费用
     */
    private TextView dataText3;
    /**
     * 提示文本
     */
    private TextView errorText;
    /**
     * 刷新提示
     */
    private TextView refreshText;

    private ListView listView;

    /**
     * 显示交易列表所使用的 adapter
     */
    private DealAdapter listAdapter;
    
    /**
     * 显示的交易明细列表
     */
    private ArrayList list = new ArrayList();
    /**
     * 显示的交易记录
     */
    private ArrayList recordList = new ArrayList();
    
    /**
     * 持仓天数
     */
    private int dataText1_tmp = 0;
    /**
     * 实现盈亏
     */
    private double dataText2_tmp = 0;
    /**
     * 交易费用
     */
    private double dataText3_tmp = 0;

    

    /**
     * 股票列表 model
     */
    private HoldingStockInfo stockInfo;
     
    /**
     * Stock-list data whose cache is cleared in onRemove; appendDeals collects deals only while
     * this is non-null.
     */
    private WeiTuoStockListData openData;
    
    /** 
     * 请求交易流水
     */
    private  PositionDetailReceiver reqOldDataHelper;
    
	/**
	 * 当前账户绑定信息
	 */
	private WtBindInfo connectionInfo;
    /**
     * 当前交易明细的远程任务
     */
    private TradeDetailTask tradeDetailRemoteTask;
    
    /**
     * Becomes true when any server row has a nonzero flag, or when neither server rows nor deals
     * account for the holding; it switches the labels to "??" and skips the profit totals.
     */
    private boolean isNoData = false;
    
    /**
     * Created with this page; loadTradeRecords asks it for the stock list of the current code, and
     * onRemove unregisters it.
     */
    private YingKuiCalculator ykDataManager;
    
    /**
     * 数据错误提示页面
     */
    private YKDataErrorView dataErrorView;
    
    /**
     * Stays false until the first server reply, so refreshDisplay does nothing when called
     * earlier.
     */
    private boolean isLoaded = false;
    /**
     * 查询的日期
     */
    private String refreshTime = "";

	public YKChiCangMingXi(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public YKChiCangMingXi(Context context)
	{
		super(context);
	}
	@Override
	protected void onFinishInflate()
	{
	    super.onFinishInflate();
		// Must run before changeSkinStyle and refresh, which both use the views it looks up.
		initResources();
		ykDataManager = new YingKuiCalculator(this);
		openData=new WeiTuoStockListData();
        reqOldDataHelper = new PositionDetailReceiver(this);
	}
	
	private void initResources()
	{
	    yingkuiText = (TextView) findViewById(R.id.yingkui);
	    yingkuiRateText = (TextView) findViewById(R.id.yingkui_rate);
	    shizhiText = (TextView) findViewById(R.id.shizhi);
	    dataText1 = (TextView) findViewById(R.id.data1);
        dataText2 = (TextView) findViewById(R.id.data2);
        dataText3 = (TextView) findViewById(R.id.data3);
        errorText = (TextView) findViewById(R.id.net_error_text);
        // Both tip bars start hidden; showDataUpdateTips and showHoldingHint make them visible
        // later.
        errorText.setVisibility(View.GONE);
        refreshText = (TextView) findViewById(R.id.refresh_text);
        refreshText.setVisibility(View.GONE);
        refreshText.setOnClickListener(new PositionDetailClickListener(this));
        listView = (ListView) findViewById(R.id.dk_listview);
        listAdapter = new DealAdapter(this);
        listView.setAdapter(listAdapter);
		dataErrorView=(YKDataErrorView)findViewById(R.id.noneshizhi);
	}

	
	/**
	 * Reapplies theme colors to the background, labels, divider lines and list using the base
	 * page's color fields; onForeground calls it each time, so a theme change shows when the page
	 * returns.
	 */
	protected void changeSkinStyle()
	{
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_color_ffffff));
		dataText1.setTextColor(mTextDarkColor);
        dataText2.setTextColor(mTextDarkColor);
        dataText3.setTextColor(mTextDarkColor);
        errorText.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.yk_warning_bg));
        refreshText.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.yk_warning_bg));
		((TextView)findViewById(R.id.yk_textview1_ykfx)).setTextColor(mTextLightColor);
		((TextView)findViewById(R.id.yk_textview1_jglx)).setTextColor(mTextLightColor);
		((TextView)findViewById(R.id.symbol1)).setTextColor(mTextLightColor);
		((TextView)findViewById(R.id.symbol2)).setTextColor(mTextLightColor);
		((TextView)findViewById(R.id.symbol3)).setTextColor(mTextLightColor);

		((TextView)findViewById(R.id.chicang_mingxi_pankou_title1)).setTextColor(mTextLightColor);
		((TextView)findViewById(R.id.chicang_mingxi_pankou_title2)).setTextColor(mTextLightColor);
		((TextView)findViewById(R.id.chicang_mingxi_pankou_title3)).setTextColor(mTextLightColor);
		((TextView)findViewById(R.id.chicang_mingxi_pankou_title4)).setTextColor(mTextLightColor);
		

	    findViewById(R.id.ykfx_txt_bt1).setBackgroundColor(mDiviserColor);
	    findViewById(R.id.ykfx_txt_btm).setBackgroundColor(mDiviserColor);
	    findViewById(R.id.ykfx_txt3).setBackgroundColor(mDiviserColor);
		findViewById(R.id.chicangmx_name_code).setBackgroundColor(mDiviserColor);
		findViewById(R.id.chicangmx_error).setBackgroundColor(mDiviserColor);
		findViewById(R.id.cicangmx_refresh).setBackgroundColor(mDiviserColor);
		findViewById(R.id.yk_tag_line_1).setBackgroundColor(mDiviserColor);
		findViewById(R.id.ykfx_line_top).setBackgroundColor(mDiviserColor);
		findViewById(R.id.ykfx_line_btm).setBackgroundColor(mDiviserColor);
		findViewById(R.id.ykfx_line_t).setBackgroundColor(mDiviserColor);
		findViewById(R.id.ykfx_txt_nav_bot1).setBackgroundColor(mDiviserColor);
		findViewById(R.id.diviser).setBackgroundColor(mDiviserColor);
		
		
		int color = ThemeManager.getColor(getContext(), R.color.yk_cts_background);
		findViewById(R.id.cts1).setBackgroundColor(color);
		findViewById(R.id.cts2).setBackgroundColor(color);
		findViewById(R.id.cts3).setBackgroundColor(color);
		findViewById(R.id.cts4).setBackgroundColor(color);

		// 自定义listView的divider
		if (listView != null)
		{
			// Replaces the list's default divider with a 1-pixel line in the theme divider color.
			listView.setDivider(new ColorDrawable(mDiviserColor));
			listView.setDividerHeight(1);
			listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.stockdetail_right_cell_bg_drawable));
		}
	}

	
	/**
	 * Prefers switching to an account that is already logged in: the first matching account of the
	 * binding with isLoggedIn true is selected and the method returns. The fallback frame action
	 * runs only when no matching account qualifies or there is no binding.
	 */
	private void requestDataForStock()
	{
	    RuntimeDataManager rdm = MiddlewareProxy.getmRuntimeDataManager();
        if (rdm != null) 
        {
            // Set before either branch, so this action is pending whether an account is selected
            // or the fallback action runs.
            ActionRequest aq = new ActionRequest(1);
            rdm.setPendingAction(aq);
        }
        if(connectionInfo!=null)
        {
			for (Object item : connectionInfo.findMatchingAccounts())
			{
				AccountInfo2 account = (AccountInfo2) item;
				if (account.isLoggedIn())
				{
					TradeAccountHelper.selectAccount(account,true,false);
					return;
				}
			}
        }
		ActionRequest2 action = new ActionRequest2(1, 2602);
		action.setParam(new FrameActionBase(38, null));
		MiddlewareProxy.executorAction(action);
		
	}
	@Override
	public void onForeground()
	{
		changeSkinStyle();
		
		// Profit labels are filled from stockInfo before any loading starts, so stored values show
		// at once.
		refresh();
		// A binding passed through parseRuntimeParam takes precedence; the factory's current
		// account is used only when none was passed.
		if(connectionInfo==null)
		{
		  connectionInfo =YKAccountFactory.getInstance().getCurrentAccount();
		}
		// When the binding covers the current account, the refresh tip stays hidden;
		// parseSuccessExData shows it only for bindings that do not.
		if (connectionInfo != null && connectionInfo.containsCurrentAccount())
		{
            refreshText.setVisibility(View.GONE);
		}
		loadTradeRecords();
	}
	/**
	 * Copies profit and ratio text from stockInfo. Both turn blue when the profit text starts with
	 * "-" and red otherwise, so "-12.30" is blue and "0.00" is red. Nothing changes before
	 * stockInfo is set.
	 */
	private void refresh()
	{
		if (stockInfo != null)
		{
			yingkuiText.setText(stockInfo.yingkui);
			yingkuiRateText.setText(stockInfo.yingkuibi);
			int upColor = mNewRedColor;
			if (!TextUtils.isEmpty(stockInfo.yingkui) && stockInfo.yingkui.startsWith("-"))
			{
				upColor = mNewBlueColor;
			}
			yingkuiText.setTextColor(upColor);
			yingkuiRateText.setTextColor(upColor);
		}
	}
	
	/**
	 * When isNoData is set, all three labels show "??". Otherwise the day count gets the "天"
	 * suffix (5 becomes "5天") and both totals go through the base page's decimal format.
	 */
	private void updateUI()
	{
		if (isNoData)
		{
			dataText1.setText("??");
			dataText2.setText("??");
			dataText3.setText("??");
		}
		else
		{
			dataText1.setText(String.valueOf(dataText1_tmp) + "天");
			dataText2.setText(String.valueOf(mDecimalFormat2.format(dataText2_tmp)));
			dataText3.setText(String.valueOf(mDecimalFormat2.format(dataText3_tmp)));
		}
	}
	
	/**
	 * Shows the refresh tip and hides both the holding hint and the loading tip.
	 */
	private void showDataUpdateTips(String updateDate)
	{
	    refreshText.setVisibility(View.VISIBLE);
	    errorText.setVisibility(View.GONE);
	    mOwnerActivity.hideLoadingTipView();
	    String tmpString = String.format(getResources().getString(
				R.string.ykfx_refresh_text), updateDate);
	    // The colored span covers the four characters ending two before the end of the string: a
	    // 20-character string gives start 14 and end 18.
	    int end = tmpString.length() - 2;
		int start = end - 4;
		refreshText.setTextColor(ThemeManager.getColor(getContext(), R.color.yk_cf_textcolor));
		SpannableStringBuilder ssbuilder = buildColoredText(tmpString, start, end, R.color.yk_ss_foreground_color);
		refreshText.setText(ssbuilder);
	}
	
	/**
	 * 设置字符串中某段文本的颜色
	 * 
	 * @param tmpString
	 * @param start
	 * @param end
	 * @param resid
	 * @return
	 */
	private SpannableStringBuilder buildColoredText(String tmpString,
	        final int start, final int end, int resid)
	{
		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(tmpString);
		int color = ThemeManager.getColor(getContext(), resid);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		// With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the color, but text
		// inserted at its start does not.
		ssbuilder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return ssbuilder;
	}
	
	/**
	 * Unregisters the calculator and receiver, clears the stock-list cache and sets both lists to
	 * null. The trade detail task has this page removed as its listener before it is cancelled.
	 */
	@Override
	public void onRemove()
	{
		super.onRemove();
		ykDataManager.unregister();
		openData.clearCache(true);
		reqOldDataHelper.unregister();
	    list = null;
	    recordList = null;
	    if (tradeDetailRemoteTask != null)
	    {
	        tradeDetailRemoteTask.removeListener();
	        tradeDetailRemoteTask.cancel();
	        tradeDetailRemoteTask = null;
	    }
	}

    /**
     * The position-detail query is always sent. A remote trade detail task is created only when
     * the binding's status is "1" and the binding covers the current account; its start time is
     * then shown after conversion from yyyyMMdd to yyyy/MM/dd.
     */
    @Override
    public void request()
    {
        MiddlewareProxy.request(2153, 1101, getInstanceId(), buildRequestBody());
        if (connectionInfo != null)
        {
            if ("1".equals(connectionInfo.status)) 
            {
                if (connectionInfo.containsCurrentAccount()) {
                    tradeDetailRemoteTask = ForegroundRegistry.getInstance()
                            .createTradeDetailTask(connectionInfo);
                    // Registering this page lets notifyJobStatus resend the query once the task
                    // reports status "0".
                    tradeDetailRemoteTask.setListener(this);
                    showRequestDate(DateFormatUtil.convert(connectionInfo.startTime,
                            "yyyyMMdd", "yyyy/MM/dd"));
                }
            }
        }
    }

    /**
     * 构造请求参数
     */
    private String buildRequestBody()
    {
        // The body is a Host line, then the registry's parameters for the binding with
        // &stock=<code> appended, then a flag=post line. stockInfo must be set here because its
        // code is read without a null check.
        StringBuffer sb = new StringBuffer();
        sb.append("Host=dataserver_chicangjcmx\n").
        append(ForegroundRegistry.getInstance().getRequestParams(connectionInfo)).append("&stock=")
        .append(stockInfo.stockCode).append("\nflag=post");
        return sb.toString();
    }

    /**
     * 解析页面数据
     */
    @Override
    public void parseSuccessExData(JSONObject jsonObject)
    {
        // isNoData is cleared before parsing because parseRecord can only set it to true. isLoaded
        // lets refreshDisplay proceed.
        isNoData = false;
        isLoaded = true;
        JSONArray array = jsonObject.optJSONArray("table_data");
        // optString returns an empty string when refreshtime is absent, and then no refresh tip is
        // shown.
        refreshTime = jsonObject.optString("refreshtime");
        parseRecords(array);
        refreshDisplay();
        if (connectionInfo != null
                && !connectionInfo.containsCurrentAccount())
        {
            if (!TextUtils.isEmpty(refreshTime))
            {
                showDataUpdateTips(DateFormatUtil.convert(refreshTime, "yyyyMMdd",
                        "yyyy/MM/dd"));
            }
        }
    }

    /**
     * The order matters: holding days first, then trimming, then the placeholder row, then the
     * totals, labels, hint and adapter.
     */
    private void refreshDisplay()
    {
        if(isLoaded)
        {
            if (list!=null && !list.isEmpty())
            {
                // parseRecords inserts each row at the front, so the last element holds the first
                // row of table_data.
                PositionDetailItem item = (PositionDetailItem) list.get(list
                        .size() - 1);
                dataText1_tmp = item.kind;
            }
            // Must come before ensurePlaceholderRow, because trimming can empty list and that
            // method treats an empty list as having no server rows.
            updateHoldingsFromDeals();
            ensurePlaceholderRow();
            // When data is missing, the error view is offered only for bindings that cover the
            // current account; the registry decides whether it is shown. In every other
            // missing-data case it is hidden.
            if (!isNoData)
            {
                accumulateProfit(recordList, list);
            }
            else if (connectionInfo != null
                    && connectionInfo.containsCurrentAccount())
            {
                dataErrorView.showErrorLayout();
            }
            else
            {
                dataErrorView.setVisibility(View.GONE);
            }
            updateUI();
            showHoldingHint();
            listAdapter.setData(list, recordList);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * dataText1_tmp的值是多次交易的混合的值，所以需要计算准确的值
     */
    private void updateHoldingsFromDeals()
    {
        // Walks recordList from its last element back to the first, starting from the current
        // holding and undoing each deal: a buy subtracts, a sell adds. If the count reaches zero
        // before index 0, deals before that point are dropped, server rows are cleared and holding
        // days are reset to 1. Example: holding 200 with deals [buy 500, sell 500, buy 200]
        // reaches 0 at index 2, so deals 0 and 1 are removed, leaving [buy 200].
        if (recordList != null && recordList.size() > 0)
        {
            int len = recordList.size();
            int ccCount = parseVolume(stockInfo.chicang);
            for (int i = len - 1; i >= 0; --i)
            {
                DRCJModel photo = (DRCJModel) recordList.get(i);
                int count = parseVolume(photo.chengjiaoNum);
                if (photo.isBuy)
                {
                    ccCount -= count;
                }
                else
                {
                    ccCount += count;
                }
                // Reaching zero at index 0 means every deal is needed to explain the holding, so
                // nothing is trimmed.
                if (ccCount == 0 && i != 0) // 成交单中间有一块现在已不持有了，移除多余的成交当天之前的成交单
                {
                    list.clear();
                    dataText1_tmp = 1;
                    for (int j = 0; j < i; ++j)
                    {
                        // Removing index 0 exactly i times drops the i deals that come before
                        // index i.
                        recordList.remove(0);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Acts only when list has no server rows. With no deals either, data counts as missing.
     * Otherwise all deals are replayed from the holding, and a net of zero means the deals alone
     * explain the position, giving 1 holding day. Example: a holding of 300 with buys of 100 and
     * 200 nets 0; with the buy of 100 alone it nets 200, and data counts as missing.
     */
    private void ensurePlaceholderRow()
    {
        if (list.size() == 0)
        {
            if (recordList.size() == 0)
            {
                isNoData = true;
            }
            else
            {
                try
                {
                    int ccCount = parseVolume(stockInfo.chicang);
                    for (Object aRecordList : recordList)
                    {
                        DRCJModel photo = (DRCJModel) aRecordList;
                        int count = parseVolume(photo.chengjiaoNum);
                        if (photo.isBuy)
                        {
                            ccCount -= count;
                        }
                        else
                        {
                            ccCount += count;
                        }
                    }

                    if (ccCount == 0)
                    {
                        dataText1_tmp = 1;
                        isNoData = false;
                    }
                    else
                    {
                        isNoData = true;
                    }
                }
                catch (Exception e)
                {
                    // Any exception while replaying marks data as missing instead of propagating.
                    isNoData = true;
                }
            }
            // The placeholder has status 2 and the buy label, and it is inserted at the front, so
            // the adapter receives one row instead of an empty list.
            if (isNoData)
            {
                PositionDetailItem item = new PositionDetailItem(this);
                item.status = 2;
                item.holderId = "买入";
                list.add(0, item);
            }
        }
    }

    /**
     * Rebuilds list from the reply, inserting each row at the front, so list ends up in the
     * reverse of table_data order. A row that is not a JSON object is logged and skipped. A null
     * or empty array leaves list empty.
     */
    private void parseRecords(JSONArray array)
    {
        list.clear();
        if (array != null && array.length() > 0)
        {
            int len = array.length();
            for (int i = 0; i < len; ++i)
            {
                try
                {
                    PositionDetailItem photo = parseRecord(array.getJSONObject(i));
                    list.add(0, photo);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Each reply key is stored in the item field shown, whatever that field's name suggests; the
     * trailing comments give each key's meaning. Missing numeric keys default to 0, and a null
     * object gives null.
     */
    private PositionDetailItem parseRecord(JSONObject object)
    {
        PositionDetailItem item = null;
        if (object != null)
        {
            item = new PositionDetailItem(this);
            item.name = object.optString("jyrq");  // 交易日期
            item.code = object.optString("zqdm");  // 证券代码
            item.remark = object.optString("zqmc");  // 证券名称
            item.holderId = object.optString("ywmc");  // 业务名称
            item.costPrice = object.optDouble("cjjg", 0);    // 成交价格
            item.quantity = String.valueOf(object.optInt("cjsl", 0));  // 成交数量
            item.lastPrice = object.optInt("ccsl", 0);     // 持仓数量
            item.marketValue = object.optDouble("sxyk", 0);    // 实现盈亏
            item.profitLoss = object.optDouble("jyfy", 0);    // 交易费用
            item.openPrice = object.optDouble("mmje", 0);  // 买卖金额
            item.profitRatio = object.optDouble("sumzycbbd", 0);
            item.status = object.optInt("flag", 0);     // 标志
            item.kind = object.optInt("cgts",0);
            item.direction = object.optInt("ywdm");     // 业务代码
            // A single row with a nonzero flag marks the whole reply as missing data.
            if (!isNoData && item.status != 0)
            {   // 成交单中只要有非零标志的记录
                isNoData = true;
            }
        }
        return item;
    }
    
	/**
	 * 解析框架带过来的数据
	 */
    @Override
    public void parseRuntimeParam(ActionItem item)
    {
        // Only items with id 52 that carry a HoldingStockInfo are accepted. The binding is
        // replaced only when the item is a ConActionNode; otherwise connectionInfo keeps its
        // previous value.
        if (item != null && item.getId() == 52 && item.getPayload() instanceof HoldingStockInfo)
        {
            stockInfo = (HoldingStockInfo)item.getPayload();
            if (item instanceof ConActionNode)
            {
                connectionInfo = ((ConActionNode)item).getConnection();
            }
        }
    }
    private void clearValue()
    {
		// Holding days are not reset here; refreshDisplay and the trimming steps set them
		// separately.
		dataText2_tmp = 0;
		dataText3_tmp = 0;
    }

    /**
     * 根据交易记录计算实现盈亏和交易费用
     * 
     * @param dealList
     *            交易记录列表
     * @param displayList
     *            交易展示列表，取最上面（最新）的一条成交信息计算
     */
    private void accumulateProfit(ArrayList dealList, ArrayList displayList)
    {
		// Totals restart from zero on every call, so repeated refreshDisplay calls do not count
		// anything twice.
		clearValue();
		if (displayList.size() > 0)
		{ // 累加展示列表中的实现盈亏和交易费用
			PositionDetailItem item;
			for (Object aDisplayList : displayList)
			{
				item = (PositionDetailItem) aDisplayList;
				dataText2_tmp += item.marketValue;
				dataText3_tmp += item.profitLoss;
			}
		}
		// 遍历成交记录，补充卖出成交的实现盈亏
	    for (Object aDealList1 : dealList)
	    {
	        DRCJModel photo = (DRCJModel) aDealList1;
	        // Only deals for the displayed stock count; stockInfo must be non-null at this point.
	        if (stockInfo.stockCode.equals(photo.stockCode))
	        {
	            // The quantity is parsed from chengjiaoNum despite the variable name. A
	            // chengjiaoPrice that is not numeric makes Double.valueOf throw
	            // NumberFormatException.
	            int price = parseVolume(photo.chengjiaoNum);
	            double money = price * Double.valueOf(photo.chengjiaoPrice);
	            // Buys add nothing to the realized profit. Sells take their cost basis from the
	            // first element of the display list, which holds the last table_data row, and the
	            // result is also stored on the deal for the adapter.
	            if (!photo.isBuy && displayList.size() > 0)
	            {
	                PositionDetailItem item = (PositionDetailItem) displayList
	                        .get(0);
	                if (item != null)
	                {
	                    if (item.lastPrice != 0)
	                    {
	                        // Cost per share is sumzycbbd / ccsl (profitRatio / lastPrice), taken from displayList.get(0).
	                        // For example, selling 100 at 10.5 gives money 1050; with sumzycbbd
	                        // 2000 and ccsl 200 the cost is 10 × 100 = 1000, so 50 is added. The
	                        // ccsl != 0 guard avoids an infinite or NaN result.
	                        double ykdj = money
	                                - (item.profitRatio / item.lastPrice * price);
	                        dataText2_tmp += ykdj;
	                        photo.shiXianYingKui = ykdj;
	                    }
	                }
	            }
	        }
	    }
	}

    @Override
    public TitleStruct getTitleStruct()
    {
        // The middle view stacks the stock name above its code, each shown only when non-empty, in
        // the theme's dark text color; without stockInfo no middle view is set. The right view is
        // a refresh button in every case.
        TitleStruct titleStruct = new TitleStruct();
        if (stockInfo != null)
        {
            int color = ThemeManager.getColor(getContext(), R.color.text_dark_color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.VERTICAL);
            String mStockName = stockInfo.stockName;
            if (mStockName != null && !"".equals(mStockName))
            {
                TextView nameView = new TextView(getContext());
                nameView.setText(mStockName);
                nameView.setTextColor(color);
                int px = getContext().getResources().getDimensionPixelSize(R.dimen.stockdetail_text_56px);
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
                ll.addView(nameView, params);
            }
            String mStockCode = stockInfo.stockCode;
            if (mStockCode != null && !"".equals(mStockCode))
            {
                TextView codeView = new TextView(getContext());
                codeView.setText(mStockCode);
                codeView.setTextColor(color);
                int px = getContext().getResources().getDimensionPixelSize(R.dimen.stockdetail_text_48px);
                codeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
                ll.addView(codeView, params);
            }
            titleStruct.setMiddleView(ll);
        }
        View imageView = ViewFactory
                .createTitleBarButton(getContext(), R.drawable.title_image_button_background);
        titleStruct.setRightView(imageView);
        imageView.setOnClickListener(new PositionRefreshClickListener(this));
        return titleStruct;
    }

    private void loadTradeRecords()
    {
        // Rebuilds recordList from the first matching account that has a cached deal table. If no
        // account has one and the binding covers the current account, the receiver is asked to
        // fetch older records. Separately, the calculator is asked for the stock list whenever a
        // stock code is known.
        recordList.clear();
        boolean foundCachedDeals = false;
        if (connectionInfo != null
                && !connectionInfo.findMatchingAccounts().isEmpty())
        {
            for (Object info : connectionInfo.findMatchingAccounts())
            {
                ResponseData rd = getTradeStruct((AccountInfo2) info);
                if (rd != null)
                {
                    foundCachedDeals = true;
                    appendDeals(rd,recordList);
                    // 只取第一个有成交数据的账户
                    break;
                }
            }

            if (!foundCachedDeals && connectionInfo.containsCurrentAccount())
            {
                reqOldDataHelper.request();
            }
        }
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.stockCode))
        {
            ykDataManager.requestStockList(stockInfo.stockCode);
        }
    }
    
    
    private ResponseData getTradeStruct(AccountInfo2 info)
    {
        // Returns null when the account, its state holder, the sync table or its entry under key 4
        // is missing; otherwise returns that data item's response data.
        ResponseData rd = null;
        if (info == null)
        {
            return rd;
        }
        PendingItemCache handler = info.getStateHolder();
        if (handler == null)
        {
            return null;
        }
        Hashtable tb11 = handler.getSyncPair(false);
        if (tb11 != null)
        {
            AbsWTDataItem infoStruct = (AbsWTDataItem) tb11
                    .get(4);
            if (infoStruct != null)
            {
                rd = infoStruct.getData();
            }
        }
        return rd;
    }

    private ArrayList buildStockModels()
    {
        // Builds a one-element list describing the held stock, with each old* field set equal to
        // its current value and calculation enabled.
        ArrayList mySaleList = new ArrayList();
        StockListModel model = new StockListModel();
        model.stockname = stockInfo.stockName;
        model.stockCode = stockInfo.stockCode;
        model.yingkui = stockInfo.yingkui;
        model.oldyingkui = stockInfo.yingkui;
        model.yingkuibi = stockInfo.yingkuibi;
        model.oldyingkuibi = stockInfo.yingkuibi;
        model.xianjia=stockInfo.xianjia;
        model.oldshijia=stockInfo.xianjia;
        model.chenben=stockInfo.chenben;
        model.chicang=stockInfo.chicang;
        model.shizhi=stockInfo.shizhi;
        model.oldshizhi=stockInfo.shizhi;
        model.keyong=stockInfo.keyong;
        // 支持计算盈亏
        model.surportcal = 1;
        model.needRefresh=stockInfo.needRefresh;
        mySaleList.add(model);
        return mySaleList;
    }

    
    private void appendDeals(ResponseData rd,ArrayList list)
    {
        // Only a StuffTableStruct is read; any other response adds nothing. A row is kept when its
        // code matches the stock, its type contains 卖出 or 买入, and isValidData accepts it. Each
        // kept deal is inserted at the front, so the list ends up in reverse row order.
        if (rd instanceof StuffTableStruct)
        {
            StuffTableStruct data = (StuffTableStruct) rd;
            int row = data.getRowCount();
            String[] stockCodes = data.getStringArray(2102);
            String[] chengjiaojg = data.getStringArray(2129);
            String[] chengjiaosl = data.getStringArray(2128);
            String[] chengjiaolx = data.getStringArray(2109);
            for (int i = 0; i < row; ++i)
            {
                if (stockCodes[i] != null
                        && stockInfo != null
                        && stockCodes[i].equals(stockInfo.stockCode)
                        && openData!=null)
                {
                    DRCJModel model = new DRCJModel();
                    model.stockCode = stockCodes[i];
                    model.chengjiaoPrice = chengjiaojg[i];
                    model.chengjiaoNum = chengjiaosl[i];
                    // The sell test comes first, so a type containing both words counts as a sell.
                    if(chengjiaolx[i]!=null&&chengjiaolx[i].contains("卖出"))
                    {
                        model.isBuy=false;
                        if(model.isValidData()){
                            list.add(0,model);
                        }

                    }else if(chengjiaolx[i]!=null&&chengjiaolx[i].contains("买入"))
                    {
                        model.isBuy=true;
                        if(model.isValidData()){
                            list.add(0,model);
                        }
                    	
                    }
                }
            }
        }
    }

    private int parseVolume(String vol)
    {
        // Integer strings are parsed directly, other numeric strings are truncated toward zero
        // through float, and anything else gives 0: "150" gives 150, "150.7" gives 150 and "abc"
        // gives 0.
        int chicangtmp = 0;
        if (HexinUtils.isInteger(vol))
        {
            chicangtmp = Integer.valueOf(vol);
        }
        else if (HexinUtils.isNumerical(vol))
        {
            chicangtmp = (int) Float.valueOf(vol).floatValue();
        }
        return chicangtmp;
    }
    private void showHoldingHint()
    {
        // Shows the holding hint only when deals exist, data is present and the binding covers the
        // current account; this method never hides it.
        if (recordList != null && recordList.size() > 0 && !isNoData)
        {
            if (connectionInfo != null
                    && connectionInfo.containsCurrentAccount())
            {
                errorText.setTextColor(ThemeManager.getColor(getContext(),
                        R.color.yk_cf_textcolor));
                errorText.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 任务状态回调
     * @param status
     * @param stepName
     *
     */
    @Override
    public void notifyJobStatus(String status, String stepName)
    {
        Logger.info("ykfx_", "YKChiCangMingXi notifyJobStatus status="+status
                +",stepName="+stepName);
        // Status "0" runs beforeRequest and resends the query. Status "1" is ignored. Any other
        // status, including null, goes to the registry's failure handler.
        if ("0".equals(status)) 
        {
            beforeRequest();
            MiddlewareProxy.request(2153, 1101, getInstanceId(), buildRequestBody());
        }
        else if (!"1".equals(status))
        {
            ForegroundRegistry.getInstance().handleJobFailure(connectionInfo);
        }
    }
    /**
     * 任务出错回调
     *
     * @param exception
     *
     */
    @Override
    public void notifyJobStatusError(String exception)
    {
        Logger.info("ykfx_", "YKChiCangMingXi notifyJobStatusError errorMessage="+exception);
        // Every error report goes to the same failure handler as an unknown status.
        ForegroundRegistry.getInstance().handleJobFailure(connectionInfo);
    }
    

    // Accessors used by the page's adapter, receivers and calculator in unnamed/
    public static int[] getColumnIds() {
        // Returns the shared static array itself, so any change a caller makes affects every page.
        return columnIds;
    }

    public static void appendDealsTo(YKChiCangMingXi page, ResponseData rd, ArrayList list) {
        page.appendDeals(rd, list);
    }

    public static String buildBodyOf(YKChiCangMingXi page) {
        return page.buildRequestBody();
    }

    public static ArrayList buildStockModelsOf(YKChiCangMingXi page) {
        return page.buildStockModels();
    }

    public static void callRequestTradeData(YKChiCangMingXi page) {
        page.requestDataForStock();
    }

    public static ArrayList getDealListOf(YKChiCangMingXi page) {
        // Returns the live list rather than a copy, so changes made by a caller show up on the
        // next refreshDisplay.
        return page.recordList;
    }

    public static TextView getMarketValueTextOf(YKChiCangMingXi page) {
        return page.shizhiText;
    }

    public static HoldingStockInfo getStockInfoOf(YKChiCangMingXi page) {
        return page.stockInfo;
    }

    public static WeiTuoStockListData getTradeDataManagerOf(YKChiCangMingXi page) {
        return page.openData;
    }

    public static boolean isNoDataOf(YKChiCangMingXi page) {
        return page.isNoData;
    }

    public static int parseVolumeOf(YKChiCangMingXi page, String vol) {
        return page.parseVolume(vol);
    }

    public static void refreshDisplayOf(YKChiCangMingXi page) {
        page.refreshDisplay();
    }
}
