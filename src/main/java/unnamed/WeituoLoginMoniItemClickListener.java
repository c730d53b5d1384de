/*
 * Click listener for a config row. Type "1" opens a web page with the account and the extra text;
 * any other type, including null, opens the account as a URL.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.WeituoLoginMoni;
import com.evtanix.middleware.MiddlewareProxy;

public class WeituoLoginMoniItemClickListener implements View.OnClickListener {
    final WeituoLoginMoni moni;
    final ConfigEntity entry;
    final String type;
    final String account;
    final String extra;

    public WeituoLoginMoniItemClickListener(WeituoLoginMoni moni, String type, String account, String extra, ConfigEntity entry) {
        this.moni = moni;
        this.type = type;
        this.account = account;
        this.extra = extra;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(this.type)) {
            WeituoLoginMoni.openWebPage(this.moni, this.account, this.extra);
        } else {
            WeituoLoginMoni.openUrl(this.moni, this.account);
        }
        // Both branches save a behavior string with the entry's config id appended; for example,
        // config id 12 gives "g_page_yunying12".
        MiddlewareProxy.saveBehaviorStr("g_page_yunying" + this.entry.configId);
    }
}
