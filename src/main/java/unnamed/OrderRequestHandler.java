/*
 * Sends an order request built from the logged-in user's account, the user's id and a buy type,
 * then reacts to the parsed reply. ResultPositiveClickListener creates it with the alarm result's
 * url as buyType and calls request(). receive() later gets the reply under the allocated instance
 * id. On "0" it submits the condition and shows a toast; on "-1" to "-3" it shows a failure
 * dialog. In every case it then releases the id.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.evtanix.plat.android.R;

public class OrderRequestHandler
implements RequestListener2 {
    final PrewraningAddCondition condition;
    /**
     * Appended as the buytype parameter; when it is null, request() returns without sending.
     */
    private String buyType;

    public OrderRequestHandler(PrewraningAddCondition condition, String buyType) {
        this.condition = condition;
        this.buyType = buyType;
    }

    final void showFailDialog() {
        String okText = this.condition.getResources().getString(R.string.wei_tuo_chicang_stock_list_ok);
        // The title and message are fixed literals. The OK button dismisses the dialog, and the
        // dismiss listener then clears the condition's focus.
        Dialog dialog = new AlertDialog.Builder(this.condition.getContext()).setTitle("\u8ba2\u8d2d\u5931\u8d25\uff01").setMessage("\u60a8\u53ef\u4ee5\u8054\u7cfb\u793a\u4f8b\u5ba2\u670d 55500000").setPositiveButton(okText, new DialogOkClickListener(this)).create();
        dialog.setOnDismissListener(new ClearFocusOnDismissListener(this));
        dialog.show();
    }

    @Override
    public void receive(ResponseData response) {
        // Unlike AlarmRequestHandler, this does not check the data type, so every binary reply is
        // parsed.
        if (response instanceof BinaryMessage) {
            BinaryMessage message = (BinaryMessage)response;
            ByteArrayInputStream stream = new ByteArrayInputStream(message.getData());
            String result = AlarmTypeManager.getInstance().parseOrderResult(stream);
            // On success the condition is submitted before the toast is posted. A null or unlisted
            // result, such as "-11", gives no feedback.
            if ("0".equals(result)) {
                PrewraningAddCondition.submitCondition(this.condition);
                this.condition.post(new OrderSuccessToastRunnable(this));
            } else if (!"-1".equals(result) && !"-2".equals(result) && !"-3".equals(result)) {
                if ("-11".equals(result)) {
                }
            } else {
                this.condition.post(new ShowFailDialogRunnable(this));
            }
        }
        InstanceIdManager.releaseInstanceId(this);
    }

    @Override
    public void request() {
        if (this.buyType == null) {
            return;
        }
        UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            try {
                String account = userInfo.getAccount();
                String userId = userInfo.getUserId();
                // A null account or user id becomes an empty string, so trim and encoding never
                // see null.
                String safeAccount = account == null ? "" : account;
                String safeUserId = userId == null ? "" : userId;
                // The account is trimmed and URL-encoded as UTF-8 and goes into the inner
                // formatString call. The user id is only trimmed and goes into the outer call. For
                // example, an account of " a b " becomes "a+b".
                String requestText = HexinUtils.formatString(HexinUtils.formatString("host=alarm\r\nflag=post\r\nurl=reqtype=orderpush&platform=gphone&appname=YOUR_APP_NAME&account=%s&userid=%s", URLEncoder.encode(safeAccount.trim(), "UTF-8")), safeUserId.trim());
                // buyType is appended without encoding.
                MiddlewareProxy.request(4203, 1101, InstanceIdManager.allocateInstanceId(this), requestText + "&buytype=" + this.buyType);
            }
            catch (QueueFullException queueFullException) {
                queueFullException.printStackTrace();
            }
            catch (UnsupportedEncodingException unsupportedEncodingException) {
                unsupportedEncodingException.printStackTrace();
            }
        }
    }

}
