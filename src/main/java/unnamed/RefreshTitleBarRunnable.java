/*
 * WeituoChaXunCallback posts this on the main looper. It sets the title bar from the chaXun's
 * title struct when both a UI manager and a title bar exist, then moves the chaXun to background
 * and back to foreground.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

class RefreshTitleBarRunnable implements Runnable
{
    final WeituoChaXunCallback callback;
    
    RefreshTitleBarRunnable(final WeituoChaXunCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().setTitleBarStruct(this.callback.chaXun.getTitleStruct(), null);
        }
        this.callback.chaXun.onBackground();
        this.callback.chaXun.onForeground();
    }
}
