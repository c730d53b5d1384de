/*
 * Lists the collected news items and opens a tapped one in the browser frame. The adapter is
 * refilled from the ZxManager singleton each time the page comes to the foreground, so the list
 * stays empty before then. A click sends an ActionRequest2 for frame 2804 whose parameter, under
 * key 19, is a browser entity built from the item's name and news address. The other lifecycle
 * callbacks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtanix.android.component.model.ZXMode;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.CollectionListAdapter;
import unnamed.FrameActionBase;
import unnamed.PageLifecycle;
import unnamed.ZxManager;

/**
 * The news the user collected (ZxManager's items); a row opens its article in the in-app browser
 * (frame 2804).
 */
public class CollectionListView extends ListView implements PageLifecycle, AdapterView.OnItemClickListener {

	private static final int FRAME_BROWSER = 2804;
	private static final int PARAM_URL = 19;

	private final CollectionListAdapter adapter;

	public CollectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adapter = new CollectionListAdapter(this, context);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	@Override
	public void onForeground() {
		// Reloading on every return to the foreground shows the items as they are at that moment.
		adapter.setData(ZxManager.getInstance().getItems());
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The cast holds only while every adapter item is a ZXMode.
		ZXMode item = (ZXMode) adapter.getItem(position);
		ActionRequest2 request = new ActionRequest2(1, FRAME_BROWSER);
		request.setParam(new FrameActionBase(PARAM_URL,
				CommonBrowserLayout.createCommonBrowserEnity(item.getName(), item.getNewsUrl())));
		MiddlewareProxy.executorAction(request);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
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
}
