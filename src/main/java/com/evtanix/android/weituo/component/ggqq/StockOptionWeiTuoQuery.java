/*
 * Shows a date-range bar above a stock option order list and reloads that list for the range
 * chosen in a popup. Tapping the bar opens a popup holding a date-choice view. Its confirm
 * callback stores startDate and endDate, closes the popup, refreshes the bar text and asks the
 * list for today's or historical records. The public static accessors take the instance as their
 * first argument, so separate listener and handler classes can read and change the private dates,
 * popup and views. onFinishInflate must run before any other method, because every field is set up
 * there.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.HexinDateChoiceExpandView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.PageLifecycle;
import unnamed.ComponentContainer;
import unnamed.TitleStruct;
import unnamed.DateChoiceCallback;
import unnamed.StartDateListener;
import unnamed.EndDateListener;
import unnamed.PopupCloseListener;
import unnamed.PopupDismissListener3;
import unnamed.QueryClickListener2;
import unnamed.QueryHandler;
import unnamed.ActionItem;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

/**
 * 个股期权委托查询
 * 
 */
public class StockOptionWeiTuoQuery extends LinearLayout implements
		View.OnClickListener, View.OnTouchListener,
		PopupWindow.OnDismissListener, PageLifecycle,
		ComponentContainer, DateChoiceCallback {
	/** 日期布局 */
	private RelativeLayout dateLayout;

	/** 日期 */
	private TextView dateText;

	/** 箭头 */
	private ImageView arrowImage;

	/** 日期选择器 */
	private PopupWindow popupWindow;

	/** 日期选择 */
	private HexinDateChoiceExpandView dateChoiceView;

	/** 开始日期调整事件监听 */
	private DatePickerDialog.OnDateSetListener startDateListener;

	/** 结束日期调整事件监听 */
	private DatePickerDialog.OnDateSetListener endDateListener;

	/** 查询开始日期 */
	private String startDate;

	/** 查询结束日期 */
	private String endDate;

	/** 今天日期 */
	private String todayDate;

	/** 一周前日期 */
	private String weekStartDate;

	/** 一个月前日期 */
	private String monthStartDate;

	/** 日期选择消息处理 */
	private QueryHandler queryHandler;
	
	/**个股期权委托查询列表*/
	private StockOptionQueryStockList stockList ;
	
	/*
	 * 供外部监听器、消息处理类访问的方法
	 */
	public static String getStartDate(StockOptionWeiTuoQuery query) {
		return query.startDate;
	}

	public static String formatDate(StockOptionWeiTuoQuery query, int year,
			int month, int day) {
		return query.formatDate(year, month, day);
	}

	/**
	 * Assigns the field and returns the same string, so a caller can store and use the value in
	 * one expression.
	 */
	public static String setStartDate(StockOptionWeiTuoQuery query,
			String startDate) {
		query.startDate = startDate;
		return startDate;
	}

	public static void showDatePicker(StockOptionWeiTuoQuery query,
			String date, DatePickerDialog.OnDateSetListener listener) {
		query.showDatePicker(date, listener);
	}

	public static HexinDateChoiceExpandView getDateChoiceView(
			StockOptionWeiTuoQuery query) {
		return query.dateChoiceView;
	}

	public static String setEndDate(StockOptionWeiTuoQuery query,
			String endDate) {
		query.endDate = endDate;
		return endDate;
	}

	public static String getEndDate(StockOptionWeiTuoQuery query) {
		return query.endDate;
	}

	public static PopupWindow getPopupWindow(StockOptionWeiTuoQuery query) {
		return query.popupWindow;
	}

	public static ImageView getArrowImage(StockOptionWeiTuoQuery query) {
		return query.arrowImage;
	}

	/**
	 * Exposes the private query so a listener class can rerun it after changing startDate or
	 * endDate through the setters above.
	 */
	public static void requestData(StockOptionWeiTuoQuery query) {
		query.requestData();
	}

	public static DatePickerDialog.OnDateSetListener getStartDateListener(
			StockOptionWeiTuoQuery query) {
		return query.startDateListener;
	}

	public static DatePickerDialog.OnDateSetListener getEndDateListener(
			StockOptionWeiTuoQuery query) {
		return query.endDateListener;
	}
	
	/**
	 * Child views are looked up only in onFinishInflate, so until that runs every field of an
	 * instance built this way stays null.
	 */
	public StockOptionWeiTuoQuery(Context context){
		super(context);
	}
	
	public StockOptionWeiTuoQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		// Views are looked up first, then both dates are set to today, so the first label and
		// query cover a single day.
		super.onFinishInflate();
		initViews();
		initDates();
	}
	
	
	/**
	 * 初始化相关的内容
	 */
	private void initViews(){
		// Messages 1 and 2 from onDateChoiceClick are handled here.
		queryHandler = new QueryHandler(this, null);
		dateLayout = (RelativeLayout) findViewById(R.id.querylayout);
		dateLayout.setOnClickListener(this);
		dateLayout.setOnTouchListener(this);
		dateText = (TextView) findViewById(R.id.dateText);
		arrowImage = (ImageView) findViewById(R.id.arrowImage);

		// Inflated with no parent, so it is not part of this layout. The same instance is reused
		// as the popup content each time showPopup runs.
		dateChoiceView = (HexinDateChoiceExpandView) LayoutInflater.from(
				getContext()).inflate(R.layout.hexindate_choiceview2, null);
		startDateListener = new StartDateListener(this);
		endDateListener = new EndDateListener(this);
		
		// findViewById returns null when the layout lacks this id, which is why onForeground and
		// onRemove check stockList first.
		stockList = (StockOptionQueryStockList) findViewById(R.id.stock_list_layout);
	}
	/** 
	 * 初始化+查询时间(当前时间)
	 */
	private void initDates() {
		// startDate uses formatDate while the preset dates use this pattern. Both produce the same
		// "yyyy/MM/dd" text, so judgeDateType can compare them with equals.
		SimpleDateFormat simpledate = new SimpleDateFormat("yyyy/MM/dd");
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		startDate = endDate = formatDate(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		todayDate = simpledate.format(calendar.getTime());

		// Calendar carries the change across month boundaries, so day 3 minus 7 days lands in the
		// previous month.
		calendar.add(Calendar.DAY_OF_MONTH, -7);
		weekStartDate = simpledate.format(calendar.getTime());

		// Resets to today before going back one month; otherwise the month would be counted from
		// the week-earlier date. Calendar clamps the day, so the 31st becomes the last day of a
		// shorter month.
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, -1);
		monthStartDate = simpledate.format(calendar.getTime());
	}
	
	/**
	 * 判断日期属于今日查询/本周查询/本月查询      
	 */
	@Override
	public int judgeDateType(String startDate, String endDate) {
		// Checks run in order: a single-day range on today gives TODAY; weekStartDate to today
		// gives WEEK; monthStartDate to today gives MONTH. Any other pair gives COMMON.
		if (startDate == null || endDate == null
				|| "".equals(startDate)) {
			return HexinDateChoiceExpandView.COMMON;
		}

		if (startDate.equals(endDate) && startDate.equals(todayDate)) {
			return HexinDateChoiceExpandView.TODAY;
		} else if (startDate.equals(weekStartDate) && endDate.equals(todayDate)) {
			return HexinDateChoiceExpandView.WEEK;// 一个星期
		} else if (startDate.equals(monthStartDate) && endDate.equals(todayDate)) {
			return HexinDateChoiceExpandView.MONTH;// 一个月
		}
		return HexinDateChoiceExpandView.COMMON;// 普通日期查询
	}

	/**
	 * 根据查询日期类型获取对应的日期串
	 */
	@Override
	public String getStartDateWithType(int type) {
		// Every type other than TODAY and WEEK, including COMMON, yields the one-month start date.
		return type == HexinDateChoiceExpandView.TODAY ? todayDate
				: type == HexinDateChoiceExpandView.WEEK ? weekStartDate
						: monthStartDate;
	}
	
	/**
	 * 日期调整完毕的回调接口中，获取结束日期, 截止日期固定为当天日期
	 */
	@Override
	public String getEndDateWithType() {
		return todayDate;
	}
	
	/**
	 * 将系统年月日格式化成 yyyy/MM/dd 格式
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @param day
	 *            日
	 * @return 日期串
	 */
	private String formatDate(int year, int month, int day) {
		StringBuilder sb = new StringBuilder();
		// Calendar months start at 0, so the month is incremented before padding. For example, (y,
		// 0, 5) becomes "y/01/05".
		sb.append(year).append("/").append(padNumber(month + 1)).append("/")
				.append(padNumber(day));
		return sb.toString();
	}

	/**
	 * 补齐数字，如9 =&gt; 09
	 */
	private static String padNumber(int number) {
		// Pads values below 10 to two digits, so 7 becomes "07" while 12 stays "12".
		return number >= 10 ? String.valueOf(number) : ("0" + String
				.valueOf(number));
	}

	@SuppressWarnings("deprecation")
	private void showDatePicker(String date, DatePickerDialog.OnDateSetListener listener) {
		int year;
		int month;
		int day;
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);

		// Expects "yyyy/MM/dd" and subtracts one from the month, because DatePickerDialog takes a
		// zero-based month. With null the current date is used. Text with fewer than three parts,
		// or with parts that are not numbers, throws.
		if (date != null) {
			String[] dates = date.split("/");
			year = Integer.valueOf(dates[0]);
			month = Integer.valueOf(dates[1]) - 1;
			day = Integer.valueOf(dates[2]);
		}

		DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
				listener, year, month, day);
		datePickerDialog.setTitle("选择日期");

		if (datePickerDialog != null) {
			datePickerDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == dateLayout) {
			showPopup();
		}
	}

	@Override
	public void onDateChoiceClick(View v, String data) {
		// 日期、输入框点击事件处理
		final int id = v.getId();

		// Both day buttons of the start field send code 1, and both of the end field send code 2,
		// with the choice view's date string as obj. Other ids send nothing.
		Message msg = Message.obtain();
		switch (id) {
		// 开始日期输入框
		case R.id.hexindate_choiceview_edit_start_subday:
		case R.id.hexindate_choiceview_edit_start_addday:
			msg.what = 1;
			msg.obj = data;
			queryHandler.sendMessage(msg);
			break;
		// 结束日期输入框
		case R.id.hexindate_choiceview_edit_end_subday:
		case R.id.hexindate_choiceview_edit_end_addday:
			msg.what = 2;
			msg.obj = data;
			queryHandler.sendMessage(msg);
			break;
		default:
			break;
		}
	}

	@Override
	public void onComfinButtonClick(String startDate, String endDate) {
		// The popup already exists here, because this callback comes from the choice view that
		// showPopup placed in it.
		this.startDate = startDate;
		this.endDate = endDate;
		popupWindow.dismiss();
		updateDateText();
		requestData();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so the click still reaches onClick.
		return false;
	}

	/**
	 * 更新日期显示
	 * 
	 */
	private void updateDateText() {
		// Any single-day range gets the today prefix; other ranges are shown as "start-end".
		if (startDate == null || endDate == null || startDate.equals(endDate)) {
			dateText.setText("今日  " + startDate);
			return;
		}

		StringBuilder sb = new StringBuilder();
		sb.append(startDate).append("-").append(endDate);
		dateText.setText(sb.toString());
	}

	private void showPopup() {
		// The arrow points up while the popup is open; applyTheme sets it back to down.
		arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.arrow_up));

		dateChoiceView.initTheme();
		dateChoiceView.setListeners(this);

		// 关闭
		View closeBtn = dateChoiceView
				.findViewById(R.id.hexindate_choiceview_btn_close);
		closeBtn.setOnClickListener(new PopupCloseListener(this));

		dateChoiceView.setDate(startDate, endDate);

		// A new PopupWindow is built on each open. It is widened by offset on both sides and
		// shifted left by offset, so it extends equally past both edges of the bar. With a 300px
		// bar and a 10px offset, it is 320px wide at x -10.
		popupWindow = new PopupWindow(dateLayout);

		float offset = getResources().getDimension(R.dimen.date_choice_offset);
		popupWindow.setWidth(dateLayout.getWidth() + (int) (2 * offset));
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
		// A non-null background together with outside-touchable and focusable lets a tap outside
		// the popup close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(dateChoiceView);
		popupWindow.showAsDropDown(dateLayout, -(int) offset, 0);
		popupWindow.setOnDismissListener(new PopupDismissListener3(this));
	}

	@Override
	public void onDismiss() {
		// Clears the choice view's contents on dismissal. The null check covers a call made before
		// initViews.
		if (dateChoiceView != null) {
			dateChoiceView.clearData();
		}
	}
	

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {
		// Closes an open popup so it does not stay on screen once the page is hidden.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onForeground() {
		// The list is reset with setDatas(0) and then queried again for the stored range. This is
		// skipped when stockList is null, for example after onRemove.
		applyTheme();
		updateDateText();
		if(stockList != null){
			stockList.initTheme();
			stockList.setDatas(0);
			requestData();
		}
	}

	/**
	 * Theme
	 */
	private void applyTheme() {
		arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.arrow_down));
		dateLayout.setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.warncolor5));
		dateText.setTextColor(ThemeManager.getColor(getContext(),
				R.color.warncolor));
	}

	@Override
	public void onRemove() {
		if(stockList != null){
			// Releases the list and drops the reference, so a later onForeground makes no request.
			stockList.onRemove();
			stockList = null;
		}
	}

	@Override
	public void onActivity() {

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
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onComponentContainerRemove() {

	}
	 /**
     * 委托查询 
     */
	private void requestData(){
		// A TODAY range uses code 22056. Any other range uses code 22057, with the slashes removed
		// from both dates, so "y/03/01" becomes "y0301". Both branches need stockList to be
		// non-null, and the history branch also needs both dates to be non-null.
		int casherType = judgeDateType(startDate, endDate);
		if (casherType == HexinDateChoiceExpandView.TODAY) {
			stockList.requestTodayData(22056);
		} else {
			stockList.requestHistoryData(22057, startDate.replace("/", ""), endDate.replace("/", ""));
		}
	}
	
	
	private View titleRightView = null;
	
	@Override
	public TitleStruct getTitleStruct() {
		// Each call creates a new right-hand title button wired to QueryClickListener2 and keeps
		// it in titleRightView, replacing any earlier one.
		TitleStruct titleStruct = new TitleStruct();
		titleRightView = ViewFactory.createTitleBarButton(getContext(),
				R.drawable.query_logo_bg);
		titleRightView.setOnClickListener(new QueryClickListener2(this));
		titleStruct.setRightView(titleRightView);
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

}
