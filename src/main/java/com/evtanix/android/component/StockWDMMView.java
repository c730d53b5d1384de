/*
 * Draws a bordered ten-row order book whose labels switch between two sets through setPresType,
 * and reports the touched row's price to any number of PriceSelectListener instances. request
 * sends a stock-code query at once and addRequestToRealdataBuff only buffers it; both pass the
 * frameId field as the page id. receive swaps in new data and colors arrays when needSetData
 * allows it. onDraw sizes the price and volume columns from the widest strings present, and
 * onTouchEvent maps y positions to rows with the rowHeight that onDraw last computed. clearData
 * fills every row with placeholders.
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

import java.util.ArrayList;

import unnamed.InstanceIdManager;
import unnamed.Logger;
import unnamed.PriceSelectListener;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.StockInfo;
import com.evtanix.plat.android.R;

/**
 * 五档买卖盘显示组件
 * data数组与colors数组的每一项一一对应
 */

public class StockWDMMView extends View implements RequestListener2 {
	// 普通股标签类型
	public static final int COMMON_WU = 1;

	// 国债标签类型
	public static final int GUOZHAI_WU = 2;

	// 此组件需要的数据id数组
	private static final int[] fieldIds = { 156, 157, 152, 153, 34, 35, 32, 33,
			30, 31, 24, 25, 26, 27, 28, 29, 150, 151, 154, 155 };

	// 普通股的标签
	private static final String[] labelsCommon = { "卖5", "卖4", "卖3", "卖2", "卖1",
			"买1", "买2", "买3", "买4", "买5" };
	// 国债股的标签
	private static final String[] labelsGuozhai = { "借出5", "借出4", "借出3", "借出2",
			"借出1", "借入1", "借入2", "借入3", "借入4", "借入5" };

	/**
	 * Replaced by setPresType; onDraw takes the row count from labels.length, and both sets have
	 * ten entries to match the twenty fieldIds.
	 */
	private String labels[] = labelsCommon; // 默认使用普通股的标签

	// data数组的第二个维度必须为1，用来显示卖盘五档买盘五档的值信息
	private String data[][];

	// 如果data的长度不等于0，那么colors的长度必须等于data数组的长度
	private int colors[][];

	private static final int STATE_NORMAL = 1; // 正常工作状态(与onForward对应)

	private static final int STATE_INACTIVE = 3; // 除了与用户当前操作无关时处于这个状态(与onBackground对应)

	private static final int STATE_DATA_CLEARED = 2;

	private int state = STATE_NORMAL;

	// 画笔
	private Paint paint;

	// 每一排占据的高度
	private float rowHeight;

	private int selectedIndex = -1;// 当前选中的行

	private boolean hasData = false;

	/**
	 * Created on the first add; it can hold duplicates, and a remove drops only the first equal
	 * entry.
	 */
	private ArrayList<PriceSelectListener> psl;

	// 分隔线画笔
	private Paint titlePaint;

	// 股票信息
	private StockInfo stockInfo;

	// 构造函数
	public StockWDMMView(Context context) {
		super(context);
	}

	public StockWDMMView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StockWDMMView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Passed as the page id in every MiddlewareProxy call; it is 2250 until setFrameid changes it,
	 * and it is separate from the instance id that getFrameId returns.
	 */
	private int frameId = 2250;

	// 是否更新数据的标志
	private boolean needSetData = true;
	
	/**
	 * 是否接收新数据
	 */
	public boolean isIsNeedSetData() {
		return needSetData;
	}

	public void setIsNeedSetData(boolean needSetData) {
		this.needSetData = needSetData;
	}

	public void setPresType(int type) {
		// A type other than the two constants leaves labels unchanged.
		if (type == GUOZHAI_WU) {
			labels = labelsGuozhai;
		} else if (type == COMMON_WU) {
			labels = labelsCommon;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Placeholders are set right after inflation, so the first draw shows '--' rows.
		clearData();
	}

	// 此页面唯一的请求序列号
	private int getFrameId() {
		// A new allocation is requested on each call; QueueFullException is printed and 0 is
		// returned.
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
		// While needSetData is false, replies are dropped and the current rows stay as they are.
		if (data instanceof StuffTableStruct && needSetData) {
			StuffTableStruct struct = (StuffTableStruct) data;
			int length = fieldIds.length;
			// 此处赋值最新值 并不删除老的值 这样在ondraw方法中 先判断如果值不为null就开始画确保每次新的值来了才进行绘制
			String[][] tempData = new String[length][];
			int[][] tempcolors = new int[length][];
			// 装载新数据
			for (int i = 0; i < length; i++) {
				tempData[i] = struct.getStringArray(fieldIds[i]);
				tempcolors[i] = struct.getIntArray(fieldIds[i]);
			}
			// Both references are replaced only after every row has loaded, so onDraw keeps
			// drawing the old rows until then; arrays are never changed in place.
			this.data = tempData;
			this.colors = tempcolors;
			hasData = true;
			postInvalidate();
		}
	}

	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
		stockInfo = null;
		// With data null, onDraw draws nothing, and a null paint is created again on the next
		// draw.
		data = null;
		paint = null;
	}

	public void setFrameid(int i) {
		frameId = i;
	}

	@Override
	public void request() {
		if (stockInfo == null) {
			return;
		}
		String stockcodeString = stockInfo.type;
		if (stockcodeString == null || "".equals(stockcodeString)) {
			return;
		}
		String sb = "\r\nstockcode=" + stockcodeString;
		// Sent immediately with the same non-empty code check as the buffered variant; the two
		// trailing flags are passed as given.
		MiddlewareProxy.request(frameId, 1211, getFrameId(),
				sb, true, false);
	}

	public void addRequestToRealdataBuff() {
		if (stockInfo == null || stockInfo.type == null
				|| TextUtils.equals("", stockInfo.type)) {
			return;
		}
		String code = stockInfo.type;
		String request = "\r\nstockcode=" + code;
		MiddlewareProxy.addRequestToBuffer(frameId, 1211,
				getFrameId(), request);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			if (data == null || colors == null) {
				return;
			}
			int gray = ThemeManager.getColor(getContext(),
					R.color.primary_text_color);
			int lineColor = ThemeManager.getColor(getContext(),
					R.color.divider_color);
			float paddingLeft = this.getPaddingLeft();
			float paddingTop = this.getPaddingTop();
			float paddingRight = this.getPaddingRight();
			float paddingBottom = this.getPaddingBottom();

			float width = this.getWidth() - paddingLeft - paddingRight;
			float height = this.getHeight() - paddingTop - paddingBottom;

			// Created lazily; its text size is set only here, when the paint is first made.
			if (paint == null) {
				paint = new Paint();
				paint.setAntiAlias(true);
				float textSize = getResources().getDimension(
						R.dimen.wdmm_view_text_size);
				paint.setTextSize(textSize);
			}

			// 画边框
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(lineColor);
			// The border covers the padded content area, drawn with the stroke style.
			canvas.drawRect(paddingLeft, paddingTop, paddingLeft + width,
					paddingTop + height, paint);

			float valueX = width - 2;
			float labelX = paddingLeft + 1;
			float visibleTop = paddingTop + 1;

			// 每一排占据的高度
			rowHeight = (height - 2) / labels.length;

			if (data == null || data.length < 2) {
				return;
			}
			// 首先对字符串中宽度最长的字符串进行判断
			String widestLeft = data[0] != null ? data[0][0] : "";
			String widestRight = data[1] != null ? data[1][0] : "";
			if (widestLeft == null || widestRight == null) {
				return;
			}
			// Row 0 seeds the widest strings, and rows 1..9 replace them when their first cell
			// measures wider; a non-null row with no cells throws, and the frame ends in the
			// catch.
			for (int i = 1; i < labels.length; i++) {
				String[] leftValues = data[i * 2];
				if (leftValues != null && paint.measureText(leftValues[0]) > paint.measureText(widestLeft)) {
					widestLeft = leftValues[0];
				}
				String[] rightValues = data[i * 2 + 1];
				if (rightValues != null && paint.measureText(rightValues[0]) > paint.measureText(widestRight)) {
					widestRight = rightValues[0];
				}
			}
			// 获得左右区域的宽度
			float leftWidthMax = (int) paint.measureText(widestLeft);
			float rightWidthMax = (int) paint.measureText(widestRight);

			// The volume column gets the share of the space after the first label that the widest
			// volume takes: valueX 298, label 30, widest price 60 and volume 40 give 40*268/100 =
			// 107, so prices end at 191 and volumes at 298.
			float leftWidth = (int) (rightWidthMax * (valueX - paint
					.measureText(labels[0])) / (leftWidthMax + rightWidthMax));
			// Baseline that centres text in the first row, offset by paddingTop; each pass of the
			// loop moves it down one rowHeight.
			float yBase = paddingTop + rowHeight / 2f + getTextHeight(paint) / 2f
					- paint.getFontMetrics().descent;
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < labels.length; i++) {
				paint.setColor(gray);
				paint.setTextAlign(Paint.Align.LEFT);
				// 先画出标签
				canvas.drawText(labels[i], labelX + 1, yBase, paint);
				paint.setTextAlign(Paint.Align.RIGHT);
				// 准备显示的价格数据
				String priceSale[] = data[i * 2];
				int priceSaleColor[] = colors[i * 2];
				if (priceSale != null && priceSale.length > 0
						&& priceSaleColor != null && priceSaleColor.length > 0) {
					// The price colour always goes through getTransformedColor, including the -1
					// that clearData sets.
					paint.setColor(HexinUtils.getTransformedColor(
							priceSaleColor[0], getContext()));
					// 画价格数据
					canvas.drawText(priceSale[0], valueX - leftWidth, yBase,
							paint);
				}
				// 准备显示的量数据
				String shareSale[] = data[i * 2 + 1];
				int shareSaleColor[] = colors[i * 2 + 1];
				if (shareSale != null && shareSale.length > 0
						&& shareSaleColor != null && shareSaleColor.length > 0) {
					// Volumes are always drawn in the primary text colour; shareSaleColor is only
					// checked for null or empty.
					paint.setColor(gray);
					// 画量数据
					canvas.drawText(shareSale[0], valueX, yBase, paint);
				}

				// 第5排进行画线
				if (i == 4) {
					// Separator between the fifth and sixth rows, a quarter row below the fifth
					// baseline.
					Paint tempPaint = createTitlePaint();
					canvas.drawLine(labelX, yBase + rowHeight / 4, paddingLeft
							+ width, yBase + rowHeight / 4, tempPaint);
				}

				// 绘制选中的行
				if (i != -1 && i == selectedIndex) {
					// Whenever a row is selected, the highlight is drawn over its text.
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(0x88CB3D3D);
					canvas.drawRect(labelX, visibleTop + i * rowHeight,
							paddingLeft + width, visibleTop + (i + 1)
									* rowHeight, paint);

				}

				yBase += rowHeight;
			}
		} catch (Exception e) {
			// Errors are only printed, and the frame stays partly drawn.
			e.printStackTrace();
		}

	}

	/**
	 * 分隔线画笔
	 */
	private Paint createTitlePaint() {
		// The paint is cached, but its size and colour are applied again on each call, so a
		// changed theme shows on the next draw.
		if (titlePaint == null) {
			titlePaint = new Paint();
			titlePaint.setAntiAlias(true);
			titlePaint.setFakeBoldText(true);
		}
		float textSize = getResources().getDimension(
				R.dimen.wdmm_view_title_text_size);
		titlePaint.setTextSize(textSize);
		titlePaint.setColor(ThemeManager.getColor(getContext(),
				R.color.divider_color));
		return titlePaint;
	}

	/**
	 * 获得字体高
	 */
	private float getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Distance from the font top to the descent, not rounded, used to centre the baseline.
		return fm.descent - fm.top;
	}

	public void setStockInfo(StockInfo stockInfo) {
		// Touches do nothing until the next receive, but the previous stock's rows stay drawn.
		hasData = false;
		selectedIndex = -1;
		this.stockInfo = stockInfo;
	}

	public void clear() {
		// In STATE_NORMAL the reset happens at once; in STATE_INACTIVE it is only recorded.
		if (state == STATE_NORMAL) {
			clearData();
		} else if (state == STATE_INACTIVE) {
			state = STATE_DATA_CLEARED; // 设置为特殊的状态，此状态下再次转到前台时会清空当前所有数据
		}
	}

	/**
	 * 重置缓冲区的所有数据，使用“--”替代，并清空表格
	 */
	public void clearData() {
		hasData = false;
		selectedIndex = -1;
		// Twenty one-cell rows, two for each label, each with colour -1.
		data = new String[][] { { "--" }, { "--" }, { "--" }, { "--" },
				{ "--" }, { "--" }, { "--" }, { "--" },
				{ "--" }, { "--" }, { "--" }, { "--" },
				{ "--" }, { "--" }, { "--" }, { "--" }, { "--" },
				{ "--" }, { "--" }, { "--" }, };
		colors = new int[][] { { -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 },
				{ -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 },
				{ -1 }, { -1 }, { -1 }, { -1 }, { -1 }, { -1 },
				{ -1 }, { -1 }, };
		postInvalidate();
	}

	/**
	 * 根据触摸位置选中行，并通知监听者选中的价格
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without data the selection is cleared and the event goes to the default View handling.
		if (!hasData) {
			selectedIndex = -1;
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// y 75, paddingTop 5 and rowHeight 20 give 3.5, which becomes row 3; results are
			// clamped to 0..9.
			int currentIndex = (int) ((event.getY() - getPaddingTop()) / rowHeight);
			Logger.debug("KOP", "onTouchEvent currentIndex" + currentIndex);
			if (currentIndex <= 0) {
				currentIndex = 0;
			} else if (currentIndex >= labels.length) {
				currentIndex = labels.length - 1;
			}
			if (currentIndex != selectedIndex) {
				selectedIndex = currentIndex;
				postInvalidate();
			}
			// 按下和移动时同样通知选中的价格

		case MotionEvent.ACTION_UP:
			// ACTION_DOWN and ACTION_MOVE fall through to here, so listeners get the price on the
			// press, on every move and on the release.
			Logger.debug("KOP", "MotionEvent.ACTION_UP");
			notifySelectPrice();
			break;
		default:
			break;
		}
		return true;
	}

	public void notifySelectPrice() {
		if (data == null || data.length <= 0) {
			return;
		}
		if (selectedIndex < 0 || selectedIndex * 2 >= data.length) {
			return;
		}
		// The selected row's price cell; each non-null listener receives its first element
		// unchanged, with no numeric check.
		String[] priceArray = data[selectedIndex * 2];
		if (psl != null) {
			for (PriceSelectListener l : psl) {
				if (l != null && priceArray != null && priceArray.length > 0) {
					l.notifySelectPrice(priceArray[0]);
				}
			}
		}
	}

	/**
	 * 添加选中监听
	 */
	public void addStockWDMMSelectChangeListner(PriceSelectListener listener) {
		// The list is created on first use, so removing a listener before any add does nothing.
		if (psl == null) {
			psl = new ArrayList<PriceSelectListener>();
		}
		psl.add(listener);
	}

	/**
	 * 解除监听
	 */
	public void removeStockWDMMSelectChangeListner(PriceSelectListener listener) {
		if (psl != null) {
			psl.remove(listener);
		}
	}

	/**
	 * 5档暂停订阅，释放帧序号
	 */
	public void requestStopRealTimeData() {
		// Releases the instance id, removes the buffered query using an id from a new getFrameId
		// call, flushes the pending requests and resets the rows.
		InstanceIdManager.releaseInstanceId(this);
		MiddlewareProxy.removeRequestStruct(frameId, 1211,
				getFrameId());
		MiddlewareProxy.requestFlush(true);
		clearData();
	}

	/**
	 * 5档暂停订阅，释放帧序号
	 */
	public void removeRequestToRealdataBuff() {
		// The same steps as requestStopRealTimeData, without requestFlush.
		InstanceIdManager.releaseInstanceId(this);
		MiddlewareProxy.removeRequestStruct(frameId, 1211,
				getFrameId());
		clearData();
	}
}
