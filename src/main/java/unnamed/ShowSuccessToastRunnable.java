/*
 * Posted for an alarm result code of 1, just before the refresh runnable, to show the toast_maker
 * text.
 */
package unnamed;

import com.evtanix.plat.android.R;

class ShowSuccessToastRunnable
implements Runnable {
    final AlarmRequestHandler handler;

    ShowSuccessToastRunnable(AlarmRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ToastMaker.makeText(this.handler.condition.getContext(), this.handler.condition.getResources().getString(R.string.toast_maker), 4000, 0).show();
    }
}
