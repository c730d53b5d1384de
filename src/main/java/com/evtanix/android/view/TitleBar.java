package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.OnBackActionListener;
import unnamed.PageController;
import unnamed.TitleBarBackClickListener;
import unnamed.TitleStruct;
import unnamed.UiManager;

/**
 * Title bar above the pages. Each page that comes to the front sets it through
 * setTitleBarStruct: the page's views for the left, middle and right, or by default a back button
 * on the left (while there is a page to go back to) and the title in the middle.
 */
public class TitleBar extends RelativeLayout {

    private FrameLayout leftContainer;

    private FrameLayout middleContainer;

    private FrameLayout rightContainer;

    private TextView backButton;

    private TextView titleView;

    private TextView menuButton;

    private View divider;

    private OnBackActionListener backActionListener;

    public TitleBar(Context context) {
        super(context);
        init();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(0xFFE93030);
        int pad = dip(8);
        leftContainer = new FrameLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(leftContainer, lp);
        rightContainer = new FrameLayout(getContext());
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(rightContainer, lp);
        middleContainer = new FrameLayout(getContext());
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(middleContainer, lp);

        backButton = new TextView(getContext());
        backButton.setText("<");
        backButton.setTextColor(Color.WHITE);
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        backButton.setGravity(Gravity.CENTER);
        backButton.setPadding(pad * 2, 0, pad * 2, 0);
        backButton.setOnClickListener(new TitleBarBackClickListener(this));
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        menuButton = new TextView(getContext());
        menuButton.setText("菜单");
        menuButton.setTextColor(Color.WHITE);
        menuButton.setGravity(Gravity.CENTER);
        menuButton.setPadding(pad * 2, 0, pad * 2, 0);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MiddlewareProxy.creatMenu(MiddlewareProxy.getCurrentPageId());
            }
        });
        divider = new View(getContext());
        divider.setBackgroundColor(0xFFDDDDDD);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(divider, lp);
        setTitleBarStruct(null, null);
    }

    private int dip(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows what struct describes; a part it leaves null gets the default.
     *
     * @param title
     *            the title shown when struct sets none
     */
    public void setTitleBarStruct(TitleStruct struct, String title) {
        if (struct != null && !struct.isTitleBarVisible()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        divider.setVisibility(struct != null && struct.isShowDivider() ? View.VISIBLE : View.GONE);
        if (struct != null && struct.isCustom()) {
            put(leftContainer, null);
            put(rightContainer, null);
            put(middleContainer, struct.getCustomView());
            return;
        }
        View left = struct != null ? struct.getLeftView() : null;
        if (left == null && (struct == null || struct.isShowBack())) {
            UiManager manager = MiddlewareProxy.getUiManager();
            left = manager != null && manager.canGoBack() ? backButton : null;
        }
        put(leftContainer, left);
        View middle = struct != null ? struct.getMiddleView() : null;
        // a page's title text left empty (a news column opened without its name) gives way to the title
        if (middle instanceof TextView && TextUtils.isEmpty(((TextView) middle).getText())) {
            middle = null;
        }
        if (middle == null && (struct == null || struct.isTitleVisible())) {
            titleView.setText(struct != null && struct.getTitle() != null ? struct.getTitle() : title);
            middle = titleView;
        }
        put(middleContainer, middle);
        View right = struct != null ? struct.getRightView() : null;
        if (right == null && struct != null && struct.isShowMenu()) {
            right = menuButton;
        }
        put(rightContainer, right);
    }

    private static void put(FrameLayout container, View view) {
        container.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
            container.addView(view, lp);
        }
    }

    /**
     * @return the title text shown by default
     */
    public CharSequence getTitle() {
        return titleView.getText();
    }

    /**
     * While set, the back button calls the listener instead of leaving the page.
     */
    public void setOnBackActionOnTopListener(OnBackActionListener listener) {
        this.backActionListener = listener;
    }

    public void removeOnBackActionOnTopListener() {
        this.backActionListener = null;
    }

    /** The background in the current theme (the first page sets it again on a theme change). */
    public void setBGBitmapRes(int resId) {
        setBackgroundResource(ThemeManager.getDrawableRes(getContext(), resId));
    }

    /**
     * @return the listener set on the bar, else the one the page in front set, else null
     */
    public static OnBackActionListener getBackActionListener(TitleBar bar) {
        if (bar.backActionListener != null) {
            return bar.backActionListener;
        }
        UiManager manager = MiddlewareProxy.getUiManager();
        PageController page = manager != null ? manager.getCurrentPage() : null;
        return page != null ? page.getOnBackActionOnTopListener() : null;
    }
}
