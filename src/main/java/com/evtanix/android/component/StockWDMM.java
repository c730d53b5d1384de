/*
 * Draws a ten-row order book, five ask levels above five bid levels, each with a price and a
 * volume, and lets the user pick a row's price for a flash order. request and
 * requestOnClickToVisible register a stock-code query with MiddlewareProxy. receive stores the
 * reply in the parallel data and colors arrays and triggers onDraw, which lays the rows out with
 * rowHeight. Touch handling reuses that rowHeight to map a press to selectedIndex and, on release,
 * passes that row's price to the SelectChangeListener. The state field holds back a clear that
 * arrives in the background until onForeground runs.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.util.HexinUtils;

import unnamed.ActionItem;
import unnamed.BehaviorReporter;
import unnamed.FlashOrderDialogManager;
import unnamed.InstanceIdManager;
import unnamed.Logger;
import unnamed.PageLifecycle;
import unnamed.PriceListener;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.SelectChangeListener;
import unnamed.StockInfo;
import com.evtanix.plat.android.R;

public class StockWDMM extends View implements PageLifecycle,
		RequestListener2, PriceListener {
	// 此组件需要的数据id数组
	private static final int[] fieldIds = { 156,157,152, 153, 34, 35, 32, 33, 30,
			31,

	24, 25, 26, 27, 28, 29,
			150,151,154,155
			 };

	private static final String[] labels={"卖5","卖4","卖3","卖2","卖1","买1","买2","买3","买4","买5"};

	// data数组的第二个维度必须为1，用来显示卖盘五档买盘五档的值信息
	private String data[][];

	// 如果data的长度不等于0，那么colors的长度必须等于data数组的长度
	private int colors[][];
	
	/**
	 * -1 means no row is selected; otherwise it is 0..9 as clamped in onTouchEvent, and the row's
	 * price is data[selectedIndex*2].
	 */
	private int selectedIndex = -1;//当前选中的行

	/**
	 * Set by receive and cleared by every reset; while it is false, touches only clear the
	 * selection.
	 */
	private boolean hasData = false;

	private static final int STATE_NORMAL = 1; // 正常工作状态(与onForward对应)

	private static final int STATE_INACTIVE = 3; // 除了与用户当前操作无关时处于这个状态(与onBackground对应)

	private static final int STATE_DATA_CLEARED = 2;

	/**
	 * Starts at 0, which matches none of the constants, so a clear before the first onForeground
	 * or onBackground only drops the buffered request.
	 */
	private int state;

	// 股票信息
	private StockInfo stockInfo;

	// 构造函数
	public StockWDMM(Context context) {
		super(context);
	}

	public StockWDMM(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StockWDMM(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 此页面唯一的请求序列号
	private int getFrameId() {
		// Asks InstanceIdManager for this view's instance id on every call; a full queue is only
		// printed, and 0 is returned and sent as the id.
		int frameId = 0;
		try {
			frameId = InstanceIdManager.allocateInstanceId(this);
		} catch (QueueFullException e) {
			e.printStackTrace();
		}
		return frameId;
	}

	@Override
	public void receive(ResponseData data) {
		// Only StuffTableStruct replies are used; any other response is ignored.
		if (data instanceof StuffTableStruct) {
			StuffTableStruct struct = (StuffTableStruct) data;
			int length = fieldIds.length;
			// 先清空原有数据
			if (this.data != null) {
				this.data = null;
			}
			if (this.colors != null) {
				this.colors = null;
			}
			// New outer arrays sized to fieldIds; each row is whatever the struct returns for its
			// id, possibly null, and onDraw skips null rows.
			this.data = new String[length][];
			this.colors = new int[length][];
			// 装载新数据
			for (int i = 0; i < length; i++) {
				this.data[i] = struct.getStringArray(fieldIds[i]);
				this.colors[i] = struct.getIntArray(fieldIds[i]);
			}
			hasData = true;
			// postInvalidate lets a redraw be requested from outside the UI thread.
			postInvalidate();
			// 统计五档数据的展示
			Logger.trace(getPageId(), 1211, data.getInstanceId(), 10,
					"COMPONENT_SHOW_ENTILY");
		}
	}

	@Override
	public void request() {
		// Nothing is requested while the view is hidden or has no non-empty stock code, and the
		// query is only buffered, not sent at once.
		if(this.getVisibility() != View.VISIBLE){
			return;
		}
		if (stockInfo == null) {
			return;
		}
		String stockcodeString = stockInfo.type;
		if (stockcodeString == null || "".equals(stockcodeString)) {
			return;
		}
		String sb = "\r\nstockcode=" + stockcodeString;
		int pageId = getPageId();
		MiddlewareProxy.addRequestToBuffer(pageId, 1269,
				getFrameId(), sb);
	}

	/**
	 * Uses the current page's id when the UI manager and its page both exist, otherwise the fixed
	 * fallback 2205.
	 */
	private int getPageId() {
		if (MiddlewareProxy.getUiManager() != null
				&& MiddlewareProxy.getUiManager().getCurrentPage() != null) {
			return MiddlewareProxy.getUiManager().getCurrentPage().getPageId();
		} else {
			return 2205;
		}
	}

	/**
	 * 即时发送1269请求
	 */
	public void requestOnClickToVisible() {
		if(this.getVisibility() != View.VISIBLE){
			return;
		}
		if (stockInfo == null) {
			return;
		}
		String stockcodeString = stockInfo.type;
		if (stockcodeString == null || "".equals(stockcodeString)) {
			return;
		}
		String sb = "\r\nstockcode=" + stockcodeString;
		// First registers the query for real-time data, then sends it at once; getPageId and
		// getFrameId are called again for the second call.
		MiddlewareProxy.justAddRequestToBufferForRealdata(getPageId(),
				1269, getFrameId(), sb);
		MiddlewareProxy.request(getPageId(), 1269,
				getFrameId(), sb);
	}
	
	public void removeRequestStruct() {
		// Drops the buffered query for this page and instance id; clear calls this before it
		// resets anything.
		MiddlewareProxy.removeRequestStruct(getPageId(),
				1269, getFrameId());
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onActivity() {
		// Forcing STATE_NORMAL makes clear reset the display at once instead of deferring it; the
		// previous state is then put back.
		int oldState = state;
		state = STATE_NORMAL; // 保证能够正确执行clear
		clear();
		state = oldState;
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void onBackground() {
		// After this, a clear only records STATE_DATA_CLEARED instead of resetting the rows.
		state = STATE_INACTIVE;
	}

	@Override
	public void onForeground() {
		// A clear that arrived in the background is applied now: twenty placeholder rows with
		// colour -1, which is drawn gray, and no selection or data.
		if (state == STATE_DATA_CLEARED) {
			hasData = false;
			selectedIndex = -1;
			data = new String[][] { { "--" }, { "--" }, { "--" }, { "--" },
					{ "--" }, { "--" }, { "--" }, { "--" },

					{ "--" }, { "--" }, { "--" }, { "--" },
					{ "--" }, { "--" }, { "--" }, { "--" }, { "--" },
					{ "--" }, { "--" }, { "--" }, };
			colors = new int[][] { { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 },
					{ -1 }, { -1 }, { -1}, { -1 }, { -1 }, { -1 },
					{ -1 }, { -1 }, { -1 }, { -1 }, { -1 },
					{ -1 }, { -1 }, { -1 } };
			postInvalidate();
		}
		state = STATE_NORMAL;
		// The background colour is read again from ThemeManager on each return to the foreground.
		setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.wdmm_foreground_color));
	}

	/**
	 * 此组件不处理通知，故此函数直接返回0
	 */
	public int OnNotifyProcess(String name) {
		return 0;
	}

	@Override
	public void onPageFinishInflate() {
	}

	private static final int COLOR_SELECT=0x88CB3D3D;
	
	@Override
	public void parseRuntimeParam(ActionItem param) {
		if(param == null){
			return ;
		}
		// A StockInfo payload switches the stock and drops the selection and hasData, but the old
		// rows stay drawn until the next receive or clear.
		Object payload = param.getPayload();
		if (payload instanceof StockInfo) {
			this.stockInfo = (StockInfo)payload;
			selectedIndex = -1;
			hasData = false;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try{
			if (data == null||colors==null) {
				return;
			}

			int paddingLeft = this.getPaddingLeft();
			int paddingTop = this.getPaddingTop();
			int paddingRight = this.getPaddingRight();
			int paddingBottom = this.getPaddingBottom();

			int width = this.getWidth() - paddingLeft - paddingRight;
			int height = this.getHeight() - paddingTop - paddingBottom;

			// A new Paint is made for each frame; textSize is also kept in the field because
			// notifySelectPrice passes it to the listener.
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			textSize = getResources().getDimension(R.dimen.wdmm_text_size);
			paint.setTextSize(textSize);
			
			// Volumes are right-aligned at valueX and labels start at labelX; rowHeight is integer
			// division of the inner height by ten, so a height of 202 gives 20.
			int rightBound = paddingLeft + width;  //右边界的边距
			int valueX = width - 2;
			int labelX = paddingLeft + 1;
			int visibleTop = paddingTop + 1;  //上边界边距
			
			// 每一排占据的高度
			rowHeight = (height - 2) / labels.length;
			
			if(data==null || data.length < 2){
				return ;
			}
			
			// Half of what is left after the first label and the margins: valueX 298 and a label
			// 24 wide give (298-4-24-10)/2 = 130, so prices end at 166 and each value is shrunk to
			// fit 130.
			int leftWidth = (int) ((valueX-4 - paint
					.measureText(labels[0]) - 10) / 2);
			
			
			// Baseline that centres text in the first row, measured from the view's top edge; it
			// moves down one rowHeight per row.
			float yBase = rowHeight / 2f + getTextHeight(paint) / 2f
					- paint.getFontMetrics().descent;

			
			int gray = ThemeManager.getColor(getContext(),R.color.wdmm_gray_color);
			for (int i = 0; i < labels.length; i++) {
				// Colour, alignment and size are set again for each row because drawing the price
				// and volume changes them.
				paint.setColor(gray);
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setTextSize(textSize);
				
				// 先画出标签
				canvas.drawText(labels[i], labelX, yBase, paint);
				paint.setTextAlign(Paint.Align.RIGHT);
				// 准备显示的价格数据
				String priceSale[] = data[i * 2];
				int priceSaleColor[] = colors[i * 2];
				if (priceSale != null && priceSale.length > 0 && priceSaleColor != null
						&& priceSaleColor.length > 0) {

					// -1 is the placeholder colour and is drawn gray; other values go through
					// HexinUtils.getTransformedColor.
					if(priceSaleColor[0] == -1){
						paint.setColor(gray);
					}else{
						paint.setColor(HexinUtils.getTransformedColor(priceSaleColor[0], getContext()));
					}
					
					paint.setTextSize(HexinUtils.getFitTextSize(leftWidth, priceSale[0], textSize, paint));
					// 画价格数据
					canvas.drawText(priceSale[0], valueX -leftWidth-2 , yBase, paint);
				}

				// 准备显示的量数据
				String shareSale[] = data[i * 2 + 1];
				int shareSaleColor[] = colors[i * 2 + 1];
				if (shareSale != null && shareSale.length > 0 && shareSaleColor != null
						&& shareSaleColor.length > 0) {
					paint.setColor(ThemeManager.getColor(getContext(),R.color.grade_label_color));
					paint.setTextSize(HexinUtils.getFitTextSize(leftWidth, shareSale[0], textSize, paint));
				
					// Volumes use one theme colour; shareSaleColor is only checked for null or
					// empty.
					canvas.drawText(HexinUtils.formatNumberStr(shareSale[0]), valueX, yBase, paint);
				}

				//第5排进行画线
				if (i == 4) {
					// After the fifth row, the last ask, a separator a quarter row below its
					// baseline divides the asks from the bids.
					Paint tempPaint = createTitlePaint();
					canvas.drawLine(labelX, yBase + rowHeight / 4, rightBound + 4,
							yBase + rowHeight / 4, tempPaint);
				}
				
				//绘制选中的行
				if(i!=-1 && i==selectedIndex&&isSelectEnabled()){
					// Runs only while the listener reports an order showing; the fill covers the
					// row's text, which is already drawn.
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(COLOR_SELECT);
					canvas.drawRect(labelX, visibleTop+i*rowHeight, rightBound,
							visibleTop+(i+1)*rowHeight, paint);
					
				}
				

				yBase += rowHeight;
			}

		}catch(Exception e){
			// Any drawing error, such as fewer than twenty rows, is logged, and the frame stays
			// partly drawn.
			e.printStackTrace();
			Logger.error("StockWDMM","onDraw():"+e.getMessage());
		}
		
	}

	/**
	 * 分隔线画笔
	 */
	private Paint createTitlePaint() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(getResources().getDimension(R.dimen.wdmm_title_text_size));
		paint.setColor(ThemeManager.getColor(getContext(),R.color.sep_color));
		paint.setFakeBoldText(true);
		return paint;
	}

	/**
	 * 获得字体高
	 */
	private int getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Height from the font top to the descent, rounded up, plus 2 pixels.
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}

	public void clear() {
		// The buffered request is always dropped; the rows are reset at once in STATE_NORMAL,
		// deferred in STATE_INACTIVE, and left as they are in any other state.
		removeRequestStruct();
		if (state == STATE_NORMAL) {
			resetData();
		} else if (state == STATE_INACTIVE) {
			state = STATE_DATA_CLEARED; // 设置为特殊的状态，此状态下再次转到前台时会清空当前所有数据
		}
	}

	/**
	 * 重置缓冲区的所有数据，使用“--”替代，并清空表格
	 */
	private void resetData() {
		// Twenty rows of one cell each, two for each label.
		data = new String[labels.length*2][1];
		colors = new int[labels.length*2][1];

		for (int i = 0; i < data.length; i++) {
			data[i][0] = "--";
			colors[i][0] = -1;
		}
		selectedIndex = -1;
		hasData = false;
		postInvalidate();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While no order is showing, touches go to the default View handling.
		if(!isSelectEnabled()){
			  return super.onTouchEvent(event);
		}
		// With no data the touch is consumed but nothing is selected.
		if(!hasData){
			selectedIndex = -1;
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Row from the y offset: paddingTop 5, rowHeight 20 and y 75 give 3.5, truncated to
			// row 3; results are clamped to 0..9.
			int currentIndex = (int) ((event.getY() - getPaddingTop()) / rowHeight);
			Logger.debug("KOP", "onTouchEvent currentIndex"+currentIndex);
			if (currentIndex <= 0) {
				currentIndex = 0;
			} else if (currentIndex >= labels.length) {
				currentIndex = labels.length - 1;
			} 
			if (currentIndex != selectedIndex) {
				selectedIndex = currentIndex;
				postInvalidate();
			}

			break;
		case MotionEvent.ACTION_UP:
			Logger.debug("KOP", "MotionEvent.ACTION_UP");
			// The price is passed on only when the finger lifts, using the row chosen on the last
			// ACTION_DOWN.
			notifySelectPrice(event);
			break;
		default:
			break;
		}
		return true;
	}
	
	public void notifySelectPrice(MotionEvent event){
		if(data==null||data.length<=0){
			return ;
		}
		// selectedIndex*2 is the price entry of the chosen row.
		if(selectedIndex < 0||selectedIndex*2>=data.length){
			return ;
		}
		String[] priceArray = data[selectedIndex*2];
		if(listener!=null && priceArray!=null && priceArray.length > 0){
			String priceStr = priceArray[0];
			// Only a non-empty numeric price is passed on; when the guide is due, the listener
			// animates from this view using textSize and rowHeight, otherwise it sets the price
			// directly.
			if(!TextUtils.isEmpty(priceStr)&&HexinUtils.isNumerical(priceStr)){
				if(listener.shouldShowGuide()){
					listener.showAnimation(event,getContext(),priceStr,textSize,rowHeight,this);
				} else {
					listener.setFlashOrderPrice(priceStr);
				}
				trackOrderClick();
			}
		}
	}

	/**
	 * 闪电下单事件埋点
	 */
	private void trackOrderClick(){
		String eventStr;
		// Order type 1 selects the first event name; any other type selects the second.
		if(FlashOrderDialogManager.getInstance().getOrderType() == 1){
			eventStr = "fenshi_xiadan_kjmairu.price.dangwei";
		}else{
			eventStr = "fenshi_xiadan_kjmaichu.price.dangwei";
		}
		BehaviorReporter.reportContextQuiet(1, eventStr, stockInfo, false);
	}

	private float textSize;

	@Override
	public void notifyFlashOrderStatus(boolean show) {
		// When the flash order closes, the highlight is cleared and redrawn.
		if (!show) {
			selectedIndex = -1;
			invalidate();
		}
	}
	
	private boolean isSelectEnabled(){
		// A row can be selected only while a listener is set and reports an order showing.
		return listener!=null?listener.isOrderShowing():false;
	}

	private SelectChangeListener listener;

	private float rowHeight;

	@Override
	public void addStockWDMMSelectChangeListner(SelectChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void removeStockWDMMSelectChangeListner() {
		listener = null;
	}

	@Override
	public void notifyGetNewStockPrice(int index) {
		
	}

	@Override
	public boolean isValid() {
		return getVisibility() == View.VISIBLE;
	}

	@Override
	public float getAverageH() {
		// The current row height, which is 0 until the first onDraw.
		return rowHeight;
	}
}
