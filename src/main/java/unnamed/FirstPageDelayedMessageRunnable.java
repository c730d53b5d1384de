package unnamed;

import android.os.Message;

class FirstPageDelayedMessageRunnable implements Runnable {

    final FirstPageHandler3 handler;

    FirstPageDelayedMessageRunnable(FirstPageHandler3 pageHandler) {
        this.handler = pageHandler;
    }

    @Override
    public void run() {
        // Sends what = 2, which the handler treats as dismissing the more popup.
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
    }
}
