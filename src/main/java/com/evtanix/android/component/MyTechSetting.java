/*
 * Settings page for the chart's sub-indicators. It lists the shown indicators for reordering and
 * removal, and holds switches and buttons whose choices go to preferences or to the runtime data
 * manager. onFinishInflate finds the views, sets the red tips and applies theme colors. Each
 * onForeground rebinds listeners, reloads indicatorItems from TechDataManager and refreshes the
 * per-user switch. A drop or an entry in removedNames leaves pending work that commitChanges
 * writes back as new shown and hidden lists; it runs on background and before leaving for another
 * screen, after which syncTechChange refreshes TechDataManager if the changed flag is set.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButton;
import com.evtanix.android.view.RedTipTextView;
import com.evtanix.android.view.TouchInterceptor;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.BehaviorReporter;
import unnamed.ComponentContainer;
import unnamed.DragCallback;
import unnamed.DropCallback;
import unnamed.FrameActionBase;
import unnamed.JunxianSwitchListener;
import unnamed.Logger;
import unnamed.PageLifecycle;
import unnamed.PayloadHolder;
import unnamed.PopupDismisser;
import unnamed.PreferenceUtil;
import unnamed.QuekouSwitchListener;
import unnamed.RemoveCallback;
import unnamed.RuntimeDataManager;
import unnamed.TechDataManager;
import unnamed.TechItem;
import unnamed.TechSettingAdapter;
import unnamed.TechSettingItem;
import unnamed.TechSwitchListener;
import unnamed.TitleStruct;
import unnamed.UserInfo2;
import unnamed.ActionLoginRequest;

public class MyTechSetting extends RelativeLayout implements View.OnClickListener, PageLifecycle, ComponentContainer,
        DragCallback, DropCallback, RemoveCallback {

    private LinearLayout mainLayout;
    private RelativeLayout topLayout;
    private Button chuquanButton;
    private Button qianfuquanButton;
    private LinearLayout maSettingLayout;
    private RelativeLayout maContainer;

    private LinearLayout kgapSettingLayout;

    private RelativeLayout titleRow;
    private HXSwitchButton mainSwitch;
    private HXSwitchButton kgapSwitch;

    private RelativeLayout klineDkRow;

    private LinearLayout klineHelpLayout;

    private HXSwitchButton klineDkSwitch;

    private RedTipTextView addRedTip;

    private RedTipTextView klineDkRedTip;

    /** 副指标列表 */
    private TouchInterceptor listView;
    /** 缺口线设置层 */
    private RelativeLayout kgapRow;
    /** 缺口线 小红点 */
    private RedTipTextView kgapRedTip;
    private View headerView;

    private TechSettingAdapter adapter;
    /**
     * TechSettingItem rows in display order, without KLINE and, on big screens, without VOL;
     * commitChanges rewrites the shown list from this order.
     */
    private ArrayList indicatorItems = new ArrayList();

    /**
     * Set by drop and cleared by commitChanges; a true value, or a non-empty removedNames, makes
     * commitChanges rebuild the lists.
     */
    private boolean dirty = false;
    /** 关闭的副指标名称列表 */
    private ArrayList removedNames = new ArrayList();

    /**
     * Dismissed on background and released on remove, each time only when non-null.
     */
    private PopupDismisser pageListener;

    /**
     * These static bridges let other classes holding this page reach its private state and
     * actions.
     */
    public static void markKgapTipSeen(MyTechSetting setting) {
        setting.markKgapTipSeen();
    }

    public static void saveKgapSetting(MyTechSetting setting, int kgapModel) {
        setting.saveKgapSetting(kgapModel);
    }

    public static void setKlineDk(MyTechSetting setting, boolean checked) {
        setting.setKlineDk(checked);
    }

    public static ArrayList getIndicatorItems(MyTechSetting setting) {
        return setting.indicatorItems;
    }

    public static void openTab(MyTechSetting setting, int currentTab) {
        setting.openTab(currentTab);
    }

    public static ArrayList getRemovedNames(MyTechSetting setting) {
        return setting.removedNames;
    }

    public static TouchInterceptor getListView(MyTechSetting setting) {
        return setting.listView;
    }

    public MyTechSetting(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyTechSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTechSetting(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        // initViews must run first because updateRedTips and applyTheme dereference the fields it
        // assigns.
        initViews();
        updateRedTips();
        applyTheme();
        super.onFinishInflate();
    }

    private void initViews() {
        topLayout = (RelativeLayout) findViewById(R.id.top_panel);

        // 主内容区
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        listView = (TouchInterceptor) findViewById(R.id.list);

        // The adapter, the optional header and the list callbacks are only set up when the layout
        // has a list.
        if (listView != null) {
            adapter = new TechSettingAdapter(this);
            // On big screens a header row sits above the items, so drop subtracts one from its
            // positions, and loadIndicators leaves VOL out of the rows.
            if (HexinUtils.isBigScreen()) {
                headerView = inflate(getContext(), R.layout.second_fst_trend_define_edit, null);
                headerView.setBackgroundResource(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_pankou_tab_selector));
                listView.addHeaderView(headerView);
            }
            listView.setAdapter(adapter);
            listView.setDropListener(this);
            listView.setDragListener(this);
            listView.setRemoveListener(this);
            listView.setItemsCanFocus(false);
            // Multiple choice makes the list keep a checked state per position, which drop
            // rearranges to follow a moved row.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setDivider(new ColorDrawable(
                    ThemeManager.getColor(getContext(), R.color.global_line)));
            listView.setDividerHeight(1);
            listView.setItemHeightNormal(getResources().getDimensionPixelSize(R.dimen.navi_bar_height));
        }

        maContainer = (RelativeLayout) mainLayout.findViewById(R.id.qushitub_layout);
        maSettingLayout = (LinearLayout) maContainer.findViewById(R.id.ma_panel);
        titleRow = (RelativeLayout) mainLayout.findViewById(R.id.quan_panel);
        maSettingLayout = (LinearLayout) maContainer.findViewById(R.id.ma_panel);
        titleRow = (RelativeLayout) mainLayout.findViewById(R.id.quan_panel);

        chuquanButton = (Button) mainLayout.findViewById(R.id.chuquan_button);
        qianfuquanButton = (Button) mainLayout.findViewById(R.id.qianfuquan_button);

        mainSwitch = (HXSwitchButton) mainLayout.findViewById(R.id.switchbutton);
        // The main switch starts from the application-wide flag rather than from a preference.
        mainSwitch.setChecked(HexinApplication.getInstance().isMainSwitchOn());

        // 新增指标
        addRedTip = (RedTipTextView) topLayout.findViewById(R.id.add_tech_text_layout);

        klineDkRow = (RelativeLayout) mainLayout.findViewById(R.id.quan_kline_panel);

        klineHelpLayout = (LinearLayout) klineDkRow
                .findViewById(R.id.kline_help);

        klineDkSwitch = (HXSwitchButton) mainLayout.findViewById(R.id.switchbutton_dk);
        klineDkRedTip = (RedTipTextView) mainLayout.findViewById(
                R.id.common_red_point_dk);

        // 缺口线设置
        kgapRow = (RelativeLayout) mainLayout.findViewById(R.id.quan_kgap_panel);
        kgapSettingLayout = (LinearLayout) kgapRow.findViewById(R.id.kgap_panel);

        kgapSwitch = (HXSwitchButton) kgapRow.findViewById(R.id.switchbutton_kgap);
        // The gap-line switch starts from the stored "sp_kgap_setting" value, where 1 means on.
        kgapSwitch.setChecked(isKgapEnabled());

        addRedTip = (RedTipTextView) topLayout.findViewById(R.id.add_tech_text_layout);
        kgapRedTip = (RedTipTextView) kgapRow.findViewById(R.id.kgap_red_point);
    }

    /**
     * Runs on every onForeground and is undone by unbindListeners on background, so clicks and
     * switch changes are only handled while the page is in front.
     */
    private void bindListeners() {
        topLayout.setOnClickListener(this);
        maSettingLayout.setOnClickListener(this);
        klineHelpLayout.setOnClickListener(this);
        chuquanButton.setOnClickListener(this);
        qianfuquanButton.setOnClickListener(this);
        kgapSettingLayout.setOnClickListener(this);

        mainSwitch.setOnChangedListener(new JunxianSwitchListener(this));
        klineDkSwitch.setOnChangedListener(new TechSwitchListener(this));
        kgapSwitch.setOnChangedListener(new QuekouSwitchListener(this));

    }

    private void unbindListeners() {
        topLayout.setOnClickListener(null);
        maSettingLayout.setOnClickListener(null);
        klineHelpLayout.setOnClickListener(null);
        chuquanButton.setOnClickListener(null);
        qianfuquanButton.setOnClickListener(null);
        kgapSettingLayout.setOnClickListener(null);

        mainSwitch.setOnChangedListener(null);
        kgapSwitch.setOnChangedListener(null);
        klineDkSwitch.setOnChangedListener(null);

    }

    /**
     * A temporary user is sent a login request and nothing is stored. Otherwise the choice is
     * reported, the tip flag is marked seen, the red tip is hidden and 1 or 0 is saved under the
     * current user's key.
     */
    private void setKlineDk(boolean checked) {
        if (MiddlewareProxy.isUserInfoTemp()) {
            ActionLoginRequest actionLoginRequest = new ActionLoginRequest(1, 0, false);
            MiddlewareProxy.executorAction(actionLoginRequest);
        } else {
            if (checked) {
                BehaviorReporter.reportText("kaiqidk");
            } else {
                BehaviorReporter.reportText("guanbidk");
            }
            PreferenceUtil.putBoolean(getContext(),
                    "_sp_addtechguid_tip", "kline_dk_zhibiao_tip", true);
            if (klineDkRedTip != null) {
                klineDkRedTip.setRedTipVisibility(INVISIBLE);
            }

            saveKlineDkSetting(checked ? 1 : 0);
        }
    }

    /**
     * All three flags live in the "_sp_addtechguid_tip" preference file and default to false, so
     * each red tip shows until its flag has been set to true.
     */
    private void updateRedTips() {
        boolean techTipClicked = PreferenceUtil.getBoolean(getContext(),
                "_sp_addtechguid_tip", "addtechguid_tip", false);
        if (techTipClicked == false) {
            addRedTip.setRedTipVisibility(VISIBLE);
        } else {
            addRedTip.setRedTipVisibility(INVISIBLE);
        }

        boolean dkIsTip = PreferenceUtil.getBoolean(getContext(),
                "_sp_addtechguid_tip", "kline_dk_zhibiao_tip", false);
        if (dkIsTip == false) {
            klineDkRedTip.setRedTipVisibility(VISIBLE);
        } else {
            klineDkRedTip.setRedTipVisibility(INVISIBLE);
        }

        boolean kgapTechClicked = PreferenceUtil.getBoolean(getContext(),
                "_sp_addtechguid_tip", "kgaptechguid_tip", false);
        if (kgapTechClicked == false) {
            kgapRedTip.setRedTipVisibility(VISIBLE);
        } else {
            kgapRedTip.setRedTipVisibility(INVISIBLE);
        }
    }

    /**
     * 更新权
     */
    private void updateTimeTypeButtons(boolean isCurrent) {
        if (isCurrent) {
            chuquanButton.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.global_tab_left));
            chuquanButton.setTextColor(ThemeManager.getColor(getContext(), R.color.red_EE3010));
            qianfuquanButton.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.global_tab_right_inverse));
            qianfuquanButton.setTextColor(getResources().getColor(R.color.white_FFFFFF));
        } else {
            chuquanButton.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.global_tab_left_inverse));
            chuquanButton.setTextColor(getResources().getColor(R.color.white_FFFFFF));
            qianfuquanButton.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.global_tab_right));
            qianfuquanButton.setTextColor(ThemeManager.getColor(getContext(), R.color.red_EE3010));
        }
    }

    /**
     * 皮肤设置
     */
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.ma_setting_bg_color));

        ((TextView) titleRow.findViewById(R.id.quan_text)).setTextColor(
                ThemeManager.getColor(getContext(), R.color.list_titletext));
        kgapRedTip.setTextColor(ThemeManager.getColor(getContext(), R.color.list_titletext));

        // Mode 10 selects the true styling; any other stored mode selects false.
        if (MiddlewareProxy.getmRuntimeDataManager().getFuquanConfig().getMode() == 10) {
            updateTimeTypeButtons(true);
        } else {
            updateTimeTypeButtons(false);
        }

        ((TextView) maContainer.findViewById(R.id.ma_text)).setTextColor(
                ThemeManager.getColor(getContext(), R.color.list_titletext));
        klineDkRedTip.setTextColor(ThemeManager.getColor(getContext(), R.color.list_titletext));

        maContainer.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_pankou_tab_selector));
        titleRow.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_pankou_tab_selector));
        klineDkRow.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_pankou_tab_selector));
        kgapRow.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_pankou_tab_selector));

        listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.jinrong_yjlog_bg));
        listView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.bg_gray));
        // 列表标题
        topLayout.setBackgroundResource(
                ThemeManager.getDrawableRes(getContext(), R.drawable.cnt_tab_title_down));
        findViewById(R.id.scroll_layout).setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.color_f2f2f2));

        addRedTip.setTextColor(ThemeManager.getColor(getContext(), R.color.list_titletext));

        // One divider color is shared by all separator lines and the list divider.
        int color = ThemeManager.getColor(getContext(), R.color.global_line);
        findViewById(R.id.line_qs).setBackgroundColor(color);
        findViewById(R.id.line_kline).setBackgroundColor(color);
        findViewById(R.id.line_quan).setBackgroundColor(color);
        findViewById(R.id.line_dk).setBackgroundColor(color);
        findViewById(R.id.line_kgap).setBackgroundColor(color);
        findViewById(R.id.title_underline).setBackgroundColor(color);

        // 指标副标题
        if (headerView != null) {
            ImageView imageView = (ImageView) headerView.findViewById(R.id.add);
            imageView.setBackgroundResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.thread_add));
            imageView.setOnClickListener(this);

            ((TextView) headerView.findViewById(R.id.title)).setTextColor(
                    ThemeManager.getColor(getContext(), R.color.list_titletext));
        }

    }

    /**
     * 加载副指标信息
     */
    private void loadIndicators() {
        // get current used tech indicators
        LinkedList shownTechList = TechDataManager.getInstance().getShownTechs();
        HashMap techByKey = TechDataManager.getInstance()
                .getTechsByKey();
        if (shownTechList != null && shownTechList.size() > 0) {// 如果有副指标
            if (techByKey != null) {
                indicatorItems.clear();
                TechSettingItem item;
                for (Iterator it = shownTechList.iterator(); it.hasNext(); ) {
                    PayloadHolder holder = (PayloadHolder) it.next();
                    String code = holder.getId();
                    // 跳过K线
                    if ("KLINE".equals(code)) {
                        continue;
                    }
                    if (HexinUtils.isBigScreen() && "VOL".equals(code)) { //大屏 跳过VOL
                        continue;
                    }
                    TechItem techItem = (TechItem) techByKey.get(code);
                    item = new TechSettingItem(this, code, techItem.getName(),
                            techItem.getKey(), techItem.getDescription(), false);
                    indicatorItems.add(item);
                }
                // The adapter is notified once, after the whole list is rebuilt.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void drag(int start, int end) {
        // dragging
    }

    @Override
    public void drop(int from, int to) {
        // Marked before any work, so the reorder is committed even if the checked-state step finds
        // nothing to move.
        dirty = true;

        // 减去header部分的偏移
        if (listView != null && listView.getHeaderViewsCount() != 0) {
            from--;
            to--;
            if (to < 0) {
                to = 0;
            }
        }

        // 按拖动结果调整选中状态
        SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
        int itemCount = indicatorItems.size();
        // The checked flags are copied into a list, moved by remove and insert, and written back,
        // so they follow the row. For example, T,F,F moved from 0 to 2 gives F,F,T.
        if (checkedItems.size() > 0) {
            ArrayList list = new ArrayList(itemCount);
            for (int i = 0; i < itemCount; i++) {
                list.add(i, checkedItems.get(i));
            }

            if (from < to) {
                list.add(to, list.remove(from));
            } else {
                list.add(to, list.remove(from));
            }

            for (int i = 0; i < itemCount; i++) {
                checkedItems.put(i, (Boolean) list.get(i));
            }
        }
        // logIndicatorMove then reads indicatorItems at the target index.
        adapter.moveItem(from, to);
        logIndicatorMove(to);
    }

    private void logIndicatorMove(int index) {
        // Only indexes 0 to size-1 are reported; a null item is reported with an empty label.
        if (indicatorItems != null && indicatorItems.size() > index && index > -1) {
            TechSettingItem item = (TechSettingItem) indicatorItems.get(index);
            BehaviorReporter.reportValues(new Object[]{"zhibiaoshezhi.tuodong",
                    item != null ? item.getLabel() : ""});
        }

    }

    /**
     * 复权方式保存
     */
    private void saveQuanMode(int quanMode) {
        // The in-memory mode and the stored preference change together, and only when the runtime
        // data manager exists; onClick passes 0 or 10.
        if (MiddlewareProxy.getmRuntimeDataManager() != null) {
            MiddlewareProxy.getmRuntimeDataManager().getFuquanConfig().setMode(quanMode);
            PreferenceUtil.putInt(getContext(),
                    "sp_cfq_setting", "sp_key_cfq_setting", quanMode);
        }

    }

    /**
     * k线除权除息保存
     */
    private void saveKlineDkSetting(int klineDkMode) {
        // The key is per user. A user id u1 stores under "sp_key_kline_dk_setting_u1"; with no id
        // (a temporary or absent user) nothing is saved.
        String key = getUserId();
        if (!TextUtils.isEmpty(key)) {
            key = "sp_key_kline_dk_setting_" + key;
            PreferenceUtil.putInt(getContext(),
                    "sp_cfq_setting", key, klineDkMode);
        }

    }

    /**
     * Returns true only for a stored 1; a missing key or no user id gives false.
     */
    private boolean isKlineDkEnabled() {
        String key = getUserId();
        if (!TextUtils.isEmpty(key)) {
            key = "sp_key_kline_dk_setting_" + key;
            int klineDkMode = PreferenceUtil.getInt(getContext(),
                    "sp_cfq_setting", key, 0);

            return klineDkMode == 1;
        } else {
            return false;
        }

    }

    /**
     * 缺口线设置保存
     */
    private void saveKgapSetting(int kgapModel) {
        PreferenceUtil.putInt(getContext(),
                "sp_cfq_setting", "sp_kgap_setting", kgapModel);
    }

    private boolean isKgapEnabled() {
        int kgapModel = PreferenceUtil.getInt(getContext(),
                "sp_cfq_setting", "sp_kgap_setting", 0);
        return kgapModel == 1;

    }

    /**
     * Returns null for a temporary user or when no user info is available.
     */
    private String getUserId() {
        String id = null;
        if (!MiddlewareProxy.isUserInfoTemp()) {
            UserInfo2 userInfo = MiddlewareProxy.getUserInfo();
            if (userInfo != null) {
                id = userInfo.getUserId();
            }
        }
        return id;
    }

    @Override
    public void remove(int which) {
        adapter.removeItem(which);
    }

    @Override
    public void onClick(View v) {
        // openTab values are 0 for the moving-average row, 1 for the header add image, -1 for
        // K-line help and -2 for the gap row.
        switch (v.getId()) {
            case R.id.top_panel:
                // The guide tip is marked seen, then pending edits are committed and synced before
                // the add action runs, so that screen starts from the saved lists.
                PreferenceUtil.putBoolean(getContext(),
                        "_sp_addtechguid_tip", "addtechguid_tip",
                        true);
                commitChanges();
                syncTechChange();

                ActionRequest2 action = new ActionRequest2(1, 1725);
                BehaviorReporter.reportText("zhibiaoshezhi.tianjia");

                MiddlewareProxy.executorAction(action);
                break;


            case R.id.ma_panel:// 移动平均线设置
                BehaviorReporter.reportText("zhibiaoshezhi.junxianshezhi");
                openTab(0);
                break;
            case R.id.chuquan_button:// 除权
                updateTimeTypeButtons(false);
                // chuquan stores mode 0 and qianfuquan stores mode 10; the buttons are restyled
                // first with the matching flag.
                saveQuanMode(0);
                BehaviorReporter.reportText("chuquan");
                break;
            case R.id.qianfuquan_button:// 前复权
                updateTimeTypeButtons(true);
                saveQuanMode(10);
                BehaviorReporter.reportText("qianfuquan");
                break;
            case R.id.add:
                openTab(1);
                break;
            case R.id.kline_help:
                PreferenceUtil.putBoolean(getContext(),
                        "_sp_addtechguid_tip", "kline_dk_zhibiao_tip", true);
                BehaviorReporter.reportText("klinedkhelp");
                openTab(-1);
                break;
            case R.id.kgap_panel:// 缺口
                openTab(-2);
                markKgapTipSeen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String inComingKey) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Pending edits are committed before the listeners are removed.
        commitChanges();

        unbindListeners();

        if (pageListener != null) {
            pageListener.dismiss();
        }
    }

    private void commitChanges() {
        // Does nothing unless a drop happened or names are waiting to be hidden, so repeated calls
        // are cheap.
        if (dirty || (removedNames != null && removedNames.size() > 0)) {
            RuntimeDataManager manager = MiddlewareProxy
                    .getmRuntimeDataManager();
            if (manager != null) {
                // The changed flag is raised so that a later syncTechChange refreshes
                // TechDataManager.
                manager.setTechChanged(true);
            }
            TechDataManager techManager = TechDataManager.getInstance();
            LinkedList hiddenTechs = techManager.getHiddenTechs();
            LinkedList shownTechs = techManager.getShownTechs();// 显示指标数
            LinkedList list = new LinkedList();// 保存后的指标数
            LinkedList hideTechs = new LinkedList();
            // 删除指标后，从显示指标中到到删除后在保存
            if (removedNames != null) {
                PayloadHolder tech;
                // Names are walked from last to first, so the hidden list receives them in
                // reverse: removedNames A, B gives B, A.
                for (int i = removedNames.size() - 1; i >= 0; i--) {
                    tech = TechDataManager.findTech(shownTechs,
                            (String) removedNames.get(i));
                    hideTechs.add(tech);
                    Logger.info("curvedata", "DELETE Techs  =  techname"
                            + (String) removedNames.get(i));
                }
                // The previously hidden techs follow the newly removed ones.
                hideTechs.addAll(hiddenTechs);// adjusted for remove techs
            }
            // Add KLINE
            PayloadHolder tech = TechDataManager.findTech(shownTechs, "KLINE");
            list.add(tech);
            if (HexinUtils.isBigScreen()) { //add vol
                tech = TechDataManager.findTech(shownTechs, "VOL");
                if (tech != null && !list.contains(tech)) {
                    list.add(tech);
                }
            }

            // The remaining shown techs follow the current row order. For example, on a big screen
            // with rows C, D the new shown list is KLINE, VOL, C, D.
            if (indicatorItems != null ) {
                TechSettingItem item;
                int itemCount = indicatorItems.size();
                for (int i = 0; i < itemCount; i++) {
                    item = (TechSettingItem) indicatorItems.get(i);
                    tech = TechDataManager.findTech(shownTechs, item.getCode());
                    list.add(tech);
                }
            }
            techManager.setTechLists(list, hideTechs);
            // Clearing the pending state makes a second call a no-op until the next drop or
            // removal.
            dirty = false;
            removedNames.clear();
        }
    }

    @Override
    public void onForeground() {
        // The K-line switch is refreshed on each return because its value depends on whichever
        // user is current.
        klineDkSwitch.setChecked(isKlineDkEnabled());
        bindListeners();
        loadIndicators();
        updateRedTips();
    }

    @Override
    public void onRemove() {
        // Pending changes are synced before the usage report, so the report reads the refreshed
        // shown list.
        syncTechChange();

        logUsedIndicators();
        // The switches are cleared and set to null, so no lifecycle call that touches them may
        // follow onRemove.
        mainSwitch.setOnChangedListener(null);
        mainSwitch.clear();
        mainSwitch = null;
        klineDkSwitch.setOnChangedListener(null);
        klineDkSwitch.clear();
        klineDkSwitch = null;
        kgapSwitch.setOnChangedListener(null);
        kgapSwitch.clear();
        kgapSwitch = null;
        if (pageListener != null) {
            pageListener.release();
        }

    }

    private void logUsedIndicators() {
        LinkedList shownTechList = TechDataManager.getInstance()
                .getShownTechs();
        if (shownTechList != null && shownTechList.size() > 0) {
            // Ids are joined with "^" and the last separator is cut: KLINE, VOL gives "KLINE^VOL".
            // The non-empty check keeps the cut length at zero or more.
            StringBuffer buffer = new StringBuffer();
            Iterator it = shownTechList.iterator();
            PayloadHolder item;
            while (it.hasNext()) {
                item = (PayloadHolder) it.next();
                buffer.append(item.getId()).append("^");
            }
            BehaviorReporter.reportValues(new Object[]{"zhibiaoshezhi.shiyongzhibiao",
                    buffer.substring(0, buffer.length() - 1)});
        }
    }

    private void syncTechChange() {
        RuntimeDataManager manager = MiddlewareProxy
                .getmRuntimeDataManager();

        Logger.debug("sendlog", "ParamSetting onRemove is tech change ? "
                + (manager != null ? manager.isTechChanged() : false));
        // The flag is cleared before refresh, so each recorded change triggers a single refresh.
        if (manager != null && manager.isTechChanged()) {
            manager.setTechChanged(false);
            TechDataManager.getInstance().refresh();
        }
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
    public void parseRuntimeParam(ActionItem runtimeParam) {

    }

    @Override
    public TitleStruct getTitleStruct() {
        // No title structure is supplied for this page.
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    private void openTab(int currentTab) {
        RuntimeDataManager manager = MiddlewareProxy
                .getmRuntimeDataManager();
        // The flag is raised even when nothing was edited, so the next syncTechChange refreshes
        // TechDataManager.
        if (manager != null) {
            manager.setTechChanged(true);
        }
        commitChanges();
        // Pending edits are committed first; the chosen tab then travels as the second argument of
        // FrameActionBase in action 1723.
        ActionRequest2 action = new ActionRequest2(1, 1723);
        action.setParam(new FrameActionBase(0,
                currentTab));
        MiddlewareProxy.executorAction(action);

    }

    /**
     * 标记缺口线提示已读
     */
    private void markKgapTipSeen() {
        boolean kgapTechClicked = PreferenceUtil.getBoolean(getContext(),
                "_sp_addtechguid_tip", "kgaptechguid_tip", false);
        // The flag is written only the first time, and the gap red tip is hidden at that point.
        if (kgapTechClicked == false) {
            PreferenceUtil.putBoolean(getContext(),
                    "_sp_addtechguid_tip", "kgaptechguid_tip", true);
            kgapRedTip.setRedTipVisibility(INVISIBLE);
        }
    }
}
