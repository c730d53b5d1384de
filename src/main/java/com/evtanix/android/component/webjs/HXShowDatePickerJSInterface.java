/*
 * Shows a native date or time picker for a web page and returns the chosen value through
 * onActionCallBack. The soft keyboard is hidden first, then parseMessage picks a dialog by the
 * type field. The msg field supplies the initial value, as "yyyy-MM-dd" for datePicker or "HH:mm"
 * for timePicker. This object listens to both dialogs, so onDateSet or onTimeSet sends the reply.
 */
package com.evtanix.android.component.webjs;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

@SuppressLint("SimpleDateFormat")
public class HXShowDatePickerJSInterface extends BaseJavaScriptInterface implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

	private static final String TAG = "HXShowDatePickerJSInterface";
	private static final String TYPE = "type"; //类型,timePicker为时间选择器,datePicker为日期选择器
	private static final String MSG = "msg"; //内容
	private static final String TIME_PICKER = "timePicker";	// 时间
	private static final String DATE_PICKER = "datePicker"; // 日期
	
	
	
	@Override
	public void onEventAction(WebView webView, String callbackId, String message) {
		super.onEventAction(webView, callbackId, message);
		Logger.info(TAG, "onEventAction");
		if(webView!=null&&message!=null&&!"".equals(message.trim())){
			//javascript调用插件，当存在输入框时先让隐藏输入框，再调用日期选择器
			InputMethodManager imm = (InputMethodManager)webView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The InputMethodManager is taken from the system service and used as is, with flags
			// 0.
			imm.hideSoftInputFromWindow(webView.getWindowToken(), 0); 
			parseMessage(message,webView.getContext());
		}
	}
	
	/**
	 * 解析html5传入的参数 
	 */
	public  void parseMessage(String message,Context context){
		if(message!=null){
			try {
				JSONObject result = new JSONObject(message);
				String msg = result.getString(MSG);
				String type = result.getString(TYPE);
				// Any other type value shows no dialog and sends no reply; a missing msg or type
				// key throws and is caught the same way.
				if(DATE_PICKER.equals(type)){
					showDatePicker(msg,context);
				}else if(TIME_PICKER.equals(type)){
					showTimePicker(msg,context);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public void showDatePicker(String dateStr,Context context){
		Logger.info(TAG, "showDatePicker dateStr="+dateStr);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Text that does not begin with the pattern throws ParseException, and no dialog
			// opens. Parsing is lenient, so trailing text is ignored and out-of-range parts roll
			// over, e.g. month 13 moves into the next year.
			Date date = formatter.parse(dateStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			DatePickerDialog mDatePickerDialog = new DatePickerDialog(context, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			mDatePickerDialog.show();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	
	public void showTimePicker(String timeStr,Context context){
		Logger.info(TAG, "showTimePicker timeStr="+timeStr);
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		try {
			Date date = formatter.parse(timeStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Only hour and minute of the parsed time are read. The final true selects 24-hour
			// mode, matching the HH pattern.
			TimePickerDialog mTimePickerDialog = new TimePickerDialog(context, this, calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE), true);
			mTimePickerDialog.show();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Logger.info(TAG, "onTimeSet hourOfDay="+hourOfDay+",minute="+minute);
		StringBuffer mTime = new StringBuffer();
		// Values are not zero-padded: hour 9 and minute 5 give "9:5", unlike the "HH:mm" input
		// format.
		mTime.append(hourOfDay).append(":").append(minute);
		onActionCallBack(mTime.toString());
		
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		StringBuffer mDate = new StringBuffer();
		// DatePicker months are zero-based, so 1 is added: monthOfYear 0 and day 7 give
		// "<year>-1-7", also without padding.
		mDate.append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth);
		onActionCallBack(mDate.toString());
	}
	  
	

}
