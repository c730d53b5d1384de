/*
 * Limits the height of a two-button dialog's scrolling area to the screen size. After a normal
 * measure, if the dialog reaches 80% of the screen height, the inner ScrollView's height is set to
 * 70% of the screen height, so the content scrolls and the dialog stays on screen.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * 双按钮dialog滚动的view
 */
public class HXTwoBtnDialog extends LinearLayout {
    private ScrollView scrollView;

    public HXTwoBtnDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HXTwoBtnDialog(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain this ScrollView, because onMeasure uses it without a null check.
        scrollView = (ScrollView) findViewById(R.id.scv_edit_float_two_dialog_scroll);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Screen metrics come from the current activity, so the adjustment is skipped when there
        // is no UI manager or activity.
        if (null == MiddlewareProxy.getUiManager() || null == MiddlewareProxy.getUiManager().getActivity()) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        MiddlewareProxy.getUiManager().getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int height = dm.heightPixels;
        // On a 1920 px tall screen the threshold is 1536 px, and the scroll area is then set to
        // 1344 px.
        double currentHeight = height * 0.8;

        if (currentHeight <= getMeasuredHeight()) {
            LayoutParams lp = (LayoutParams) scrollView.getLayoutParams();
            // The new height takes effect on the layout pass that setLayoutParams requests.
            lp.height = (int) (height * 0.7);
            scrollView.setLayoutParams(lp);
        }

    }
}
