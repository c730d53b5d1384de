/*
 * Holds one advertisement's image address, title and link for AdYYBListView; visibility starts as
 * true.
 */
package unnamed;

import com.evtanix.android.weituo.component.AdYYBListView;

public class AdItem2 {

    public String imageUrl;

    public String title;

    public String url;

    public boolean visible;
    final AdYYBListView listView;

    public AdItem2(AdYYBListView listView) {
        this.listView = listView;
        visible = true;
    }

}
