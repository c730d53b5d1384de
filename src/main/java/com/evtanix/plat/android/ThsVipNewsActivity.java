/*
 * Shows a themed page around a Browser that loads its own customer URL. The back button steps back
 * through the browser's history unless the loaded URL equals a fixed string resource, in which
 * case the activity finishes. The browser's back-stack-cleared callback also finishes it.
 */
package com.evtanix.plat.android;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.theme.ThemeManager;

import unnamed.BackStackClearListener;

public class ThsVipNewsActivity extends TranStatusParentActivity implements View.OnClickListener,BackStackClearListener{

	private View topBar;
	
	private ImageView backButton;
	
	private TextView titleView;

	private Browser browser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int bgColor = ThemeManager.getColor(this, R.color.page_bg);
		getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
		// The inherited setContentView adds top padding for the status bar.
		setContentView(R.layout.ths_vip_news_layout);

		topBar = findViewById(R.id.vip_top_bar);
		topBar.setBackgroundResource(ThemeManager.getDrawableRes(this, R.drawable.new_subpage_title_bg));

		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		backButton.setBackgroundResource(ThemeManager.getDrawableRes(this, R.drawable.new_subpage_arrow_back_btn_selector));
		backButton.setImageBitmap(ThemeManager.getBitmap(this, 0, R.drawable.new_subpage_arrow_back));
		
		titleView = (TextView) findViewById(R.id.title);
		
		browser = (Browser) findViewById(R.id.browser);
		browser.setBackStackClearListener(this);
		browser.loadCustomerUrl(browser.getCustomerUrl());
	}
	@Override
	protected void onResume() {
		super.onResume();
		titleView.setFocusable(true);
		// Focus moves to the title on every resume, not only the first.
		titleView.requestFocus();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThemeManager.recycleResource(0);
		if(browser!=null){
			// The listener is cleared before destroy so the browser holds no reference back to
			// this activity.
			browser.setBackStackClearListener(null);
			browser.destroy();
			browser = null;
		}
	}
	
	private void goBackOrFinish(){
		// A null browser or a URL equal to the resource string finishes; any other URL, null
		// included, goes back.
		if((browser != null) && !(getResources().getString(R.string.vipinfo_HexinDiagram_title).equals(browser.getUrl())) ){
			browser.goBack();
		}else{
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		goBackOrFinish();
	}
	@Override
	public void onBackStackCleared() {
		finish();
	}
}
