package unnamed;

import com.evtanix.android.component.MyTechSetting;

/**
 * Row data for one indicator. Only label, code and type are exposed, and nothing changes after
 * construction.
 */
public class TechSettingItem
{
    final MyTechSetting setting;
    private String title;
    private String label;
    private String code;
    private int type;
    private boolean enabled;

    public TechSettingItem(MyTechSetting mytechsetting, String s, String s1, String s2, int i, boolean flag)
    {
        setting = mytechsetting;
        title = s;
        label = s1;
        code = s2;
        type = i;
        enabled = flag;
    }

    public String getLabel()
    {
        return label;
    }

    /**
     * This code is what the delete and open-tab clicks record and report.
     */
    public String getCode()
    {
        return code;
    }

    public int getType()
    {
        return type;
    }
}
