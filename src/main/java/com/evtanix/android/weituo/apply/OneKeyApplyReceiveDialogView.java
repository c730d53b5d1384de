/*
 * Shows one text block in the one-key apply receive dialog, in the theme's hint colour, and stops
 * the block from taking up most of the screen. Once the measured height reaches half the screen
 * height, it shrinks its own layout height to 40% of the screen. For example, on a 2000px screen
 * the threshold is 1000 and the cap is 800.
 */
package com.evtanix.android.weituo.apply;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

public class OneKeyApplyReceiveDialogView extends LinearLayout {
    private TextView contentView;

    public OneKeyApplyReceiveDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneKeyApplyReceiveDialogView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before setContent, which writes into this view without a null check.
        contentView = (TextView) findViewById(R.id.tv_set_value);
        int color = ThemeManager.getColor(getContext(), R.color.edit_dialog_input_hint_text_color);
        contentView.setTextColor(color);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 内容高度达到屏幕一半时，将高度限制为屏幕高度的40%
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getResources().getDisplayMetrics().heightPixels;
        if (height * 0.5 <= this.getMeasuredHeight()) {
            // The cast assumes the parent uses LinearLayout params. The new height takes effect on
            // the layout pass that setLayoutParams requests.
            LinearLayout.LayoutParams params = (LayoutParams) getLayoutParams();
            params.height = (int) (height * 0.4);
            this.setLayoutParams(params);
        }
    }
}
