/*
 * Switch listener for the kgap indicator setting: it saves 1 or 0 on the tech setting, reports a
 * matching behavior event, and then marks the kgap tip as seen.
 */
package unnamed;

import com.evtanix.android.component.MyTechSetting;
import com.evtanix.android.view.HXSwitchButton;

public class QuekouSwitchListener implements OnSwitchChangedListener
{
    final MyTechSetting setting;
    
    public QuekouSwitchListener(MyTechSetting mytechsetting)
    {
        setting = mytechsetting;
    }

    @Override
    public void onChanged(HXSwitchButton hxswitchbutton, boolean flag)
    {
        if(flag)
        {
            MyTechSetting.saveKgapSetting(setting, 1);
            BehaviorReporter.reportText("zhibiao.quekoukai");
        } else
        {
            MyTechSetting.saveKgapSetting(setting, 0);
            BehaviorReporter.reportText("zhibiao.quekouguan");
        }
        // Runs for both states, so any toggle counts as having seen the tip.
        MyTechSetting.markKgapTipSeen(setting);
    }
}
