package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.ggqq.StockOptionRevisePassword;

/**
 * OK of an input check message of the option password page: closes it.
 */
public class MessageButtonListener implements View.OnClickListener {

    final StockOptionRevisePassword page;
    final Dialog dialog;

    public MessageButtonListener(StockOptionRevisePassword page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
