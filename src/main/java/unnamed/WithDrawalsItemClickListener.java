/*
 * Item click listener that passes the tapped row's position to WithDrawals.requestItemSelect; the
 * view and id from the AdapterView are not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.weituo.component.WithDrawals;

public class WithDrawalsItemClickListener implements AdapterView.OnItemClickListener {

    final WithDrawals withDrawals;

    public WithDrawalsItemClickListener(WithDrawals withDrawals) {
        this.withDrawals = withDrawals;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.withDrawals.requestItemSelect(position);
    }
}
