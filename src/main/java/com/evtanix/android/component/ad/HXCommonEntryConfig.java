package com.evtanix.android.component.ad;

import unnamed.FirstpageConfigManager;

/**
 * The configuration of the common entries of the first page (its nodes and their entry icons),
 * fetched again once the user is known; the first page takes it at the next start.
 */
public class HXCommonEntryConfig {

    private static HXCommonEntryConfig instance;

    private HXCommonEntryConfig() {
    }

    public static synchronized HXCommonEntryConfig getInstance() {
        if (instance == null) {
            instance = new HXCommonEntryConfig();
        }
        return instance;
    }

    /**
     * Fetches the configuration in the background; with the icons on the device it is kept in
     * the cache file that FirstpageConfigManager.loadConfig reads.
     */
    public void requestConfigData() {
        FirstpageConfigManager.getInstance().requestConfig(null);
    }
}
