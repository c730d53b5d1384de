package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The period and tech buttons of a landscape K-line chart, in a column beside it.
 */
public class KlineVerticalToolBar extends PeroidTechL2ButtonList {
    public KlineVerticalToolBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public KlineVerticalToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Highlights the tech shown and announces its name for accessibility.
     */
    public void setShowText(int techId) {
        setTechButtonFocus(techId);
        setContentDescription(getTechName(techId));
    }
}
