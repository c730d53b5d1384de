package com.evtanix.android.component.ad;

/**
 * Told when the pictures of the opening ads have been fetched (or the fetch has ended).
 */
public interface OpeningAdvertising$AdLoadFinishLister {
    void loadFinish();
}
