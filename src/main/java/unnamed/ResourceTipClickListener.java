/*
 * On click, reads the resource tip title and URL from the page's string resources and opens them
 * through GuzhiPageAdapter.launchBrowser.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import com.evtanix.plat.android.R;

class ResourceTipClickListener implements View.OnClickListener {
    final GuzhiPageAdapter owner;

    ResourceTipClickListener(GuzhiPageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Resources are read at click time, so the current configuration's strings are used.
        Resources res = owner.page.getResources();
        String title = res.getString(R.string.hq_gzqh_resource_tip_title);
        String url = res.getString(R.string.hq_gzqh_resource_tip_url);
        GuzhiPageAdapter.launchBrowser(owner, url, title);
    }
}
