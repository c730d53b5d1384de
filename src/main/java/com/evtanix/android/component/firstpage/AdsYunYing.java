/*
 * Shows a rotating ad banner in a ViewPager with a page indicator drawn over it, and stays hidden
 * until there are ads to show. The ad manager delivers JSON to onAdsListReceive, which parses it
 * into AdItem objects and passes them to notifyNodeDataArrive for delivery on the main thread.
 * handleNodeData stores the items and calls buildDisplay, which turns each item whose bitmap is
 * already available into a rounded, theme-transformed ImageView and shuffles the views. Bitmaps
 * that finish downloading later trigger a posted refresh task. Auto-scrolling runs on the pager's
 * handler, is stopped in onBackground and restarted in onForeground, where images are reloaded and
 * the current ad is reported.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.evtanix.android.component.ad.HxAdManager;
import com.evtanix.android.component.ad.HxAdManager.OnAdsListReceiverListener;
import com.evtanix.android.component.firstpage.FirstpageBitmapManager.BitmapDownloadListener;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.PageIndex;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdItem;
import unnamed.AdStatistics;
import unnamed.AdsPagerAdapter;
import unnamed.AdsYunYingRefreshTask;
import unnamed.AutoScrollTask;
import unnamed.BehaviorReporter;
import unnamed.DensityUtil;
import unnamed.EmptyAdsTask;
import unnamed.FirstpageNode;
import unnamed.FirstpageNodeEntity;
import unnamed.KefuHelper;
import unnamed.Logger;
import unnamed.PageChangeListener;
import unnamed.ResumeTask;
import unnamed.StockInfo2;
import com.evtanix.plat.android.R;

/**
 * 首页节点组件　－－　轮播广告
 * 
 */
public class AdsYunYing extends AbsFirstpageNode implements OnClickListener, OnAdsListReceiverListener, BitmapDownloadListener {
    private ViewPager viewPager = null;
    private PageIndex pageIndex = null;
    private AdsPagerAdapter adapter = null;
    /**
     * Holds ImageViews in shuffled order, so its indexes do not match the order of items; each
     * view carries its AdItem as its tag.
     */
    private ArrayList views = null;
    private ArrayList items = null;

    private int currentIndex = 0;
    /**
     * setCurrentIndex keeps both indexes equal. currentIndex selects the view reported in
     * onForeground, and clickIndex numbers the click report.
     */
    private int clickIndex = 0;
    /**
     * Starts true and only turns false in onForeground.
     */
    private boolean paused = true;

    // 轮播切换task
    private Runnable autoScrollTask = new AutoScrollTask(this);
    // 恢复广告轮播移任务
    private Runnable resumeTask = new ResumeTask(this);

    public AdsYunYing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * 遍历循环播放各子view
     * @param isOn
     */
    public void iteratorviews(boolean isOn) {
        // Without an attached pager handler there is nowhere to schedule scrolling, so both
        // starting and stopping are skipped.
        if (viewPager == null || viewPager.getHandler() == null) {
        	return;
        }
    	
    	if (isOn) {
            if (views != null && views.size() > 1) {
                // Removing before posting keeps at most one pending scroll task however often this
                // is called. Nothing is scheduled for a single view, since there is nothing to
                // rotate to.
                viewPager.getHandler().removeCallbacks(autoScrollTask);
                viewPager.getHandler().postDelayed(autoScrollTask, 6000);
            }
        } else {
            viewPager.getHandler().removeCallbacks(autoScrollTask);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        viewPager = (ViewPager) findViewById(R.id.photo_pager);
        pageIndex = new PageIndex(getContext());
        pageIndex.setPosition(3);
        pageIndex.setCurrentColor(Color.RED);
        pageIndex.setDefaultColor(Color.GRAY);
        pageIndex.setType(2);
        adapter = new AdsPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        HxAdManager adsManager = HxAdManager.getInstance(getContext());
        adsManager.addOnAdsListReceiverListener(this);
        // The node stays GONE until handleNodeData receives a list.
        createDefaultView();
        // Turns off the base class separator lines for this node.
        setOffsetTopAndBottom(INVALIDATE_OFFSET);
    }

    /**
     * 创建默认view：没有广告时不显示
     */
    public void createDefaultView(){
        setVisibility(View.GONE);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawPageIndex(canvas);
    }

    private void drawPageIndex(Canvas canvas) {
        if (pageIndex == null) {
            pageIndex = new PageIndex(getContext());
        }
        //PageIndex的padding
        final float indexPadding = 20.0f * DensityUtil.density;
        // With a density of 2, a scroll of 0 and a height of 200, the indicator is shifted to x =
        // -40 and y = 160 (80% of the height); the second translate restores the canvas for later
        // drawing.
        int dx = (int) (getScrollX() - indexPadding);
        int dy = (int) (getHeight() * 0.8);
        canvas.translate(dx, dy);
        pageIndex.draw(canvas);
        canvas.translate(-dx, -dy);
    }
    
    /**
     * 停止请求时取消恢复任务
     */
    @Override
    protected void stopRequest(FirstpageNodeEntity fnEntity, FirstpageNode who) {
        // Cancels a resume that onBackground scheduled but that has not run yet.
        if (this.handler != null) {
            this.handler.removeCallbacks(resumeTask);
        }
    }

    @Override
    protected void startRequest(FirstpageNodeEntity fnEntity, FirstpageNode who) {

    }

    /**
     * 对解析好的数据进行处理
     * @param parsedResData
     */
    public void handleNodeData(Object parsedResData) {
        // Any non-list payload, including null, hides the banner.
        if (parsedResData instanceof ArrayList) {
            setVisibility(View.VISIBLE);

            if (views == null) {
                views = new ArrayList();
            }
            items = (ArrayList) parsedResData;
            // Views are rebuilt from scratch on each delivery, so old ImageViews are dropped
            // rather than reused.
            views.clear();
            buildDisplay();
            adapter.notifyDataSetChanged(); // 刷新布局
        }else{
            // 没有广告就不显示
            setVisibility(View.GONE);
        }
    }

    /**
     * 构建轮播图片view
     */
    public void buildDisplay() {
        Logger.log("AM_ADS", "AdsYunYing  buildDisplay mItems.size= " + (items != null ? items.size() : null));
        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                AdItem item = (AdItem) items.get(i);

                // A null result means the bitmap is not ready yet. That item gets no view now, and
                // this node, passed as the listener, is notified through onBitmapDownloadComplete
                // when it arrives.
                Bitmap bitmap = FirstpageBitmapManager.getInstance().get(getContext(), item.imgUrl, this, true);

                if (bitmap != null) {
                    Bitmap themeBitmap = ThemeManager.getTransformedBitmap(bitmap);

                    ImageView image = new ImageView(getContext());
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    image.setImageDrawable(createRoundedDrawable(getItemWidth(), themeBitmap));
                    image.setTag(item);
                    image.setOnClickListener(this);
                    views.add(image);
                }
            }

            if (views != null && views.size() != 0) {
                pageIndex.setCount(views.size());
                // The indicator count is set from the views that were actually built, which can be
                // fewer than the items.
                Collections.shuffle(views);
            } else {
                // If every bitmap was still missing, the banner is hidden until a later rebuild
                // finds some.
                createDefaultView();
            }
            iteratorviews(true);
        }

    }

   private int getItemWidth() {
        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        int dip_83 = getResources().getDimensionPixelSize(R.dimen.ui_83_dip);
        // With a window of 1080 px, 83 dip at 249 px and no padding, the width is 1080 - 498 = 582
        // px.
        int itemWidth = windowWidth - 2 * dip_83
                - getPaddingLeft() - getPaddingRight();
        return itemWidth;
    }

    private Drawable createRoundedDrawable(int destWidth, Bitmap itemBitmap) {
        Drawable drawable = null;
        if (destWidth != itemBitmap.getWidth()) {
            // The width ratio is applied to both axes, so the aspect ratio is kept: a 291 px wide
            // bitmap targeting 582 px is scaled by 2.0 in both directions.
            float wScale = (float) destWidth / itemBitmap.getWidth();
            Matrix mMat = new Matrix();
            mMat.postScale(wScale, wScale);
            itemBitmap = Bitmap.createBitmap(itemBitmap, 0, 0,
                    itemBitmap.getWidth(), itemBitmap.getHeight(), mMat, true);
        }
        itemBitmap = toRoundCorner(itemBitmap, 12);
        drawable = new BitmapDrawable(getResources(), itemBitmap);
        return drawable;
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        // Draws an opaque rounded rectangle, then draws the bitmap with SRC_IN, so the bitmap's
        // pixels survive only where the rectangle is and the corners become transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        // The input bitmap is recycled here, so callers must not draw it afterwards; reloadImages
        // checks isRecycled for this reason.
        bitmap.recycle();
        return output;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public int OnNotifyProcess(String tag) {
        return 0;
    }

    @Override
    public void onBackground() {
        paused = true;
        iteratorviews(false);

        if (handler != null) {
            // The resume task is posted one second later, and stopRequest or onForeground cancel
            // it if it is still pending.
            handler.postDelayed(resumeTask, 1000L);
        }
    }

    /**
     * 释放广告位图
     */
    private void releaseImages() {
        if (views != null && views.size() > 0) {
            Iterator viewsIterator = views.iterator();

            while (viewsIterator.hasNext()) {
                ImageView bitmapSrc =(ImageView) viewsIterator.next();
                // Clearing the bitmap detaches the images from the views; reloadImages puts them
                // back from FirstpageBitmapManager.
                bitmapSrc.setImageBitmap(null);
            }
        }
    }

    @Override
    public void onForeground() {
        if (handler != null) {
            handler.removeCallbacks(resumeTask);
        }

        if (viewPager != null && adapter != null) {
            adapter.notifyDataSetChanged();

            // currentIndex indexes the shuffled views, and the ad whose view sits at that position
            // is reported through AdStatistics with the value 1.
            if (views != null && this.currentIndex < views.size()) {
                AdItem item = (AdItem) ((ImageView) views.get(this.currentIndex)).getTag();

                AdStatistics.send(AdStatistics.buildUrl("http://analytics.example/q?", item.key, 1), false);
            }
        }

        paused = false;
        reloadImages();
        iteratorviews(true);
    }

    /**
     * 重设广告位图
     */
    private void reloadImages() {
        if (items != null && views != null) {
            for (int i = 0; i < views.size(); i++) {
                ImageView image =(ImageView) views.get(i);
                if (image != null) {
                    AdItem item =(AdItem) image.getTag();

                    Bitmap bitmap = FirstpageBitmapManager.getInstance().get(getContext(), item.imgUrl, this, true);
                    // A bitmap that was recycled, for example by toRoundCorner, is skipped and the
                    // image keeps its current drawable.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        Bitmap themeBitmap = ThemeManager.getTransformedBitmap(bitmap);
                        image.setImageDrawable(createRoundedDrawable(getItemWidth(), themeBitmap));
                    }
                }
            }
        }
    }

    /**
     * 点击广告
     */
    public void onClick(View view) {
        AdItem item =(AdItem) view.getTag();
        // An ad without a jump target only shows a toast and is neither reported nor opened.
        if(null == item.jumpUrl || "".equals(item.jumpUrl)){
            Toast.makeText(getContext(), "广告出错!", Toast.LENGTH_SHORT).show();
            return;
        }
        
        StockInfo2 si = new StockInfo2(KefuHelper.buildId(item.jumpUrl, String.valueOf(2804)), null, "adver_" + item.key);
        // clickIndex is zero-based, so a click on the first page is reported as shouye_banner.1.
        BehaviorReporter.reportAction(String.format("shouye_banner.%s",clickIndex + 1), si, false);
        if(item.openInnerWebView){
            // The cast needs this view to have been created with an Activity context.
            new HxURLIntent().urlLoading(null, item.jumpUrl, null, null, (Activity) getContext(), null, true, " ");
        }else{
            HexinUtils.openWithExternalWebView(item.jumpUrl);            
        }
    }

    @Override
    public void notifyThemeChanged() {
        super.notifyThemeChanged();
        refreshDisplay();
    }

    /**
     * 刷新广告位的显示
     */
    private void refreshDisplay() {
        // Rebuilding for a theme change happens only when more than one view exists; with a single
        // view that view keeps its old theme bitmap.
        if (views != null && views.size() > 1) {
            views.clear();
            buildDisplay();
            adapter.notifyDataSetChanged();
        }
    }

    private ArrayList parseAdsList(String data) {
        if(data == null || "".equals(data)) return null;
        ArrayList adslist = new ArrayList();

        try {
            // Each key of the returned object becomes one AdItem whose key is stored and whose
            // fields default when absent. The result is null for empty input, a null object or a
            // JSONException, and an empty list when the object has no keys.
            JSONObject list = HxAdManager.parseYunyingAdListData(data);

            if (list != null) {
                Iterator iterator = list.keys();

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    JSONObject itemObj = list.getJSONObject(key);

                    AdItem itemData = new AdItem(this);

                    if (itemObj.has("imgurl")) {
                        itemData.imgUrl = itemObj.getString("imgurl");
                    }
                    if (itemObj.has("jumpurl")) {
                        itemData.jumpUrl = itemObj.getString("jumpurl");
                    }
                    if (itemObj.has("isOpenInnerWebView")) {
                        itemData.openInnerWebView = itemObj.optBoolean("isOpenInnerWebView");
                    }

                    itemData.key = key;
                    adslist.add(itemData);
                }
            } else {
            	adslist = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            adslist = null;
        }
        return adslist;
    }

    public void onAdsListReceive(String json) {
        Logger.log("AM_ADS", "AdsYunYing onAdsListReceive");
        // An empty payload stops scrolling and posts EmptyAdsTask to the main thread. A payload
        // that parses to null or to an empty list changes nothing.
        if(TextUtils.isEmpty(json)){
            iteratorviews(false);
            if(handler!=null){
                handler.post(new EmptyAdsTask(AdsYunYing.this));
            }
        }else{
            ArrayList list = parseAdsList(json);
            if(list!=null&&list.size()>0){
                notifyNodeDataArrive(list);
            }
        }
    }

    @Override
    public void onBitmapDownloadComplete() {
        // Posts to this view's own message queue so the refresh runs on the UI thread.
        post(new AdsYunYingRefreshTask(AdsYunYing.this));
    }

    /**
     * These static accessors expose private state of an AdsYunYing instance to code outside the
     * class.
     */
    public static ArrayList getViews(AdsYunYing ads) {
        return ads.views;
    }

    public static AdsPagerAdapter getAdapter(AdsYunYing ads) {
        return ads.adapter;
    }

    public static ViewPager getViewPager(AdsYunYing ads) {
        return ads.viewPager;
    }

    public static PageIndex getPageIndex(AdsYunYing ads) {
        return ads.pageIndex;
    }

    public static void setCurrentIndex(AdsYunYing ads, int index) {
        ads.currentIndex = index;
        ads.clickIndex = index;
    }

    public static boolean isPaused(AdsYunYing ads) {
        return ads.paused;
    }

    public static void releaseImages(AdsYunYing ads) {
        ads.releaseImages();
    }
}
