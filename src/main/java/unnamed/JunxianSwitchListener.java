/*
 * Switch listener that stores the average-line on/off state on the application instance and
 * reports a behavior event whose text depends on the new state.
 */
package unnamed;

import com.evtanix.android.component.MyTechSetting;
import com.evtanix.android.view.HXSwitchButton;
import com.evtanix.plat.android.HexinApplication;

public class JunxianSwitchListener implements OnSwitchChangedListener
{
    final MyTechSetting setting;
    
    public JunxianSwitchListener(MyTechSetting mytechsetting)
    {
        setting = mytechsetting;
    }

    @Override
    public void onChanged(HXSwitchButton hxswitchbutton, boolean flag)
    {
        // The setting is written before the report, so it changes even if reporting fails; the
        // stored MyTechSetting is not used here.
        HexinApplication.getInstance().setAverageLineEnabled(flag);
        if(flag)
            BehaviorReporter.reportText("kaiqijunxian");
        else
            BehaviorReporter.reportText("guanbijunxian");
    }
}
