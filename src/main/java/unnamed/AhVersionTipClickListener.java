/*
 * Hides the A/H version tip on click and records the app's current version code in preferences.
 * The stored value is the version code, not a yes/no flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.component.hangqing.HangQingAHTable;
import com.evtanix.util.HexinUtils;

public class AhVersionTipClickListener implements View.OnClickListener {
    final HangQingAHTable table;
    final RelativeLayout tipLayout;

    public AhVersionTipClickListener(HangQingAHTable table, RelativeLayout tipLayout) {
        this.table = table;
        this.tipLayout = tipLayout;
    }

    @Override
    public void onClick(View v) {
        Context context = table.getContext();
        String prefName = "_sp_login_record_state";
        String key = "show_ah_version";
        // The table's context supplies both the preference store and the version code. The same
        // key is overwritten on each click, so only the latest version is kept.
        PreferenceUtil.putInt(context, prefName, key, HexinUtils.getAppVersionCode(table.getContext()));
        tipLayout.setVisibility(View.GONE);
    }
}
