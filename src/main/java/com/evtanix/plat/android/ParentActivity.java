package com.evtanix.plat.android;

import android.os.Bundle;

/**
 * Base of the app's main activity: the translucent status bar of TranStatusParentActivity, and
 * whether the activity is the one in front.
 */
public class ParentActivity extends TranStatusParentActivity {

    private boolean resumed;

    private boolean restoring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        restoring = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        restoring = false;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    /**
     * @return true while the activity is resumed and in front
     */
    public boolean isForegroundActivity() {
        return resumed && !isFinishing();
    }

    /**
     * @return true while the activity is not in front
     */
    public boolean isInBackground() {
        return !resumed;
    }

    /**
     * @return true from the creation of an activity restored from a saved state until it is first
     *         resumed
     */
    public boolean isRestoring() {
        return restoring;
    }
}
