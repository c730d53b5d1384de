package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.component.FenShiHeadLineComponent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionItem;
import unnamed.BindingSet;
import unnamed.FrameActionBase;
import unnamed.GotoUnknownFrameAction;
import unnamed.PageLifecycle;
import unnamed.PairMatcher;
import unnamed.StockInfo;

/**
 * Title bar of the intraday page: the stock's name with the previous and next stock of the list it
 * was opened from (a SwitchStock in the layout), which gives way to the stock's price and change
 * once the headline is scrolled out of sight. A new price fades in. Switching goes to the same
 * frame with the other stock; its diary button opens the stock diary (FenShiHeadLineComponent).
 */
public class AnimationLabelNaviBar extends LinearLayout implements PageLifecycle, PairMatcher, View.OnClickListener {
    private final QuoteLabel quoteLabel;
    private SwitchStock switchStock;

    /**
     * Shows the price, change and change rate of a stock.
     */
    public interface ZhangDieListener {
        void notifyZhangDieChanged(String[] zhangDieData);
    }

    public AnimationLabelNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        quoteLabel = new QuoteLabel(context);
        quoteLabel.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        switchStock = (SwitchStock) getChildAt(0);
        switchStock.setOnStockChangeListener(this);
        addView(quoteLabel, 1);
        findViewById(R.id.stock_diary_button).setOnClickListener(this);
    }

    /**
     * The diary button: the stock diary of the page's headline.
     */
    @Override
    public void onClick(View v) {
        View headLine = getRootView().findViewById(R.id.head_line_container);
        if (headLine instanceof FenShiHeadLineComponent) {
            ((FenShiHeadLineComponent) headLine).gotoStockDiary();
        }
    }

    public static ZhangDieListener getZhangDieListener(AnimationLabelNaviBar bar) {
        return bar.quoteLabel;
    }

    /**
     * Shows the quote instead of the title while showQuote.
     */
    public void onTitleBarTextChange(boolean showQuote) {
        quoteLabel.setVisibility(showQuote ? View.VISIBLE : View.GONE);
        switchStock.setVisibility(showQuote ? View.GONE : View.VISIBLE);
    }

    @Override
    public void parseRuntimeParam(ActionItem param) {
        if (param != null && param.getPayload() instanceof StockInfo) {
            switchStock.initStockListInfo((StockInfo) param.getPayload());
        }
    }

    /**
     * Goes to the stock (name, code) of the list on the current frame, with its market from the
     * list when it has one.
     */
    @Override
    public boolean matches(String name, String code) {
        BindingSet list = MiddlewareProxy.getTitleLabelListStruct();
        String market = null;
        if (list != null && list.getThird() != null && list.getSecond() != null) {
            market = list.getThird().get(list.getSecond().indexOf(code));
        }
        GotoUnknownFrameAction action = new GotoUnknownFrameAction(1, MiddlewareProxy.getCurrentPageId(), (byte) 1,
                market);
        action.setParam(new FrameActionBase(1, new StockInfo(name, code, market)));
        MiddlewareProxy.executorAction(action);
        return true;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onForeground() {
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

    private static class QuoteLabel extends TextView implements ZhangDieListener {
        QuoteLabel(Context context) {
            super(context);
            setTextColor(Color.WHITE);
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
