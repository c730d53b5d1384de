/*
 * Click handler that dismisses the dialog held by the given ApplyPublishDataView, looked up at
 * click time rather than stored.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.weituo.apply.ApplyPublishDataView;

public class DismissClickListener3 implements View.OnClickListener {
    final ApplyPublishDataView view;

    public DismissClickListener3(ApplyPublishDataView v) {
        view = v;
    }

    @Override
    public void onClick(View v) {
        ApplyPublishDataView.getDialog(view).dismiss();
    }
}
