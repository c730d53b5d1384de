/*
 * Full-screen popup that lists phone numbers for dialing. The constructor inflates the layout and
 * builds the PopupWindow, and it stores the context. show then fills the list, displays the window
 * centred over rootView, and installs a DialItemClickListener. That listener reads the public
 * context and popupWindow fields to dial and to dismiss. show needs the contentView set by the
 * constructor, and each call replaces the adapter and the click listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.evtanix.plat.android.R;

/**
 * 设置打电话的弹出框。
 *
 */
public class PhoneNumberPopup {
	public PopupWindow popupWindow = null;
	public Context context;
	public ListView listView = null;
	View contentView;
	
	/**
	 * 构造函数。
	 * @param context
	 */
	public PhoneNumberPopup(Context context, int resID){
		
		if(popupWindow == null){
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = layoutInflater.inflate(R.layout.phone_number_popup, null);
			
			// MATCH_PARENT in both directions makes the popup cover the whole window rather than
			// wrap its list.
			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		
		this.context = context;
	}
	
	
	/**
	 * 弹出对话框。
	 * @param arrayPhoneNumberList 电话号码列表
	 * @param rootView 
	 */
	public void show(String[] arrayPhoneNumberList, View rootView){
		listView = (ListView) contentView.findViewById(R.id.itemlist);

		TextArrayAdapter textArrayAdapter = new TextArrayAdapter(context, arrayPhoneNumberList);
		listView.setAdapter(textArrayAdapter);
		
		// A focusable window that accepts outside touches and has a background drawable can be
		// dismissed by tapping outside its content.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		// The listener gets the same array as the adapter, so list positions map one-to-one onto
		// numbers.
		listView.setOnItemClickListener(new DialItemClickListener(this, arrayPhoneNumberList));
		
	}
}
