/*
 * ClickCallback that reloads the WithDrawals page's data through WithDrawals.refreshData on every
 * click, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsClickHandler implements ClickCallback {

    final WithDrawals withDrawals;

    public WithDrawalsClickHandler(WithDrawals withDrawals) {
        this.withDrawals = withDrawals;
    }

    @Override
    public void onClick(View view) {
        WithDrawals.refreshData(this.withDrawals);
    }
}
