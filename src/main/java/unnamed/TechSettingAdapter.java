/*
 * List adapter over the indicator items held by a MyTechSetting, read afresh on every call. Each
 * bound row gets its item, the total of items plus list headers, and new name and drag-handle
 * click listeners tied to its position. moveItem and removeItem change that shared list in place
 * and then refresh the view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.MyTechSetting;
import com.evtanix.android.component.MyTechSettingItemView;
import com.evtanix.plat.android.R;

public class TechSettingAdapter extends BaseAdapter
{
    final MyTechSetting setting;
    
    public TechSettingAdapter(MyTechSetting mytechsetting)
    {
        setting = mytechsetting;
    }

    @Override
    public int getCount()
    {
        // A null item list counts as empty instead of throwing.
        return MyTechSetting.getIndicatorItems(setting) == null ? 0 : MyTechSetting.getIndicatorItems(setting).size();
    }

    @Override
    public Object getItem(int i)
    {
        return MyTechSetting.getIndicatorItems(setting).get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
        {
            // Inflated without a parent, so no layout params come from the list.
            view = (MyTechSettingItemView)LayoutInflater.from(setting.getContext()).inflate(R.layout.view_jp_my_techsetting_item, null);
        } else
        {
            view = (MyTechSettingItemView)view;
        }
        ((MyTechSettingItemView) (view)).setData((TechSettingItem)MyTechSetting.getIndicatorItems(setting).get(i), MyTechSetting.getIndicatorItems(setting).size() + getHeaderCount());
        // New listeners on each bind, so a recycled view always acts on its current position.
        view.findViewById(R.id.name).setOnClickListener(new TechItemTopListener(this, i));
        view.findViewById(R.id.drag_handle).setOnClickListener(new TechItemDeleteListener(this, i));
        return view;
    }

    public void moveItem(int i, int j)
    {
        if(i < j)
            MyTechSetting.getIndicatorItems(setting).add(j, MyTechSetting.getIndicatorItems(setting).remove(i));
        else
            MyTechSetting.getIndicatorItems(setting).add(j, MyTechSetting.getIndicatorItems(setting).remove(i));
        notifyDataSetChanged();
    }

    final int getHeaderCount()
    {
        // With no list view, the header count is 0.
        return MyTechSetting.getListView(setting) == null ? 0 : MyTechSetting.getListView(setting).getHeaderViewsCount();
    }

    public void removeItem(int i)
    {
        MyTechSetting.getIndicatorItems(setting).remove(i);
        notifyDataSetChanged();
    }
}
