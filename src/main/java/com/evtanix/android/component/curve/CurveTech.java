package com.evtanix.android.component.curve;

/**
 * One technical curve a chart page offers, possibly kept off the lists shown to the user.
 */
public class CurveTech {
    private final int techId;
    private final boolean hidden;

    public CurveTech(int techId, boolean hidden) {
        this.techId = techId;
        this.hidden = hidden;
    }

    public int getTechId() {
        return techId;
    }

    public boolean isHidden() {
        return hidden;
    }
}
