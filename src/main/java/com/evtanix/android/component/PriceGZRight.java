package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Arrays;

import unnamed.MarketCodes;
import unnamed.PriceGZRightView;
import unnamed.StockInfo;
import com.evtanix.plat.android.R;

/**
 * The right-side price panel. A PriceGZRightView is appended after inflation, so it is drawn above
 * the inflated children.
 */
public class PriceGZRight extends RelativeLayout {

    private StockInfo stockInfo;//当前股票信息
    private View tipView;//提示view

    public PriceGZRight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PriceGZRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceGZRight(Context context) {
        super(context);
    }


    protected void onFinishInflate() {
        super.onFinishInflate();
        tipView = findViewById(R.id.isgz_tip);//提示view
        View lifecycleView = new PriceGZRightView(this, getContext());
        this.addView(lifecycleView);
    }
    
    private void updateVisibility(){
    	
    	boolean greenListed = false;
    	boolean greenSb = false;
    	boolean greenKc = false;
    	boolean greenSbzr = false;
    	// The tip shows only for a non-null stock with a market id that is in one of the share
    	// transfer market lists. In every other case it is GONE.
    	if(stockInfo!=null&& stockInfo.hasMarketId()){
    		String market = stockInfo.marketId;
    		greenListed = Arrays.asList(MarketCodes.GZ_LISTED_MARKETS).contains(market);
    		greenSb = Arrays.asList(MarketCodes.GZ_BASIC_MARKETS).contains(market);
    		greenKc = Arrays.asList(MarketCodes.GZ_INNOVATION_MARKETS).contains(market);
    		greenSbzr= Arrays.asList(MarketCodes.GZ_TRANSFER_MARKETS).contains(market);
    	}
    	if(greenListed||greenSb||greenKc||greenSbzr){
    		tipView.setVisibility(View.VISIBLE);
    	}else{
    		tipView.setVisibility(View.GONE);
    	}
    }

    /**
     * These static accessors expose private state and methods to the helper classes.
     */
    public static void setStockInfo(PriceGZRight panel, StockInfo stockInfo) {
        panel.stockInfo = stockInfo;
    }

    public static void refreshVisibility(PriceGZRight panel) {
        panel.updateVisibility();
    }
}
