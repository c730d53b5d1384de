/*
 * Self-selected stock page combining a SelfStockTab list, an unread-message banner, and a sliding
 * drawer that holds an index overlay with its own title bar. Foreground sets the banner by the
 * unread count and hooks the drawer listeners, while background and remove undo these steps.
 * Opening the drawer links the overlay to the tab and feeds it the tab's current code. Closing
 * unlinks it and cycles the current page through background and foreground.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.SelfStockTab;
import com.evtanix.android.component.TitleBarTextView;
import com.evtanix.android.component.hangqing.selfcode.SelfCodeDpOverLayContainer;
import com.evtanix.android.component.hangqing.selfcode.SelfcodeDpOverLayTitleBar;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.MultiDirectionSlidingDrawer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.BehaviorReporter;
import unnamed.ComponentContainer;
import unnamed.DrawerCloseListener;
import unnamed.DrawerOpenListener;
import unnamed.MarketBoards;
import unnamed.MessageCenterManager;
import unnamed.PageController;
import unnamed.SelfCodeCancelClickListener;
import unnamed.SelfCodeConfirmClickListener;
import unnamed.SelfCodeOpenClickListener;
import unnamed.StockInfo;
import unnamed.ThemeChangeListener;
import unnamed.TitleStruct;
import unnamed.TradeAccountHelper;

public class HangQingSelfCodeTableContainer extends RelativeLayout implements ThemeChangeListener, ComponentContainer, DrawerCloseListener, DrawerOpenListener, View.OnClickListener {
    private RelativeLayout contentLayout;
    private TextView messageText;
    private ImageView messageIcon;
    private SelfStockTab selfStockTab;
    private MultiDirectionSlidingDrawer slidingDrawer;
    private SelfCodeDpOverLayContainer dpOverlayContainer;
    private SelfcodeDpOverLayTitleBar dpOverlayTitleBar;

    public HangQingSelfCodeTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HangQingSelfCodeTableContainer(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_content_bg));
        contentLayout = (RelativeLayout) findViewById(R.id.account_message);
        messageText = (TextView) findViewById(R.id.account_message_text);
        messageIcon = (ImageView) findViewById(R.id.account_message_cancel);
        bindClickListeners();
        selfStockTab = (SelfStockTab) findViewById(R.id.selfstock_table);
        slidingDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.sliding_drawer);
        // The drawer is optional in the layout, and the overlay views are found only inside it, so
        // they stay null without it. The overlay calls below check for that.
        if (slidingDrawer != null) {
            dpOverlayContainer = (SelfCodeDpOverLayContainer) slidingDrawer.findViewById(R.id.dp_overlay_container);
            dpOverlayTitleBar = (SelfcodeDpOverLayTitleBar) slidingDrawer.findViewById(R.id.dp_overlay_titles);
        }
        // Paired with the removal in onComponentContainerRemove.
        ThemeManager.addThemeChangeListener(this);
    }

    private void bindClickListeners() {
        contentLayout.setOnClickListener(new SelfCodeConfirmClickListener(this));
        messageIcon.setOnClickListener(new SelfCodeCancelClickListener(this));
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        ts.setLeftView(createTitleLeftView());
        ts.setRightView(createTitleRightView());
        return ts;
    }

    /**
     * The self-stock tools: the fund flow of the self-selected stocks (3818) and adding one by
     * search (2289).
     */
    private View createTitleRightView() {
        View manage = LayoutInflater.from(getContext()).inflate(R.layout.zixuan_manage, null);
        manage.findViewById(R.id.zixuan_kanzijin).setOnClickListener(this);
        manage.findViewById(R.id.zixuan_add).setOnClickListener(this);
        return manage;
    }

    @Override
    public void onClick(View view) {
        // Any click other than the add button opens 3818.
        MiddlewareProxy.executorAction(new ActionRequest2(1, view.getId() == R.id.zixuan_add ? 2289 : 3818));
    }

    private View createTitleLeftView() {
        TitleBarTextView slidingDrawerButton = (TitleBarTextView) LayoutInflater.from(getContext()).inflate(R.layout.titlebar_textview, null);
        slidingDrawerButton.setText(getResources().getString(R.string.dapan));
        slidingDrawerButton.setOnClickListener(new SelfCodeOpenClickListener(this));
        return slidingDrawerButton;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        if (slidingDrawer != null) {
            slidingDrawer.setOnDrawerCloseListener(this);
            slidingDrawer.setOnDrawerOpenListener(this);
        }
        // A count of 0 hides the banner. For example, a count of 3 shows it with the text 你有3条新消息.
        int count = MessageCenterManager.getInstance().getUnreadCount();

        if (count == 0) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            messageText.setText("你有" + count + "条新消息");
        }

        TradeAccountHelper.resetRuntimeData();
        // Taking focus lets this view receive keys, so onKeyDown can close the drawer on back.
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
    }

    @Override
    public void onComponentContainerBackground() {
        if (slidingDrawer != null) {
            slidingDrawer.setOnDrawerCloseListener(null);
            slidingDrawer.setOnDrawerOpenListener(null);
        }
        if (selfStockTab != null) {
            // Undoes the title bar link made in onDrawerOpened.
            selfStockTab.setSelfcodeDpOverLayTitleBar(null);
        }
        if (dpOverlayContainer != null) {
            dpOverlayContainer.onBackground(true);
        }
    }

    @Override
    public void onComponentContainerRemove() {
        if (dpOverlayContainer != null) {
            dpOverlayContainer.onRemove();
        }
        // Cleared after the overlay gets onRemove. Drawer callbacks then skip the overlay, because
        // they check dpOverlayContainer for null.
        selfStockTab = null;
        slidingDrawer = null;
        dpOverlayContainer = null;
        dpOverlayTitleBar = null;
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onDrawerOpened() {
        if (dpOverlayContainer != null) {
            dpOverlayContainer.setSelfStockTab(selfStockTab);
            selfStockTab.setSelfcodeDpOverLayTitleBar(dpOverlayTitleBar);
            // The tab's current code reaches the overlay as a StockInfo inside an ActionItem with
            // id 1. It is passed before onForeground so the overlay starts with it.
            String instanceId = selfStockTab.getCurrentStockCode();
            StockInfo payload = new StockInfo(null, instanceId);
            ActionItem msg = new ActionItem(1, payload);
            dpOverlayContainer.parseRuntimeParam(msg);
            dpOverlayContainer.onForeground();
            dpOverlayContainer.onDrawerOpened();
            dpOverlayTitleBar.updateUI(selfStockTab.getDataHolder());
            // Behavior context 4001 is named after the code. Codes other than the first two
            // MarketBoards entries give an empty name.
            BehaviorReporter.reportContextQuiet(4001, getZhishuPageName(instanceId), null);
        }

    }

    private String getZhishuPageName(String instanceId) {
        // Calling equals on the array entry gives false for a null instanceId.
        if (MarketBoards.codes[0].equals(instanceId)) {
            return "zhishu.sanbanzuoshi";
        } else if (MarketBoards.codes[1].equals(instanceId)) {
            return "zhishu.sanbanchengzhi";
        }
        return "";
    }

    @Override
    public void onDrawerClosed() {
        if (dpOverlayContainer != null) {
            dpOverlayContainer.setSelfStockTab(null);
            selfStockTab.setSelfcodeDpOverLayTitleBar(null);
            dpOverlayContainer.onBackground(false);
            dpOverlayContainer.onDrawerClosed();
        }

        // Runs even when there is no overlay.
        refreshCurrentPage();
    }

    private void refreshCurrentPage() {
        Context context = getContext();
        // Skipped when the context is not the Hexin activity or the app is in background.
        if (context instanceof Hexin) {
            Hexin hexin = (Hexin) context;
            if (!hexin.isInBackground()) {
                PageController pageController = MiddlewareProxy.getCurrentPage();
                if (pageController != null) {
                    pageController.onBackground();
                    pageController.onForeground();
                }
            }
        }
    }

    public static RelativeLayout getContentLayout(HangQingSelfCodeTableContainer container) {
        return container.contentLayout;
    }

    private boolean closeDrawerIfOpen() {
        if (slidingDrawer != null && slidingDrawer.isOpened()) {
            slidingDrawer.animateClose();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back closes an open drawer and consumes the key. With no open drawer, the key gets
            // the default handling.
            return closeDrawerIfOpen() || super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void notifyThemeChanged() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.dialog_content_bg));
        if (dpOverlayContainer != null) {
            dpOverlayContainer.initTheme();
        }
    }
}
