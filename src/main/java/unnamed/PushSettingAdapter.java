package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.PushSetting;
import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import com.evtanix.plat.android.R;

/**
 * Each row shows its item's title and summary. Every check mark follows the single push-enabled
 * state, not the item.
 */
public class PushSettingAdapter extends BaseAdapter
{
  final PushSetting setting;
  private ArrayList<PushSettingItem> items;

  public PushSettingAdapter(PushSetting paramPushSetting)
  {
    this.setting = paramPushSetting;
    this.items = new ArrayList<PushSettingItem>();
  }

  /**
   * A null array keeps the current list. Otherwise the items go into a new list, so later changes
   * to the array do not reach the rows.
   */
  public void setItems(PushSettingItem[] paramArrayOfPushSettingItem)
  {
    if (paramArrayOfPushSettingItem != null)
    {
      ArrayList<PushSettingItem> localArrayList = new ArrayList<PushSettingItem>();
      int i = 0;
      while (i < paramArrayOfPushSettingItem.length)
      {
        localArrayList.add(paramArrayOfPushSettingItem[i]);
        i++;
      }
      this.items = localArrayList;
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    // Ids are positions, so they change whenever the list is replaced.
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LinearLayout localLinearLayout1;
    // Recycled rows are reused, and the inflated layout must be a LinearLayout.
    if (paramView == null)
    {
      localLinearLayout1 = (LinearLayout)LayoutInflater.from(this.setting.getContext()).inflate(R.layout.push_setting_item, null);
      paramView = localLinearLayout1;
    }
    else
    {
      localLinearLayout1 = (LinearLayout)paramView;
    }
    PushSettingItem localPushSettingItem = (PushSettingItem)getItem(paramInt);
    // The tag holds the position as a string, for example "3".
    localLinearLayout1.setTag("" + paramInt);
    TextView localTextView1 = (TextView)localLinearLayout1.findViewById(R.id.push_setting_title);
    TextView localTextView2 = (TextView)localLinearLayout1.findViewById(R.id.push_setting_summary);
    CheckedTextView localCheckedTextView = (CheckedTextView)localLinearLayout1.findViewById(R.id.push_setting_check);
    localCheckedTextView.setCheckMarkDrawable(ThemeManager.getDrawableRes(this.setting.getContext(), R.drawable.local_checked_text_view_check_mark));
    localTextView1.setTextColor(ThemeManager.getColor(this.setting.getContext(), R.color.primary_text_color));
    localTextView2.setTextColor(ThemeManager.getColor(this.setting.getContext(), R.color.title_view_text_color));
    if (localTextView1 != null)
      localTextView1.setText(localPushSettingItem.title);
    if (localTextView2 != null)
      localTextView2.setText(localPushSettingItem.summary);
    if (localCheckedTextView != null)
      localCheckedTextView.setChecked(PushSetting.isPushEnabled(this.setting));
    return paramView;
  }
}
