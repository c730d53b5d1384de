/*
 * Dispatches a Browser's messages by their what code. The codes report a timeout error when a page
 * has barely loaded, dismiss the progress bar, show one of two message dialogs, or pass the
 * message to MessageDispatcher with the UI manager's activity. Any code not listed goes to the
 * base Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.Browser;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

public class BrowserHandler extends Handler
{
    final Browser browser;
    
    public BrowserHandler( final Browser browser) {
        this.browser = browser;
    }
    
    @Override
    public void handleMessage(final Message message) {
        // A null message is ignored and never reaches the base class.
        if (message != null) {
            switch (message.what) {
                default: {
                    super.handleMessage(message);
                    break;
                }
                case 1000: {
                    // message.obj must be non-null here, since toString is called on it; its text
                    // is passed on as the failing URL.
                    final String failingUrl = message.obj.toString();
                    // Progress of 10 or less counts as a timeout. At progress 35 the load is left
                    // running and nothing is reported.
                    if (this.browser.getProgress() <= 10) {
                        this.browser.dismissProgressBar();
                        this.browser.webViewClient.onReceivedError(this.browser, -8, "connect timeout", failingUrl);
                        break;
                    }
                    break;
                }
                case 1010: {
                    this.browser.dismissProgressBar();
                    break;
                }
                case 3: {
                    DialogHelper.showMessageDialog(this.browser.getContext(), this.browser.getContext().getResources().getString(R.string.message_dialog_title), this.browser.getContext().getResources().getString(R.string.message_dialog_message));
                    break;
                }
                case 23: {
                    DialogHelper.showMessageDialog(this.browser.getContext(), this.browser.getContext().getResources().getString(R.string.browser_message_dialog_title), this.browser.getContext().getResources().getString(R.string.browser_message_dialog_message));
                    break;
                }
                case 8: {
                    final UiManager uiManager = MiddlewareProxy.getUiManager();
                    // Without a UI manager there is no activity to dispatch to, so the message is
                    // dropped.
                    if (uiManager != null) {
                        MessageDispatcher.getInstance().dispatch(message, uiManager.getActivity());
                        break;
                    }
                    break;
                }
            }
        }
    }
}
