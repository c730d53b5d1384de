/*
 * Applies withdrawal table data to the list on the looper passed in. A message with code 1 that
 * carries WithDrawalsTableData hides the bottom text, gives the adapter its rows and colors, and
 * redraws the list. Other codes, a null adapter or another object type are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.WithDrawals;
import android.view.View;

public class WithDrawalsHandler extends Handler {
    final WithDrawals withDrawals;

    public WithDrawalsHandler(WithDrawals withDrawals, Looper looper) {
        // The caller's looper decides which thread handleMessage runs on, and the view changes
        // below need the main looper.
        super(looper);
        this.withDrawals = withDrawals;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (WithDrawals.getAdapter(this.withDrawals) != null && (message.obj instanceof WithDrawalsTableData)) {
                    WithDrawals.getBottomText(this.withDrawals).setVisibility(View.GONE);
                    WithDrawalsTableData withDrawalsTableData = (WithDrawalsTableData) message.obj;
                    WithDrawals.getAdapter(this.withDrawals).setRows(withDrawalsTableData.getNames());
                    WithDrawals.getAdapter(this.withDrawals).setColors(withDrawalsTableData.getCodes());
                    WithDrawals.getAdapter(this.withDrawals).notifyDataSetChanged();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
