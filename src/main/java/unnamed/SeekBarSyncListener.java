package unnamed;

import android.widget.SeekBar;

import com.evtanix.android.component.IndexSettingParamItem;

/**
 * Copies the seek bar position into the value field. The field shows the minimum value plus the
 * bar's progress.
 */
public class SeekBarSyncListener
  implements SeekBar.OnSeekBarChangeListener
{
  final IndexSettingParamItem item;

  public SeekBarSyncListener(IndexSettingParamItem paramIndexSettingParamItem)
  {
    item = paramIndexSettingParamItem;
  }
  
  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // The seek bar starts at zero, so the minimum value is added to get the shown value
    int j = IndexSettingParamItem.getMinValue(item) + paramInt;
    String str = IndexSettingParamItem.getValueInput(item).getText().toString();
    // The write is skipped when the field already shows this value. An emptied field stays empty
    // while the bar sits at zero, so clearing the field is not undone.
    if (!((""+j).equals(str)) && (!("".equals(str)) || (paramInt != 0))) {
      IndexSettingParamItem.getValueInput(item).setText(""+j);
      // Puts the cursor after the last character of the new text.
      IndexSettingParamItem.getValueInput(item).setSelection(IndexSettingParamItem.getValueInput(item).getText().toString().length());
    }
  }
  
  public void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
