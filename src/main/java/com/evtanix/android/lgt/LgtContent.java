/*
 * Shows a paged list of posts and their comments for the current targetId, with ads mixed in, plus
 * a bottom bar, a refresh button and popups for writing a post, a comment or a nickname. Network
 * requests go to workHandler, which runs on requestThread with ContentMessageHandler as its
 * callback. Results come back as Messages to mainHandler, whose callback is handleMessage, so list
 * updates and toasts happen on the thread that inflated the view. parseRuntimeParam must run
 * before any load, because it sets targetId, stockMarket and urlTemplate. A load then runs
 * onForeground, onResume, initData, message 21 and requestPost(1); onBackground calls onPause, and
 * onRemove calls release, which quits the thread and saves unsent popup text.
 */
package com.evtanix.android.lgt;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.ad.HXLgtAdManager;
import com.evtanix.android.component.ad.LgtAdConfigModel;
import com.evtanix.android.component.fenshitab.FenshiFrameLayout;
import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.cache.BitmapCacheManager;
import com.evtanix.util.HexinUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import unnamed.AnimationSwitch;
import unnamed.CommentLoadListener;
import unnamed.CommentClickListener;
import unnamed.AdImageDownloadListener;
import unnamed.LgtContentRefreshRunnable;
import unnamed.AdClickListener;
import unnamed.PopupDismissListener;
import unnamed.ContentMessageHandler;
import unnamed.ContentPopupRunnable;
import unnamed.ReplyClickListener;
import unnamed.PostClickListener;
import unnamed.CommentClickListener2;
import unnamed.BindPhoneClickListener;
import unnamed.OnlineClickListener;
import unnamed.CloseClickListener;
import unnamed.PostListAdapter;
import unnamed.LgtDataParser;
import unnamed.ParseResult;
import unnamed.PostDraft;
import unnamed.NicknamePopup;
import unnamed.PostPopup;
import unnamed.CommentPopup;
import unnamed.ShareKeyUtil;
import unnamed.PageCallback;
import unnamed.PageData;
import unnamed.CommentItem;
import unnamed.CommentData;
import unnamed.LgtComment;
import unnamed.PostInfo;
import unnamed.LgtUserInfo;
import unnamed.PageLifecycle;
import unnamed.ToastMaker;
import unnamed.FlashOrderDialogManager;
import unnamed.UserInfo2;
import unnamed.TradeRequest;
import unnamed.ActionLoginRequest;
import unnamed.ActionRequest2;
import unnamed.FrameActionBase;
import unnamed.ActionItem;
import unnamed.StockInfo;
import unnamed.AdStatistics;
import unnamed.BehaviorReporter;
import unnamed.ThreadPool;
import unnamed.Logger;
import unnamed.DensityUtil;
import unnamed.PreferenceUtil;
import com.evtanix.plat.android.R;

/**
 * Acts as the list page, as Handler.Callback for mainHandler, as click listener for the bottom bar
 * and refresh button, and as the listener for comment loading, comment clicks and ad image
 * downloads. It receives the page lifecycle calls through PageCallback and PageLifecycle.
 */
public class LgtContent extends FenshiListBaseContent implements
        Handler.Callback, View.OnClickListener, CommentLoadListener, CommentClickListener, AdImageDownloadListener,
        PageCallback, PageLifecycle
{
    /**
     * Added to the first-page URL only when pendingPostId is set, together with that post id in
     * the lastId slot.
     */
    public static final String REQUEST_NEEDPID_PARAM = "&needpid=1";
    public static final String USER_MO = "mo_";
    public static final String USER_MX = "mx_";
    /**
     * Length of the window, 60 000 ms, in which initData keeps the current list for the same
     * target instead of loading again.
     */
    public static final long REFRESH_INTERVAL_ONFORGROUND = 1 * 60 * 1000;
    /**
     * Index of the last page merged. Only mergePageData raises it, after a successful append;
     * requestPost(2) asks for this value plus one; initData resets it to 0.
     */
    private int pageIndex = 0;
    /**
     * The mode that initData stores; onForeground passes it back so a return to the page reuses
     * it.
     */
    private int pageMode = 1;
    private PageData pageData;
    private String urlTemplate;
    /**
     * Target of the last load that was started or kept. It is set to null after failures so that
     * the next initData loads again instead of taking the recent-request shortcut.
     */
    private String lastRequestId;
    /**
     * Start of the reuse window, set to the load time plus 500 ms. It is -1 after a load aimed at
     * pendingPostId, so the next initData always reloads.
     */
    private long lastRequestTime;
    private String tabId;
    private String targetId;
    /**
     * Handler on requestThread for blocking requests; release sets it to null, after which
     * requestPost falls back to reporting an empty result.
     */
    private Handler workHandler;
    /**
     * Handler on the inflating thread that runs handleMessage; it is also used for delayed
     * runnables and for the comment timeout messages.
     */
    private Handler mainHandler;
    private HandlerThread requestThread;
    private ScheduledFuture refreshFuture = null;
    private FenshiOutScrollView scrollView;
    private PostPopup postPopup;
    private CommentPopup commentPopup;
    /**
     * Anchor view that takes focus in initData so that no input field in the list grabs it;
     * onPause makes it unfocusable.
     */
    private View focusView;
    private FenshiFrameLayout frameLayout;
    private LgtContentBottomView bottomView;
    private ImageView refreshButton;
    /**
     * The three restore flags make each popup reload its saved unsent text only once, when that
     * popup is first created.
     */
    private boolean needRestoreComment = true;
    private boolean needRestorePost = true;
    private boolean needRestoreNick = true;
    /**
     * True once a nickname is known, either from fetchNickname or from the user info read in
     * onForeground; onPause clears it, and isNicknameValid returns false until it is set.
     */
    private boolean nicknameReady = false;
    /**
     * Set by isNicknameValid and handleSelfCodeResponse. While it is true, a successful post or
     * comment does not schedule the delayed ContentPopupRunnable.
     */
    private boolean needSetNickname = false;
    private NicknamePopup nickPopup;
    /**
     * topViewMode and contentVisible together decide visibility: the bottom bar and refresh button
     * are shown only when both are true.
     */
    private boolean topViewMode = false;
    /**
     * Set by the refresh button. The next first-page result scrolls to the top and clears it, and
     * while it is set a failed offline refresh keeps lastRequestId.
     */
    private boolean refreshPending = false;
    /**
     * Cleared when the server reports no data (-4) or when a notice replaces the list, which keeps
     * the bottom bar and refresh button hidden.
     */
    private boolean contentVisible = true;
    private Dialog bindMobileDialog;
    /**
     * Post id from the runtime extras. While it is above 0, requestPost(1) anchors the first page
     * on that post; onActivity and the refresh button reset it to 0.
     */
    private int pendingPostId = 0;
    /**
     * Ad settings for stockMarket, read when message 21 runs. When it is null, applyAdsToList
     * inserts nothing.
     */
    private LgtAdConfigModel adConfig = null;
    private PopupWindow adPopup;
    private PostListAdapter adapter;
    private String stockMarket;
    private String userId;
    private String userName;
    private String nickname;
    /**
     * Created lazily by setNodataInfoText; refreshLayout shows it only while the adapter has no
     * rows.
     */
    private TextView nodataView;
    private boolean inBackground;

    /**
     * Static accessors for the helper objects built with this view (handlers, listeners,
     * runnables and the post list adapter).
     */
    public static PageData getPageData(LgtContent content) {
        return content.pageData;
    }

    public static Handler getMainHandler(LgtContent content) {
        return content.mainHandler;
    }

    public static Handler getWorkHandler(LgtContent content) {
        return content.workHandler;
    }

    public static String getUserId(LgtContent content) {
        return content.userId;
    }

    public static PostPopup getPostPopup(LgtContent content) {
        return content.postPopup;
    }

    public static CommentPopup getCommentPopup(LgtContent content) {
        return content.commentPopup;
    }

    public static NicknamePopup getNickPopup(LgtContent content) {
        return content.nickPopup;
    }

    public static PopupWindow getAdPopup(LgtContent content) {
        return content.adPopup;
    }

    public static Dialog getBindDialog(LgtContent content) {
        return content.bindMobileDialog;
    }

    public static void setAdConfig(LgtContent content, LgtAdConfigModel adConfig) {
        content.adConfig = adConfig;
    }

    public static void loadPage(LgtContent content, String url, int action) {
        content.loadPage(url, action);
    }

    public static void fetchNickname(LgtContent content, String userId) {
        content.fetchNickname(userId);
    }

    public static void requestNicknameUpdate(LgtContent content, String nickname, Handler handler) {
        content.requestNicknameUpdate(nickname, handler);
    }

    public static void requestNicknameIfEmpty(LgtContent content) {
        content.requestNicknameIfEmpty();
    }

    public static void initAdViews(LgtContent content) {
        content.initAdViews();
    }

    public static void dismissPopup(LgtContent content, PopupWindow popup) {
        content.dismissPopup(popup);
    }

    public static boolean removeAdsOfType(LgtContent content, int type) {
        return content.removeAdsOfType(type);
    }

    public static boolean isNicknameValid(LgtContent content) {
        return content.isNicknameValid();
    }

    public static void showNickPopup(LgtContent content) {
        content.showNickPopup();
    }

    public static void showToast(LgtContent content, String text) {
        content.showToast(text);
    }

    public static void openBrowserPage(LgtContent content) {
        content.openBrowserPage();
    }

    public static void showAdPopup(LgtContent content, View anchor) {
        content.showAdPopup(anchor);
    }

    /** Draws the post list again (after ads were taken out). */
    public void refreshPostList() {
        refreshLayout();
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public LgtContent(Context context) {
        super(context);
    }

    public LgtContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initListView();
        applyThemeBackground();
        initAdViews();
    }

    /**
     * Adds the bottom bar and the refresh button to the nearest FenshiFrameLayout ancestor rather
     * than to this list, so both float over the outer scroll area. Both start hidden unless
     * topViewMode and contentVisible are already true.
     */
    private void initAdViews() {
        frameLayout = findFrameLayout(this);
        if (frameLayout == null) {
            // parent not attached yet, try again later
            if (mainHandler != null) {
                mainHandler.postDelayed(new LgtContentRefreshRunnable(this), 200);
            }
        } else {
            scrollView = (FenshiOutScrollView) frameLayout.findViewById(R.id.fenshi_outer_scrollview);
            // The bottom bar is inflated without a parent, and the FrameLayout params below decide
            // its placement, full width at the bottom edge.
            bottomView = (LgtContentBottomView) LayoutInflater.from(
                    getContext()).inflate(R.layout.view_lgt_content_bottom, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.RIGHT);
            layoutParams.bottomMargin = 0;
            layoutParams.rightMargin = 0;
            bottomView.bringToFront();
            bottomView.setOnClickListener(this);
            frameLayout.addView(bottomView, layoutParams);

            int buttonHeight = getResources().getDimensionPixelSize(R.dimen.lgt_refresh_button_height);
            FrameLayout.LayoutParams btnLayoutParams = new FrameLayout.LayoutParams(
                    buttonHeight, buttonHeight, Gravity.BOTTOM | Gravity.RIGHT);
            // For example, a 40 px button, a 50 px bottom bar and DensityUtil.density of 2.0 give 40 +
            // 50 + 20 = 110 px, which keeps the refresh button just above the bottom bar.
            btnLayoutParams.bottomMargin = (int) (buttonHeight
                    + getResources().getDimensionPixelSize(R.dimen.lgt_bottom_button_height) + 10.0F
                    * DensityUtil.density);
            btnLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.lgt_refresh_button_right_margin);
            refreshButton = new ImageView(getContext());
            refreshButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.lgt_refresh_icon));
            refreshButton.bringToFront();
            refreshButton.setVisibility(View.INVISIBLE);
            refreshButton.setOnClickListener(this);
            frameLayout.addView(refreshButton, btnLayoutParams);
            // Keeps the new views consistent with any notifyTopViewMode or no-data state that
            // arrived before they existed.
            showOrHideBottomAndRefreshView(topViewMode && contentVisible ? View.VISIBLE
                    : View.INVISIBLE);
        }
    }

    /**
     * Either view may still be null before initAdViews has succeeded, or after release.
     */
    public void showOrHideBottomAndRefreshView(int vis) {
        if (bottomView != null) {
            bottomView.setVisibility(vis);
        }
        if (refreshButton != null) {
            refreshButton.setVisibility(vis);
        }
    }

    /**
     * Climbs the parent chain one level at a time and returns the first FenshiFrameLayout found.
     * It returns null when the chain ends or a parent is not a ViewGroup, for example while this
     * view is not attached yet.
     */
    private FenshiFrameLayout findFrameLayout(ViewGroup v) {
        ViewGroup parent = v.getParent() instanceof ViewGroup ? (ViewGroup) v.getParent() : null;
        if (parent != null && parent instanceof ViewGroup) {
            if (parent instanceof FenshiFrameLayout) {
                return (FenshiFrameLayout) parent;
            }
            return findFrameLayout(parent);
        }
        return null;
    }

    /**
     * Expects the layout to contain rlt_lgt_anchor; the adapter receives this view so it can reach
     * the listeners and the data accessors.
     */
    private void initListView() {
        focusView = findViewById(R.id.rlt_lgt_anchor);
        focusView.setFocusable(true);
        initHandlers();
        adapter = new PostListAdapter(this);
        setAdapter(adapter);
    }

    private void initHandlers() {
        mainHandler = new Handler(this);
        // The thread is started here and quit only in release, so one instance owns one request
        // thread for its whole life.
        requestThread = new HandlerThread("Comment Requst Thread");
        requestThread.start();
        // Messages sent to workHandler, such as 16 and 22, are handled by ContentMessageHandler on
        // this thread, not by handleMessage.
        workHandler = new Handler(requestThread.getLooper(), new ContentMessageHandler(this));
    }

    private void showToast(String str) {
        ToastMaker.makeText(getContext(), str, 2000, 1).show();
    }

    private void applyThemeBackground() {
        int color = ThemeManager.getColor(getContext(), R.color.lgt_bg_color);
        setBackgroundColor(color);
    }

    public void initData(int lgtMode, String tabId, String requestId) {
        focusView.setFocusable(true);
        focusView.requestFocus();
        pageIndex = 0;
        if (lgtMode != -1) {
            pageMode = lgtMode;
        } else {
            pageMode = 1;
        }

        if (!TextUtils.isEmpty(tabId)) {
            this.tabId = tabId;
        }

        if (!TextUtils.isEmpty(requestId)) {
            targetId = requestId;
        }

        if (targetId == null) {
            return;
        }
        // For example, a load at time T sets lastRequestTime to T + 500, so initData for the same
        // target at T + 30 000 only redraws, while at T + 61 000 it reloads.
        long current = System.currentTimeMillis();
        // same target requested recently: only refresh the list
        if (targetId.equals(lastRequestId) && current - lastRequestTime <= REFRESH_INTERVAL_ONFORGROUND) {
            refreshLayout();
            return;
        }
        // Contents are shown again for a new load; a later -4 result can hide them again.
        contentVisible = true;
        refreshData();
        // Stamped after refreshData has queued the delayed load, adding 500 ms to match the delay
        // of message 21.
        lastRequestTime = System.currentTimeMillis() + 500;
    }

    /**
     * When AnimationSwitch.isNetworkAvailable() is false, no request is sent. Data is cleared only if the target
     * changed, and lastRequestId is cleared unless a refresh is pending, so the next initData
     * tries again.
     */
    private void refreshData() {
        if (!AnimationSwitch.isNetworkAvailable()) {
            if (!targetId.equals(lastRequestId)) {
                pageData = null;
            }
            refreshLayout();
            showToast(getResources().getString(R.string.lgt_load_failure_lack_permission));
            if (!refreshPending) {
                lastRequestId = null;
            }
        } else {
            // Recorded before the request runs, so a second initData within the window does not
            // start a duplicate load.
            lastRequestId = targetId;
            if (mainHandler != null) {
                showLoadingView();
                // Removing any queued 21 first folds repeated refreshes within 500 ms into a
                // single load.
                mainHandler.removeMessages(21);
                Message msg = Message.obtain();
                msg.what = 21;
                mainHandler.sendMessageDelayed(msg, 500);
            }
        }
    }


    /**
     * User info has to be read before initData, because requestPost and the send methods use the
     * stored userId.
     */
    public void onResume(int lgtMode, String tabId, String requestId) {
        initUserInfo();
        initData(lgtMode, tabId, requestId);
    }

    /**
     * When no user info exists, the previous userId and userName stay as they are.
     */
    public void initUserInfo() {
        UserInfo2 info = MiddlewareProxy.getUserInfo();
        if (info != null) {
            userId = info.getUserId();
            userName = info.getUserName();
        }
    }

    /**
     * This scans from the end and returns the id of the last item that is not an ad. It returns 0
     * for no data, an empty list, or only ads.
     */
    private int getLastItemId() {
        if (pageData != null) {
            List items = pageData.getItems();
            if (items != null) {
                int size = items.size();
                if (size > 0) {
                    for (int i = size - 1; i >= 0; --i) {
                        CommentItem itemAt = (CommentItem) items.get(i);
                        if (!itemAt.isAd()) {
                            return itemAt.getCommentId();
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Fetches the JSON for url, parses it as a page and posts the result to mainHandler. Action 1
     * sends message 0, which replaces pageData, and action 2 sends 9, which appends; any other
     * action leaves what at 0. A null parse result travels on and becomes a failure in
     * handleMessage.
     */
    private void loadPage(String url, int action) {
        String jsonStr = HexinUtils.requestJsonString(url);
        PageData data = LgtDataParser.parsePage(0, jsonStr);
        Message msg = Message.obtain();
        if (action == 1) {
            msg.what = 0;
        } else if (action == 2) {
            msg.what = 9;
        }
        msg.obj = data;
        if (mainHandler != null) {
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * Action 1 inserts ads into a fresh first page; action 2 passes true to
     * LgtDataParser.insertAds for lists that already went through a merge. Without an adConfig,
     * the list stays free of ads.
     */
    private void applyAdsToList(PageData data, int action) {
        if (data == null || adConfig == null) {
            return;
        }
        List list = data.getItems();
        if (action == 1) {
            LgtDataParser.insertAds(list, adConfig, false);
        } else if (action == 2) {
            LgtDataParser.insertAds(list, adConfig, true);
        }
    }

    /**
     * Message 16 goes to the worker thread only while no nickname is cached; getNicknameForPost
     * sends the same message.
     */
    private void requestNicknameIfEmpty() {
        if (TextUtils.isEmpty(nickname) && workHandler != null) {
            workHandler.sendEmptyMessage(16);
        }
    }

    /**
     * Expected to run off the main thread, since it calls HexinUtils.requestJsonString directly. A
     * blank or missing nickname in the reply leaves every field unchanged; a usable one is cached,
     * copied into the shared user info and marks the nickname ready.
     */
    private void fetchNickname(String userId) {
        if (userId == null || userId.length() <= 0) {
            return;
        }
        String url = String.format(getResources().getString(R.string.lgt_request_nickname_url), userId);
        String result = HexinUtils.requestJsonString(url);
        String nick = LgtDataParser.parseNickname(result);
        if (nick == null || nick.trim().length() <= 0) {
            return;
        }

        this.nickname = nick;
        setUserNickname(nickname);
        nicknameReady = true;
    }


    /**
     * Sends the new nickname and reports back through the given handler: message 20 when
     * ShareKeyUtil cannot build the URL, otherwise 19 with a PostDraft that carries the raw
     * response for handleSelfCodeResponse.
     */
    private void requestNicknameUpdate(String nickname, Handler workHandler) {
        if (workHandler == null) {
            return;
        }
        String time = ShareKeyUtil.getRequestKey();
        String url = ShareKeyUtil.buildNicknameUrl(nickname, userId, time);
        if (url == null) {
            Message msg = Message.obtain();
            msg.what = 20;
            workHandler.sendMessage(msg);
            return;
        }

        String jsonString = HexinUtils.requestJsonString(url);
        Message msg = Message.obtain();
        msg.what = 19;
        PostDraft draft = new PostDraft();
        draft.text = nickname;
        draft.response = jsonString;
        draft.userId = userId;
        msg.obj = draft;
        workHandler.sendMessage(msg);
    }

    // action 1: load the first page, action 2: load the next page
    public void requestPost(int action) {
        // Without a target, no request is made and lastRequestId is cleared so the next initData
        // tries again.
        if (!TextUtils.isEmpty(targetId)) {
            String postIdParam = "";
            int lastId = getLastItemId();
            // Each new request allows load-more again; a later -4 or -8 result, or the 1000-item
            // cap, turns it off.
            canLoadMore = true;
            // This local value shadows the field, so a request never moves the stored page index;
            // only a successful merge does.
            int pageIndex = 0;
            // For example, with pendingPostId 1234 the first page is asked for with lastId 1234
            // and "&needpid=1" appended; with no pending post, lastId is 0.
            if (action == 1) {
                if (pendingPostId > 0) {
                    lastId = pendingPostId;
                    // Forces the next initData past the reuse window, so returning to the page
                    // reloads the normal first page.
                    lastRequestTime = -1;
                    postIdParam = REQUEST_NEEDPID_PARAM;
                } else {
                    lastId = 0;
                }
            } else if (action == 2) {
                // For example, with pageIndex 1 and the last non-ad item having id 345, the
                // next-page URL gets page 2 and lastId 345.
                pageIndex = this.pageIndex + 1;
            }
            String userId = "";
            // A temporary user sends an empty user id.
            if (!MiddlewareProxy.isUserInfoTemp()) {
                userId = MiddlewareProxy.getUserId();
            }

            // urlTemplate comes from updateUrlTemplate and takes the page, target, last id and
            // user id in this order. It must be set before any request, or String.format throws a
            // NullPointerException.
            String requestUrl = String.format(urlTemplate, pageIndex, targetId, lastId, userId);
            requestUrl = requestUrl + postIdParam;

            if (!TextUtils.isEmpty(requestUrl)) {
                // The URL normally goes as message 22 to the request thread, with the action in
                // arg1.
                if (workHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 22;
                    msg.obj = requestUrl;
                    msg.arg1 = action;
                    workHandler.sendMessage(msg);
                } else if (mainHandler != null) {
                    Message msg = Message.obtain();
                    if (action == 1) {
                        msg.what = 0;
                    } else if (action == 2) {
                        msg.what = 9;
                    }
                    msg.obj = null;
                    if (mainHandler != null) {
                        mainHandler.sendMessage(msg);
                    }
                }
            } else {
                lastRequestId = null;
            }
        } else {
            lastRequestId = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }

        switch (msg.what) {
            case 0: {
                pageData = (PageData) msg.obj;
                // -111 stands for a missing result; handleLoadResult treats it like any other
                // failure code except -4 and -8.
                int code = pageData == null ? -111 : pageData.getCode();
                handleLoadResult(code);
                break;
            }
            case 9: {
                // mergePageData also handles null, falling back to the network failure message.
                PageData newData = (PageData) msg.obj;
                mergePageData(newData);
                break;
            }

            // Reply to a comment request: arg1 is the post item's id, arg2 is the what of its
            // timeout message, and obj is the JSON text. A reply for an item no longer in pageData
            // is dropped.
            case 6: {
                String json = (String) msg.obj;

                if (pageData != null) {
                    CommentItem commentItem = pageData.getItemById(msg.arg1);
                    if (commentItem != null) {
                        // Cancels the matching timeout message so the default branch does not
                        // later mark this item as failed.
                        removeTimeoutMessage(msg);
                        int position = pageData.getPosition(msg.arg1);
                        commentItem.setLoading(false);
                        // An empty or null reply marks only this row as failed.
                        if (json == null || "".equals(json)) {
                            Logger.debug("LgtContent", "handleMessage():WHAT_INIT_COMMENT_jsonString=" + json);
                            commentItem.setCommentMode(CommentView.MODE_FAILED);
                            updateDataWidthPositonOrAll(position);
                            break;
                        }

                        commentItem.setCommentMode(CommentView.MODE_LOADED);
                        // Result 0 stores the comments and sets the view count to the number of
                        // view points; 2 marks the row failed. Any other result keeps the loaded
                        // mode without redrawing the row.
                        int code = LgtDataParser.parseComments(pageData, msg.arg1, json);
                        if (code == 0) {
                            commentItem.setViewCount(commentItem.getViewPoints().size());
                            updateDataWidthPositonOrAll(position);
                        } else if (code == 2) {
                            commentItem.setCommentMode(CommentView.MODE_FAILED);
                            updateDataWidthPositonOrAll(position);
                        }
                    }
                }
                break;
            }

            // Delayed start of a first-page load, queued by refreshData. The ad config is read
            // here so that each reload picks up the current ads for stockMarket.
            case 21: {
                adConfig = HXLgtAdManager.getInstance().getNeedShowLgtAdConfigModels(stockMarket);
                requestPost(1);
                break;
            }
            case 12: {
                showToast(getResources().getString(R.string.lgt_send_post_failed));
                break;
            }
            case 13: {
                showToast(getResources().getString(R.string.lgt_send_comment_failed));
                break;
            }

            // Response to requestNicknameUpdate.
            case 19: {
                PostDraft draft = (PostDraft) msg.obj;
                handleSelfCodeResponse(draft);
                break;
            }
            // The nickname URL could not be built.
            case 20: {
                showToast(getResources().getString(R.string.lgt_send_nickname_failed));
                scheduleDelayedFetch();
                break;
            }

            // Messages 14 and 15 carry the raw server reply to a new post or comment.
            case 14: {
                PostDraft postDraft = (PostDraft) msg.obj;
                handleNewPostResponse(1, postDraft);
                break;
            }

            case 15: {
                LgtComment commentDraft = (LgtComment) msg.obj;
                handleNewCommentResponse(1, commentDraft);
                break;
            }


            default: {
                // timeout of a comment request
                Logger.debug("LgtContent", "超时消息：" + msg.arg2);
                if (pageData != null) {
                    CommentItem commentItem = pageData.getItemById(msg.arg1);
                    if (commentItem != null) {
                        commentItem.setCommentMode(CommentView.MODE_FAILED);
                        int position = pageData.getPosition(msg.arg1);
                        updateDataWidthPositonOrAll(position);
                    }
                }
                break;
            }
        }
        return true;
    }

    /**
     * Turns the server reply into a local row, so the new post appears at once without a reload.
     * Codes: 0 succeeds, -4 means no data, -9 a sensitive-content rejection, -99 requires a bound
     * mobile number; anything else is a generic failure. Only -9 and -99 clear the typed text.
     */
    private void handleNewPostResponse(int method, PostDraft postDraft) {
        ParseResult result = LgtDataParser.parseSendResult(postDraft.response, 1);
        String message = result.message;

        if (result.code == 0) {
            int postId = result.id;
            // A success without a positive post id adds nothing and shows no toast.
            if (postId <= 0) {
                return;
            }
            if (!TextUtils.isEmpty(userId)) {
                CommentItem item = new CommentItem();
                item.setContent(postDraft.text);
                // The post time is stored in seconds, whereas handleNewCommentResponse stores
                // milliseconds for comments.
                item.setTime(System.currentTimeMillis() / 1000);
                item.setFrom("android");
                item.setCommentId(postId);
                Logger.debug("LgtContent", "afterSendNewPost:newpostid:" + postId);

                // userId has to parse as an int here, since the item and user table are keyed by
                // numeric ids.
                int intUserId = 0;
                if (userId != null) {
                    intUserId = Integer.valueOf(userId);
                }

                item.setUserId(intUserId);

                PostInfo postInfo = new PostInfo();
                postInfo.setPostId(postId);
                postInfo.setReplyCount(0);
                item.setPostInfo(postInfo);

                // A post made before any page loaded starts a fresh page with code 0, so the list
                // can show it.
                if (pageData == null) {
                    pageData = new PageData();
                    pageData.setCode(0);
                }

                if (pageData != null) {

                    // The author name is registered only for an id the page does not know yet,
                    // using the cached nickname or, before one is fetched, the login name.
                    if (pageData.getUserInfo(intUserId) == null) {
                        LgtUserInfo userInfo = new LgtUserInfo();
                        userInfo.setUserId(intUserId);
                        userInfo.setName(getNicknameForPost());
                        pageData.addUserInfo(userInfo);
                    }

                    pageData.addItem(item);
                    refreshLayout();
                    if (postPopup != null) {
                        postPopup.clearInput();
                    }
                    showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_send_post_success) : message);
                    // The new post is expected at the top, so the list scrolls there.
                    scrollToTop();
                    // The delayed runnable runs only while no nickname prompt is pending.
                    if (!needSetNickname) {
                        scheduleDelayedFetch();
                    }
                }
            }
        } else if (result.code == -4) {
            showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_load_nodata) : message);
        } else if (result.code == -9) {
            if (postPopup != null) {
                postPopup.clearInput();
            }

            showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_send_sensitive_tip) : message);
        } else if (result.code == -99) {
            if (postPopup != null) {
                postPopup.clearInput();
            }

            if (TextUtils.isEmpty(message)) {
                message = getResources().getString(R.string.lgt_bind_mobile_notice);
            }

            // The dialog can be refused (see showBindMobileDialog); then the notice is shown as a
            // toast instead.
            if (!showBindMobileDialog(message)) {
                showToast(message);
            }
        } else {
            showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_send_post_failed) : message);
        }
    }

    /**
     * Posts ContentPopupRunnable after 1000 ms. It does nothing once release has cleared
     * mainHandler.
     */
    private void scheduleDelayedFetch() {
        if (mainHandler != null) {
            mainHandler.postDelayed(new ContentPopupRunnable(this), 1000);
        }
    }

    /**
     * The popup is built once and reused. On first creation it restores the nickname text that
     * release saved, and its send button is wired to ReplyClickListener.
     */
    private void showNickPopup() {
        if (nickPopup == null) {
            nickPopup = new NicknamePopup(getContext());
            if (needRestoreNick) {
                String nickText = ShareKeyUtil.getSavedText("last_nick_key");
                if (!TextUtils.isEmpty(nickText)) {
                    nickPopup.setInputText(nickText);
                }

                needRestoreNick = false;
            }

            TextView tv = nickPopup.getSendButton();
            if (tv != null) {
                tv.setOnClickListener(new ReplyClickListener(this));
            }
        }

        if (!nickPopup.isShowing()) {
            nickPopup.show(this);
        }
    }

    // true when the nickname is still the default one (equal to the account id)
    private boolean isNicknameValid() {
        // Until a nickname is known, it cannot be compared with the account.
        if (!nicknameReady) {
            return false;
        }

        // While ShareKeyUtil.isExpired reports the stored nickname-update time as not expired, the
        // check is skipped and the prompt state is set.
        if (!ShareKeyUtil.isExpired(PreferenceUtil.getLong(
                getContext(), "_sp_selfcode_tip",
                ShareKeyUtil.getKey("lgt_update_nickname_time")))) {
            this.needSetNickname = true;
            return false;
        }

        boolean valid = false;
        UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo == null) {
            return false;
        }

        String gsid = userInfo.getAccount();

        String currentNickname = nickname;

        // For example, with account "mx_abc": the nickname "mx_abc" returns true, while "Tom"
        // returns false and sets needSetNickname. A digit-only nickname equal to the account also
        // returns true. A blank nickname returns false and leaves the flag as it was.
        if (currentNickname != null && currentNickname.trim().length() > 0) {
            if (gsid != null && gsid.equals(currentNickname)) {
                if (HexinUtils.isDigital(currentNickname)) {
                    valid = true;
                } else {
                    if (currentNickname.startsWith(USER_MO) || currentNickname.startsWith(USER_MX)) {
                        valid = true;
                    } else {
                        this.needSetNickname = true;
                    }
                }
            } else {
                this.needSetNickname = true;
            }
        }
        return valid;
    }

    /**
     * Without a cached nickname, this asks the worker thread for one and falls back to the login
     * name for now, which may be null.
     */
    private String getNicknameForPost() {
        String name;
        if (nickname == null) {
            if (workHandler != null) {
                workHandler.sendEmptyMessage(16);
            }
            name = userName;
        } else {
            name = nickname;
        }
        return name;
    }

    /**
     * Keeps the shared user info in step, so onForeground can later read the nickname from there.
     */
    private void setUserNickname(String nickname) {
        UserInfo2 info = MiddlewareProxy.getUserInfo();
        if (info != null) {
            info.setNickname(nickname);
        }
    }

    /**
     * On success, this records the time under _sp_selfcode_tip, which isNicknameValid reads
     * through ShareKeyUtil.isExpired. A -10 result gets its own hint, and any other failure schedules the
     * delayed runnable again.
     */
    private void handleSelfCodeResponse(PostDraft draft) {
        ParseResult result = LgtDataParser.parseNicknameResult(draft.response);
        if (result.code == 0) {

            // Success also blocks the delayed runnable after later posts and comments.
            this.needSetNickname = true;

            String key = ShareKeyUtil.getKey("lgt_update_nickname_time");
            PreferenceUtil.putLong(getContext(), "_sp_selfcode_tip", key, System.currentTimeMillis());

            String message = TextUtils.isEmpty(result.message) ? getResources().getString(R.string.lgt_send_nickname_success) : result.message;
            if (nickPopup != null) {
                nickPopup.clearInput();
            }
            showToast(message);
        } else {
            String hint = getResources().getString(R.string.lgt_send_nickname_failed);
            if (result.code == -10) {
                hint = getResources().getString(R.string.lgt_send_nickname_checkfailed);
            }
            showToast(TextUtils.isEmpty(result.message) ? hint : result.message);
            scheduleDelayedFetch();
        }
    }

    /**
     * Mirrors handleNewPostResponse, with comment texts. On success the comment is added to its
     * post's row, and only that row is redrawn.
     */
    private void handleNewCommentResponse(int method, LgtComment draft) {
        ParseResult result = LgtDataParser.parseSendResult(draft.response, 2);
        String message = result.message;
        if (result.code == 0) {
            int commentId = result.id;
            if (commentId <= 0) {
                return;
            }
            if (!TextUtils.isEmpty(userId)) {
                CommentData data = new CommentData();
                data.setPostId(draft.postId);
                data.setAuthorId(draft.authorId);
                data.setCommentId(commentId);
                data.setTime(System.currentTimeMillis());
                data.setContent(draft.text);
                data.setReplyId(draft.replyId);
                data.setTargetId(draft.targetId);

                Logger.debug("LgtContent", "afterSendNewComment:newCommenId:" + commentId + "pid:" + draft.postId + " aid:" + draft.authorId + " rid:" + draft.replyId + " tid:" + draft.targetId);

                // The author name is taken from the page's user table, then from the cached
                // nickname or login name; the target name only from the table. A missing name
                // falls back to the numeric id, for example 1001 becomes "1001".
                String authorNickname = null;
                String referNickname = null;
                if (pageData != null) {
                    String name = pageData.getUserName(draft.authorId);
                    if (name != null && name.trim().length() > 0) {
                        authorNickname = name;
                    } else {
                        authorNickname = getNicknameForPost();
                    }
                    referNickname = pageData.getUserName(draft.targetId);
                }

                String author = authorNickname == null ? (draft.authorId + "") : authorNickname;
                String refer = referNickname == null ? (draft.targetId + "") : referNickname;
                data.setAuthorName(author);
                data.setTargetName(refer);

                // Without loaded page data the comment has nowhere to go, so neither a row update
                // nor a toast follows.
                if (pageData != null) {
                    pageData.addComment(data);
                    int position = pageData.getPosition(draft.postId);
                    updateDataWidthPositonOrAll(position);
                    if (commentPopup != null) {
                        commentPopup.clearInput();
                    }
                    showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_send_comment_success) : message);
                    if (!needSetNickname) {
                        scheduleDelayedFetch();
                    }
                }
            }
        } else if (result.code == -4) {
            showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_load_nodata) : message);
        } else if (result.code == -9) {
            if (commentPopup != null) {
                commentPopup.clearInput();
            }
            showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_send_sensitive_tip) : message);
        } else if (result.code == -99) {
            if (commentPopup != null) {
                commentPopup.clearInput();
            }
            if (TextUtils.isEmpty(message)) {
                message = getResources().getString(R.string.lgt_bind_mobile_notice);
            }

            if (!showBindMobileDialog(message)) {
                showToast(message);
            }
        } else {
            showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_send_comment_failed) : message);
        }
    }

    /**
     * arg2 of a comment reply names the what of its pending timeout message, and removing it stops
     * a late failure mark.
     */
    private void removeTimeoutMessage(Message msg) {
        if (msg != null) {
            int timeoutWhat = msg.arg2;
            if (mainHandler != null) {
                mainHandler.removeMessages(timeoutWhat);
                Logger.info("LgtContent", "handleMessage():WHAT_INIT_COMMENT()_remove timeout msg,what=" + timeoutWhat);
            }
        }
    }

    private void scrollToTop() {
        if (scrollView != null) {
            scrollView.smoothScrollToTopMode(false);
        }
    }

    /**
     * Applies a first-page result code. 0 inserts ads; -4 shows the no-data text and hides the
     * bottom controls; -8 stays silent; any other code clears lastRequestId and shows an error
     * toast. The list is redrawn and load-more is finished in every case.
     */
    private void handleLoadResult(int code) {
        // After a manual refresh the list jumps back to the top, whatever the result.
        if (refreshPending) {
            scrollToTop();
            refreshPending = false;
        }

        if (code == 0) {
            applyAdsToList(pageData, 1);
        } else if (code == -4) {
            String text = getResources().getString(R.string.lgt_load_nodata);
            showToast(text);
            setNodataInfoText(text);
            canLoadMore = false;
            contentVisible = false;
            showOrHideBottomAndRefreshView(topViewMode && contentVisible ? View.VISIBLE : View.INVISIBLE);
        } else if (code != -8) {
            lastRequestId = null;
            showToast(getResources().getString(R.string.lgt_load_failure_data_exception));
        }
        refreshLayout();
        finishLoadMore();
        // Resets the empty-list text to the default unless the server said there is no data.
        if (code != -4) {
            setNodataInfoText(getResources().getString(R.string.lgt_nodata_info));
        }
    }

    /**
     * Handles a next-page result. The network failure toast is the default, so a null result or an
     * unknown code shows it. Code 0 appends the page and raises pageIndex, or adopts it as the
     * first page without raising the index; -8 and -4 stop load-more.
     */
    private void mergePageData(PageData newData) {
        String retstr = getContext().getString(R.string.lgt_load_failure_network);
        if (newData != null) {
            int code = newData.getCode();
            if (code == 0) {
                if (pageData != null) {
                    pageData.append(newData);
                    ++pageIndex;
                    applyAdsToList(pageData, 2);

                    refreshLayout();
                } else {
                    pageData = newData;
                    applyAdsToList(pageData, 2);
                    refreshLayout();
                }
                retstr = getContext().getString(R.string.lgt_load_success_update);
            } else if (code == -8) {
                canLoadMore = false;
                retstr = getContext().getString(R.string.lgt_load_failure_nomore_data);
            } else if (code == -4) {
                retstr = getContext().getString(R.string.lgt_load_nodata);
                setNodataInfoText(retstr);
                contentVisible = false;
                canLoadMore = false;
                showOrHideBottomAndRefreshView(topViewMode && contentVisible ? View.VISIBLE : View.INVISIBLE);
            }
        }

        finishLoadMore();
        showToast(retstr);
    }

    /**
     * Returns null when the target, the text or the key is empty, which sendNewPost reports as
     * message 12. The template takes target, encoded text and key in this order.
     */
    private String buildRequestUrl(String targetId, String content, String timestamp) {
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(content) || TextUtils.isEmpty(timestamp)) {
            return null;
        }
        String urlTemplate = getResources().getString(R.string.lgt_request_newpost_url);
        // If encoding fails, the text goes into the URL unencoded.
        try {
            content = URLEncoder.encode(content, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return String.format(urlTemplate, targetId, content, timestamp);
    }

    /**
     * Builds and sends a new post, then reports through the given handler: 12 with the text when
     * no URL could be built, otherwise 14 with the raw reply for handleNewPostResponse.
     */
    public void sendNewPost(String content, Handler workHandler) {
        if (workHandler == null) {
            return;
        }

        // The request key serves as the third URL argument; an empty key makes buildRequestUrl
        // return null.
        String time = ShareKeyUtil.getRequestKey();
        String url = buildRequestUrl(targetId, content, time);

        Logger.debug("LgtContent", "sendNewPost:url:" + url);
        if (url == null) {
            Message msg = Message.obtain();
            msg.what = 12;
            PostDraft draft = new PostDraft();
            draft.text = content;
            msg.obj = draft;
            workHandler.sendMessage(msg);
            return;
        }

        // Fetches synchronously, so this method has to run on a worker thread.
        String jsonString = HexinUtils.requestJsonString(url);
        Message msg = Message.obtain();
        msg.what = 14;
        PostDraft draft = new PostDraft();
        draft.text = content;
        draft.response = jsonString;
        draft.userId = userId;
        msg.obj = draft;
        workHandler.sendMessage(msg);
    }

    /**
     * Same pattern as sendNewPost: 15 carries the response, and a URL that cannot be built is sent
     * as 13.
     */
    public void sendNewComment(LgtComment commentDraft, Handler workHandler) {
        if (workHandler == null) {
            return;
        }
        String time = ShareKeyUtil.getRequestKey();
        String url = ShareKeyUtil.buildCommentUrl(targetId, commentDraft.postId, commentDraft.replyId, commentDraft.authorId,
                commentDraft.targetId, commentDraft.text, time);

        Logger.debug("LgtContent", "sendNewComment:url:" + url);

        if (url == null) {
            Message msg = Message.obtain();
            msg.what = 13;
            commentDraft.text = commentDraft.text;
            msg.obj = commentDraft;
            workHandler.sendMessage(msg);
            return;
        }

        String jsonString = HexinUtils.requestJsonString(url);
        Message msg = Message.obtain();
        msg.what = 15;
        commentDraft.response = jsonString;
        commentDraft.userId = userId;
        msg.obj = commentDraft;
        workHandler.sendMessage(msg);
    }

    private void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Any open flash-order dialogs are closed first. The popup is created once, restores saved
     * post text a single time and wires its send button to PostClickListener.
     */
    private void showPostPopup() {
        FlashOrderDialogManager.getInstance().dismissAll();
        if (postPopup == null) {
            postPopup = new PostPopup(getContext());
            if (needRestorePost) {
                String text = ShareKeyUtil.getSavedText("last_post_key");
                if (!TextUtils.isEmpty(text)) {
                    postPopup.setInputText(text);
                }

                needRestorePost = false;
            }

            TextView tv = postPopup.getSendButton();
            if (tv != null) {
                tv.setOnClickListener(new PostClickListener(this));
            }
        }

        if (!postPopup.isShowing()) {
            postPopup.show(this);
        }
    }

    /**
     * The target draft and tip are set both on creation and before each show, so a reused popup
     * answers the latest clicked item. A call while the popup is already showing keeps its current
     * target.
     */
    private void showCommentPopup(LgtComment commentDraft, String tipContent) {
        FlashOrderDialogManager.getInstance().dismissAll();
        if (commentPopup == null) {
            commentPopup = new CommentPopup(getContext());
            commentPopup.setTargetComment(commentDraft);
            commentPopup.setTip(tipContent);
            if (needRestoreComment) {
                String text = ShareKeyUtil.getSavedText("last_comment_key");
                if (!TextUtils.isEmpty(text)) {
                    commentPopup.setInputText(text);
                }

                needRestoreComment = false;
            }

            TextView tv = commentPopup.getSendButton();
            if (tv != null) {
                tv.setOnClickListener(new CommentClickListener2(this));
            }
        }

        if (!commentPopup.isShowing()) {
            commentPopup.setTip(tipContent);
            commentPopup.setTargetComment(commentDraft);
            commentPopup.show(this);
        }
    }

    /**
     * A temporary user, or an empty ShareKeyUtil.getRequestKey() value, clears the cached nickname and starts
     * the login action. Callers stop when this returns false.
     */
    private boolean ensureLoggedIn() {
        boolean tempUser = MiddlewareProxy.isUserInfoTemp();
        String userTime = ShareKeyUtil.getRequestKey();
        if (tempUser || TextUtils.isEmpty(userTime)) {
            this.nickname = null;
            MiddlewareProxy.executorAction(new ActionLoginRequest(1, 0, false));
            return false;
        }
        return true;
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Going to the background releases nothing; it only pauses, so onForeground can pick up the
     * same data.
     */
    @Override
    public void onBackground() {
        inBackground = true;
        onPause();
    }

    @Override
    public void onForeground() {
        inBackground = false;
        // A notice from ShareKeyUtil replaces the list and stops the reload, and contentVisible
        // stays false.
        if (handleNoDataInfo()) {
            contentVisible = false;
            canLoadMore = false;
            return;
        }

        showOrHideBottomAndRefreshView(topViewMode && contentVisible ? View.VISIBLE : View.INVISIBLE);
        // The nickname is reloaded here because onPause cleared it.
        UserInfo2 info = MiddlewareProxy.getUserInfo();
        if (info != null) {
            nickname = info.getNickname();
            if (!TextUtils.isEmpty(nickname)) {
                nicknameReady = true;
            }
        }
        // Runs with the stored mode, tab and target, so the reuse window in initData decides
        // whether a reload happens.
        onResume(pageMode, tabId, targetId);
    }


    @Override
    public void onRemove() {
        release();
        releaseList();
        AdStatistics.reportEvent("mlgt_page_out", "");
    }

    /**
     * Clearing the pending post keeps later first-page loads from anchoring on it again.
     */
    @Override
    public void onActivity() {
        pendingPostId = 0;
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    /**
     * Only a non-null item changes state. The template is chosen after the runtime parameters,
     * because it depends on stockMarket.
     */
    @Override
    public void parseRuntimeParam(ActionItem actionItem) {
        if (actionItem != null) {
            applyRuntimeParam(actionItem);
            updateUrlTemplate();
            AdStatistics.reportEvent("mlgt_page_enter", "");
            AdStatistics.reportEvent("mlgt_post_new_enter", "mlgt_page_enter");
        }
    }

    /**
     * Only a StockInfo payload is used; its code becomes tabId, its type targetId, and its
     * marketId stockMarket.
     */
    private void applyRuntimeParam(ActionItem actionItem) {
        Object payload = actionItem.getPayload();
        if (payload instanceof StockInfo) {
            StockInfo theItem = (StockInfo) payload;
            if (theItem == null) {
                return;
            }
            tabId = theItem.code;
            targetId = theItem.type;
            pageMode = 1;
            stockMarket = theItem.marketId;
            HashMap extras = theItem.getExtras();
            if (extras == null) {
                return;
            }

            String tabIdValue = (String) extras.get("tabid");
            String postIdValue = (String) extras.get("postid");
            // For example, extras with tabid " 5 " and postid "1234" set pendingPostId to 1234.
            // postid is then removed from extras, so applying the same item again does not set it
            // a second time.
            if (tabIdValue != null && tabIdValue.trim().equals("5") && HexinUtils.isDigital(postIdValue)) {
                pendingPostId = Integer.valueOf(postIdValue);
                extras.remove("postid");
            }
        }
    }

    /**
     * A non-null notice from ShareKeyUtil.getNotice() replaces the list message, drops the ad config, and
     * tells the caller to skip loading.
     */
    private boolean handleNoDataInfo() {
        String info = ShareKeyUtil.getNotice();
        boolean cancel = false;
        if (info != null) {
            adConfig = null;
            setNodataInfoText(info);
            refreshLayout();
            cancel = true;
        } else {
            setNodataInfoText(getResources().getString(R.string.lgt_nodata_info));
        }
        return cancel;
    }

    /**
     * HK and US markets use the overseas message URL, and every other market the standard one;
     * both are filled by requestPost with the same four arguments.
     */
    private void updateUrlTemplate() {
        if (isOverseasStock(stockMarket)) {
            urlTemplate = getResources().getString(R.string.lgt_request_overseas_message_url);
        } else {
            urlTemplate = getResources().getString(R.string.lgt_request_message_url);
        }

    }

    private boolean isOverseasStock(String marketID) {
        return MiddlewareProxy.isHKMarket(marketID) || MiddlewareProxy.isUSMarket(marketID);
    }

    /**
     * Dropping the nickname state makes onForeground and isNicknameValid start from fresh user
     * info. Popups, the bind dialog and any running load-more are closed.
     */
    public void onPause() {
        nicknameReady = false;
        needSetNickname = false;
        nickname = null;
        dismissPopup(postPopup);
        dismissPopup(nickPopup);
        dismissPopup(commentPopup);
        dismissPopup(adPopup);
        focusView.setFocusable(false);
        focusView.setFocusableInTouchMode(false);
        showOrHideBottomAndRefreshView(View.INVISIBLE);
        recycleHeadImages();
        if (isLoadingMore()) {
            finishLoadMore();
        }
        if (bindMobileDialog != null && bindMobileDialog.isShowing()) {
            bindMobileDialog.dismiss();
        }
    }

    /**
     * Only direct children of contentListLayout that are PostView instances free their head
     * images.
     */
    private void recycleHeadImages() {
        if (contentListLayout != null) {
            int count = contentListLayout.getChildCount();
            View child;
            for (int i = 0; i < count; ++i) {
                child = contentListLayout.getChildAt(i);
                if (child instanceof PostView) {
                    ((PostView) child).recycleHeadImage();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The refresh button skips the reuse window in initData by calling refreshData directly.
        // It is ignored during load-more, and it clears pendingPostId so the reload starts from
        // the newest posts.
        if (view == refreshButton) {
            BehaviorReporter.reportText("shuaxintiezi");
            if (!isLoadingMore()) {
                refreshPending = true;
                pendingPostId = 0;
                refreshData();
            }
            return;
        }
        // Other clicks, such as the bottom bar's post button, are matched by view id; posting
        // requires a logged-in user.
        switch (view.getId()) {
            case R.id.mlgt_post: {
                BehaviorReporter.reportText("faxintie");
                if (ensureLoggedIn()) {
                    showPostPopup();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Redraws the row at the given position, or the whole list, through
     * updateDataWidthPositonOrAll.
     */
    @Override
    public void notifyCommentLoadFinish(int msgHandlerId) {
        updateDataWidthPositonOrAll(msgHandlerId);
    }

    /**
     * Reply to an existing comment: the reply target is the comment's author and replyId is that
     * comment's id. A missing userId is sent as author 0. The call is ignored during load-more or
     * when login is needed.
     */
    @Override
    public void onCommentClick(int position, CommentData data, View view) {
        BehaviorReporter.reportText("huifupinglun");
        if (data == null || isLoadingMore() || !ensureLoggedIn()) {
            return;
        }
        LgtComment draft = new LgtComment();
        draft.authorId = Integer.valueOf(userId == null ? "0" : userId);
        draft.targetId = data.getAuthorId();
        draft.postId = data.getPostId();
        draft.replyId = data.getCommentId();
        String tip = null;
        if (pageData != null) {
            tip = pageData.getUserName(draft.targetId);
        }
        showCommentPopup(draft, tip == null ? "" : tip);
    }

    /**
     * Comment on a post item: the post id is the item's id, replyId is 0 and the target is the
     * poster. The tip falls back to the poster's numeric id.
     */
    @Override
    public void onClick(View view, CommentItem commentItem) {
        if (isLoadingMore()) {
            return;
        }
        BehaviorReporter.reportText("pinglun");
        if (!ensureLoggedIn()) {
            return;
        }
        if (commentItem == null) {
            return;
        }
        LgtComment draft = new LgtComment();
        draft.authorId = Integer.valueOf(userId == null ? "0" : userId);
        draft.postId = commentItem.getCommentId();
        draft.replyId = 0;
        draft.targetId = commentItem.getUserId();
        String tip = null;
        if (pageData != null) {
            tip = pageData.getUserName(commentItem.getUserId());
        }
        showCommentPopup(draft, tip == null ? (commentItem.getUserId() + "") : tip);
    }

    @Override
    public void onAdImageDownloadFinish() {
        refreshLayout();
    }

    /**
     * Called when the list wants more rows; it asks for the next page unless the cap is reached.
     */
    @Override
    protected void onLoadComplete() {
        // stop loading more once the list holds 1000 items
        if (pageData != null && pageData.getItems() != null && pageData.getItems().size() >= 1000) {
            showToast(getResources().getString(R.string.lgt_load_reach_limit));
            finishLoadMore();
            canLoadMore = false;
        } else {
            requestPost(2);
        }
    }

    /**
     * Callers report whether the list is in top view mode, and the floating controls follow that
     * together with contentVisible.
     */
    @Override
    public void notifyTopViewMode(boolean isTopViewMode) {
        this.topViewMode = isTopViewMode;

        showOrHideBottomAndRefreshView(topViewMode && contentVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Tears down in order: pending handler work is removed and the handlers nulled before the
     * thread quits, so nothing is posted to a dead looper. Then the data and adapter are dropped,
     * unsent popup text is saved, and the floating views are detached.
     */
    public void release() {
        ThreadPool.cancelTask(refreshFuture, true);
        refreshFuture = null;

        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (pageData != null) {
            pageData.clear();
            pageData = null;
        }

        if (requestThread != null) {
            requestThread.quit();
            requestThread = null;
        }

        String lastPostKey = null;
        String lastNickKey = null;
        String lastCommentKey = null;

        // The adapter is cleared before the popups are closed.
        if (adapter != null) {
            adapter = null;
            setAdapter(null);
        }
        setOnItemClickListener(null);
        // Each popup's input is read before it is dismissed and nulled; the texts are saved below.
        if (postPopup != null) {
            lastPostKey = postPopup.getInputText();
            dismissPopup(postPopup);
            postPopup = null;
        }

        if (nickPopup != null) {
            lastNickKey = nickPopup.getInputText();
            dismissPopup(nickPopup);
            nickPopup = null;
        }
        if (commentPopup != null) {
            lastCommentKey = commentPopup.getInputText();
            dismissPopup(commentPopup);
            commentPopup = null;
        }

        // keep unsent texts for the next time
        if (!TextUtils.isEmpty(lastCommentKey)
                || !TextUtils.isEmpty(lastPostKey)
                || !TextUtils.isEmpty(lastNickKey)) {
            SharedPreferences preferences = getContext().getSharedPreferences(
                    "lgt_save_last_content", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Only non-empty texts are written, so an empty input leaves any earlier saved text in
            // place. The keys are the names the showXPopup methods pass to
            // ShareKeyUtil.getSavedText.
            if (!TextUtils.isEmpty(lastPostKey)) {
                editor.putString("last_post_key", lastPostKey);
            }
            if (!TextUtils.isEmpty(lastCommentKey)) {
                editor.putString("last_comment_key", lastCommentKey);
            }
            if (!TextUtils.isEmpty(lastNickKey)) {
                editor.putString("last_nick_key", lastNickKey);
            }
            // commit writes synchronously before the view is gone.
            editor.commit();
        }

        // The floating views belong to the ancestor frame, not to this list, so they have to be
        // removed from it explicitly.
        if (frameLayout != null) {
            if (bottomView != null) {
                bottomView.setOnClickListener(null);
                frameLayout.removeView(bottomView);
            }

            if (refreshButton != null) {
                refreshButton.setOnClickListener(null);
                frameLayout.removeView(refreshButton);
            }
        }
        frameLayout = null;
        bottomView = null;
        refreshButton = null;

        postPopup = null;
        commentPopup = null;
        scrollView = null;
        bindMobileDialog = null;

        BitmapCacheManager.getInstance().recycleBitmap(2);
    }

    /**
     * Closes the bind dialog and opens a browser page with the bind URL through a MiddlewareProxy
     * action.
     */
    private void openBrowserPage() {
        if (bindMobileDialog != null && bindMobileDialog.isShowing()) {
            bindMobileDialog.dismiss();
        }

        TradeRequest request = new ActionRequest2(0, 2804);
        ActionItem actionItem = new FrameActionBase(19, null);
        String url = getContext().getResources().getString(R.string.lgt_message_bind_url);
        actionItem.setPayload(CommonBrowserLayout.createCommonBrowserEnity(
                getContext().getResources().getString(R.string.url_tip_netuser),
                url, "no"));
        request.setParam(actionItem);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Returns false, so the caller shows a toast instead, when ShareKeyUtil.isExpired reports the
     * bind-mobile time as not expired, when the dialog is already showing, or when no dialog could
     * be created. The dialog's three buttons get the bind, online and close listeners.
     */
    private boolean showBindMobileDialog(String message) {

        if (!ShareKeyUtil.isExpired(PreferenceUtil.getLong(
                getContext(), "_sp_selfcode_tip",
                ShareKeyUtil.getKey("lgt_bindmobile_time")))) return false;

        if (bindMobileDialog != null && bindMobileDialog.isShowing()) return false;

        bindMobileDialog = ShareKeyUtil.createBindMobileDialog(getContext(), message);
        if (bindMobileDialog == null) return false;

        Button bindButton = (Button) bindMobileDialog.findViewById(R.id.bind_mobile_btn);
        Button onlineButton = (Button) bindMobileDialog.findViewById(R.id.service_online_btn);
        bindButton.setOnClickListener(new BindPhoneClickListener(this));
        onlineButton.setOnClickListener(new OnlineClickListener(this));
        Button cancelButton = (Button) bindMobileDialog.findViewById(R.id.bindmobile_cancel);
        cancelButton.setOnClickListener(new CloseClickListener(this));
        bindMobileDialog.show();
        return true;
    }

    /**
     * Shows a small popup under an ad row; the row's tag must hold its LgtAdConfigModel, which
     * AdClickListener receives. Only one ad popup is shown at a time.
     */
    private void showAdPopup(View anchor) {
        FlashOrderDialogManager.getInstance().dismissAll();
        if (adPopup != null && adPopup.isShowing()) {
            return;
        }

        TextView view = new TextView(getContext());
        view.setText(getResources().getString(R.string.hxlgt_ad_view_text));
        view.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.hxlgt_ad_popup_background));
        LgtAdConfigModel adConfigModel = (LgtAdConfigModel) anchor.getTag();
        view.setOnClickListener(new AdClickListener(this, adConfigModel));
        adPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside, with a background drawable set, so a tap outside the
        // popup dismisses it.
        adPopup.setFocusable(true);
        adPopup.setOutsideTouchable(true);
        adPopup.setTouchable(true);
        Bitmap emptyBg = null;
        adPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), emptyBg));
        adPopup.showAsDropDown(anchor);
        if (anchor != null) {
            ImageView imageView = (ImageView) anchor.findViewById(R.id.mlgt_post_ad_icon);
            if (imageView != null) {
                imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hxlgt_ad_icon));
            }
        }

        // The dismiss listener receives the anchor, so it can act on the ad row whose icon was
        // switched above.
        adPopup.setOnDismissListener(new PopupDismissListener(this, anchor));
    }

    /**
     * Removes ads of the given type from pageData and reports whether any were removed. Null items
     * and ads without config are skipped. For example, with two type-3 ads where the first has
     * display 1, only that first one is removed and true is returned at once. Callers must redraw
     * afterwards, for example with refreshPostList.
     */
    private boolean removeAdsOfType(int type) {
        boolean hasRemoved = false;
        if (pageData == null) {
            return hasRemoved;
        }

        List list = pageData.getItems();
        if (list == null) {
            return hasRemoved;
        }

        Iterator iter = list.iterator();
        CommentItem item = null;
        while (iter.hasNext()) {
            item = (CommentItem) iter.next();
            if (item == null) {
                continue;
            }
            if (item.isAd()) {
                LgtAdConfigModel ad = item.getAdConfig();
                if (ad == null) {
                    continue;
                }
                if (ad.getType() == type) {
                    iter.remove();
                    if (ad.getDisplay() == 1) {
                        return true;
                    } else {
                        hasRemoved = true;
                    }
                }
            }
        }
        return hasRemoved;
    }

    /**
     * Each redraw first closes the ad popup, then updates the no-data text: it is visible only
     * when there is no adapter or no rows.
     */
    @Override
    public void refreshLayout() {
        dismissPopup(adPopup);
        super.refreshLayout();
        if (nodataView != null) {
            nodataView.setVisibility(getAdapter() != null && getAdapter().getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A single-row update also closes the ad popup first.
     */
    @Override
    public boolean notifyDataChangedWidthPosition(int position) {
        dismissPopup(adPopup);
        return super.notifyDataChangedWidthPosition(position);
    }

    /** The text shown while the list has no posts. */
    private void setNodataInfoText(String text) {
        // The view is created and added to this list only once; later calls just change its text.
        if (nodataView == null) {
            nodataView = new TextView(getContext());
            addView(nodataView);
        }
        nodataView.setText(text);
    }
}
