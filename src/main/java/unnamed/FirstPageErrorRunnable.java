/*
 * Posted by FirstPageDataCallback for an error result. It hides the mask view when there is one,
 * then shows the message against the callback's account. It skips that second step when onFailure
 * never recorded an account.
 */
package unnamed;

import com.evtanix.android.weituo.component.WeituoFirstPage;
import android.view.View;

class FirstPageErrorRunnable implements Runnable
{
    final String message;
    final FirstPageDataCallback callback;
    
    FirstPageErrorRunnable(final FirstPageDataCallback callback,  final String message) {
        this.callback = callback;
        this.message = message;
    }
    
    @Override
    public void run() {
        if (WeituoFirstPage.getMaskView(this.callback.page) != null) {
            WeituoFirstPage.getMaskView(this.callback.page).setVisibility(View.GONE);
        }
        if (this.callback.account != null) {
            WeituoFirstPage.showAccountError(this.callback.page, this.callback.account, this.message);
        }
    }
}
