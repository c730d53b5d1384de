/*
 * Hosts a Browser view and loads URLs handed to it through runtime parameters. The view is looked
 * up in onPageFinishInflate, used by parseRuntimeParam, and destroyed and set to null in onRemove.
 * parseRuntimeParam therefore only works between those two calls. The title and the bottom bar are
 * both reported as hidden.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.ActionItem;
import unnamed.ComponentContainer;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;

public class MyMoniPage extends LinearLayout implements PageLifecycle, ComponentContainer {
	Browser browser;

	public MyMoniPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyMoniPage(Context context) {
		super(context);
	}

	@Override
	public void onPageFinishInflate() {
		browser = (Browser) findViewById(R.id.webview);
	}

	@Override
	public void onForeground() {

	}

	public int OnNotifyProcess(String inComingKey) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onRemove() {
		browser.destroy();
		browser = null;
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
	public void parseRuntimeParam(ActionItem runtimeParam) {
		// Only parameter id 19 carries a URL; other ids and a null payload are ignored.
		if (runtimeParam.getId() == 19) {
			Object payload = runtimeParam.getPayload();
			if (payload != null) {
				String url = payload.toString();
				String ssid = HexinUtils.getSSIDInfo();
				// With a non-empty SSID the URL is rebuilt by formatGphoneURL from the "_ssid="
				// prefix and that value; otherwise it is loaded unchanged.
				if (ssid != null && !"".equals(ssid)) {
					url = HexinUtils.formatGphoneURL(url, "_ssid=", ssid);
				}
				browser.loadUrl(url);
			}
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setTitleVisible(false);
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

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	@Override
	public void onComponentContainerRemove() {

	}
}
