/*
 * Supplies a single placeholder row for the statement list. getCount is fixed at 1, and getView
 * builds a TextView showing the no-data string, sized to the list's configured row height. The
 * text color comes from the list view, and the text size comes from a dimension resource.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.ykfx.YKDuiZhangDanPullRefreshListView;
import com.evtanix.plat.android.R;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * 空数据占位适配器
 */
public class EmptyViewAdapter extends BaseAdapter {

    /** 列表视图容器 */
    final YKDuiZhangDanPullRefreshListView listView;

    /**
     * 构造空数据适配器
     *
     * @param pullRefreshListView 下拉刷新列表容器
     */
    public EmptyViewAdapter(YKDuiZhangDanPullRefreshListView pullRefreshListView) {
        super();
        this.listView = pullRefreshListView;
    }

    @Override
    public int getCount() {
        // There is always exactly one row, so the list shows the placeholder instead of being
        // empty.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The width fills the parent and the height is the list row height in pixels.
        AbsListView.LayoutParams listParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                listView.getResources().getDimensionPixelSize(R.dimen.chicangyinkui_duizhangdan_listview_height));

        // A new TextView is built on every call and convertView is ignored; only one row ever
        // exists.
        TextView emptyText = new TextView(listView.getContext());
        // The text sits at the bottom center of that height.
        emptyText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        emptyText.setLayoutParams(listParams);
        emptyText.setTextColor(YKDuiZhangDanPullRefreshListView.getDarkTextColor(listView));
        emptyText.setText(R.string.chicangyinkui_duizhangdan_nodata);
        // getDimensionPixelSize returns pixels, which is why the size unit is COMPLEX_UNIT_PX.
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, listView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.font_level_100));
        return emptyText;
    }
}
