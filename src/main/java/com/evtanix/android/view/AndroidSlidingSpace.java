package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.evtanix.plat.android.R;

/**
 * Space of the pages and the side drawer above them. In padding mode 2, while the drawer is
 * shown, the left edge is kept free for the drawer's handle; mode 1 uses the whole width.
 */
public class AndroidSlidingSpace extends FrameLayout {

    private static final int HANDLE_WIDTH_DIP = 16;

    public AndroidSlidingSpace(Context context) {
        super(context);
    }

    public AndroidSlidingSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaddingMode(int mode) {
        int left = mode == 2 && findViewById(R.id.new_slidedrawer).getVisibility() == VISIBLE ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HANDLE_WIDTH_DIP,
                getResources().getDisplayMetrics()) : 0;
        setPadding(left, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }
}
