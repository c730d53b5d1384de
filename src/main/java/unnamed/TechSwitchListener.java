/*
 * Switch listener that passes the new on/off state straight to the tech setting's K-line dk
 * setting.
 */
package unnamed;

import com.evtanix.android.component.MyTechSetting;
import com.evtanix.android.view.HXSwitchButton;

public class TechSwitchListener implements OnSwitchChangedListener
{
    final MyTechSetting setting;
    
    public TechSwitchListener(MyTechSetting mytechsetting)
    {
        setting = mytechsetting;
    }

    @Override
    public void onChanged(HXSwitchButton hxswitchbutton, boolean flag)
    {
        MyTechSetting.setKlineDk(setting, flag);
    }
}
