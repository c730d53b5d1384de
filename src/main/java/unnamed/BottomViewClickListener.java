/*
 * Forwards clicks on a bottom-bar button to whatever listener the bottom view currently holds;
 * when none is set, the click is dropped.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.lgt.LgtContentBottomView;

/**
 * 底部功能按钮点击事件处理类
 * 
 * 
 */
public class BottomViewClickListener implements View.OnClickListener
{
    final LgtContentBottomView view;

    public BottomViewClickListener(LgtContentBottomView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(View v)
    {
        if (LgtContentBottomView.getBottomClickListener(view) != null) {
        	LgtContentBottomView.getBottomClickListener(view).onClick(v);
        }
    }
}
