/*
 * Shows TechItem names for a ParamSetting view and marks with a check image the row whose position
 * equals the setting's current parameter value. Only the first list passed to setItems is stored.
 * getItem returns null and getItemId returns 0 for every position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.ParamSetting;
import com.evtanix.android.theme.ThemeManager;

import java.util.List;
import com.evtanix.plat.android.R;

public class ParamSettingAdapter extends BaseAdapter {
    private List items;
    final ParamSetting paramSetting;
    private int selectedIndex;

    public ParamSettingAdapter(ParamSetting paramSetting) {
        super();
        this.selectedIndex = -1;
        this.paramSetting = paramSetting;
    }

    /**
     * A null first list keeps the items that were already set.
     */
    public void setItems(List items1, List items2) {
        if (items1 != null) {
            this.items = items1;
        }
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items are cast to TechItem, so the list must hold only that type, and position must be
        // below getCount.
        TechItem item = (TechItem) this.items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.paramSetting.getContext()).inflate(R.layout.item_param_setting, null);
        }
        ((TextView) convertView.findViewById(R.id.text_value)).setText(item.getName());
        ImageView selectView = (ImageView) convertView.findViewById(R.id.image_value);
        ((TextView) convertView.findViewById(R.id.text_value)).setTextColor(ThemeManager.getColor(this.paramSetting.getContext(), R.color.syntactic_sugar_subview_common_textcolor));
        selectView.setBackgroundResource(ThemeManager.getDrawableRes(this.paramSetting.getContext(), R.drawable.syntactic_sugar_ic_selected));
        // INVISIBLE keeps the image's space in the layout, unlike GONE. With parameter value 1,
        // for example, only row 1 shows the check.
        selectView.setVisibility(position == ParamSetting.getParamValue(this.paramSetting) ? View.VISIBLE : View.INVISIBLE);
        // Each row is tagged with the prefix plus its item key, which gives every item's view its
        // own identifier.
        convertView.setTag("hexintj_" + item.getKey());
        return convertView;
    }
}
