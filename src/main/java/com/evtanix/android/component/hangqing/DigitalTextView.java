/*
 * TextView that draws its text in a digital font loaded from assets. Every constructor applies the
 * font. The first view loads the Typeface and stores it on the application object, so later views
 * reuse that same instance instead of reading the asset again.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.plat.android.HexinApplication;

import unnamed.Logger;

public class DigitalTextView extends TextView {

    public static final String FONT = "fonts/digital.ttf";

    public DigitalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDigitalFont(context);
    }

    public DigitalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDigitalFont(context);
    }

    public DigitalTextView(Context context) {
        super(context);
        applyDigitalFont(context);

    }

    private void applyDigitalFont(Context context) {

        Typeface typeface = null;
        try {
            // If the application context is not a HexinApplication or the asset cannot be loaded,
            // the exception is caught and logged, and the view keeps its default typeface.
            typeface = ((HexinApplication) context.getApplicationContext()).getDigitalTypeface();
            if (typeface != null) {
                setTypeface(typeface);
            }
            else {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT);
                ((HexinApplication) context.getApplicationContext()).setDigitalTypeface(typeface);
                setTypeface(typeface);
            }
        }
        catch (Exception e) {
            Logger.log("hqinfo", "FONT_TTF CAN NOIT SUPPORT");
        }

    }

}
