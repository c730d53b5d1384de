/*
 * Sends an add-alarm request through MiddlewareProxy and turns the binary reply into feedback for
 * the user. request() builds the request text from alarmParams and registers this object under an
 * allocated instance id. receive() parses the reply with AlarmTypeManager, picks a toast, a
 * refresh or a dialog by result code, and releases the id. UI work is posted to the condition as
 * runnables. The dialog's positive button either calls resendRequest() or starts an
 * OrderRequestHandler.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;
import android.text.Spanned;

import com.evtanix.android.component.PrewraningAddCondition;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.ByteArrayInputStream;
import com.evtanix.plat.android.R;

public class AlarmRequestHandler
implements RequestListener2 {
    /**
     * Package-visible so the posted runnables and dialog listeners can reach the same condition
     * through their handler field.
     */
    final PrewraningAddCondition condition;
    /**
     * Query-string tail appended unchanged to the add-alarm url; when it is null, request() sends
     * nothing and allocates no id.
     */
    private String alarmParams;

    public AlarmRequestHandler(PrewraningAddCondition condition, String alarmParams) {
        this.condition = condition;
        this.alarmParams = alarmParams;
    }

    final void resendRequest() {
        // This is the same formatted resource text that TypeDialogClickListener passes to
        // invokeSendAlarm for choice 0.
        String url = StockMarketUtils.formatMarketText(this.condition.getResources().getString(R.string.alarm_request_handler_resend_request), "");
        MiddlewareProxy.executorAction(new ActionLoginRequest(1, 1, false, url));
    }

    private void showSuccessToast() {
        this.condition.post(new RefreshConditionRunnable(this));
    }

    @Override
    public void receive(ResponseData response) {
        // Only binary replies with data type 4 are parsed; anything else falls straight through to
        // the id release with no feedback.
        if (response instanceof BinaryMessage) {
            BinaryMessage message = (BinaryMessage)response;
            if (message.getDataType() == 4) {
                ByteArrayInputStream stream = new ByteArrayInputStream(message.getData());
                AlarmTypeResult alarmTypeResult = AlarmTypeManager.getInstance().parseResult(stream);
                if (alarmTypeResult != null) {
                    if (alarmTypeResult.getCode() == 1) {
                        // Code 1 posts two runnables in this order: the toast first, then, through
                        // showSuccessToast, a refresh of the condition.
                        this.condition.post(new ShowSuccessToastRunnable(this));
                        this.showSuccessToast();
                    } else if (alarmTypeResult.getCode() <= -5 && alarmTypeResult.getCode() >= -14) {
                        String content = alarmTypeResult.getContent();
                        this.condition.post(new ShowMessageToastRunnable(this, content));
                    } else if (alarmTypeResult.getCode() == -1 || alarmTypeResult.getCode() == -2) {
                        int level = alarmTypeResult.getLevel();
                        String title = alarmTypeResult.getTitle();
                        String content = alarmTypeResult.getContent();
                        String url = alarmTypeResult.getUrl();
                        this.condition.post(new ShowResultDialogRunnable(this, title, content, level, url));
                    }
                }
            }
        }
        // Runs after every reply, whether it was parsed or not, undoing the registration made in
        // request().
        InstanceIdManager.releaseInstanceId(this);
    }

    final void showResultDialog(String title, String content, int level, String backUrl) {
        String cancelText = this.condition.getResources().getString(R.string.positive_btn);
        String orderText = this.condition.getResources().getString(R.string.order_text);
        // The level decides both the button text and what ResultPositiveClickListener does. Below
        // 5 (e.g. 4) it resends; at 5 or more it places an order using backUrl.
        String positiveText = level < 5 ? this.condition.getResources().getString(R.string.positive_text) : orderText;
        // The title becomes an h5 heading followed by the content, and both are interpreted as
        // HTML.
        Spanned message = Html.fromHtml("<h5>" + title + "</h5>" + content);
        Dialog dialog = new AlertDialog.Builder(this.condition.getContext()).setMessage(message).setPositiveButton(positiveText, new ResultPositiveClickListener(this, level, backUrl)).setNegativeButton(cancelText, new DismissDialogListener2(this)).create();
        dialog.setOnDismissListener(new EmptyDismissListener(this));
        dialog.show();
    }

    @Override
    public void request() {
        if (this.alarmParams != null) {
            // Header lines are separated by CRLF, and alarmParams follows the fixed query fields
            // after an ampersand.
            String requestText = "host=alarm\r\nflag=post\r\nurl=reqtype=addalarm&platform=gphone&appname=YOUR_APP_NAME&" + this.alarmParams;
            try {
                // The instance id is allocated as an argument, and receive() on this object later
                // releases it.
                MiddlewareProxy.request(4203, 1101, InstanceIdManager.allocateInstanceId(this), requestText);
            }
            catch (QueueFullException queueFullException) {
                queueFullException.printStackTrace();
            }
        }
    }

}
