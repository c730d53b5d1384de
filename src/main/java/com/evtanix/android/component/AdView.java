/*
 * Turns a WebView into an ad banner that loads ad pages, fades itself in and out, and tracks a
 * numeric lifecycle state. A page jump builds the ad URL from the AdSetting base URL, the ad id
 * for that position and a user id, then either reloads or re-checks the show rules when that URL
 * is already loaded. Show and hide requests go as runnables to one Handler owned by the view, and
 * changeState runs the animations and the teardown. When the settings carry time slices, a
 * DetectionThread is started once and a per-view flag decides whether the ad may show. A tap that
 * is released inside the view opens the current ad URL through AdSetting.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.List;

import unnamed.AdHandler;
import unnamed.AdWebViewClient;
import unnamed.DetectionThread;
import unnamed.HideAdRunnable;
import unnamed.PageJumpListener;
import unnamed.ShowAdRunnable;
import unnamed.StyleAttrs;
import unnamed.UserInfo2;

public class AdView extends WebView implements PageJumpListener {
    public static final String TAG = AdView.class.getSimpleName();
    public static final int INIT_FINISH_WHAT           = 0;
    public static final int BROWSE_URL_WHAT            = 1;
    /**
     * Lifecycle states stored in currentState; changeState switches on them to run animations or
     * teardown.
     */
    public static final int AD_NEW_STATE               = 0;
    public static final int AD_READY_STATE             = 1;
    public static final int AD_SHOW_STATE              = 2;
    public static final int AD_HIDDEN_STATE            = 3;
    public static final int AD_DESTROY_STATE           = 4;
    /**
     * Time-slice flag values: UNSET (-1) lasts until the first checkAndShowAd with time slices
     * turns it into ENABLE (0) or DISABLE (1).
     */
    public static final int FLAG_AD_ENABLE_SHOW_TIME_INTERVAL = 0;
    public static final int FLAG_AD_DISABLE_SHOW_TIME_INTERVAL = 1;
    public static final int FLAG_AD_UNSET_SHOW_TIME_INTERVAL = -1;

    private ShowAdRunnable showRunnable;
    /**
     * All show and hide runnables go through this handler, so removeCallbacks on it can cancel a
     * pending show.
     */
    public Handler handler = new AdHandler(this);
    /**
     * Set by changeState, and set directly to HIDDEN by showAd without running changeState.
     */
    public int currentState;
    private boolean pageReady;
    private DetectionThread detectionThread;
    /**
     * True between ACTION_DOWN and ACTION_UP/CANCEL; onDraw reads it to paint the pressed overlay.
     */
    private boolean pressed;
    private int backgroundColor;
    private Animation showAnimation;
    private Animation hiddenAnimation;
    private AdSetting adSetting;
    public int currentTimeIntervalFlag;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styled attribute index 0 is the background colour (default fully transparent), and indexes 1
     * and 2 are the show and hide animation resources; a missing resource falls back to a 500 ms
     * alpha fade.
     */
    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.AdView, defStyle, 0);
        backgroundColor = a.getColor(0, 0x00000000);
        int inRes = a.getResourceId(1, -1);
        if (inRes != -1) {
            showAnimation = AnimationUtils.loadAnimation(context, inRes);
        } else {
            showAnimation = new AlphaAnimation(0, 1);
            showAnimation.setDuration(500);
        }
        int outRes = a.getResourceId(2, -1);
        if (outRes != -1) {
            hiddenAnimation = AnimationUtils.loadAnimation(context, outRes);
        } else {
            hiddenAnimation = new AlphaAnimation(1, 0);
            hiddenAnimation.setDuration(500);
        }
        // The TypedArray is recycled only after all three attributes are read, because reads after
        // recycle are not allowed.
        a.recycle();

        // Runs last, so the background colour read above exists before setBackgroundColor is
        // called on it.
        initWebView();
    }

    private void initWebView() {
        changeState(AD_NEW_STATE);
        // Starting UNSET makes the first checkAndShowAd that sees time slices decide the flag from
        // adSetting.
        currentTimeIntervalFlag = FLAG_AD_UNSET_SHOW_TIME_INTERVAL;
        pageReady = false;
        adSetting = new AdSetting(this);
        showRunnable = new ShowAdRunnable(this, this);
        setBackgroundColor(backgroundColor);

        AdWebViewClient wvc = new AdWebViewClient(this);
        setWebViewClient(wvc);

        WebSettings webSettings = getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            // Keeps the platform user agent and appends the app's own UA token after a space.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + HexinUtils.getHexinUA(getContext()));
        }

        // Before API 17 a page's script could reach every public method of the bridge by reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(adSetting, "adSettings");
        }
    }

    /**
     * Static accessors expose private fields to code outside this class that holds the view.
     */
    public static AdSetting adSettingOf(AdView view) {
        return view.adSetting;
    }

    public static boolean setPageReady(AdView view, boolean ready) {
        view.pageReady = ready;
        return ready;
    }

    public static boolean isPageReady(AdView view) {
        return view.pageReady;
    }

    public static void showIfAllowed(AdView view) {
        view.checkAndShowAd();
    }

    /**
     * With no time slices the ad is posted at once. Otherwise the first call that has no thread
     * fixes the flag and starts the detection thread, and an ad is posted only if the flag is
     * ENABLE. Example: flag UNSET and isAdShowTimeSlice() true gives flag 0, so the ad shows;
     * false gives flag 1, so it does not show now.
     */
    private void checkAndShowAd() {
        // After AD_DESTROY_STATE adSetting is null, so a destroyed view never shows again through
        // this path.
        if (adSetting == null) {
            return;
        }
        List lst = adSetting.getAdTimeSlice();
        if (lst == null || lst.size() <= 0) {
            postAdShow();
        } else {
            int timeIntervalFlag = currentTimeIntervalFlag;
            if (detectionThread == null) {
                if (currentTimeIntervalFlag == FLAG_AD_UNSET_SHOW_TIME_INTERVAL) {
                    if (adSetting.isAdShowTimeSlice()) {
                        currentTimeIntervalFlag = FLAG_AD_ENABLE_SHOW_TIME_INTERVAL;
                    } else {
                        currentTimeIntervalFlag = FLAG_AD_DISABLE_SHOW_TIME_INTERVAL;
                    }
                    timeIntervalFlag = currentTimeIntervalFlag;
                }
                detectionThread = new DetectionThread(this, this, "detectionThread");
                detectionThread.start();
            }
            // The flag is re-read under this view's monitor and must still equal the value
            // captured earlier in this call before a show is posted.
            synchronized (this) {
                if (currentTimeIntervalFlag == FLAG_AD_ENABLE_SHOW_TIME_INTERVAL &&
                        timeIntervalFlag == currentTimeIntervalFlag) {
                    postAdShow();
                }
            }
        }
    }

    /**
     * Hides the current ad first, then loads or re-checks the ad for the new position. Example:
     * base URL plus "?pid=7&s_id=abc". An ad id of -1 moves to READY, which stops the detection
     * thread and shows nothing.
     */
    public void showAd(int position, String uid) {
        int adId = adSetting.getAdId(position);
        postAdHidden();
        currentState = AD_HIDDEN_STATE;
        if (adId != -1) {
            StringBuilder builder = new StringBuilder(adSetting.getUrl());
            builder.append("?pid=");
            builder.append(adId);
            builder.append("&s_id=");
            builder.append(uid);
            String url = builder.toString();
            // The same URL means the page is already loaded, so only the show rules are
            // re-checked; otherwise the new URL is recorded before loading so a later identical
            // request is recognized.
            if (url.equals(adSetting.getCurrentAdUrl())) {
                checkAndShowAd();
            } else {
                adSetting.clear();
                adSetting.setCurrentAdUrl(url);
                loadUrl(url);
            }
        } else {
            changeState(AD_READY_STATE);
        }
    }

    /**
     * The new state is stored before its side effects run. READY and DESTROY stop the detection
     * thread by clearing its running flag, interrupting it and dropping the reference, so the next
     * checkAndShowAd starts a new one. DESTROY also cancels a pending show and discards adSetting.
     */
    public void changeState(int state) {
        currentState = state;
        switch (state) {
            case AD_NEW_STATE:
                break;
            case AD_READY_STATE:
                if (detectionThread != null) {
                    detectionThread.running = false;
                    detectionThread.interrupt();
                    detectionThread = null;
                }
                break;
            case AD_SHOW_STATE:
                startShowAnimation();
                break;
            case AD_HIDDEN_STATE:
                startHiddenAnimation();
                break;
            case AD_DESTROY_STATE:
                handler.removeCallbacks(showRunnable);
                if (detectionThread != null) {
                    detectionThread.running = false;
                    detectionThread.interrupt();
                    detectionThread = null;
                }
                adSetting.clear();
                adSetting = null;
                break;
            default:
                break;
        }
    }

    public void postAdShow() {
        handler.post(showRunnable);
    }
    /**
     * Cancelling the queued show first stops a show that was posted earlier from running after
     * this hide.
     */
    public void postAdHidden() {
        handler.removeCallbacks(showRunnable);
        handler.post(new HideAdRunnable(this));
    }

    public void destroyAd() {
        changeState(AD_DESTROY_STATE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Rect rect = new Rect();
                getDrawingRect(rect);
                // Only a release inside the drawing rect opens the ad; a press that is dragged out
                // and released does not.
                if (rect.contains((int) event.getX(), (int) event.getY()))
                    adSetting.browseCurrentUrl();
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed) {
            // Paints a translucent white layer over the page while the finger is down.
            canvas.drawColor(0x22FFFFFF);
        }
    }

    /**
     * Only animates from GONE, so repeated show calls while visible neither restart the animation
     * nor flicker.
     */
    void startShowAnimation() {
        if (getVisibility() == View.GONE) {
            startAnimation(showAnimation);
            setVisibility(View.VISIBLE);
        }
    }

    public void startHiddenAnimation() {
        if (getVisibility() == View.VISIBLE) {
            startAnimation(hiddenAnimation);
            setVisibility(View.GONE);
        }
    }

    public AdSetting getAdSetting() {
        return adSetting;
    }

    @Override
    public void onPageJump(int position) {
        UserInfo2 user = MiddlewareProxy.getUserInfo();
        String userId = null;
        if (user != null) {
            userId = user.getUserId();
        }
        if ( userId == null) {
            userId = "0000000000000000";
        }
        showAd(position, userId);
    }

    public void setShowAnimation(Animation showAnimation) {
        this.showAnimation = showAnimation;
    }
    public void setHiddenAnimation(Animation hiddenAnimation) {
        this.hiddenAnimation = hiddenAnimation;
    }
}
