/*
 * Plain holder of the title and summary shown in one PushSettingAdapter row, together with the
 * PushSetting it belongs to.
 */
package unnamed;

import com.evtanix.android.component.PushSetting;

public class PushSettingItem
{
  final PushSetting setting;
  public String summary;
  public String title;

  public PushSettingItem(PushSetting setting, String title, String summary)
  {
    this.setting = setting;
    this.title = title;
    this.summary = summary;
  }
}
