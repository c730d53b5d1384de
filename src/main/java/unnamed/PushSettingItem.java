package unnamed;

import com.evtanix.android.component.PushSetting;

/**
 * Title and summary for one row of the push settings list.
 */
public class PushSettingItem
{
  final PushSetting setting;
  public String summary;
  public String title;

  public PushSettingItem(PushSetting paramPushSetting, String paramString1, String paramString2)
  {
    this.setting = paramPushSetting;
    this.title = paramString1;
    this.summary = paramString2;
  }
}
