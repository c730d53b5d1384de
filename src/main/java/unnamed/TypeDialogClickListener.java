/*
 * Dialog button handler whose action is fixed by the choice given at construction, not by the
 * clicked index. Choice 0 formats the same resource text that AlarmRequestHandler.resendRequest
 * uses and passes it to invokeSendAlarm. Choice 1 requests a buy warning for the config's selected
 * code. Any other choice does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.PrewraningSelectType;
import com.evtanix.plat.android.R;

public class TypeDialogClickListener
implements DialogInterface.OnClickListener {
    final PrewraningSelectType selectType;
    final int choice;

    public TypeDialogClickListener(PrewraningSelectType selectType, int choice) {
        this.selectType = selectType;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.choice == 0) {
            String url = StockMarketUtils.formatMarketText(this.selectType.getResources().getString(R.string.alarm_request_handler_resend_request), "");
            PrewraningSelectType.invokeSendAlarm(this.selectType, url);
        }
        if (this.choice == 1) {
            AlarmTypeConfig config = AlarmTypeManager.getInstance().getConfig();
            new BuyPrewarningNetwork(this.selectType).requestBuyWarning(config.getSelectedCode());
        }
    }
}
