/*
 * Routes clicks on a Browser's two buttons by view id. The action button records back state 1
 * before the browser's own back handling runs. The favorite button triggers the browser's default
 * go-back path.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.Browser;
import com.evtanix.plat.android.R;

public class BrowserClickListener implements View.OnClickListener
{
    final Browser browser;
    
    public BrowserClickListener( final Browser browser) {
        this.browser = browser;
    }
    
    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.browser_action_button) {
            BehaviorReporter.setBackState(1);
            this.browser.onBackAction();
        }
        else if (view.getId() == R.id.browser_favorite_button) {
            Browser.executeGoBackDefault(this.browser);
        }
    }
}
