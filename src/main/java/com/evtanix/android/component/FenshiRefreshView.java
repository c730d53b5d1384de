/*
 * Provides a tappable bar that re-requests an intraday chart and an optional headline component,
 * and shows the time of the last chart request. The chart and the headline are handed in through
 * the setters; either may be absent, and a tap acts only on those that are set. The time label
 * exists only after onFinishInflate.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.fenshitab.component.FenShiHeadLineComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The refresh bar of an intraday page: a tap asks again for the chart and the headline quote,
 * and the bar shows when the chart was last requested.
 */
public class FenshiRefreshView extends LinearLayout implements View.OnClickListener {
    private CurveSurfaceView surfaceView;
    private FenShiHeadLineComponent headline;
    private TextView timeView;

    public FenshiRefreshView(Context context) {
        super(context);
    }

    public FenshiRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeView = new TextView(getContext());
        timeView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray));
        addView(timeView);
        // The whole bar is the tap target.
        setOnClickListener(this);
    }

    public void setSurfaceView(CurveSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setHkHeadline(FenShiHeadLineComponent headline) {
        this.headline = headline;
    }

    /**
     * Shows the current time as the time of the last request.
     */
    public void updateRequestTime() {
        // Formats the time in 24-hour form, such as 09:35:07, on the calling thread and sets it
        // through post, so it may be called from any thread; before inflation finishes nothing is
        // shown.
        final String text = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
        post(new Runnable() {
            @Override
            public void run() {
                if (timeView != null) {
                    timeView.setText(text);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (surfaceView != null) {
            surfaceView.notifyRequest();
            // The time changes only when the chart is requested; a tap with only a headline set
            // leaves it as it was.
            updateRequestTime();
        }
        if (headline != null) {
            headline.request();
        }
    }
}
