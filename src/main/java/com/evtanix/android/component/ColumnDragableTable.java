/*
 * Combines a sortable column header with a horizontally draggable stock list, and keeps a sliding
 * window of table rows loaded from the middleware. onFinishInflate wires the list, header and
 * adapter, and onForeground takes the subclass's BaseDataCollect2 and builds the header model. The
 * request methods send a text window around the visible rows through MiddlewareProxy. receive
 * parses each StuffTableStruct reply into a RollerShaftData and posts a TableReceiveRunnable to
 * uiHandler, and scrolling or releasing a touch sends a new request when the view leaves the
 * loaded rows. Row clicks are sent by dataCollect.pageType to navigation actions, and onRemove
 * drops the handler, instance id and view references. Column widths, sort state and the click
 * page-id table are static, so all instances share them.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evtanix.android.component.hangqing.HangQingAHListItemView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.RollerShaftData;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.DialogFactory;
import unnamed.TradeRequest;
import unnamed.ActionRequest2;
import unnamed.GotoUnknownFrameAction;
import unnamed.FrameActionBase;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.ExtStockInfo;
import unnamed.TechStockParams;
import unnamed.SortedStockInfo;
import unnamed.BindingSet;
import unnamed.InstanceIdManager;
import unnamed.ResponseData;
import unnamed.PageStateSaver;
import unnamed.BehaviorReporter;
import unnamed.Logger;
import unnamed.StringList;
import unnamed.TouchListener;
import unnamed.ItemPressListener;
import unnamed.ColumnScrollable;
import unnamed.TableReceiveRunnable;
import unnamed.DismissClickListener10;
import unnamed.BaseDataCollect2;
import unnamed.TableAdapter;
import unnamed.DataRequestCallback;
import unnamed.SettingValues;
import unnamed.SortStateData;

/**
 * 多列listView组合的view，继承自LinearLayout，含有一个多列表头view与一个可左右拖动的列表
 */
@SuppressLint("UseSparseArrays")
public abstract class ColumnDragableTable extends LinearLayout implements AbsListView.OnScrollListener
																, AdapterView.OnItemClickListener
																, PageLifecycle
																, RequestListener2
																, PageStateSaver
																,TouchListener
																,DataRequestCallback {

	
	/**
	 * Field id read for every loaded row as the name entry when saveStockListStruct builds its
	 * name list.
	 */
	public static final int HQ_STOCK_NAME_ID = 55;

	/**
	 * 一次请求的股票数
	 */
	public static final int MAX_REQUEST_COUNT = 20;

	/**
	 * 偏移量, 请求时在可见范围之前多请求的行数
	 */
	public static final int OFFSET = 8;

	/**
	 * Field id used as the per-row key in saveStockListStruct; it is also in hqCodes and is what
	 * getNameColumnCode looks for among the column ids.
	 */
	public static final int HQ_CODE_4 = 4;

	/**
	 * Second member of hqCodes, and the value getNameColumnCode returns when HQ_CODE_4 is not a
	 * configured column.
	 */
	public static final int HQ_CODE_5 = 5;

	/** 默认列宽 */
	protected static int columnWidth = 125;

	/** 默认固定列宽 */
	protected static int fixColumnWidth = 125;	

	/**页面上有两行固定项*/
	public static final int FIXCOUNT_LINE_TWO = 2;

	/**页面上有一行固定项*/
	public static final int FIXCOUNT_LINE_ONE = 1;

	/**行情字体大小样式*/
	public static final int FONT_TYPE_HANGQING =1;

	/**委托字体大小样式*/
	public static final int FONT_TYPE_WEITUO = 2;
	
	/**资产字体大小样式*/
	public static final int FONT_TYPE_ZICHAN = 3;

	/**
	 * onItemClick routes this page type to performOnItemClickGG, with the page id from
	 * requestIdMap or 2205 by default.
	 */
	public static final int PAGE_TYPE_GG = 1;

	/**
	 * onItemClick routes this page type to performOnItemClickBK, which always opens page 2210.
	 */
	public static final int PAGE_TYPE_BK= 2;

	/**
	 * Handled like PAGE_TYPE_GG, but the default page id is 2215 when requestIdMap has no entry.
	 */
	public static final int PAGE_TYPE_HP= 3;

	/**
	 * onItemClick routes this page type to performOnItemClickKLine, with a default page id of
	 * 2217.
	 */
	public static final int PAGE_TYPE_KLINE = 4;
	/**H股，A股合并列表*/
	public static final int PAGE_TYPE_AH= 5;
	
	/**沪港通*/
	public static final int PAGE_TYPE_HGT= 10;
	
	/**期权*/
	public static final int PAGE_TYPE_QIQUAN=11;
	
	/**
	 * onItemClick routes this page type to performOnItemClickGJS with page 2351.
	 */
	public static final int PAGE_TYPE_V_GJS= 6;

	/**
	 * onItemClick routes this page type to performOnItemClickGJS with page 2354.
	 */
	public static final int PAGE_TYPE_L_GJS= 7;

	/**由子类实现点击事件的行情表*/
	public static final int PAGE_TYPE_USER_DEFINED = 8;
	
	/**表格点击后显示ListView*/
	public static final int PAGE_TYPE_POPUP_VIEW = 9;

    /**
     * Refetched from getBaseDataCollect on every onForeground and nulled in onRemove; the request,
     * click and receive paths do nothing while it is null.
     */
    protected BaseDataCollect2 dataCollect;
	
	/**
	 * Set in onFinishInflate; getListItemView uses it to inflate new row views.
	 */
	protected LayoutInflater inflater;
	/**
	 * Stays null when the layout has no column_header view, so every header setter checks it
	 * first.
	 */
	public DragableListViewItemExt header;
	private ColumnDragableListView listView;
	/**
	 * Built with this table as its argument before the list view is looked up, so it exists before
	 * setAdapter runs.
	 */
	private TableAdapter listAdapter;

	/**
	 * Created on the thread that builds the view; receive posts parsed models through it. Once
	 * onRemove nulls it, later responses are dropped.
	 */
	private Handler uiHandler = new Handler();

	/**
	 * -1 means no pending restore. buildRequestText sets it from saved page state and
	 * reductionListPosition sets it to 0; setListState applies it once and resets it.
	 */
	private int savedPosition = -1;

	/**
	 * 列表项视图是否自定义生成，默认框架自动生成列表项视图
	 */
	private boolean needCustomItemView = false;
	/**
	 * Holds the last dialog from showErrorDialog, so a new error or onBackground can dismiss the
	 * old one.
	 */
	public Dialog dialog;
	
	/**
	 * header 排序Data数据
	 */
	public static Map ctrlIdSortItemData = new HashMap();

	/**
	 * Chooses how rows are filled: FIXCOUNT_LINE_TWO also passes the name column, tags and trade
	 * flag, FIXCOUNT_LINE_ONE uses the one-line setter, and any other value fills nothing.
	 */
	private int fixCountLineType = FIXCOUNT_LINE_TWO;

	/**
	 * Loaded in onFinishInflate; it becomes the first cell of every placeholder row.
	 */
	private String firstColumnText;

	/**
	 * 上次记录的第一个可见条目
	 */
	private int lastFirstVisible = -1;

	public static final int SORT_ID_BY_EXTDATA = 0x8203;

	/**
	 * Theme id last applied; applyTheme restyles only when ThemeManager reports a different one,
	 * so repeated onForeground calls cost nothing.
	 */
	private int currentTheme = -1;

	/**
	 * Read from styled attribute index 1 in init and pushed to the header and each row;
	 * reportItemClick sends detailed values only for FONT_TYPE_HANGQING.
	 */
	protected int fontType = FONT_TYPE_HANGQING;

	/**
	 * The table data that clicks, requests and row filling read. onForeground creates it once from
	 * the configured columns when it is null.
	 */
	public RollerShaftData model;

	/**
	 * 是否开启fastScroll特性。
	 */
	private boolean fastScrollEnabled;

	/**
	 * 列表是否处于触摸状态
	 */
	private boolean isTouching;

	/**
	 * Static map from dataCollect.functionId to the page id that onItemClick opens; every instance
	 * refills it with the same pairs.
	 */
	private static HashMap requestIdMap = new HashMap();

	/**
	 * 列表底部视图
	 */
	protected View footerView;

	/**
	 * 当前是否自动请求。
	 */
	public boolean autoRequest = false;

	/**
	 * Field ids whose column positions filterColumns records as tags for the parsed model.
	 */
	protected ArrayList hqCodes = null;

	/**
	 * @return the listAdapter
	 */
	public static TableAdapter getListAdapter(ColumnDragableTable columnDragableTable) {
		return columnDragableTable.listAdapter;
	}

	/**
	 * @return the needCustomItemView
	 */
	public static boolean isNeedCustomItemView(ColumnDragableTable columnDragableTable) {
		return columnDragableTable.needCustomItemView;
	}

	/**
	 * @return the listView
	 */
	public static ColumnDragableListView getListView(ColumnDragableTable columnDragableTable) {
		return columnDragableTable.listView;
	}
	
	
	public ColumnDragableTable(Context context) {
		super(context);
		init(context, null);
	}
	
	public ColumnDragableTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public void init(Context context, AttributeSet attrs) {
		// With null attrs the lookup gives the defaults, so fast scroll is on and fontType is
		// FONT_TYPE_HANGQING; indices 0 and 1 are positions in the AndroidColumnDragableTable
		// styleable.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AndroidColumnDragableTable);
		fastScrollEnabled = typedArray.getBoolean(0, true);
		fontType = typedArray.getInt(1, FONT_TYPE_HANGQING);
		typedArray.recycle();

		hqCodes = new ArrayList();
		hqCodes.add(Integer.valueOf(HQ_CODE_4));
		hqCodes.add(Integer.valueOf(HQ_CODE_5));
		// Each put repeats an existing key with the same value, so building more tables never
		// changes the map's contents. Several function ids share 2216.
		requestIdMap.put(Integer.valueOf(2202), Integer.valueOf(2210));
		requestIdMap.put(Integer.valueOf(2239), Integer.valueOf(2224));
		requestIdMap.put(Integer.valueOf(2336), Integer.valueOf(2338));
		requestIdMap.put(Integer.valueOf(2315), Integer.valueOf(2216));
		requestIdMap.put(Integer.valueOf(2316), Integer.valueOf(2216));
		requestIdMap.put(Integer.valueOf(2321), Integer.valueOf(2216));
		requestIdMap.put(Integer.valueOf(2317), Integer.valueOf(2216));
		requestIdMap.put(Integer.valueOf(2318), Integer.valueOf(2216));
		requestIdMap.put(Integer.valueOf(2319), Integer.valueOf(2216));
		requestIdMap.put(Integer.valueOf(2320), Integer.valueOf(2216));
		requestIdMap.put(Integer.valueOf(2277), Integer.valueOf(2360));		
	}

	/**
	 * 竖屏时根据屏幕宽度计算列宽
	 */
	public void calculateColumnWidth() {
		// Only portrait mode recomputes widths; in landscape the static widths keep their last
		// values.
		if (!HexinUtils.isLandscape()) {
			columnWidth = (int) getResources().getDimension(R.dimen.hq_sub_column_width);
			fixColumnWidth = (int) getResources().getDimension(R.dimen.hq_first_fixed_column_width);
			int windowsWidth = HexinUtils.getWindowWidth();
			if (windowsWidth > 0) {
				// With fixed 150 and column 125: a 620 window lies between 525 and 650, so
				// (620-150)/3 = 156 remainder 2 rounds up to 157. A 720 window gives 570/4 = 142
				// remainder 2, which rounds up to 143. A window of 525 or less keeps 125.
				if (windowsWidth > fixColumnWidth + columnWidth * 3 && windowsWidth < fixColumnWidth + columnWidth * 4) {
					if ((windowsWidth - fixColumnWidth) % 3 == 0) {
						columnWidth = (windowsWidth - fixColumnWidth) / 3;
					} else {
						columnWidth = (windowsWidth - fixColumnWidth) / 3 + 1;
					}
				} else if (windowsWidth >= fixColumnWidth + columnWidth * 4) {
					if ((windowsWidth - fixColumnWidth) % 4 == 0) {
						columnWidth = (windowsWidth - fixColumnWidth) / 4;
					} else {
						columnWidth = (windowsWidth - fixColumnWidth) / 4 + 1;
					}
				}
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.inflater = LayoutInflater.from(getContext());
		listAdapter = new TableAdapter(this);

		listView = (ColumnDragableListView) findViewById(R.id.hq_listview_id);
		header = (DragableListViewItemExt) findViewById(R.id.column_header);
		firstColumnText = getResources().getString(R.string.order_category);
		
		// The footer is added before setAdapter, because older ListView versions reject
		// addFooterView once an adapter is set.
		if (listView != null && listAdapter != null) {
			footerView = getFooterView();
			if(footerView != null){
				listView.addFooterView(footerView);
			}
			listView.setAdapter(listAdapter);
			if (isItemClickEnabled()) {
				listView.setOnItemClickListener(this);
			}
			listView.setOnScrollListener(this);
			// Registers this table for touch callbacks, so onTouch can track isTouching and check
			// the position on release.
			listView.setDragableListViewTouchListener(this);
			if(header != null){
				listView.setListHeader(header);
				header.setFontType(fontType);
			}
		}
		// Runs after the list is found, because both steps act on it; calculateColumnWidth then
		// updates the shared static widths.
		initScrollType();
		calculateColumnWidth();
	}

	/**
	 * 允许/禁止点击item
	 */
	protected boolean isItemClickEnabled() {
		return true;
	}

	public abstract BaseDataCollect2 getBaseDataCollect();

	public abstract String getExtrRequestStr(boolean add);

	/**
	 * @return the footView
	 */
	public View getFootView() {
		return footerView;
	}

	public abstract View getFooterView();

	public void applyTheme() {
		if (currentTheme != ThemeManager.getCurrentTheme()) {
			currentTheme = ThemeManager.getCurrentTheme();
			setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
			if (listView != null) {
				listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.hq_list_line_color)));
				// setDivider takes the divider height from the drawable, and a ColorDrawable gives
				// none, so the 1px height is set after it.
				listView.setDividerHeight(1);
				listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.listview_selector_bg));
			}
			if (header != null) {
				header.initTheme();
			}
		}
	}

	public void initScrollType() {
		if (listView != null) {
			listView.setFastScrollEnabled(fastScrollEnabled);
			// Swaps the fast-scroll thumb by reflection on AbsListView's private mFastScroller and
			// its mThumbDrawable. If either field is missing, the caught exceptions are printed
			// and the default thumb stays.
			if (fastScrollEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				Field fastScrollerField;
				try {
					// 通过反射替换快速滚动条的滑块图片
					fastScrollerField = AbsListView.class.getDeclaredField("mFastScroller");
					fastScrollerField.setAccessible(true);
					Object mFastScroller = fastScrollerField.get(listView);
					Field thumbDrawableField = fastScrollerField.getType().getDeclaredField("mThumbDrawable");
					thumbDrawableField.setAccessible(true);
					thumbDrawableField.set(mFastScroller, getContext().getResources().getDrawable(
							R.drawable.scroll_bar_slide_selector));
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 生成自定义的列表项视图，子类需重写
	 * 
	 * @param position
	 *            列表项索引
	 * @param convertView
	 *            可重用的视图
	 * @param parent
	 *            父视图
	 * @param model
	 *            表格数据model
	 * @param rows
	 *            显示文本
	 * @param color
	 *            显示文本对应的颜色
	 * 
	 * @return view 列表项视图
	 */
	public View createListItemView(int position, View convertView, ViewGroup parent, RollerShaftData model, String rows[],
			int color[]) {
		// The default returns null; subclasses that call setNeedCustomItemView(true) override this
		// to build their own rows.
		return null;
	}

	public void performMenuItemClickExt(int itemId) {
	}

	/**
	 * 默认请求字串
	 */
	public String getDefaultRequestText() {
		return getRequestText(true);
	}

	public void setListState() {
		// A saved position is applied once; it is cleared either way, so the next call does
		// nothing until a new value is saved.
		if (savedPosition != -1) {
			listView.setSelection(savedPosition);

		}
		savedPosition = -1;
	}

	public void reductionListPosition() {
		// Makes the next setListState scroll the list back to the first row.
		savedPosition = 0;
	}

	/**
	 * 为请求数据生成请求字串
	 * 
	 * @param startRow
	 *            初始行数
	 * @param rowCount
	 *            须请求的行数
	 * @param suffixTxt
	 *            后缀字串
	 * @param add
	 *            传给getExtrRequestStr的参数
	 * @return sb 生成的请求字串
	 */
	public String createRequestStr(int startRow, int rowCount, String suffixTxt, boolean add) {
		// Example: startRow 22, rowCount 26 gives "rowcount=26\nstartrow=22\n" plus the suffix,
		// and then "\n" plus the subclass text if there is any. With no dataCollect the result is
		// an empty string.
		StringBuilder sb = new StringBuilder();
		if (dataCollect != null) {
			if (suffixTxt == null) {
				// A null suffix, meaning no saved sort state, falls back to the collection's
				// requestSuffix.
				suffixTxt = dataCollect.requestSuffix;
			}
			
			sb.append("rowcount=").append(rowCount).append("\n").append("startrow=").append(startRow).append("\n").append(suffixTxt);
		
			String extTxt = getExtrRequestStr(add);
			// Blank or null extra text is left out entirely, with no trailing newline added.
			if (extTxt != null && !"".equals(extTxt.trim())) {
				sb.append("\n").append(extTxt);
			}
		}
		return sb.toString();
	}

	/**
	 * 设置表头的数据model
	 * 
	 * @param model
	 */
	public void setHeaderModel(RollerShaftData model) {
		if (header != null) {
			header.setModel(model);
		}
	}

	/**
	 * @param visibility
	 */
	public void setHeaderViewVisibility(int visibility) {
		if (header != null) {
			header.setVisibility(visibility);
		}
	}

	/**
	 * @param rows
	 * @param color
	 */
	public void setHeaderValues(String[] rows, int[] color) {
		if (header != null) {
			header.setValues(rows, color);
		}
	}

	public ColumnDragableListView getListView() {
		return listView;
	}

	public TableAdapter getSimpleListAdapter() {
		return listAdapter;
	}

	public RollerShaftData getModel() {
		return model;
	}

	public Handler getUIHandler() {
		return uiHandler;
	}

	/**
	 * @param rows
	 */
	public void setHeaderValues(String[] rows) {
		if (header != null) {
			header.setValues(rows);
		}
	}

	/**
	 * @param rows
	 * @param arrays
	 */
	public void setHeaderValues(String[] rows, ArrayList arrays) {
		if (header != null) {
			header.setValues(rows, arrays);
		}
	}

	/**
	 * @param visible
	 */
	public void setHeaderFixColumnVisisble(boolean visible) {
		if (header != null) {
			header.setFixColumnVisisble(visible);
		}
	}

	/**
	 * @param enabled
	 */
	public void setNeedHeaderrestoreButton(boolean enabled) {
		if (header != null) {
			header.setRestoreButtonVisibility(enabled);
		}
	}

	/**
	 * @param fixCountLineType
	 */
	public void setFixCountLineType(int fixCountLineType) {
		this.fixCountLineType = fixCountLineType;
	}

	/**
	 * @param flag
	 */
	@Override
	public void setLongClickable(boolean flag) {
		if (listView != null) {
			listView.setLongClickable(flag);
		}
	}

	/**
	 * @param listener
	 */
	public void setOnItemLongClickListener(ItemPressListener listener) {
		if (listView != null) {
			listView.setOnHexinItemLongClickListener(listener);
		}
	}

	public int getListMoveItemScrollX() {
		return listView != null ? listView.getItemScrollX() : 0;
	}

	/**
	 * @param needCustomItemView
	 */
	public void setNeedCustomItemView(boolean needCustomItemView) {
		this.needCustomItemView = needCustomItemView;
	}

	/**
	 * @param b
	 */
	public void setHeaderSortAble(boolean b) {
		if (header != null) {
			header.setSortable(b);
		}
	}

	public static void addFrameSortData(int ctrlId, SortStateData sortItemData) {
		// Entries go into the static map, so sort state for a control id is shared by every table
		// and outlives this instance. Id -1 and null data are ignored.
		if (ctrlId == -1 || sortItemData == null) {
			return;
		}
		ctrlIdSortItemData.put(ctrlId, sortItemData);
	}

	public static SortStateData getSortStateData(int ctrlId) {
		// The key is boxed with Integer.valueOf to match the boxed int keys that addFrameSortData
		// stores.
		return ctrlIdSortItemData != null ? (SortStateData) ctrlIdSortItemData.get(Integer.valueOf(ctrlId)) : null;
	}

	/**
	 * 设置listview X轴恢复
	 */
	public void setListViewXRestore() {
		if (listView != null) {
			// Scrolls back to the first row and then resets the horizontal column drag.
			listView.setSelection(0);
			listView.scrollXRestore();
		}
	}

	public void snapToTheLastColumn() {
		if (listView != null){
			listView.snapToTheLastColumn();
		}
	}

	public void snapToTheFirstColumn() {
		if (listView != null){
			listView.snapToTheFirstColumn();
		}
	}

	/**
	 * pageType == 1: 表格点击
	 */
	public final void performOnItemClickGG(int position, int firstPageId, View v, StockInfo info) {
		// Clicks without stock info are ignored. Otherwise the loaded names and codes are saved
		// through MiddlewareProxy before the jump action to firstPageId runs.
		if (info == null) {
			return;
		}
		saveStockListStruct(position, model);
		GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, firstPageId, (byte) 1, null);
		FrameActionBase base = new FrameActionBase(1, info);
		base.prepare();
		action.setParam(base);
		MiddlewareProxy.executorAction(action);
	}

	/**
	 * pageType == 5 或 pageType == 10: 表格点击
	 */
	public final void performOnItemClickAH(int position, int firstPageId, View v, StockInfo info) {
		if (info == null) {
			return;
		}
		saveStockListStruct(position, model);
		GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, firstPageId, (byte) 1, null);
		FrameActionBase base = new FrameActionBase(1, info);
		base.prepare();
		action.setParam(base);
		// Only the PAGE_TYPE_HGT page adds market id "73" to the action; PAGE_TYPE_AH runs the
		// same action without it.
		if(dataCollect != null && dataCollect.pageType == PAGE_TYPE_HGT){
			action.setMarketId("73");
		}
		MiddlewareProxy.executorAction(action);
	}
	
	/**
	 * pageType == 11: 期权表格点击
	 */
	public final void performOnItemClickQiQuan(int position, int firstPageId, View v, StockInfo info) {
		if (info == null) {
			return;
		}
		saveStockListStruct(position, model);
		// Uses ActionRequest2 instead of GotoUnknownFrameAction; onItemClick always passes page
		// 4002 here.
		ActionRequest2 act = new ActionRequest2(1, firstPageId);
		FrameActionBase fab = new FrameActionBase(1, info);
		fab.prepare();
		act.setParam(fab);
		MiddlewareProxy.executorAction(act);
	}

	/**
	 * Maps three dataCollect ids to a tech field id; any other id, or a null dataCollect, yields
	 * -1.
	 */
	private int getTechFieldId() {
		int fieldId = -1;
		if (dataCollect != null) {
			if (dataCollect.id == 4083) {
				fieldId = 7103;
			} else if (dataCollect.id == 4084) {
				fieldId = 7104;
			} else if (dataCollect.id == 4092) {
				fieldId = 7114;
			}
		}
		return fieldId;
	}

	/**
	 * pageType == 4: 表格点击
	 */
	public final void performOnItemClickKLine(int position, int firstPageId, View v, StockInfo info) {
		int techFieldId = getTechFieldId();
		// With no tech field mapping, the click falls back to the ordinary stock jump to page 2205
		// and ignores firstPageId.
		if (techFieldId <= 0) {
			performOnItemClickGG(position, 2205, v, info);
			return;
		}
		if (info == null) {
			return;
		}
		saveStockListStruct(position, model);
		// Builds a tech stock description from the stock's type, code and the market
		// MiddlewareProxy reports, then wraps it in a type-21 FrameActionBase.
		TradeRequest action = new GotoUnknownFrameAction(1, firstPageId, (byte) 1, null);
		String market = MiddlewareProxy.getStockMarket(info.type);
		TechStockParams data = new TechStockParams(info.type, info.code, market, 1);
		SortedStockInfo stuffStruct = HexinUtils.createTechStockInfo(data, techFieldId);
		FrameActionBase left = new FrameActionBase(21, stuffStruct);
		action.setParam(left);
		MiddlewareProxy.executorAction(action);
	}

	/**
	 * pageType == 6 或 pageType == 7: 表格点击
	 */
	public final void performOnItemClickGJS(int position, int firstPageId, View view) {
		// Reads the stock info from the row view instead of a parameter; the cast expects a
		// DragableListViewItem row.
		StockInfo info = ((DragableListViewItem) view).getStockInfo();
		if (info == null) {
			return;
		}
		saveStockListStruct(position, model);
		GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, firstPageId, (byte) 1, null);
		FrameActionBase base = new FrameActionBase(1, info);
		base.prepare();
		action.setParam(base);

		MiddlewareProxy.executorAction(action);
	}

	/**
	 * pageType == 2: 表格点击
	 */
	public final void performOnItemClickBK(int position, View view, StockInfo info) {
		// Opens page 2210 with an ExtStockInfo whose sort type is dataCollect.id; unlike the other
		// click handlers, it does not save the stock list.
		if (model != null) {
			StockInfo stockInfo = ((DragableListViewItem) view).getStockInfo();
			if (stockInfo != null) {
				GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, 2210, (byte) 1, null);
				ExtStockInfo base = new ExtStockInfo(stockInfo.code, stockInfo.type);
				base.setSortType(dataCollect.id);
				FrameActionBase frameAction = new FrameActionBase(1, base);
				frameAction.prepare();
				action.setParam(frameAction);

				MiddlewareProxy.executorAction(action);
			}
		}
	}

	/**
	 * pageType == 8: 用户定义行情表格点击
	 */
	public void performOnItemClickUserDefined(AdapterView<?> parent, View view, int position, long id, StockInfo info) {
	}

	/**
	 * pageType == 9: 表格点击后显示ListView
	 */
	public void performOnItemClickPopView(AdapterView<?> parent, View view, int position, long id, StockInfo info) {
	}
	
	/**
	 * 初始化横屏属性，子类可重写
	 */
	public void initLandScapeAttr(){
	}

	/**
	 * 保存列表的股票名称和代码列表
	 * @param position
	 * @param tableModel
	 */
	public void saveStockListStruct(int position, RollerShaftData tableModel) {
		// Collects the name (field 55) and code (field 4) of every loaded row. The level stores
		// the clicked list position relative to the first loaded row: for example, endRow 40 and
		// position 45 give 5.
		if (tableModel != null) {
			BindingSet set = new BindingSet();
			StringList nameList = new StringList();
			StringList keyList = new StringList();
			for (int i = 0; i < tableModel.rowCount; i++) {
				nameList.add(tableModel.getString(i, HQ_STOCK_NAME_ID));
				keyList.add(tableModel.getString(i, HQ_CODE_4));
			}
			set.setLevel(position - tableModel.endRow);
			set.setFirst(nameList);
			set.setSecond(keyList);
			set.setThird(null);
			set.setActive(false);
			MiddlewareProxy.saveTitleLabelListStruct(set);
		}
	}

	/**
	 * Returns 4 when HQ_CODE_4 is one of the configured column ids. Otherwise, including when
	 * there are no column ids, it returns 5; the loop's direction makes no difference.
	 */
	protected int getNameColumnCode() {
		int id = 4;
		if (dataCollect != null && dataCollect.columnIds != null && dataCollect.columnIds.length > 0) {
			for (int i = dataCollect.columnIds.length - 1; i >= 0; i--) {
				if (dataCollect.columnIds[i] == HQ_CODE_4) {
					return id;
				}
			}
		}
		return 5;
	}

	/**
	 * 可见区域超出已加载的数据范围时，重新请求数据
	 */
	protected void requestMoreData() {
		// model.endRow serves as the list position of the first loaded row, as in getValueById and
		// getListItemView.
		if (model != null && dataCollect != null && listView != null) {
			int first = listView.getFirstVisiblePosition();
			int last = listView.getLastVisiblePosition();
			int startRow = model.endRow;
			// && binds tighter than ||, so a request goes out when the first visible row lies
			// before the loaded block, or when the last visible row is past it, the block is
			// non-empty and the last row is below model.startRow. Example: endRow 20 and first
			// visible 15 is enough.
			if (first < startRow || last >= model.rowCount + startRow && model.rowCount > 0 && last < model.startRow) {
				int requestFiledId = dataCollect.functionId;
				// getRequestText(false) works out a new row window around the current visible
				// range.
				MiddlewareProxy.request(requestFiledId, dataCollect.paramId, getInstanceId(), getRequestText(false));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks are ignored until onForeground has set up the model and dataCollect.
		if (model == null || dataCollect == null) {
			return;
		}
		StockInfo info = null;
		// Only the two known row view types give stock info; any other view, such as the footer,
		// leaves it null and the click does nothing.
		if (view instanceof DragableListViewItem) {
			info = ((DragableListViewItem) view).getStockInfo();
		} else if (view instanceof HangQingAHListItemView) {
			info = ((HangQingAHListItemView) view).getStockInfo();
		}	
		
		
		// The functionId is boxed to match the Integer keys; ids with no entry default to page
		// 2205.
		int firstPageId = requestIdMap.containsKey(dataCollect.functionId) ? ((Integer) requestIdMap.get(dataCollect.functionId))
				.intValue()
				: 2205;
		if (info != null) {
			// The click is reported before dispatch for every page type, including types the
			// switch does not handle.
			reportItemClick(info, position);
			switch (dataCollect.pageType) {
			case PAGE_TYPE_GG:
				performOnItemClickGG(position, firstPageId, view, info);
				break;
			case PAGE_TYPE_AH:
				// AH and HGT pages always use 2205 and ignore the requestIdMap lookup.
				performOnItemClickAH(position, 2205, view, info);
				break;
			case PAGE_TYPE_HGT:
				performOnItemClickAH(position, 2205, view, info);
				break;
			case PAGE_TYPE_BK:
				performOnItemClickBK(position, view, info);
				break;
			case PAGE_TYPE_KLINE:
				firstPageId = requestIdMap.containsKey(dataCollect.functionId) ? ((Integer) requestIdMap.get(dataCollect.functionId)).intValue() : 2217;
				performOnItemClickKLine(position, firstPageId, view, info);
				break;
			case PAGE_TYPE_V_GJS:
				performOnItemClickGJS(position, 2351, view);
				break;
			case PAGE_TYPE_L_GJS:
				performOnItemClickGJS(position, 2354, view);
				break;
			case PAGE_TYPE_HP:
				firstPageId = requestIdMap.containsKey(dataCollect.functionId) ? ((Integer) requestIdMap.get(dataCollect.functionId)).intValue() : 2215;
				performOnItemClickGG(position, firstPageId, view, info);
				break;
			case PAGE_TYPE_USER_DEFINED:
				performOnItemClickUserDefined( parent,  view,  position,  id, info);
				break;
			case PAGE_TYPE_POPUP_VIEW:
				performOnItemClickPopView(parent, view, position, id, info);
				break;
			case PAGE_TYPE_QIQUAN:
				performOnItemClickQiQuan(position, 4002, view, info);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 当产生列表点击事件时，记录相关的信息
	 * @param info
	 * @param position
	 */
	protected void reportItemClick(StockInfo info, int position) {
		// model cannot be null here, because onItemClick returns earlier when it is.
		if (fontType == FONT_TYPE_HANGQING) {
			BehaviorReporter.reportValues("content", String.valueOf(model.getType()), info.type);
		} else {
			BehaviorReporter.reportText("content");
		}
	}

	/**
	 * 生成请求字串
	 * @param add
	 * @return
	 */
	public String getRequestText(boolean add) {
		return buildRequestText(add, false);
	}

	/**
	 * 根据参数生成请求字串
	 * @param add
	 * @param resetStartRow 是否从第一行开始请求
	 * @return
	 */
	private String buildRequestText(boolean add, boolean resetStartRow) {
		// Without a model, or with resetStartRow true, the window stays at row 0 with 20 rows.
		int startRow = 0;
		int rowCount = MAX_REQUEST_COUNT;
		String suffixTxt = null;
		SortStateData item = null;
		if (model != null) {
			// A sort state saved under this model's type supplies the suffix; otherwise
			// createRequestStr falls back to the default suffix.
			if (ctrlIdSortItemData.containsKey(model.type)
					&& (item = (SortStateData) ctrlIdSortItemData.get(model.type)) != null) {
				suffixTxt = item.getSortRequestStr();
			}
			if (listView != null && !resetStartRow) {
				int firstVisible = listView.getFirstVisiblePosition();
				int lastVisible = listView.getLastVisiblePosition();
				HexinApplication activity = HexinApplication.getInstance();
				if (activity != null) {
					SettingValues values = activity.getPageStateValues();
					// Saved page state applies only to the table type that saved it. It replaces
					// the first visible row, queues that row for setListState and is cleared, so
					// it takes effect once.
					if (values != null && values.status == model.type) {
						firstVisible = values.type;
						savedPosition = firstVisible;
						activity.setPageStateValues((SettingValues)null);
					}
				}
				// The window starts OFFSET rows above the first visible row and spans the visible
				// rows plus OFFSET on each side, at least 20. Example: first 30, last 40 gives
				// start 22 and 10+16 = 26 rows; first 3, last 10 gives start 0 and 23 rows.
				startRow = firstVisible >= OFFSET ? firstVisible - OFFSET : 0;
				int visibleMay = (lastVisible - firstVisible) + OFFSET * 2;
				rowCount = visibleMay >= MAX_REQUEST_COUNT ? visibleMay : MAX_REQUEST_COUNT;
			}
		}
		return createRequestStr(startRow, rowCount, suffixTxt, add);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// No request goes out during a drag, or before the first idle scroll state has set
		// lastFirstVisible. After that, each change of the first visible row calls
		// requestMoreData.
		if (!isTouching && lastFirstVisible != -1 && firstVisibleItem != lastFirstVisible) {
			lastFirstVisible = firstVisibleItem;
			requestMoreData();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_FLING:
			break;
		// Recording the position here turns on the onScroll path for later scrolls.
		case SCROLL_STATE_IDLE:
			if (listView != null) {
				if (listView.getFirstVisiblePosition() != lastFirstVisible) {
					lastFirstVisible = listView.getFirstVisiblePosition();
					requestMoreData();
				}
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			break;
		default:
			break;
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		switch (event.getAction()) {
		// On release, onScroll runs with the current first row, so a move made while touching
		// still triggers requestMoreData. With no list, -1 is passed.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			isTouching = false;
			int firstPosition = listView == null ? -1 : listView.getFirstVisiblePosition();
			onScroll(listView, firstPosition, 0, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			isTouching = true;
			break;
		case MotionEvent.ACTION_DOWN:
			isTouching = true;
			break;
		}
	}

	/**
	 * 获取列表显示的数据量
	 * @return
	 */
	public int getDataSize() {
		// Uses the same window rule as buildRequestText but returns only the row count, and both
		// listView and model must be set. Example: endRow 0, rowCount 20, visible 25 to 35 gives
		// 10+16 = 26; inside the block it gives 20.
		int startRow = 0;
		int rowCount = 0;
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		startRow = model.getEndRow();

		if (first < startRow || last > model.getRowCount() + startRow) {
			startRow = first >= OFFSET ? first - OFFSET : 0;
			int visibleMay = (last - first) + OFFSET * 2;
			rowCount = visibleMay >= MAX_REQUEST_COUNT ? visibleMay : MAX_REQUEST_COUNT;
		} else {
			rowCount = MAX_REQUEST_COUNT;
		}
		return rowCount;
	}

	/**
	 * 获取数据开始位置
	 * @return
	 */
	public int getDataStartPos() {
		// Returns endRow while the visible rows are inside the loaded block; otherwise the first
		// visible row minus OFFSET, floored at 0.
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		int startPos = model.getEndRow();
		if (first < startPos || last > model.getRowCount() + startPos) {
			startPos = first >= OFFSET ? first - OFFSET : 0;
		}
		return startPos;
	}

	/**
	 * 获取指定行、指定字段的值
	 * @param row
	 * @param id
	 * @return
	 */
	public String getValueById(int row, int id) {
		// Converts a list row into an index within the loaded block. With endRow 40, row 45 reads
		// index 5 and row 39 gives -1, which returns null.
		String value = null;
		if (model != null) {
			int endRow = model.getEndRow();
			if (endRow > 0) {
				row -= endRow;
			}
			if (row >= 0 && row < model.getRowCount()) {
				value = model.getString(row, id);
			}
		}
		return value;
	}

	public final int getInstanceId() {
		int instanceId = -1;
		try {
			// Every call asks InstanceIdManager for this table's id; a full queue is printed and
			// gives -1.
			instanceId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onActivity() {
	}

	public int OnNotifyProcess(String info) {
		return 0;
	}

	@Override
	public void onBackground() {
		// Re-selecting the current first visible row holds the list there, and an open error
		// dialog is dismissed with the page.
		if (listView != null) {
			listView.setSelection(listView.getFirstVisiblePosition());
		}
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	public void onForeground() {
		applyTheme();
		initLandScapeAttr();
		// dataCollect is refetched on every foreground, but the model is built only once from its
		// column ids and names, and later passes reuse it.
		dataCollect = getBaseDataCollect();
		if (dataCollect == null) {
			// Without a data collection the header is left untouched and every request path stays
			// inactive.
			Logger.error("AM_TRADE", "ColumnDragableTable sub class do not init BaseDataCollect");
		} else if (header != null) {
			if (model == null) {
				model = new RollerShaftData(dataCollect.id, dataCollect.columnIds, dataCollect.columnNames);
			}
			header.setmDragableHeaderViewOnClickLister(this);
			header.setModel(model);
			header.setValues(model.fieldNames, model.getTags());
			header.reSetSelectView();
		}
	}

	public BaseDataCollect2 getBaseBaseDataCollect() {
		return dataCollect;
	}

	@Override
	public void onRemove() {
		// Removing pending callbacks keeps queued TableReceiveRunnable posts from running after
		// removal; nulling the handler makes receive drop later replies.
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}
		InstanceIdManager.releaseInstanceId(this);
		if (header != null) {
			header.clearmDragableHeaderViewOnClickListener();
			header = null;
		}
		if (listAdapter != null) {
			listAdapter = null;
		}
		if (model != null) {
			model = null;
		}
		if (listView != null) {
			listView = null;
		}
		if (dataCollect != null) {
			dataCollect = null;
		}
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
	}

	@Override
    public void dataSetChanged(int pageId) {
        if (model != null && dataCollect != null) {
            // Jumps to the top and asks for the first 20 rows, ignoring the visible range and any
            // saved page state.
            listView.setSelection(0);
            MiddlewareProxy.request(dataCollect.functionId, dataCollect.paramId, getInstanceId(), buildRequestText(false, true));
        }
    }

	@Override
    public void savePageState() {
        // Saves the first visible row as type and the table type as status; buildRequestText
        // restores it only when the status matches model.type.
        if (model != null) {
            SettingValues values = new SettingValues();
            values.type = listView.getFirstVisiblePosition();
            Logger.info("AM_HQ_TABLE", "ColumnDragableTable savePageState " + values.type);
            values.status = model.type;
            HexinApplication activity = (HexinApplication) getContext().getApplicationContext();
            activity.setPageStateValues(values);
        } else {
            HexinApplication activity = (HexinApplication) getContext().getApplicationContext();
            activity.setPageStateValues((SettingValues)null);
        }
    }

	@Override
	public void defaultRequest() {
		if (dataCollect != null) {
			// Sends right away with add set to true, while request() only queues with add false
			// and needs both functionId and paramId to differ from -1.
			MiddlewareProxy.request(dataCollect.functionId, dataCollect.paramId, getInstanceId(), getDefaultRequestText());
		}
	}

	/**
	 * Keeps the configured column ids that the reply returned, in configured order, and records
	 * the kept positions of hqCodes ids in tags. Example: columns {55,4,10,5}, keys {5,4,55} give
	 * {55,4,5} and tags {1,2}.
	 */
	private int[] filterColumns(int[] keyArray, int[] columnIds, ArrayList hqCodes, ArrayList tags) {
		if (keyArray != null && columnIds != null && columnIds.length > 0) {
			// keyArray is sorted in place, which binary search requires.
			Arrays.sort(keyArray);
			ArrayList columIdList = new ArrayList();
			for (int i = 0, len = columnIds.length; i < len; i++) {
				int colId = columnIds[i];
				if (Arrays.binarySearch(keyArray, colId) >= 0) {
					columIdList.add(Integer.valueOf(colId));
				}
			}
			int[] newColumnIds = new int[columIdList.size()];
			for (int j = 0; j < columIdList.size(); j++) {
				newColumnIds[j] = (Integer) columIdList.get(j);
				if (hqCodes != null && hqCodes.contains(newColumnIds[j])) {
					tags.add(Integer.valueOf(j));
				}
			}
			columnIds = newColumnIds;
		} else {
			// With no reply keys, or no columns, the configured ids come back unchanged, and only
			// the tags are gathered.
			for (int i = 0, len = columnIds.length; i < len; i++) {
				if (hqCodes != null && hqCodes.contains(columnIds[i])) {
					tags.add(Integer.valueOf(i));
				}
			}
		}
		return columnIds;
	}

	@Override
	public void receive(ResponseData ri) {
		// Parsing runs on the caller's thread, and the parsed model is then applied on the UI
		// thread through the posted runnable.
		if (dataCollect != null && ri instanceof StuffTableStruct && dataCollect.columnIds != null) {
			RollerShaftData temp = parseReceiveData(ri);
			if (temp != null && uiHandler != null) {
				uiHandler.post(new TableReceiveRunnable(this, temp, ri));
			}
		}
	}

	/**
	 * 
	 * @param data
	 */
	public void doAfterReceiveData(ResponseData data) {
	}

	/**
	 * 显示只有一个按钮的错误提示框
	 * @param info
	 * @param msg
	 */
	public void showErrorDialog(String info, String msg) {
		// Only one error dialog is kept: the previous one is dismissed before the new one is
		// built, and its OK button gets a listener made from this table.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogFactory.createSingleButtonDialog(getContext(), info, msg, getResources().getString(
				R.string.hxbasewindow_yes_button_text));
		dialog.findViewById(R.id.dialog_ok_button).setOnClickListener(new DismissClickListener10(this));
		dialog.show();
	}

	/**
	 * 
	 * @param data
	 * @return
	 */
	public RollerShaftData parseReceiveData(ResponseData data) {
		// The local model and dataCollect shadow the fields, so parsing reads the collection only
		// once and never changes this.model.
		RollerShaftData model = null;
		int columnIds[] = null;
		BaseDataCollect2 dataCollect = this.dataCollect;
		if (data != null && dataCollect != null && data instanceof StuffTableStruct && dataCollect.columnIds != null) {
			StuffTableStruct stuffTableStruct = (StuffTableStruct) data;
			int row = stuffTableStruct.getRowCount();
			int type = dataCollect.id;
			String[] headColum = dataCollect.columnNames;
			columnIds = dataCollect.columnIds;
			String[][] cellTexts = null;
			int requestIds[] = stuffTableStruct.getKeys();
			int startRow = 0;
			int endRow = 0;
			int requestColumnCount = stuffTableStruct.getColumnCount();
			ArrayList tags = new ArrayList();
			requestIds = filterColumns(requestIds, columnIds, hqCodes, tags);
			int colLength = requestIds.length;
			// Each grid has one row per reply row and one column per kept field id. Cells whose
			// source arrays are missing or short stay null in the text grid and 0 in the colour
			// grid.
			int[][] cellColors = new int[row][colLength];
			cellTexts = new String[row][colLength];
			for (int i = 0; i < colLength; i++) {
				if (i < requestIds.length) {
					int colKey = requestIds[i];
					String[] colVal = stuffTableStruct.getStringArray(colKey);
					int[] colIntVal = stuffTableStruct.getIntArray(colKey);
					if (colVal != null && colIntVal != null) {
						for (int j = 0; j < row && j < colVal.length && j < colIntVal.length; j++) {
							cellTexts[j][i] = colVal[j];
							cellColors[j][i] = colIntVal[j];
						}
					}
				}
			}
			model = new RollerShaftData(type);
			model.fieldIds = requestIds;
			model.rowCount = row;
			// colCount takes the reply's full column count, not the number of kept columns.
			model.colCount = requestColumnCount;
			model.values = cellTexts;
			model.intValues = cellColors;
			model.fieldNames = headColum;
			model.tags = tags;
			// Each row bound is read only when its type bits under mask 0x7000 equal 8192.
			// Otherwise the model keeps its default, and a null object there gives 0.
			int startRowType = stuffTableStruct.getIntValue(34056);
			if ((startRowType & 0x7000) == 8192) {
				Object rowStart = stuffTableStruct.getObject(34056);
				if (rowStart != null) {
					startRow = (Integer) rowStart;
				}
				model.startRow = startRow;
			}
			int endRowType = stuffTableStruct.getIntValue(34055);
			if ((endRowType & 0x7000) == 8192) {
				Object rowEnd = stuffTableStruct.getObject(34055);
				if (rowEnd != null) {
					endRow = (Integer) rowEnd;
				}
				model.endRow = endRow;
			}
		}
		return model;
	}

	@Override
	public void request() {
		if (dataCollect != null) {
			if (dataCollect.functionId != -1 && dataCollect.paramId != -1) {
				MiddlewareProxy.addRequestToBuffer(dataCollect.functionId, dataCollect.paramId, getInstanceId(),
						getRequestText(false));
			}
		}
	}

	/**
	 * 是否启用列表项的点击功能，由具体显示项类型决定，子类需重写
	 * 
	 * @param position
	 *            列表项索引
	 * @return
	 */
	public boolean isListItemEnable(int position) {
		// getListItemView uses this to choose between the two row layouts.
		return true;
	}

	public static int getColumnWidth() {
		return columnWidth;
	}

	public static int getFixColumnWidth() {
		return fixColumnWidth;
	}

	/**
	 * 构建列表项视图，没有数据的行显示占位文本
	 * @param position
	 * @param convertView
	 * @param parent
	 * @param model
	 * @param values
	 * @param tags
	 * @return
	 */
	public View getListItemView(int position, View convertView, ViewGroup parent, RollerShaftData model, String[] values, int[] tags) {
		// Converts the list position into an index within the loaded block; for example, endRow 40
		// puts position 42 at index 2, and an endRow of 0 or less leaves positions as they are.
		int type = model.getEndRow();
		int p = 0;
		if (type <= 0) {
			p = position;
		} else {
			p = position - type;
		}
		
		if (model instanceof RollerShaftData) {
			DragableListViewItem tableRow = null;
			// The layout is chosen only when a row is inflated, so a recycled view keeps its
			// layout even if isListItemEnable gives a different answer for the new position.
			if (convertView == null) {
				int layoutId = -1;
				if (isListItemEnable(p)) {
					layoutId = R.layout.dragableitem;
				} else {
					layoutId = R.layout.dragableitem_by_font_type;
				}
				convertView = inflater.inflate(layoutId, null);
				tableRow = (DragableListViewItem) convertView;
			} else {
				tableRow = (DragableListViewItem) convertView;
			}
			tableRow.setFontType(fontType);
			if (p >= 0 && p < model.getRowCount()) {
				fillItemValues(tableRow, p, model);
			} else {
				String[] tempValue = buildPlaceholderValues(model);
				int[] tempIntValue = tags;
				fillEmptyItemValues(tableRow, position, model, tempValue, tempIntValue);
			}
		}
		
		return convertView;
	}

	protected void fillItemValues(DragableListViewItem item, int position, RollerShaftData model) {
		if (model != null) {
			if (fixCountLineType == FIXCOUNT_LINE_TWO) {
				// Colours are made opaque before display, and the two-line layout also shows the
				// name column that getNameColumnCode picks.
				item.setValues(model.getValues()[position], toOpaqueColors(model.getIntValues()[position]), model.getString(position,
						getNameColumnCode()), columnWidth, fixColumnWidth, model.tags, model.getTradeFlag(position));
			} else if (fixCountLineType == FIXCOUNT_LINE_ONE) {
				item.setValuesWithOneLine(model.getValues()[position], toOpaqueColors(model.getIntValues()[position]), columnWidth, fixColumnWidth);
			}
		}
	}

	protected void fillEmptyItemValues(DragableListViewItem tableRow, int p, RollerShaftData rollerShaftData, String[] values, int[] tags) {
		// The first cell is always the category text, whatever values the caller passed in.
		values[0] = firstColumnText;
		if (fixCountLineType == FIXCOUNT_LINE_TWO) {
				tableRow.setValues(values, tags, null, columnWidth, fixColumnWidth, rollerShaftData.tags, 0);
		} else if (fixCountLineType == FIXCOUNT_LINE_ONE) {
			tableRow.setValuesWithOneLine(values, tags, columnWidth, fixColumnWidth);
		}
	}
	
	/**
	 * ORing with 0xFF000000 forces full alpha and keeps the RGB part; for example, 0x00FF0000
	 * becomes 0xFFFF0000.
	 */
	private int[] toOpaqueColors(int[] source){
		int length = source.length;
		int[] result = new int[length];
		for(int i = 0; i < source.length; i++){
			result[i] = source[i] | 0xFF000000;
		}
		return result;
	}

	/**
	 * One entry per field id, with the category text first and "--" elsewhere; the result is null
	 * when the model or its field ids are missing.
	 */
	public String[] buildPlaceholderValues(RollerShaftData rollerShaftData) {
		String[] values = null;
		if (rollerShaftData != null && rollerShaftData.getFieldIds() != null) {
			int len = rollerShaftData.getFieldIds().length;
			values = new String[len];
			for (int i = 0; i < len; i++) {
				if (i == 0) {
					values[i] = firstColumnText;
				} else {
					values[i] = "--";
				}
			}
		}
		return values;
	}

	/**
	 * @param scrollViewAddRunnable
	 */
	public void addScrollableListItems(ColumnScrollable scrollViewAddRunnable) {
		// Does nothing once onRemove has cleared the list.
		if (listView != null) {
			listView.addScrollableListItems(scrollViewAddRunnable);
		}
	}

	/**
	 * @param scrollViewAddRunnable
	 */
	public void removeScrollableListItems(ColumnScrollable scrollViewAddRunnable) {
		if (listView != null) {
			listView.removeScrollableListItems(scrollViewAddRunnable);
		}
	}

}
