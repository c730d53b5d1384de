/*
 * List row view that shows a condition name and its value, applying theme colors to the name, the
 * value and a divider line once inflation finishes.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

/**
 * 通过条件选股的listitem
 */
public class TiaoJianXuanGuListItemView extends RelativeLayout {

    public TiaoJianXuanGuListItemView(Context context, AttributeSet attr){
        super(context, attr);
    }
    public TiaoJianXuanGuListItemView(Context context){
        super(context);
    }
    
    private TextView nameView;
    private TextView valueView;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.indicator_condition_name);
        nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.sanban_list_title_color));
        
        valueView = (TextView) findViewById(R.id.indicator_condition_value);
        valueView.setTextColor(ThemeManager.getColor(getContext(), R.color.sybk_table_unchecked_textcolor));
        TextView lineView = (TextView) findViewById(R.id.line);
        lineView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hangqing_line_color));
    }
    
    public void setText(String name,String value){
        nameView.setText(name);
        valueView.setText(value);
    }
}
