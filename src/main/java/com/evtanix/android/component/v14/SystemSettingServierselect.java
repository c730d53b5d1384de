package com.evtanix.android.component.v14;

import android.content.Context;

/**
 * The quote servers of the settings page to choose from, as a list of choices.
 */
public class SystemSettingServierselect extends SystemSettingLoginLength {
    public SystemSettingServierselect(Context context, String[] servers, int checked) {
        super(context, servers, checked);
    }
}
