/*
 * Row click listener created by WeituoLoginMoniItemBuilder, which reaches the component and config
 * entry through that builder. Type "1" opens a web page with the row title as the extra text; any
 * other type opens a plain URL.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.WeituoLoginMoni;
import com.evtanix.middleware.MiddlewareProxy;

class WeituoLoginMoniItemListener implements View.OnClickListener {
    final WeituoLoginMoniItemBuilder owner;
    final String type;
    final String account;
    final String name;

    WeituoLoginMoniItemListener(WeituoLoginMoniItemBuilder owner, String type, String account, String name) {
        this.owner = owner;
        this.type = type;
        this.account = account;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(this.type)) {
            WeituoLoginMoni.openWebPage(this.owner.moni, this.account, this.name);
        } else {
            WeituoLoginMoni.openUrl(this.owner.moni, this.account);
        }
        // The saved behavior string ends with the config id of the builder's entry.
        MiddlewareProxy.saveBehaviorStr("g_page_yunying" + this.owner.entry.configId);
    }
}
