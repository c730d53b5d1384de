/*
 * Lists the indicator entries of an AddTech screen. Each row's display list key is looked up in
 * the title map to get a TechItem, whose name becomes the row title. The item's id decides whether
 * a new badge and a red tip show. Each row's spin image gets a click listener carrying its
 * position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtanix.android.component.AddTech;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.RedTipTextView;
import com.evtanix.plat.android.R;

public class AddTechAdapter extends BaseAdapter {
    final AddTech addTech;

    public AddTechAdapter(AddTech addTech) {
        this.addTech = addTech;
    }

    @Override
    public int getCount() {
        return AddTech.displayListOf(addTech) != null ? AddTech.displayListOf(addTech).size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values, so callers cannot read row data through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent. Recycled views skip this step and are fully
            // re-bound below.
            convertView = LayoutInflater.from(addTech.getContext()).inflate(
                    R.layout.add_tech_item, null);
        }
        RedTipTextView titleView = (RedTipTextView) convertView
                .findViewById(R.id.item_title_text);
        ImageView picNew = (ImageView) convertView.findViewById(R.id.pic_new);
        picNew.setBackgroundResource(ThemeManager.getDrawableRes(addTech.getContext(),
                R.drawable.pic_new_bg));

        titleView.setTextColor(ThemeManager.getColor(addTech.getContext(),
                R.color.title_view_text_color));
        titleView.setText(((TechItem) AddTech.titleMapOf(addTech).get(
                AddTech.displayListOf(addTech).get(position))).getName());
        // INVISIBLE, rather than GONE, keeps the badge's space, so titles stay aligned whether or
        // not the badge shows.
        if (KlineIndicatorConfig.subPageIds.contains(((TechItem) AddTech.titleMapOf(addTech).get(
                AddTech.displayListOf(addTech).get(position))).getId())) {
            picNew.setVisibility(View.VISIBLE);
        } else {
            picNew.setVisibility(View.INVISIBLE);
        }
        if (KlineIndicatorConfig.kLineIds.contains(((TechItem) AddTech.titleMapOf(addTech).get(
                AddTech.displayListOf(addTech).get(position))).getId())) {
            titleView.setRedTipVisibility(View.VISIBLE);
        } else {
            titleView.setRedTipVisibility(View.INVISIBLE);
        }
        ImageView picSpin = (ImageView) convertView.findViewById(R.id.pic_spin);
        picSpin.setBackgroundResource(ThemeManager.getDrawableRes(addTech.getContext(),
                R.drawable.pic_spin_bg));
        picSpin.setClickable(true);
        // The listener is replaced on every bind because a recycled row may now sit at a different
        // position.
        picSpin.setOnClickListener(new MoveToTopClickListener(this, position));
        return convertView;
    }
}
