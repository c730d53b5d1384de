/*
 * Feeds AdYYBListView's pre-built ImageViews to its ViewPager. When a page is created, it loads
 * the page's bitmap from the ad item at the same index.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.weituo.component.AdYYBListView;

public class AdPagerAdapter extends PagerAdapter {
    final AdYYBListView listView;

    public AdPagerAdapter(AdYYBListView listView) {
        this.listView = listView;

    }

    @Override
    public int getCount() {
        // The page count follows the image views list, not the ad items list, and a null list
        // yields no pages.
        return AdYYBListView.getImageViews(listView) == null ? 0 : AdYYBListView.getImageViews(listView).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a plain identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        if ((object != null) && ((object instanceof View))) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView;
        // An index past the image list yields a null page. Within range, the ad items list must
        // have at least as many entries as the image list, or get(position) throws.
        if (AdYYBListView.getImageViews(listView) != null
                && AdYYBListView.getImageViews(listView).size() > position) {
            imageView = (ImageView) AdYYBListView.getImageViews(listView).get(position);
            imageView.setImageBitmap(FirstpageBitmapManager.getInstance()
                    .get(
                            listView.getContext(),
                            ((AdItem2) AdYYBListView.getAdItems(listView).get(position)).imageUrl,
                            listView, true));
            container.addView(imageView);
        } else {
            imageView = null;
        }
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every page is destroyed and rebuilt whenever
        // notifyDataSetChanged runs, for example from AdRefreshTask.
        return -2;
    }
}
