package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import unnamed.ComponentContainer;
import unnamed.DeclareShareClickListener;
import unnamed.ShareConstants;
import unnamed.ShareHXDataModel;
import unnamed.ShareManager;
import unnamed.SharePopWindow;
import unnamed.TitleStruct;
import com.evtanix.plat.android.R;

/**
 * The statement of the short-term alerts (frame 2943, from their settings page and from the alert
 * list when the self-selected tab is not open to the user), with a button that shares the alerts
 * to the WeChat moments.
 */
public class DxjlDeclarePage extends LinearLayout implements ComponentContainer {

	public DxjlDeclarePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViewById(R.id.dxjl_declare_share).setOnClickListener(new DeclareShareClickListener(this));
	}

	/**
	 * Shares the alerts' statement to the WeChat moments.
	 * 
	 * @return false when nothing could be shared
	 */
	public boolean shareWeiXinFriends() {
		String title = getResources().getString(R.string.dxjl_declare_share_title);
		String content = getResources().getString(R.string.dxjl_declare_content);
		ShareHXDataModel data = ShareManager.build(new ShareHXDataModel(), ShareConstants.SHARE_TYPE_WEB, title,
				content, null, null, content, "dxjl.declare");
		return new SharePopWindow(data, ShareConstants.FROM_TYPE_CLIENT, getContext()).shareToWeiXinFriends();
	}

	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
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

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}
}
