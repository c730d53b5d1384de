/*
 * Delete-button handler for one row of the tech setting list: it records the row's indicator code
 * as removed, reports it, and removes the row through the adapter.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.MyTechSetting;

class TechItemDeleteListener implements android.view.View.OnClickListener
{
    final TechSettingAdapter adapter;
    final int position;

    TechItemDeleteListener(TechSettingAdapter techsettingadapter, int i)
    {
        adapter = techsettingadapter;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        // Deletion only happens while items plus list headers exceed 2, e.g. 2 items and 1 header
        // gives 3 and is allowed, but 1 item and 1 header is ignored.
        if(MyTechSetting.getIndicatorItems(adapter.setting).size() + adapter.getHeaderCount() > 2)
        {
            // The code is read before removeItem, because removal shifts later rows into this
            // position.
            MyTechSetting.getRemovedNames(adapter.setting).add(((TechSettingItem)MyTechSetting.getIndicatorItems(adapter.setting).get(position)).getCode());
            BehaviorReporter.reportValues(new Object[] {
                "zhibiaoshezhi.shanchu", ((TechSettingItem)MyTechSetting.getIndicatorItems(adapter.setting).get(position)).getCode()
            });
            adapter.removeItem(position);
        }
    }
}
