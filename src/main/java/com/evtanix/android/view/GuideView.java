/*
 * Shows a swipeable guide with one ViewPager page per IMAGE_IDS entry, highlights the indicator
 * matching the selected page, and leaves to another activity when the user swipes left on the last
 * page or taps it. Page layouts and their ImageViews are inflated once and kept in two parallel
 * lists, which MyPagerAdapter attaches and detaches as the pager asks. Page bitmaps are decoded on
 * demand and held through weak references keyed by resource id, and they are cleared when a page
 * is destroyed. setTransforData must supply the activity and intent before the guide ends, because
 * onGuideFinished uses both directly.
 */
package com.evtanix.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.GuideDismissHelper;
import unnamed.GuideEnterClickListener;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import com.evtanix.plat.android.R;

/**
 * 引导页
 */
public class GuideView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * the image ids of the guide pages
     */
    public static final int IMAGE_IDS[] = new int[] { R.drawable.guide_image1, R.drawable.guide_image2 };

    private ViewPager pager;

    private LinearLayout indicatorLayout;

    /**
     * to record x coordinate of finger
     */
    private float lastX;

    /**
     * 存放页面布局
     */
    ArrayList pageLayouts = new ArrayList();
    /**
     * Parallel to pageLayouts: entry i is the ImageView inside page layout i, so both lists must
     * keep the same order and size.
     */
    ArrayList pageImages = new ArrayList();

    /**
     * Created in initPages and reads the two page lists of this view directly.
     */
    MyPagerAdapter pagerAdapter = null;

    /**
     * to record current selected position
     */
    private int currentIndex = 0;

    /**
     * Prefix for bitmapCache keys; resource id 123 is cached under "res_123".
     */
    public static final String RES_HEAD = "res_";
    /**
     * Maps a key to a WeakReference of the decoded bitmap, so an entry can be collected and is
     * decoded again when next needed.
     */
    private HashMap bitmapCache = new HashMap();

    /**
     * 转场需要的参数
     */
    private Activity activity = null;
    /**
     * Target of the transition; onGuideFinished starts it and then finishes activity.
     */
    private Intent intent = null;

    public GuideView(Context context) {
        super(context);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Pages are built only when the view is inflated from XML, which must therefore contain
        // guide_pages and guide_page_indicator.
        initPages();
    }

    private void initPages() {
        pager = (ViewPager) findViewById(R.id.guide_pages);

        indicatorLayout = (LinearLayout) findViewById(R.id.guide_page_indicator);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            // Each page is inflated once with no parent; the adapter adds and removes these same
            // instances rather than creating new ones.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.guide_activity_image, null);
            ImageView image = (ImageView) layout.findViewById(R.id.guide_image);
            pageImages.add(image);
            pageLayouts.add(layout);
        }

        pagerAdapter = new MyPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // Set current page
        currentIndex = 0;
        // Highlights the first indicator to match the pager's starting page.
        updateIndicators();
    }

    /**
     * set current selected image
     */
    private void updateIndicators() {
        // The loop follows the indicator children already in the layout, so their count may differ
        // from the page count; child i is highlighted when i equals currentIndex.
        int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView image = (ImageView) indicatorLayout.getChildAt(i);
            if (currentIndex == i) {
                image.setImageResource(R.drawable.guide_indicator_current);
            } else {
                image.setImageResource(R.drawable.guide_indicator_default);
            }
        }
    }

    /**
     * get current page position
     */
    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * set current page position
     * 
     * @param currentIndex
     */
    public void setCurrentIndex(int currentIndex) {
        // Only records the index; neither the pager nor the indicators move.
        this.currentIndex = currentIndex;
    }

    /**
     * 设置转场所需的参数
     * 
     * @param activity - 需要转场的当前activity
     * @param intent - 转场的目标activity的intent
     */
    public void setTransforData(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int index, float data, int index2) {
    }

    @Override
    public void onPageSelected(int index) {
        // Keeps currentIndex in step with the pager, which both the finish-swipe check and
        // resetView rely on.
        currentIndex = index;
        updateIndicators();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            break;
        case MotionEvent.ACTION_MOVE:
            float diffX = event.getX() - lastX;
            // Measured between consecutive move events, not from the touch-down point: x moving
            // from 300 to 260 gives -40, which passes the -30 threshold on the last page.
            if (diffX < -30 && currentIndex == pageLayouts.size() - 1) {
                // in last page
                intercepted = true;
                onGuideFinished();
            }
            // Updated on every move, so only a single fast step left triggers the exit.
            lastX = event.getX();
            break;
        }
        return intercepted;
    }

    public static void enterApp(GuideView self) {
        self.onGuideFinished();
    }

    private void onGuideFinished() {
        // Stores a fixed value in preferences before leaving the guide.
        PreferenceUtil.putString(activity.getApplicationContext(), "_sp_kaiping_image_show_info",
                "sp_key_kaiping_app_version", "GN037.08.160");
        activity.startActivity(intent);
        // The guide's activity closes after the target starts, so going back does not return to
        // the guide.
        activity.finish();
        // The custom exit animation is applied only at API level 5 and above.
        if (Build.VERSION.SDK_INT >= 5) {
            GuideDismissHelper dismisser = new GuideDismissHelper(this);
            dismisser.overrideTransition(activity, R.anim.guide_activity_alpha_exit, 0);
        }
    }

    /**
     * set up the bitmaps of the previous, current and next pages
     */
    public void resetView() {
        // Covers the neighbours of the current page: with currentIndex 0, index -1 is skipped and
        // pages 0 and 1 get bitmaps.
        for (int i = currentIndex - 1; i <= currentIndex + 1; i++) {
            // set bitmap
            if (i >= 0 && i <= pageImages.size() - 1) {
                ImageView image = (ImageView) pageImages.get(i);
                if (image != null) {
                    image.setImageBitmap(loadBitmap(IMAGE_IDS[i]));
                }
            }
        }
    }

    /**
     * remove image bitmaps
     * 
     * @param onlyCurrent - free current image if set to true
     */
    public void removeBitmaps(boolean onlyCurrent) {
        for (int i = 0; i < pageImages.size(); i++) {
            ImageView image = (ImageView) pageImages.get(i);
            // When true, every page's bitmap is cleared; when false, all pages except currentIndex
            // are cleared.
            if (onlyCurrent) {
                if (image != null) {
                    image.setImageBitmap(null);
                }
            } else {
                if (currentIndex != i && image != null) {
                    image.setImageBitmap(null);
                }
            }
        }
    }

    private Bitmap loadBitmap(int resId) {
        Bitmap bitmap = null;
        String key = RES_HEAD + resId;
        WeakReference bitmapRef = (WeakReference) bitmapCache.get(key);
        if (bitmapRef != null) {
            bitmap = (Bitmap) bitmapRef.get();
        }

        // A cached bitmap is decoded again if its weak reference was collected or the bitmap was
        // recycled.
        if (bitmap == null || bitmap.isRecycled()) {
            Bitmap decoded = BitmapFactory.decodeResource(getResources(), resId);
            if (decoded != null) {
                bitmapRef = new WeakReference(decoded);
                bitmapCache.put(key, bitmapRef);
                // The local decoded variable still holds the bitmap, so this get cannot come back
                // null here.
                bitmap = (Bitmap) bitmapRef.get();
            } else {
                // A failed decode leaves bitmap null, so the ImageView is given no image.
                Logger.error("GuideView", "getBitmap(): decodeResource failed, bitmap is null!");
            }
        }

        return bitmap;
    }

    // //////////////////////////////////////////////////////////////////////
    public static class MyPagerAdapter extends PagerAdapter {
        public final GuideView guideView;

        public MyPagerAdapter(GuideView view) {
            guideView = view;
        }

        @Override
        public int getCount() {
            // One page per pre-inflated layout, which equals IMAGE_IDS.length.
            return guideView.pageLayouts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, because instantiateItem returns the page view
            // itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView = (View) guideView.pageLayouts.get(position);
            ImageView image = (ImageView) guideView.pageImages.get(position);
            // load bitmap
            image.setImageBitmap(guideView.loadBitmap(IMAGE_IDS[position]));

            // Only the last page gets the click listener that finishes the guide.
            if (position == IMAGE_IDS.length - 1) {
                pageView.setOnClickListener(new GuideEnterClickListener(this));
            }
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View pageView = (View) guideView.pageLayouts.get(position);
            ((ViewPager) container).removeView(pageView);
            ImageView image = (ImageView) guideView.pageImages.get(position);
            // Clearing the image drops the view's hold on the bitmap, so the weakly cached copy
            // can be collected.
            image.setImageBitmap(null);
        }
    }
}
