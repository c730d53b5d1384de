package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The index shown in the button bar of a stock page: its name and price, with an arrow; a tap
 * opens the index overlay. The market of its indexes (1 Shanghai and Shenzhen, 2 Hong Kong) is
 * the view's tag in the layout.
 */
public class SimpleIndexView extends TextView {
    private String stockName;
    private String price;
    private int priceColor;

    public SimpleIndexView(Context context) {
        super(context);
    }

    public SimpleIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMarketType() {
        return "2".equals(String.valueOf(getTag())) ? 2 : 1;
    }

    public void setArrowRes(int res) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
    }

    public void setStockName(String name) {
        stockName = name;
        update();
    }

    /**
     * @param color the colour of the price, 0 for the text colour
     */
    public void setCurrentPrice(String price, int color) {
        this.price = price;
        priceColor = color;
        update();
    }

    private void update() {
        String name = stockName != null ? stockName : "--";
        SpannableString text = new SpannableString(name + " " + (price != null ? price : "--"));
        if (price != null && priceColor != 0) {
            text.setSpan(new ForegroundColorSpan(priceColor), name.length() + 1, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }
}
