/*
 * Row data for the electric setting list: a title and a value string, plus the ElectricSetting
 * they belong to.
 */
package unnamed;

import com.evtanix.android.component.ElectricSetting;

public class ElectricSettingItem {
    final ElectricSetting owner;
    public String title;
    public String value;
    public ElectricSettingItem(ElectricSetting owner, String title, String value) {
        this.owner = owner;
        this.title = title;
        this.value = value;
    }
}
