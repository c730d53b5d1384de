/*
 * Posted for alarm result codes -5 to -14 with the server's content as the message. A null or
 * empty message falls back to the show_error_toast_runnable_toast resource string, so the toast is
 * never blank.
 */
package unnamed;

import com.evtanix.plat.android.R;

class ShowMessageToastRunnable
implements Runnable {
    final AlarmRequestHandler handler;
    final String message;

    ShowMessageToastRunnable(AlarmRequestHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.message == null || "".equals(this.message)) {
            ToastMaker.makeText(this.handler.condition.getContext(), this.handler.condition.getResources().getString(R.string.show_error_toast_runnable_toast), 4000, 0).show();
            return;
        }
        ToastMaker.makeText(this.handler.condition.getContext(), this.message, 4000, 0).show();
    }
}
