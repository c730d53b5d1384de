/*
 * A LinearLayout that keeps the JueceBrowser it was built with and gives every ComponentContainer
 * callback an empty body. Menu selections return false, getTitleStruct returns null,
 * getBottomVisiable returns false, and the background, foreground and remove callbacks do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.evtanix.android.component.JueceBrowser;

public class BrowserComponentLayout extends LinearLayout implements ComponentContainer {
    final JueceBrowser browser;

    public BrowserComponentLayout(JueceBrowser browser, Context context) {
        super(context);
        this.browser = browser;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem paramMenuItem) {
        return false;
    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerRemove() {

    }
}
