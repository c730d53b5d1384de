/*
 * Click handler for a CommonBrowserLayout that passes the layout's title view, current title,
 * custom URL and font zoom to FavoriteToastHelper.toggleFavorite.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.CommonBrowserLayout;

public class BrowserClickListener2
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // All four values are read from the layout through its static accessors on each click, so
        // changes made to the layout after construction are picked up.
        FavoriteToastHelper.toggleFavorite(CommonBrowserLayout.getTitleView(layout), CommonBrowserLayout.getCurrentTitle(layout), CommonBrowserLayout.getCustomUrl(layout), CommonBrowserLayout.getFontZoom(layout));
    }
    final CommonBrowserLayout layout;

    public BrowserClickListener2(CommonBrowserLayout layout) {
    	this.layout = layout;
    }

}
