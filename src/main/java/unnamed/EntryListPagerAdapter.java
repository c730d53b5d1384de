/*
 * Pager adapter whose pages are the list's prebuilt GridViews. Each page object is the GridView
 * itself, which isViewFromObject depends on. Views are only added and removed here, not created.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evtanix.android.component.firstpage.EntryList;

public class EntryListPagerAdapter extends PagerAdapter {

    final EntryList list;

    public EntryListPagerAdapter(EntryList list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return EntryList.getGridViews(this.list) == null ? 0 : EntryList.getGridViews(this.list).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view removed is the one at that index in the list's grid list.
        container.removeView((View) EntryList.getGridViews(this.list).get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gv = (GridView) EntryList.getGridViews(this.list).get(position);
        container.addView(gv, EntryList.getPagerLayoutParams(this.list));
        ((EntryGridAdapter) gv.getAdapter()).notifyDataSetChanged();
        return gv;
    }
}
