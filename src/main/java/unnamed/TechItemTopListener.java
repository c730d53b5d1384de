/*
 * Click handler on a row's name that reports the row's indicator code and opens the setting tab
 * for that row.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.MyTechSetting;
import com.evtanix.util.HexinUtils;

class TechItemTopListener implements android.view.View.OnClickListener
{
    final TechSettingAdapter adapter;
    final int position;

    TechItemTopListener(TechSettingAdapter techsettingadapter, int i)
    {
        adapter = techsettingadapter;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        BehaviorReporter.reportValues(new Object[] {
            "zhibiaoshezhi.shezhi", ((TechSettingItem)MyTechSetting.getIndicatorItems(adapter.setting).get(position)).getCode()
        });
        // The tab index is offset from the row position by 2 on big screens and by 1 otherwise,
        // e.g. row 0 opens tab 2 or tab 1.
        if(HexinUtils.isBigScreen())
            MyTechSetting.openTab(adapter.setting, position + 2);
        else
            MyTechSetting.openTab(adapter.setting, position + 1);
    }
}
