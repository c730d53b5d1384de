/*
 * Account-change listener that posts a TitleUpdateRunnable on the helper's title view; it does
 * nothing while that view is null.
 */
package unnamed;

import android.content.Context;

class TitleRefreshCallback implements AccountCallback2 {
    final TitleBarHelper owner;
    final Context context;

    TitleRefreshCallback(TitleBarHelper bar, Context ctx) {
        owner = bar;
        context = ctx;
    }

    @Override
    public void onUserInfoChanged() {
        if (owner.titleView != null) {
            owner.titleView.post(new TitleUpdateRunnable(this));
        }
    }
}
