/*
 * List row that shows one stock's name, code and five quote values, each value with its own
 * colour. Inflation looks up the child views, sets the themed icons and colours the name and code.
 * setViewData fills the row and keeps the name and stock code. getStockInfo wraps these two into a
 * new StockInfo for whoever handles the row.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.StockInfo;

public class HangQingAHListItemView extends LinearLayout {

    private TextView nameView;

    private TextView codeView;

    private DigitalTextView priceView;

    private DigitalTextView changeView;

    private DigitalTextView highView;

    private DigitalTextView lowView;

    private DigitalTextView volumeView;

    private String stockCode;

    private String stockName;

    public HangQingAHListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HangQingAHListItemView(Context context) {
        super(context);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        nameView = (TextView) findViewById(R.id.alphaName);
        codeView = (TextView) findViewById(R.id.alphaCode);
        priceView = (DigitalTextView) findViewById(R.id.alphaCurrent);
        changeView = (DigitalTextView) findViewById(R.id.alphaChange);
        highView = (DigitalTextView) findViewById(R.id.alphaHigh);
        lowView = (DigitalTextView) findViewById(R.id.alphaLow);
        volumeView = (DigitalTextView) findViewById(R.id.alphaVolume);

        // Runs after the lookups above, because it colours nameView and codeView.
        setupIcons();
    }

    private void setupIcons() {
        ImageView ah = (ImageView) findViewById(R.id.alphaIcon);

        ah.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hqzb_item_ahbg));

        ImageView more = (ImageView) findViewById(R.id.detail);

        more.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.stockwarrant_jump_icon));

        nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        codeView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

    }

    public void setViewData(String stockName, String stockCode, String code, String price, int priceColor,
            String change, int changeColor, String high, int highColor, String low, int lowColor, String volume,
            int volumeColor) {
        // codeView shows the separate code argument; stockCode is kept only for getStockInfo.
        this.stockName = stockName;
        this.stockCode = stockCode;
        nameView.setText(stockName);
        codeView.setText(code);
        priceView.setText(price);
        priceView.setTextColor(priceColor);
        changeView.setText(change);
        changeView.setTextColor(changeColor);
        highView.setText(high);
        highView.setTextColor(highColor);
        lowView.setText(low);
        lowView.setTextColor(lowColor);
        volumeView.setText(volume);
        volumeView.setTextColor(volumeColor);

    }

    public StockInfo getStockInfo() {
        // Before setViewData runs, both name and code are null; each call returns a new object.
        return new StockInfo(this.stockName, this.stockCode);
    }

}
