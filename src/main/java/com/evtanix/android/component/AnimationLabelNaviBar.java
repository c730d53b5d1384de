package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the intraday page: the page title, which gives way to the stock's price and change
 * once the headline is scrolled out of sight. A new price fades in.
 */
public class AnimationLabelNaviBar extends LinearLayout {
    private final TextView titleLabel;
    private final QuoteLabel quoteLabel;

    /**
     * Shows the price, change and change rate of a stock.
     */
    public interface ZhangDieListener {
        void notifyZhangDieChanged(String[] zhangDieData);
    }

    public AnimationLabelNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        titleLabel = new TextView(context);
        quoteLabel = new QuoteLabel(context);
        quoteLabel.setVisibility(View.GONE);
        addView(titleLabel);
        addView(quoteLabel);
    }

    public static ZhangDieListener getZhangDieListener(AnimationLabelNaviBar bar) {
        return bar.quoteLabel;
    }

    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    /**
     * Shows the quote instead of the title while showQuote.
     */
    public void onTitleBarTextChange(boolean showQuote) {
        quoteLabel.setVisibility(showQuote ? View.VISIBLE : View.GONE);
        titleLabel.setVisibility(showQuote ? View.GONE : View.VISIBLE);
    }

    private static class QuoteLabel extends TextView implements ZhangDieListener {
        QuoteLabel(Context context) {
            super(context);
        }

        @Override
        public void notifyZhangDieChanged(String[] zhangDieData) {
            if (zhangDieData == null || zhangDieData.length < 3) {
                return;
            }
            setText(zhangDieData[0] + "  " + zhangDieData[1] + "  " + zhangDieData[2]);
            AlphaAnimation fade = new AlphaAnimation(0.3f, 1f);
            fade.setDuration(300);
            startAnimation(fade);
        }
    }
}
