/*
 * Keeps an IndexSettingParamItem's text input in step with its seek bar by writing the minimum
 * value plus progress after each change.
 */
package unnamed;

import android.widget.SeekBar;

import com.evtanix.android.component.IndexSettingParamItem;

public class SeekBarSyncListener
  implements SeekBar.OnSeekBarChangeListener
{
  final IndexSettingParamItem item;

  public SeekBarSyncListener(IndexSettingParamItem item)
  {
    this.item = item;
  }
  
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // The seek bar starts at zero, so the minimum value is added to get the shown value
    int value = IndexSettingParamItem.getMinValue(item) + progress;
    String shownText = IndexSettingParamItem.getValueInput(item).getText().toString();
    // The text stays as it is when it already shows value, or when it is empty and progress is 0;
    // for example, with minimum 5, an empty field stays empty at progress 0.
    if (!((""+value).equals(shownText)) && (!("".equals(shownText)) || (progress != 0))) {
      IndexSettingParamItem.getValueInput(item).setText(""+value);
      IndexSettingParamItem.getValueInput(item).setSelection(IndexSettingParamItem.getValueInput(item).getText().toString().length());
    }
  }
  
  public void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
