/*
 * Positive-button handler for the alarm result dialog. A level below 5 resends through the
 * handler. A level of 5 or more creates an OrderRequestHandler with backUrl as its buy type,
 * stores it on the condition as orderHandler, and sends its request.
 */
package unnamed;

import android.content.DialogInterface;

class ResultPositiveClickListener
implements DialogInterface.OnClickListener {
    final AlarmRequestHandler handler;
    final int level;
    final String backUrl;

    ResultPositiveClickListener(AlarmRequestHandler handler, int level, String backUrl) {
        this.handler = handler;
        this.level = level;
        this.backUrl = backUrl;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (this.level < 5) {
            this.handler.resendRequest();
        } else {
            this.handler.condition.orderHandler = new OrderRequestHandler(this.handler.condition, this.backUrl);
            this.handler.condition.orderHandler.request();
        }
    }
}
