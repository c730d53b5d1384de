/*
 * Wraps a WeituoLoginMoni view together with a login button and tip text. After inflation it gives
 * the login layout to the WeituoLoginMoni view and sends button clicks to MoniLoginClickListener.
 * Each time it is attached to a window, it repaints those views from ThemeManager.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.WeituoLoginMoni;
import com.evtanix.android.theme.ThemeManager;

import unnamed.MoniLoginClickListener;
import com.evtanix.plat.android.R;

public class WeituoLoginMoniContainer extends LinearLayout {

	private WeituoLoginMoni loginMoni;
	private RelativeLayout loginLayout;
	private Button loginButton;
	private TextView tipView;
	
	public WeituoLoginMoniContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WeituoLoginMoniContainer(Context context) { 
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		loginMoni = (WeituoLoginMoni)findViewById(R.id.weituologinmoni);
		loginLayout = (RelativeLayout)findViewById(R.id.login_layout);
		loginButton = (Button)findViewById(R.id.login_button);
		tipView = (TextView)findViewById(R.id.tip_text);
		loginButton.setOnClickListener(new MoniLoginClickListener(this));
		loginMoni.setLoginLayout(loginLayout);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs on every attach, so a theme chosen while detached shows when the view returns; it
		// needs the views found in onFinishInflate().
		applyTheme();
	}
	
	private void applyTheme() {
		loginLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_personal_root_bg_color));
		loginButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_moni_login_button_bg));
		loginButton.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_first_head_bg_color));
		tipView.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_circle_red));
	}
}
