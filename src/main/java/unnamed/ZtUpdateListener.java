/*
 * Receives update-time notices for a request and reruns its refresh task right away on the UI
 * handler.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

class ZtUpdateListener implements ZtListener {
    final RequestMessage requestMessage;

    ZtUpdateListener(final RequestMessage requestMessage) {
        this.requestMessage = requestMessage;
    }

    @Override
    public void onReceiveZT(final String s) {
    }

    @Override
    public void onReceiveZTUpdateTime(final long n) {
        final UiManager uiManager = MiddlewareProxy.getUiManager();
        if (uiManager != null) {
            // Removing the pending delayed post first stops the task from running twice: once now
            // and again after the one-second timeout.
            uiManager.getHandler().removeCallbacks(this.requestMessage.refreshTask);
            uiManager.getHandler().post(this.requestMessage.refreshTask);
        }
    }
}
