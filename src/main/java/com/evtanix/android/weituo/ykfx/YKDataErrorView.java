/*
 * Provides the warning panel the detail page shows when position data is missing. On inflation it
 * applies the warning background, loading icon and text color, and attaches a retry listener bound
 * to this view. showErrorLayout lets the foreground registry decide whether the panel is visible.
 */
package com.evtanix.android.weituo.ykfx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;

import unnamed.ErrorViewClickListener;
import unnamed.ForegroundRegistry;
import com.evtanix.plat.android.R;

public class YKDataErrorView extends RelativeLayout {

	public YKDataErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YKDataErrorView(Context context) {
		super(context);
	}
	
	private ImageView loadingImageViewIcon;
	private View btn_retry;
	
	@Override
	protected void onFinishInflate()
	{
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.yk_warning_bg));
		loadingImageViewIcon = (ImageView) findViewById(R.id.img_loading_icon);
		loadingImageViewIcon.setImageResource(R.drawable.yk_cts_bg2);
		
		TextView tv = (TextView)findViewById(R.id.loading_tv_text);
		tv.setTextColor(ThemeManager.getColor(getContext(), R.color.yk_cf_textcolor));
		btn_retry=findViewById(R.id.loading_page_btn_retry);
		btn_retry.setOnClickListener(new ErrorViewClickListener (this));
	}
	
	/**
     * 根据状态显示或隐藏错误提示页面
     */
    public void showErrorLayout()
    {
        // Visibility is recomputed from the registry on each call, so a later call can hide a
        // panel that is currently shown.
        if (ForegroundRegistry.getInstance().shouldShowErrorView())
        {
            setVisibility(VISIBLE);
        }
        else
        {
            setVisibility(GONE);
        }
    }
}
