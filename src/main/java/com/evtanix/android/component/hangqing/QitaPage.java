/*
 * Builds the "other" market page as an expandable list whose rows are plain text labels that work
 * as menu entries. Adapter code passes inflated row views to the static bind helpers, which find
 * each label, make this page its click listener and style it with the inherited checkRes and
 * textColor. onClick turns the clicked label into a middleware request; one label instead opens an
 * external activity or an install dialog. The theme listener is added in onPageFinishInflate and
 * removed in onRemove, and onForeground reapplies the theme and restores the scroll position each
 * time the page is shown.
 */
package com.evtanix.android.component.hangqing;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.File;

import unnamed.ActionEntity;
import unnamed.ActionRequest;
import unnamed.FrameRequest;
import unnamed.HangQingConstants;
import unnamed.HangQingTableData;
import unnamed.PageLifecycle;
import unnamed.PreferenceUtil;
import unnamed.PushTask;
import unnamed.QitaDismissClickListener;
import unnamed.QitaDownloadClickListener;
import unnamed.QitaExpandableAdapter;
import unnamed.BehaviorReporter;
import unnamed.ThemeChangeListener;
import unnamed.UiManager;

/**
 *行情中"其他"
 */
public class QitaPage extends ExpandablePage implements View.OnClickListener,
        ThemeChangeListener,PageLifecycle {
    public static final int UNINSTALLED = 0;// 未安装
    /**
     * Top-row labels; in onClick each one pairs a selectId with its own functionId instead of the
     * default.
     */
    private TextView topLabelOne;
    private TextView topLabelTwo;
    private TextView topLabelThree;
    private TextView menuItemOne;
    private TextView menuItemTwo;
    private TextView menuItemThree;
    /**
     * Bound to R.id.menu4. Clicking it never sends a middleware request: it checks for the
     * activity named by mPackageName and mClassName and either opens it or shows the install
     * dialog.
     */
    private TextView bankLaunchView;
    
    /**
     * Unlike the other labels it gets its own themed drawable and white text, and its click sends
     * a FrameRequest and returns early.
     */
    private TextView headerActionView;
    private TextView headerItemTwo;
    private TextView headerItemThree;
    private TextView headerItemFour;
    
    /**
     * These ten labels set only a selectId, so their requests use the default functionId 2597. The
     * ids do not follow view order: listItemNine maps to 4065 and listItemTen to 4064.
     */
    private TextView listItemOne;
    private TextView listItemTwo;
    private TextView listItemThree;
    private TextView listItemFour;
    private TextView listItemFive;
    private TextView listItemSix;
    private TextView listItemSeven;
    private TextView listItemEight;
    private TextView listItemNine;
    private TextView listItemTen;
    
    /**
     * Its click falls through to the final else (functionId -1) and is then caught by the separate
     * footer check, which sends ActionRequest(1, 2350) with no entity.
     */
    private TextView footerActionView;
    
    /**
     * The only label that overrides functionId, setting it to 4001 together with selectId 4096.
     */
    private TextView topActionView;
    
    private ImageView menuIconView;
    private ImageView footerIconView;
    private ImageView topIconView;

    /**
     * Read in initData. startDownloadApk copies it into the download descriptor, so initData must
     * run before a download starts.
     */
    private String title;
    /**
     * Package and activity names passed to HexinUtils, both to test whether the external app is
     * present and to launch it.
     */
    public static final String  mPackageName="com.evtanix.android.bank";
    public static final String  mClassName="com.evtanix.android.bank.LogoActivity";

    public QitaPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QitaPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QitaPage(Context context) {
        super(context);
    }

    @Override
    public boolean showArrow() {
        return false;
    }

    @Override
    protected boolean isSubVisible() {
        return false;
    }

    @Override
    public void onVisibilityChanged(boolean hint, boolean visible) {
    }

    /**
     * Allocates the tables the expandable base class works with: five group slots with matching
     * expanded and loaded flags, plus six item counts.
     */
    @Override
    protected void initData() {
        adapter = new QitaExpandableAdapter(this, null);
        title = getContext().getString(R.string.hangqing_qita);
        groups = new HangQingTableData[5];
        itemCounts = new int[6];
        groupExpanded = new boolean[5];
        groupLoaded = new boolean[5];
    }

    /**
     * Pairs with the removal in onRemove, so an inflated page is registered for theme changes
     * until it is removed.
     */
    @Override
    public void onPageFinishInflate() {
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    public int OnNotifyProcess(String eventName)
    {
        return 0;
    }

    @Override
    public void onForeground() {
        applyTheme();

        // scroller may be null, so the visibility notice is guarded.
        if (scroller != null) {
            scroller.visibleChanged(true);
        }

        // -1 means no group is remembered; any other value scrolls the list back to that group.
        if (selectedGroup != -1) {
            expandableListView.setSelection(selectedGroup);
        }

        // Rebuilt on every foreground from the sixth entry of HangQingConstants.columnIds plus the
        // ".navi.3" suffix.
        moreClickTag = HangQingConstants.columnIds[5] + ".navi.3";
        
        // One-time jump. The stored counter starts at 0, so on the first foreground the list
        // scrolls to position 7 and the pre-increment writes 1. Every later visit reads 1 and
        // skips the jump. The same string serves as both preference file and key.
        int count = PreferenceUtil.getInt(getContext(),
                "sp_key_gznhg_hsgz_count",
                "sp_key_gznhg_hsgz_count", 0);
        if(count < 1) {
            //更新该key
            expandableListView.setSelection(7);
            PreferenceUtil.putInt(getContext(),
                    "sp_key_gznhg_hsgz_count",
                    "sp_key_gznhg_hsgz_count",
                    ++count);
        }
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(ActionEntity paramEntity) {

    }

    /**
     * Binds the top row: three labels and topActionView take this page as listener and get the
     * inherited background and text color, while the arrow icon's drawable is resolved through
     * ThemeManager. onClick compares views by reference, so these fields must be bound before
     * clicks on them can match.
     */
    private void bindTopRowViews(View root) {
        topLabelOne = (TextView) root.findViewById(R.id.pagetitlelabel1);
        topLabelOne.setOnClickListener(this);
        topLabelOne.setBackgroundResource(checkRes);
        topLabelOne.setTextColor(textColor);
        
        topLabelTwo = (TextView) root.findViewById(R.id.pagetitlelabel2);
        topLabelTwo.setOnClickListener(this);
        topLabelTwo.setBackgroundResource(checkRes);
        topLabelTwo.setTextColor(textColor);
        
        topLabelThree = (TextView) root.findViewById(R.id.pagetitlelabel3);
        topLabelThree.setOnClickListener(this);
        topLabelThree.setBackgroundResource(checkRes);
        topLabelThree.setTextColor(textColor);
        
        topActionView = (TextView) root.findViewById(R.id.label4);
        topActionView.setOnClickListener(this);
        topActionView.setBackgroundResource(checkRes);
        topActionView.setTextColor(textColor);
        
        topIconView = (ImageView) root.findViewById(R.id.icon1);
        int row = ThemeManager.getDrawableRes(getContext(), R.drawable.hxn_hsxh_arrow_right_bg);
        topIconView.setBackgroundResource(row);
    }
    
    /**
     * Same pattern for the middle row. bankLaunchView is styled like the menu labels but handled
     * separately in onClick, and the icon uses the inherited arrowDownRes without theme lookup.
     */
    private void bindMiddleRowViews(View root) {
        menuItemOne = (TextView) root.findViewById(R.id.menu1);
        menuItemOne.setOnClickListener(this);
        menuItemOne.setBackgroundResource(checkRes);
        menuItemOne.setTextColor(textColor);
        
        menuItemTwo = (TextView) root.findViewById(R.id.menu2);
        menuItemTwo.setOnClickListener(this);
        menuItemTwo.setBackgroundResource(checkRes);
        menuItemTwo.setTextColor(textColor);
        
        menuItemThree = (TextView) root.findViewById(R.id.menu3);
        menuItemThree.setOnClickListener(this);
        menuItemThree.setBackgroundResource(checkRes);
        menuItemThree.setTextColor(textColor);
        
        bankLaunchView = (TextView) root.findViewById(R.id.menu4);
        bankLaunchView.setOnClickListener(this);
        bankLaunchView.setBackgroundResource(checkRes);
        bankLaunchView.setTextColor(textColor);
        
        menuIconView = (ImageView) root.findViewById(R.id.icon2);
        menuIconView.setBackgroundResource(arrowDownRes);
    }

    /**
     * headerActionView is the exception in this group: its background and white text come straight
     * from ThemeManager rather than from checkRes and textColor.
     */
    private void bindHeaderViews(View root) {
        headerActionView = (TextView) root.findViewById(R.id.label1);
        headerActionView.setOnClickListener(this);
        int drawableRes = ThemeManager.getDrawableRes(getContext(),R.drawable.hxn_hangqing_qita_yelland_bg);
        headerActionView.setBackgroundResource(drawableRes);
        headerActionView.setTextColor(ThemeManager.getColor(getContext(), R.color.hxn_text_color_ffffff));
        
        headerItemTwo = (TextView) root.findViewById(R.id.header_item1);
        headerItemTwo.setOnClickListener(this);
        headerItemTwo.setBackgroundResource(checkRes);
        headerItemTwo.setTextColor(textColor);
        
        headerItemThree = (TextView) root.findViewById(R.id.header_item2);
        headerItemThree.setOnClickListener(this);
        headerItemThree.setBackgroundResource(checkRes);
        headerItemThree.setTextColor(textColor);
        
        headerItemFour = (TextView) root.findViewById(R.id.header_item3);
        headerItemFour.setOnClickListener(this);
        headerItemFour.setBackgroundResource(checkRes);
        headerItemFour.setTextColor(textColor);
    }

    /**
     * Binds ids item1 to item10 to the ten list fields in order, all with the shared listener and
     * style.
     */
    private void bindListViews(View root) {
        listItemOne = (TextView) root.findViewById(R.id.item1);
        listItemOne.setOnClickListener(this);
        listItemOne.setBackgroundResource(checkRes);
        listItemOne.setTextColor(textColor);
        
        listItemTwo = (TextView) root.findViewById(R.id.item2);
        listItemTwo.setOnClickListener(this);
        listItemTwo.setBackgroundResource(checkRes);
        listItemTwo.setTextColor(textColor);
        
        listItemThree = (TextView) root.findViewById(R.id.item3);
        listItemThree.setOnClickListener(this);
        listItemThree.setBackgroundResource(checkRes);
        listItemThree.setTextColor(textColor);
        
        listItemFour = (TextView) root.findViewById(R.id.item4);
        listItemFour.setOnClickListener(this);
        listItemFour.setBackgroundResource(checkRes);
        listItemFour.setTextColor(textColor);
        
        listItemFive = (TextView) root.findViewById(R.id.item5);
        listItemFive.setOnClickListener(this);
        listItemFive.setBackgroundResource(checkRes);
        listItemFive.setTextColor(textColor);
        
        listItemSix = (TextView) root.findViewById(R.id.item6);
        listItemSix.setOnClickListener(this);
        listItemSix.setBackgroundResource(checkRes);
        listItemSix.setTextColor(textColor);
        
        listItemSeven = (TextView) root.findViewById(R.id.item7);
        listItemSeven.setOnClickListener(this);
        listItemSeven.setBackgroundResource(checkRes);
        listItemSeven.setTextColor(textColor);
        
        listItemEight = (TextView) root.findViewById(R.id.item8);
        listItemEight.setOnClickListener(this);
        listItemEight.setBackgroundResource(checkRes);
        listItemEight.setTextColor(textColor);
        
        listItemNine = (TextView) root.findViewById(R.id.item9);
        listItemNine.setOnClickListener(this);
        listItemNine.setBackgroundResource(checkRes);
        listItemNine.setTextColor(textColor);
        
        listItemTen = (TextView) root.findViewById(R.id.item10);
        listItemTen.setOnClickListener(this);
        listItemTen.setBackgroundResource(checkRes);
        listItemTen.setTextColor(textColor);
    }
    
    /**
     * Only the footer text is clickable; the icon just gets a themed arrow drawable.
     */
    private void bindFooterViews(View root) {
        footerActionView = (TextView) root.findViewById(R.id.more_text);
        footerActionView.setTextColor(textColor);
        footerActionView.setBackgroundResource(checkRes);
        footerActionView.setOnClickListener(this);
        footerIconView = (ImageView) root.findViewById(R.id.more_icon);
        int drawableRes = ThemeManager.getDrawableRes(getContext(),R.drawable.hxn_hangqing_more_arrow_bg);
        footerIconView.setBackgroundResource(drawableRes);
    }

    /**
     * Resolves the clicked view to a selectId and functionId, then dispatches. The defaults are -1
     * and 2597, so labels that set only selectId use 2597. For example, topLabelTwo gives 4077 and
     * 2278, which becomes ActionEntity(40, 4077) attached to ActionRequest(1, 2278).
     */
    @Override
    public void onClick(View clickView) {
        int selectId = -1;
        int functionId = 2597;
        
        if (clickView == topLabelOne) {
            selectId = 4076;
            functionId = 2274;
        } else if (clickView == topLabelTwo) {
            selectId = 4077;
            functionId = 2278;
        } else if (clickView == topLabelThree) {
            selectId = 4078;
            functionId = 2275;
        } else if(clickView == bankLaunchView) {
            // A result above zero counts as installed; zero or below shows the install dialog. The
            // return skips the shared dispatch below.
            int labelId = HexinUtils.hasIntentActivity(mPackageName,mClassName,getContext());
            if (labelId > 0) {//已安装,直接打开
                HexinUtils.jumpToApp(getContext(),mPackageName,mClassName);
            } else {
                showInstallDialog();
            }
            return;
        } else if (clickView == menuItemOne) {
            selectId = 4073;
        } else if (clickView == menuItemTwo) {
            selectId = 4074;
        } else if (clickView == menuItemThree) {
            selectId = 4075;
        } else if (clickView == listItemOne) {
            selectId = 4060;
        } else if (clickView == listItemTwo) {
            selectId = 4061;
        } else if (clickView == listItemThree) {
            selectId = 4062;
        } else if (clickView == listItemFour) {
            selectId = 4063;
        } else if (clickView == listItemFive) {
            selectId = 4066;
        } else if (clickView == listItemSix) {
            selectId = 4067;
        } else if (clickView == listItemSeven) {
            selectId = 4068;
        } else if (clickView == listItemEight) {
            selectId = 4069;
        } else if (clickView == listItemNine) {
            selectId = 4065;
        } else if (clickView == listItemTen) {
            selectId = 4064;
        } else if (clickView == headerActionView) {
            // Uses its own FrameRequest ids and returns before the shared dispatch.
            FrameRequest requestExtended= new FrameRequest(1, 2380, 2381);
            MiddlewareProxy.executorAction(requestExtended);
            return;
        } else if (clickView == headerItemTwo) {
            selectId = 4070;
        } else if (clickView == headerItemThree) {
            selectId = 4071;
        } else if (clickView == headerItemFour) {
            selectId = 4072;
        } else if (clickView == topActionView) {
            functionId = 4001;
            selectId = 4096;
        } else {
            // Every unmatched view ends up here, footerActionView included.
            functionId = -1;
        }
        
        // The footer is tested after the chain. For any other unmatched view, selectId is still -1
        // and functionId is -1, so nothing is sent.
        if (clickView == footerActionView) {
            ActionRequest request = new ActionRequest(1, 2350);
            MiddlewareProxy.executorAction(request);
        } else if (selectId != -1 && functionId != -1) {
            ActionEntity entity = new ActionEntity(40, selectId);
            ActionRequest request = new ActionRequest(1,functionId);
            request.setParam(entity);
            MiddlewareProxy.executorAction(request);
        }
    }

    @Override
    public void reportPage(String labelInfo) {
    	// Records the label with the fixed id 4001, the current time from PushTask and two zero
    	// fields.
    	BehaviorReporter.recordBehavior(labelInfo, 4001, PushTask.getTime(), 0, 0);
    }

    private void showInstallDialog() {
        // The dialog body is inflated from page_hangqing_qita_dialog, and both button listeners
        // receive this page.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.qita_dialog_title)
                .setView(LayoutInflater.from(getContext()).inflate(R.layout.page_hangqing_qita_dialog, null))
                .setNegativeButton(R.string.button_cancel, new QitaDismissClickListener(this))
                .setPositiveButton(R.string.button_ok, new QitaDownloadClickListener(this))
                .create()
                .show();
    }

    /**
     * Does nothing when the external cache directory is null. Otherwise it creates the download
     * folder if it is absent and fills the descriptor with the title, a fixed file name, the
     * folder and the app name. It then hands the descriptor to the UiManager; a null UiManager
     * skips the download, and any exception is printed and swallowed.
     */
    public void startDownloadApk() {
        UiManager ui = null;
        EQSiteInfoBean msg = new EQSiteInfoBean();
        File externalCacheDir = HexinUtils.getExternalCacheDir();
        if (externalCacheDir != null) {
            // The folder is the cache path plus two fixed subfolders, joined with File.separator.
            String path = externalCacheDir.getPath() + File.separator + "10jqka" + File.separator + "downApk";
            File file = new File(path);
            boolean exists = file.exists();
            if (!exists) {
                file.mkdirs();
            }
            msg.setTitle(title);
            msg.setFileName("Ifund.Apk");
            msg.setFileDir(path);
            msg.setAppName("爱基金");
            try {
                ui = MiddlewareProxy.getUiManager();
                if (ui != null) {
                    ui.startDownload(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void notifyThemeChanged() {
        // Theme changes reuse the same applyTheme call as onForeground.
        applyTheme();
    }

    // 以下静态方法供外部适配器绑定各组视图
    public static void bindTopRowViewsFrom(QitaPage page, View root) {
        // These wrappers only delegate. Calling one again reassigns the fields to the new root's
        // views, so onClick matches only the most recently bound views.
        page.bindTopRowViews(root);
    }

    public static void bindMiddleRowViewsFrom(QitaPage page, View root) {
        page.bindMiddleRowViews(root);
    }

    public static void bindHeaderViewsFrom(QitaPage page, View root) {
        page.bindHeaderViews(root);
    }

    public static void bindListViewsFrom(QitaPage page, View root) {
        page.bindListViews(root);
    }

    public static void bindFooterViewsFrom(QitaPage page, View root) {
        page.bindFooterViews(root);
    }
}
