/*
 * Shows a menu of ListMenuItem entries, each set with a label string and a frame id, and acts on
 * the frame id of the entry that is tapped. The two red-dot entries are sent through
 * ForegroundRegistry with the current account. Every other entry goes to
 * MiddlewareProxy.executorAction. Broker, account and page checks run on each onForeground() and
 * hide the extra entries or the red-dot section. A dot shows until its entry has been tapped once
 * while the dot was visible, and taps are counted in the "sp_status" preferences.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ListMenuItem;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.BrokerAccountGroup;
import unnamed.ForegroundListener;
import unnamed.ForegroundRegistry;
import unnamed.LoginCallback;
import unnamed.PageLifecycle;
import unnamed.PreferenceUtil;
import unnamed.TitleBarHelper;
import unnamed.TitleStruct;
import unnamed.WeituoChaXunCallback;
import unnamed.WeituoYybManager;
import unnamed.WtBindInfo;
import unnamed.YKAccountFactory;
import com.evtanix.plat.android.R;

public class WeituoChaXun extends WeiTuoActionbarFrame implements View.OnClickListener, PageLifecycle, ForegroundListener {
	private ListMenuItem firstMenuItem;
	private ListMenuItem secondMenuItem;
	private ListMenuItem thirdMenuItem;
	private ListMenuItem fourthMenuItem;
	private ListMenuItem yiqingcangItem;// 已清仓
	private ListMenuItem duizhangdanItem;// 对账单
	private ListMenuItem fifthMenuItem;
	private ListMenuItem sixthMenuItem;
	private View dividerOne;
	private View dividerTwo;
	private View sectionView;
	private View dividerThree;
	/**
	 * Tap counters for the two red-dot entries; needsBadge() asks for a dot only while the stored
	 * count is below 1.
	 */
	private String duizhangdanCountKey = "sp_key_weituo_chaxun_duizhangdan_count";
	private String yiqingcangCountKey = "sp_key_weituo_chaxun_yiqingcang_count";
	private TitleBarHelper titleBuilder = new TitleBarHelper();

	public WeituoChaXun(Context context) {
		super(context);
	}

	public WeituoChaXun(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private void bindViews() {
		firstMenuItem = (ListMenuItem) findViewById(R.id.firstItem);
		firstMenuItem.setOnClickListener(this);
		firstMenuItem.setValue(R.string.wt_query_today_entrust_tv, 2609);
		firstMenuItem.setTag("0");

		secondMenuItem = (ListMenuItem) findViewById(R.id.secondItem);
		secondMenuItem.setOnClickListener(this);
		secondMenuItem.setValue(R.string.wt_query_history_entrust_tv, 2610);
		secondMenuItem.setTag("1");

		thirdMenuItem = (ListMenuItem) findViewById(R.id.thirdItem);
		thirdMenuItem.setOnClickListener(this);
		thirdMenuItem.setValue(R.string.wt_query_today_cjmx_tv, 2611);
		thirdMenuItem.setTag("2");

		fourthMenuItem = (ListMenuItem) findViewById(R.id.fourthItem);
		fourthMenuItem.setOnClickListener(this);
		fourthMenuItem.setValue(R.string.wt_query_history_cjmx_tv, 2612);
		fourthMenuItem.setTag("3");

		fifthMenuItem = (ListMenuItem) findViewById(R.id.fifthItem);
		fifthMenuItem.setOnClickListener(this);
		fifthMenuItem.setValue(R.string.wt_query_xinyongzichan, 2634);
		fifthMenuItem.setTag("4");

		sixthMenuItem = (ListMenuItem) findViewById(R.id.sixthItem);
		sixthMenuItem.setOnClickListener(this);
		sixthMenuItem.setValue(R.string.wt_query_xinyongqiankuan, 2636);
		sixthMenuItem.setTag("5");

		// These two entries are matched by identity in onClick(), which keeps them off the plain
		// executorAction path.
		yiqingcangItem = (ListMenuItem) findViewById(R.id.yiqingcang);
		yiqingcangItem.setOnClickListener(this);
		yiqingcangItem.setValue(R.string.weituo_yiqingcang, 2151);
		yiqingcangItem.setTag("hexintj_yiqingcang");

		duizhangdanItem = (ListMenuItem) findViewById(R.id.duizhangdan);
		duizhangdanItem.setOnClickListener(this);
		duizhangdanItem.setValue(R.string.weituo_duizhangdan, 2154);
		duizhangdanItem.setTag("hexintj_duizhangdan");

		dividerOne = findViewById(R.id.dividerOne);
		dividerTwo = findViewById(R.id.dividerTwo);
		sectionView = findViewById(R.id.sectionview);
		dividerThree = findViewById(R.id.divider_line);
	}

	/**
	 * Called on every onForeground() after refreshRedDots(). The fifth and sixth entries and their
	 * divider are refreshed only when a current broker exists, it is not marked selected and the
	 * page is not 2643; otherwise they are set to GONE.
	 */
	private void refreshMenuItems() {
		firstMenuItem.initDisplayAndBg();
		secondMenuItem.initDisplayAndBg();
		thirdMenuItem.initDisplayAndBg();
		fourthMenuItem.initDisplayAndBg();

		int color = ThemeManager.getColor(getContext(), R.color.wt_divider_line_color);
		dividerOne.setBackgroundColor(color);
		dividerTwo.setBackgroundColor(color);
		sectionView.setBackgroundColor(color);
		dividerThree.setBackgroundColor(color);

		int rootBg = ThemeManager.getColor(getContext(), R.color.wt_personal_root_bg_color);
		this.setBackgroundColor(rootBg);

		BrokerAccountGroup broker = WeituoYybManager.getInstance().getCurrentYyb();
		boolean isShow = broker != null && !broker.isSelected && MiddlewareProxy.getCurrentPageId() != 2643;
		if (isShow) {
			fifthMenuItem.initDisplayAndBg();
			sixthMenuItem.initDisplayAndBg();
			dividerThree.setVisibility(View.VISIBLE);
		} else {
			fifthMenuItem.setVisibility(View.GONE);
			sixthMenuItem.setVisibility(View.GONE);
			dividerThree.setVisibility(View.GONE);
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		// On page 2643 null is returned and no title bar is built. On other pages the shared
		// helper builds one with no refresh button and no title, wired to callback.
		if (MiddlewareProxy.getCurrentPageId() != 2643) {
			titleBuilder.setShowRefresh(false);
			titleBuilder.setTitle(null);
			return titleBuilder.buildItemBar(getContext(), callback);
		}
		return null;
	}

	/**
	 * As a field initializer this is set during construction, so getTitleStruct() sees it even
	 * though it is declared below.
	 */
	LoginCallback callback = new WeituoChaXunCallback(this);

	@Override
	public void onClick(View v) {
		// A view that is not a ListMenuItem falls through both branches and the click does
		// nothing.
		if (v == duizhangdanItem || v == yiqingcangItem) {
			int frameId = ((ListMenuItem) v).getFrameId();
			// A tap counts only while the dot shows. With a stored count of 0 the first such tap
			// writes 1, and the next refreshRedDots() hides the dot.
			if (v == duizhangdanItem && duizhangdanItem.findViewById(R.id.red_dot).getVisibility() == View.VISIBLE) {
				incrementCount(duizhangdanCountKey);
			} else if (v == yiqingcangItem && yiqingcangItem.findViewById(R.id.red_dot).getVisibility() == View.VISIBLE) {
				incrementCount(yiqingcangCountKey);
			}
			WtBindInfo info = YKAccountFactory.getInstance().getCurrentAccount();
			ForegroundRegistry.getInstance().dispatch(new ActionRequest2(0, frameId), info, "");
		} else if (v instanceof ListMenuItem) {
			int frameId = ((ListMenuItem) v).getFrameId();
			MiddlewareProxy.executorAction(new ActionRequest2(0, frameId));
		}
	}

	/**
	 * Reads the count from "sp_status" with a default of 0 and writes it back plus one.
	 */
	private void incrementCount(String key) {
		int currentCount = PreferenceUtil.getInt(getContext(), "sp_status", key, 0);
		PreferenceUtil.putInt(getContext(), "sp_status", key, ++currentCount);
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void parseRuntimeParam(ActionItem item) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onForeground() {
		refreshRedDots();
		refreshMenuItems();
		// Added here and removed in onBackground() and onRemove(), so the page stays registered
		// only between those calls.
		ForegroundRegistry.getInstance().addListener(this);
	}

	private void refreshRedDots() {
		BrokerAccountGroup broker = WeituoYybManager.getInstance().getCurrentYyb();
		WtBindInfo info = YKAccountFactory.getInstance().getCurrentAccount();
		// The section is handled only when a current broker exists and the current account is
		// valid. Otherwise the section and both entries are set to GONE.
		boolean isQueryEntrance = broker != null && YKAccountFactory.getInstance().isValid(info);
		if (isQueryEntrance) {
			yiqingcangItem.initDisplayAndBg();
			duizhangdanItem.initDisplayAndBg();
			sectionView.setVisibility(View.VISIBLE);
			View yiqingcang = yiqingcangItem.findViewById(R.id.red_dot);
			View dzd = duizhangdanItem.findViewById(R.id.red_dot);
			// A dot is changed only when its visibility disagrees with needsBadge(), so repeated
			// refreshes leave a correct dot alone.
			if (yiqingcang.getVisibility() != View.VISIBLE && needsBadge(yiqingcangCountKey)) {
				yiqingcang.setVisibility(View.VISIBLE);
			} else if (yiqingcang.getVisibility() == View.VISIBLE && !needsBadge(yiqingcangCountKey)) {
				yiqingcang.setVisibility(View.GONE);
			}

			if (dzd.getVisibility() != View.VISIBLE && needsBadge(duizhangdanCountKey)) {
				dzd.setVisibility(View.VISIBLE);
			} else if (dzd.getVisibility() == View.VISIBLE && !needsBadge(duizhangdanCountKey)) {
				dzd.setVisibility(View.GONE);
			}
		} else {
			sectionView.setVisibility(View.GONE);
			yiqingcangItem.setVisibility(View.GONE);
			duizhangdanItem.setVisibility(View.GONE);
		}
	}

	private boolean needsBadge(String key) {
		int currentCount = PreferenceUtil.getInt(getContext(), "sp_status", key, 0);
		return currentCount < 1;
	}

	@Override
	public void onBackground() {
		ForegroundRegistry.getInstance().removeListener(this);
	}

	@Override
	public void onRemove() {
		ForegroundRegistry.getInstance().removeListener(this);
		titleBuilder.release();
	}

	@Override
	public void onActivity() {

	}

	public int OnNotifyProcess(String content) {
		return 0;
	}

	@Override
	public void notifySyncSucc() {
		refreshRedDots();
	}

}
