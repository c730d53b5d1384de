/*
 * Shows a full-width popup at the bottom of the screen that displays a captured snapshot bitmap
 * with a short animation and a share bar. Setting a snapshot queues shareBitmap on a thread pool,
 * which saves the bitmap and hands a share window to the share view. Showing the popup later
 * themes it and displays the same bitmap. The snapshot is recycled when the popup is dismissed,
 * and the popup's monitor keeps that recycle from overlapping the save on the pool thread. Call
 * setSnapshot, and optionally setBackgroundImage, before showPopup, because showPopup does nothing
 * without a live snapshot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.share.WeixinDialog;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 *
 * 资产分享图弹出框
 * 
 */
public class CapitalSharePopupView extends PopupWindow {

    private ImageView imageView;
    private View bottomView;
    private WeixinDialog weixinShareView;
    private Context context;
    /**
     * Read by shareBitmap on the pool thread and by showPopup on the UI thread; it is nulled only
     * inside the synchronized block of recycleSnapshot.
     */
    private Bitmap snapshot;
    /**
     * Optional backdrop that applyTheme reads; this class never recycles it, so its owner stays
     * responsible for it.
     */
    private Bitmap background;
    private TextView titleView;

    public CapitalSharePopupView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the PopupWindow becomes its container through
        // setContentView.
        View contentView = inflater.inflate(R.layout.layout_capital_share,
                null);
        imageView = (ImageView) contentView.findViewById(R.id.imageView);
        titleView = (TextView)contentView.findViewById(R.id.titleView);
        weixinShareView = (WeixinDialog)contentView.findViewById(R.id.weixinShareView);
        bottomView = contentView.findViewById(R.id.bottomView);
        setContentView(contentView);
        // A tap on the outer layout closes the popup while it is showing, and every close passes
        // through the dismiss listener set next.
        contentView.findViewById(R.id.popupWindow).setOnClickListener(
                new SharePopupCloseListener(this));
        // Every dismissal, whatever its cause, recycles the snapshot; the listener passes false so
        // recycleSnapshot does not call dismiss again.
        setOnDismissListener(new SharePopupDismissListener(this));
        if (titleView != null) {
            titleView.setOnClickListener(new SharePopupButtonListener(this));
        }
    }

    /**
     * 显示popupwindow
     * 
     * @param parent
     *            父布局
     * 
     */
    public void showPopup(View parent) {
        // Without a live bitmap there is nothing to show, so the popup stays hidden; a popup that
        // was already dismissed needs a new setSnapshot before it can show again.
        if (snapshot == null || snapshot.isRecycled()) {
            return;
        }
        int screenHeight = getAvailableHeight();
        // getAvailableHeight returns -1 when it cannot measure, and the window then falls back to
        // MATCH_PARENT; otherwise it is sized to the visible frame, e.g. 1800 px when that much
        // height is visible.
        int showHeight = screenHeight == -1 ? ViewGroup.LayoutParams.MATCH_PARENT
                : screenHeight;
        setHeight(showHeight);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null but empty background drawable gives the window a transparent backdrop, which
        // PopupWindow needs before outside touches and the back key can dismiss it.
        setBackgroundDrawable(new BitmapDrawable(HexinApplication.getInstance()
                .getResources(), (Bitmap) null));
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // -1 selects the platform's default popup animation; the custom motion comes from
        // playAnimations.
        setAnimationStyle(-1);
        // Colors are applied before showAtLocation so the first frame already uses the theme.
        applyTheme();
        showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        imageView.setImageBitmap(snapshot);
        playAnimations();
    }

    /**
     * The image shrinks from full size to 95% around its centre over 750 ms, while the bottom bar
     * slides up over 550 ms from one of its own heights below its place; setFillAfter keeps both
     * at their end state.
     */
    private void playAnimations() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(750l);
        scaleAnimation.setFillAfter(true);
        imageView.startAnimation(scaleAnimation);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF, 0f
                );
        translateAnimation.setDuration(550l);
        translateAnimation.setFillAfter(true);
        bottomView.startAnimation(translateAnimation);
    }

    /**
     * Height in pixels of the activity window's visible display frame, or -1 when the context is
     * not an Activity, the activity has no window, or the frame height is zero or negative.
     */
    private int getAvailableHeight() {
        int available = -1;
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (null != window) {
                Rect visibleRect = new Rect();
                window.getDecorView().getWindowVisibleDisplayFrame(visibleRect);
                available = visibleRect.height();
                if (available <= 0) {
                    available = -1;
                }
            }
        }
        return available;
    }

    /**
     * Runs on a ThreadPool thread. It saves the snapshot, which the popup still shows and
     * recycles on dismiss, and gives a share window to the share view, and does nothing if the
     * snapshot is already recycled. It holds the popup's lock, which recycleSnapshot takes to
     * recycle, so a dismiss never recycles the snapshot while it is saved.
     */
    final synchronized void shareBitmap() {
        if (snapshot == null || snapshot.isRecycled()) {
            Log.e("CaptialSharePopupView",
                    "will be shared bitmap is null or recycled...");
            return;
        }
        ShareHelper helper = ShareHelper
                .getInstance(context);
        Bitmap shareImage = this.snapshot;
        if (shareImage != null && !shareImage.isRecycled()) {
            // The key returned by saveBitmap becomes the image reference in the web share content,
            // with the capital_share string as its text.
            String imgKey = helper.saveBitmap(shareImage, false);
            String text = context.getResources().getString(R.string.capital_share);
            SharePopWindow shareWindow = SharePopWindowFactory.createWebShowPopWindow(helper.buildShareContent(context,
                    ShareConstants.SHARE_TYPE_WEB3, text, "",
                    imgKey, "", "", "zichanliebiao"), context);
            weixinShareView.setWeiXinShowPopWindow(shareWindow);
        }
    }

    private void generateShareImage() {
        ThreadPool.getInstance().execute(new SharePopupShareRunnable(this));
    }

    /**
     * Each call queues a new share job at once, so the share content follows the latest bitmap;
     * passing null queues a job that only logs.
     */
    public void setSnapshot(Bitmap image) {
        snapshot = image;
        generateShareImage();
    }

    public void setBackgroundImage(Bitmap background) {
        this.background = background;
    }

    /**
     * Uses the supplied background while it is still usable, otherwise a theme color with alpha
     * 210 out of 255; dividers and both button frames are recolored each time the popup is shown.
     */
    private void applyTheme() {
        if (background != null && !background.isRecycled()) {
            getContentView().setBackgroundDrawable(
                    new BitmapDrawable(context.getResources(), background));
        } else {
            getContentView().setBackgroundColor(
                    context.getResources().getColor(R.color.cur_hl012));
            getContentView().getBackground().setAlpha(210);
        }
        int dividerColor = ThemeManager.getColor(context, R.color.gray_E8E8E8);
        weixinShareView.setBackgroundColor(dividerColor);
        bottomView.setBackgroundColor(dividerColor);

        int buttonColor = ThemeManager.getColor(context,
                R.color.text_dark_color);
        getContentView().findViewById(R.id.cancel_FrameLayout).setBackgroundColor(buttonColor);
        getContentView().findViewById(R.id.share_FrameLayout).setBackgroundColor(buttonColor);
        if (titleView != null) {
            titleView.setTextColor(ThemeManager.getColor(context, R.color.white_FFFFFF));
        }
    }

    /**
     * The dismiss flag decides whether a showing popup is closed here; the image view is cleared
     * before recycling so it never draws a recycled bitmap.
     */
    public void recycleSnapshot(boolean dismiss) {
        if (isShowing() && dismiss) {
            dismiss();
        }
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
        // After this block the snapshot is null, so a later shareBitmap only logs and a later
        // showPopup returns without showing.
        synchronized (this) {
            if (snapshot != null) {
                snapshot.recycle();
                snapshot = null;
            }
        }
    }
}
