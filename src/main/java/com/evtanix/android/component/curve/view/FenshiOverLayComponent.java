/*
 * Hosts a chart view and an index bar inside a RelativeLayout, finding both after inflation and
 * applying theme colours. Runtime parameters supply a list of codes; the selected code is shown on
 * the chart and the whole list is given to the index bar. When the bar's selection changes, the
 * new code is requested on the chart and passed to an optional GGButton. Lifecycle calls are
 * forwarded to the chart view, and a static helper builds IndexData from a FieldSource.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.IndexBarView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import unnamed.ActionEntity;
import unnamed.FieldSource;
import unnamed.IndexChangeListener;
import unnamed.IndexData;
import unnamed.IndexSwitchData;
import unnamed.PageLifecycle;
import unnamed.StockInfo;

public class FenshiOverLayComponent extends RelativeLayout implements PageLifecycle, IndexChangeListener  {

    public FenshiOverLayComponent(Context context) {
        super(context);
    }

    public FenshiOverLayComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiOverLayComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static final String TAG = "DPFenshiOverLay";
    
    private IndexBarView indexBar;
    private View contentView;
    
    private String stockCode;
    
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        contentView = findViewById(R.id.content_view);
		curveView = (CurveSurfaceView) findViewById(R.id.curve);
		indexBar = (IndexBarView) findViewById(R.id.index_bar_view);
		indexBar.setOnSelectIndexChange(this);
		initTheme();
	}
	

    /**
     * Colours are resolved through ThemeManager on each call, so calling this again re-applies the
     * current theme.
     */
    public void initTheme(){
        contentView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        curveView.setBgColorRes(R.color.white_FFFFFF);
        this.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));

    }

	private GGButton ggButton;

	@Override
	public void onPageFinishInflate() {
		
	}

	/**
	 * Ignores codes and always returns 0.
	 */
	public int OnNotifyProcess(String codes) {

		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		// Each move to the foreground first calls the chart's onPageFinishInflate and then its
		// onForeground.
		curveView.onPageFinishInflate();
		curveView.onForeground();
	}

	@Override
	public void onRemove() {

        curveView.onRemove();
        // Clearing the button means later stock changes are not forwarded to it.
        ggButton = null;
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

	private CurveSurfaceView curveView;

	/**
	 * 设置分时相关参数
	 */
	@Override
	public void parseRuntimeParam(ActionEntity entity) {
		// Null entities and payloads other than IndexSwitchData are ignored.
		if(entity == null || !(entity.getPayload() instanceof IndexSwitchData)){
			return;
		}
		IndexSwitchData indexData = (IndexSwitchData)entity.getPayload();
		// selectedIndex must lie within codes, or the array access throws; codes and names are
		// passed to the bar as parallel arrays.
		stockCode = indexData.codes[indexData.selectedIndex];

		// The first code is shown through setStockInfo, while later selections go through request.
		curveView.setStockInfo(new StockInfo(null,stockCode));
        indexBar.initSwitchButtons(indexData.codes,indexData.names,indexData.selectedIndex);
}

	@Override
	public void onStockChange(String stockCode) {
		// Null and the "--" placeholder are skipped, so neither the chart nor the button is
		// notified.
		if(stockCode != null && !"--".equals(stockCode)){
			curveView.request(new StockInfo(null,stockCode));
			if(ggButton != null){
				ggButton.onStockChange(stockCode);
			}
		}
	}
	
	public static IndexData parseIndexData(FieldSource fieldSource) {
        IndexData indexData = null;
        if (fieldSource != null) {
            String primaryId = fieldSource.getString(55);
            String secondaryId = fieldSource.getString(10);
            // Building IndexData needs only one of the two ids to be non-empty; when fieldSource
            // is null or both ids are empty, null is returned.
            if (!TextUtils.isEmpty(primaryId) || !TextUtils.isEmpty(secondaryId)) {
                indexData = new IndexData();
                indexData.setPrimary(primaryId);
                indexData.setPrimary(fieldSource.getDisplayString(55));                
                indexData.setSecondary(secondaryId);
                indexData.setSecondary(fieldSource.getDisplayString(10));

                String curIndex = fieldSource.getString(34318);
                if(TextUtils.isEmpty(curIndex)){
                	curIndex = "--";
                }
                String detail = fieldSource.getString(34315);
                if(TextUtils.isEmpty(detail)){
                	detail = "--";
                }
            	// Each empty part becomes "--", and the parts are joined with two spaces: "3.2"
            	// with an empty detail gives "3.2  --".
            	detail = curIndex+"  "+detail;
                indexData.setDetail(fieldSource.getDisplayString(34318));
                indexData.setDetail(detail);
            }
        }

        return indexData;
    }


	public void setDataAndUpdateUI(IndexData indexData) {
		// Delegates to the index bar, so it requires onFinishInflate to have run first.
		indexBar.setDataAndUpdateUI(indexData);
	}

	/**
	 * The button may be null; onStockChange checks for it before forwarding.
	 */
	public void setGGbutton(GGButton ggButton) {
		this.ggButton = ggButton;
	}
}
