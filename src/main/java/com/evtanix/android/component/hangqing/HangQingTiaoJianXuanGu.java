/*
 * Builds a fixed menu of seven entries once the layout is inflated, and turns a tap on any entry
 * into a middleware action. Four parallel arrays are read at the same index: the view id picks the
 * child, the two string ids fill its title and subtitle, and the action code is what a click on
 * that child sends.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionRequest2;
import com.evtanix.plat.android.R;

public class HangQingTiaoJianXuanGu extends LinearLayout implements View.OnClickListener{

    /**
     * All four arrays must keep the same length and order, since initItems and onClick walk them
     * by the index of itemViewIds and a shorter companion array throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] itemViewIds = {R.id.zhangfu, R.id.zhangsu, R.id.huanshoulv, R.id.liangbi, 
            R.id.jingjialiebiao, R.id.jujirank, R.id.dzjy};
    private int[] itemActionCodes = {2315, 2316, 2321, 2317, 2318, 2319, 2320};
    private int[] itemTitleResIds = {R.string.title_zhangfu, R.string.title_zhangsu, 
            R.string.title_huanshoulv, R.string.title_liangbi, 
            R.string.title_jingjialiebiao, R.string.title_jujirank, 
            R.string.title_dzjy};
    private int[] itemSubtitleResIds = {R.string.zhangfu, R.string.zhangsu, 
            R.string.huanshoulv, R.string.liangbi, 
            R.string.jingjialiebiao, R.string.jujirank, 
            R.string.dzjy};
    
    public HangQingTiaoJianXuanGu(Context context) {
        super(context);
    }
    
    public HangQingTiaoJianXuanGu(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation finishes; run earlier, findViewById in initItems
        // would return null and the first setter call would throw.
        initItems();
    }
    
    private void initItems(){
        ((RelativeLayout)findViewById(R.id.root_layout)).setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_zhanghao_bg));
        ((TextView)findViewById(R.id.content_text)).setTextColor(
                ThemeManager.getColor(getContext(), R.color.subtitle_label));
        final int count = itemViewIds.length;
        for(int i = 0; i < count; i++){
            TiaoJianXuanGuListItemView itemView = (TiaoJianXuanGuListItemView)findViewById(itemViewIds[i]);
            itemView.setText(getResources().getString(itemTitleResIds[i]), 
                    getResources().getString(itemSubtitleResIds[i]));
            itemView.setTag(i+"");
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        final int count = itemViewIds.length;
        for(int i = 0; i < count; i++){       
            if(v.getId() == itemViewIds[i]){
                // The click is matched by view id, so the second entry (R.id.zhangsu) sends action
                // code 2316 with 0 as the first argument, and the loop stops at the first match.
                MiddlewareProxy.executorAction(new ActionRequest2(0, itemActionCodes[i]));
                break;
            }
        }
    }

}
