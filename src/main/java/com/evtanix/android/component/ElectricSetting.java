/*
 * Shows a two-row settings list: a toggle for automatic power saving, and an entry that opens the
 * screen brightness page through a middleware action. The rows come from a fixed items array that
 * is handed to ElectricSettingAdapter at construction. Tapping the first row flips the automatic
 * field, stores it under "isautomatic" in the private preferences file electric_setting.dat and
 * updates the row's check mark. getInitInfo reads that key back into the field, and the page
 * lifecycle callbacks do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.ElectricSettingAdapter;
import unnamed.ElectricSettingItem;
import unnamed.PageLifecycle;
import com.evtanix.plat.android.R;

public class ElectricSetting extends ListView implements PageLifecycle , OnItemClickListener{
	/**
	 * Set to false in initSettings; only getInitInfo restores the saved value.
	 */
	private boolean automatic;
	private ElectricSettingAdapter adapter;
	/**
	 * Order matters: onItemClick dispatches by position, so index 0 must stay the power-saving
	 * toggle and index 1 the brightness entry.
	 */
	private final ElectricSettingItem []items={new ElectricSettingItem(this,"自动省电","电量低于15%时停止自动刷新"),new ElectricSettingItem(this,"屏幕亮度","设置屏幕亮度")};
	
	public static boolean isAutomatic(ElectricSetting setting) {
		return setting.automatic;
	}
	
	public ElectricSetting(Context context) {
		this(context,null);
	}

	public ElectricSetting(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors chain here, so initSettings runs on every construction path.
	 */
	public ElectricSetting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSettings();
	}


	
    private void initSettings() {
    	automatic=false;
    	setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dynamic_share_bkg));
    	setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.dfzx_detail_top_divider_color)));
    	// Called after setDivider, which would otherwise set the height from the drawable itself.
    	setDividerHeight(1);
    	adapter=new ElectricSettingAdapter(this);
    	adapter.setItems(items);
    	setAdapter(adapter);
    	setOnItemClickListener(this);
    }
	
    

    public int OnNotifyProcess(String message) {
	
	return 0;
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
    public void lock() {
	
    }
    
    @Override
    public void unlock() {
	
    }
    
    @Override
    public void parseRuntimeParam(ActionItem param) {
	
    }
    
    @Override
    public void onPageFinishInflate() {

    }
    
    @Override
    public void onActivity() {
	
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(position){
		case 0:{
			// The flag is flipped and stored before the view is touched, so the saved value
			// changes even when the row view is not a LinearLayout.
			automatic=!automatic;
			setInitInfo("isautomatic",automatic);
			if(view instanceof LinearLayout){
				((CheckedTextView)view.findViewById(R.id.item_checked)).setChecked(automatic);
			}
			} break;
		case 1:{
		// The brightness page opens only when the tapped row view is a LinearLayout.
		if(view instanceof LinearLayout){
			//打开屏幕亮度界面
			ActionRequest2 ar=new ActionRequest2(1,2288,false);
		    MiddlewareProxy.executorAction(ar);
		}
		    
		} break;
		}
		
	}
	
    /**
     * A key that was never written yields the default false.
     */
    public void getInitInfo() {
	SharedPreferences sr = getContext().getSharedPreferences("electric_setting.dat",
		Context.MODE_PRIVATE);
	if (sr != null) {
		automatic=sr.getBoolean("isautomatic", false);
	}
    }
    
    /**
     * commit writes synchronously and blocks the caller until the file is updated; both overloads
     * open the same file, so boolean and int values share one store and one key space.
     */
    public void setInitInfo(String key,boolean value) {
    	SharedPreferences sr = getContext().getSharedPreferences("electric_setting.dat",
    			Context.MODE_PRIVATE);
    	if (sr != null) {
    	 // 修改数据
    	 SharedPreferences.Editor editor = sr.edit();
    	 editor.putBoolean(key, value);
    	 editor.commit();
    	}
    }
    
    public void setInitInfo(String key,int value) {
    	SharedPreferences sr = getContext().getSharedPreferences("electric_setting.dat",
    			Context.MODE_PRIVATE);
    	if (sr != null) {
    	 // 修改数据
    	 
    	 SharedPreferences.Editor editor = sr.edit();
    	 editor.putInt(key, value);
    	 editor.commit();
    	}
    }


}
