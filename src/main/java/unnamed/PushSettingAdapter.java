/*
 * List adapter that shows PushSettingItem rows for a PushSetting component. setItems replaces the
 * backing list and notifies the list. getView binds each row's title and summary and themes the
 * row's views, while every row's check mark comes from the component's single push-enabled state,
 * not from the item.
 */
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

public class PushSettingAdapter extends BaseAdapter
{
  final PushSetting setting;
  private ArrayList<PushSettingItem> items;

  public PushSettingAdapter(PushSetting setting)
  {
    this.setting = setting;
    this.items = new ArrayList<PushSettingItem>();
  }

  public void setItems(PushSettingItem[] settingItems)
  {
    // A null array is ignored and the old items stay, while an empty array clears the list. The
    // array is copied, so later changes to it do not reach the adapter.
    if (settingItems != null)
    {
      ArrayList<PushSettingItem> newItems = new ArrayList<PushSettingItem>();
      int i = 0;
      while (i < settingItems.length)
      {
        newItems.add(settingItems[i]);
        i++;
      }
      this.items = newItems;
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The id is simply the position.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    LinearLayout row;
    if (convertView == null)
    {
      // The row is inflated without a parent, while recycled rows are reused as they are.
      row = (LinearLayout)LayoutInflater.from(this.setting.getContext()).inflate(R.layout.push_setting_item, null);
      convertView = row;
    }
    else
    {
      row = (LinearLayout)convertView;
    }
    PushSettingItem item = (PushSettingItem)getItem(position);
    // The tag is the position as a string, for example "3" for the fourth row.
    row.setTag("" + position);
    TextView titleView = (TextView)row.findViewById(R.id.push_setting_title);
    TextView summaryView = (TextView)row.findViewById(R.id.push_setting_summary);
    CheckedTextView checkView = (CheckedTextView)row.findViewById(R.id.push_setting_check);
    // Theme drawable and colors are set on every bind, so a recycled row picks up the current
    // theme.
    checkView.setCheckMarkDrawable(ThemeManager.getDrawableRes(this.setting.getContext(), R.drawable.local_checked_text_view_check_mark));
    titleView.setTextColor(ThemeManager.getColor(this.setting.getContext(), R.color.primary_text_color));
    summaryView.setTextColor(ThemeManager.getColor(this.setting.getContext(), R.color.title_view_text_color));
    if (titleView != null)
      titleView.setText(item.title);
    if (summaryView != null)
      summaryView.setText(item.summary);
    if (checkView != null)
      checkView.setChecked(PushSetting.isPushEnabled(this.setting));
    return convertView;
  }
}
