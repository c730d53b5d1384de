/*
 * Holds one indicator entry for the tech setting list, with title, label, code, type and enabled
 * flag set once in the constructor; only label, code and type can be read back.
 */
package unnamed;

import com.evtanix.android.component.MyTechSetting;

public class TechSettingItem
{
    final MyTechSetting setting;
    private String title;
    private String label;
    private String code;
    private int type;
    private boolean enabled;

    public TechSettingItem(MyTechSetting setting, String title, String label, String code, int type, boolean enabled)
    {
        this.setting = setting;
        this.title = title;
        this.label = label;
        this.code = code;
        this.type = type;
        this.enabled = enabled;
    }

    public String getLabel()
    {
        return label;
    }

    public String getCode()
    {
        return code;
    }

    public int getType()
    {
        return type;
    }
}
