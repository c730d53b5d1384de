/*
 * Feeds NewsItem3 entries to a NewsTouTiao list. When its item is non-null, row 0 is freshly
 * inflated from a top layout that shows only an image. Other rows reuse convertView and show an
 * image, a title colored by read state, and a formatted publish time. Images come from
 * BitmapCacheManager under getImageDir(owner) once owner.isImageReady reports true; otherwise a
 * themed placeholder is used. setItems copies the given list, records its size on the owner, and
 * can jump back to the top once.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.NewsTouTiao;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.cache.BitmapCacheManager;

import java.util.ArrayList;
import java.util.List;
import com.evtanix.plat.android.R;

public class NewsListAdapter2 extends BaseAdapter {
    final NewsTouTiao owner;
    /**
     * Untyped list of NewsItem3. It is null until the first setItems, and getCount reports 0 while
     * it is null.
     */
    private List items;

    @Override
    public Object getItem(int position) {
        return this.getNewsAt(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : this.items.size();
    }

    public NewsItem3 getNewsAt(int index) {
        // A null list returns null here instead of throwing, but an out-of-range index still
        // throws.
        return items == null ? null : (NewsItem3) items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Reads items directly, so it relies on the list being non-null; that holds whenever
        // getCount was above 0.
        NewsItem3 newsItem = (NewsItem3) items.get(position);
        if (position == 0 && null != newsItem) {
            // The top row ignores convertView and is not registered in getItemViews(owner). If its
            // image is ready but imagePath is null, bitmap stays null and the image view is
            // cleared.
            RelativeLayout view = (RelativeLayout) View.inflate(owner.getContext(), R.layout.view_news_listitem_top, null);
            ImageView imgUrl = (ImageView) view.findViewById(R.id.news_top_image);
            Bitmap bitmap = null;
            if (owner.isImageReady(newsItem)) {
                if (newsItem.getImagePath() != null) {
                    // The path is getImageDir(owner) joined directly to imagePath, with no separator added.
                    String imagePath = NewsTouTiao.getImageDir(owner) + newsItem.getImagePath();
                    // getWidth and getHeight return 0 here, because the view was just inflated and
                    // has not been laid out yet.
                    bitmap = BitmapCacheManager.getInstance().getBitmap(imagePath, imgUrl.getWidth(), imgUrl.getHeight());
                }
            } else {
                bitmap = BitmapCacheManager.getInstance().getBitmap(owner.getContext(),
                        ThemeManager.getDrawableRes(owner.getContext(), R.drawable.news_temp));
            }
            imgUrl.setImageBitmap(bitmap);

            return view;
        } else {
            RelativeLayout itemView;
            if (convertView == null) {
                itemView = (RelativeLayout) View.inflate(owner.getContext(), owner.itemLayoutId, null);
                convertView = itemView;
                NewsTouTiao.getItemViews(owner).add(itemView);
            } else {
                itemView = (RelativeLayout) convertView;
                // A recycled view without item_title is replaced by a fresh inflate. Unlike the
                // first inflate, this one is not added to getItemViews(owner).
                if (itemView.findViewById(R.id.item_title) == null) {
                    itemView = (RelativeLayout) View.inflate(owner.getContext(), owner.itemLayoutId, null);
                    convertView = itemView;
                }
            }

            ImageView imgUrl = (ImageView) itemView.findViewById(R.id.image);
            Bitmap bitmap = null;

            if (owner.isImageReady(newsItem)) {
                if (newsItem.getImagePath() != null) {
                    String imagePath = NewsTouTiao.getImageDir(owner) + newsItem.getImagePath();
                    bitmap = BitmapCacheManager.getInstance().getBitmap(imagePath, imgUrl.getWidth(), imgUrl.getHeight());
                }
            }

            // A missing or unready image falls back to the themed news_temp placeholder. If the
            // bitmap turns out to be recycled, nothing is set and the view keeps its previous
            // image.
            if (bitmap == null) {
                bitmap = BitmapCacheManager.getInstance().getBitmap(owner.getContext(),
                        ThemeManager.getDrawableRes(owner.getContext(), R.drawable.news_temp));
            }
            if (!bitmap.isRecycled()) {
                imgUrl.setImageBitmap(ThemeManager.getTransformedBitmap(bitmap));
            }
            TextView title = ((TextView) itemView.findViewById(R.id.item_title));
            title.setText(newsItem.getTitle());
            // Read titles use the notice color, which the date always uses as well; unread titles
            // use the item color.
            int readColor = ThemeManager.getColor(owner.getContext(), R.color.global_text_notice);
            int unReadColor = ThemeManager.getColor(owner.getContext(), R.color.global_text_item);
            if (newsItem.isRead()) {
                title.setTextColor(readColor);
            } else {
                title.setTextColor(unReadColor);
            }

            TextView date = ((TextView) itemView.findViewById(R.id.item_date));
            date.setTextColor(readColor);
            date.setText(owner.getRefreshShowTime(newsItem.getPublishDate()));

            // Returns convertView, which refers to the newly inflated view whenever one was
            // created above.
            return convertView;
        }
    }

    public NewsListAdapter2(NewsTouTiao newsTouTiao) {
        owner = newsTouTiao;
    }

    /**
     * Copies newItems into the adapter's own list, so later changes to newItems are not seen until
     * the next setItems.
     */
    public void setItems(List newItems) {
        if (items == null) {
            items = new ArrayList();
        }
        items.clear();
        items.addAll(newItems);
        NewsTouTiao.setNewsCount(owner, this.items.size());
        this.notifyDataSetChanged();
        // scrollToTop works as a one-shot flag. It is cleared after any setItems, but the
        // selection moves to 0 only when there is at least one item.
        if (owner.scrollToTop && this.getCount() > 0) {
            owner.setSelection(0);
        }
        if (owner.scrollToTop) {
            owner.scrollToTop = false;
        }
    }

    /**
     * Empties the list but leaves the news count stored on the owner unchanged.
     */
    public void clear() {
        if (this.items != null) {
            this.items.clear();
        }
        this.notifyDataSetChanged();
    }
}
