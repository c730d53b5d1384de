/*
 * Builds a settings screen for a list of stock types: a pinned top toggle, one inflated toggle row
 * per type, and a declaration entry carrying a red tip. After inflation, initViews reads the
 * stored state from DxjlSettings to build the row models, and initTheme then colours the views.
 * Toggles are not saved as they change. When the container is removed, saveSettings compares each
 * row's live switch with the checked state in its model, and writes and logs only if something
 * differs. Clicking the declaration marks it seen, hides the tip, logs the click and sends a
 * middleware action.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.RedTipTextView;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRequest2;
import unnamed.BehaviorReporter;
import unnamed.ComponentContainer;
import unnamed.DxjlSettingModel;
import unnamed.DxjlSettings;
import unnamed.TitleStruct;
import com.evtanix.plat.android.R;

public class DxjlSettingPage extends LinearLayout implements OnClickListener, ComponentContainer {

	/**
	 * Pinned top toggle row; its model is built with stock type -1 and it lives outside
	 * itemContainer, so it is saved separately from the per-type rows.
	 */
	private DxjlItemView itemView;

	private View declareView;

	private TextView titleView;

	/**
	 * Holds only per-type rows; saveSettings casts every child to DxjlItemView, so any other kind
	 * of view added here would fail there.
	 */
	private LinearLayout itemContainer;

	private RedTipTextView redTipView;

	public DxjlSettingPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DxjlSettingPage(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		// Views are looked up here rather than in the constructors because layout children exist
		// only once inflation has finished; initViews must run before initTheme, which uses the
		// fields it sets.
		super.onFinishInflate();
		initViews();
		initTheme();
	}

	private void initViews() {
		itemView = (DxjlItemView) findViewById(R.id.dxjl_show);
		declareView = findViewById(R.id.dxjl_declare);
		declareView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.dxjl_list_title);
		itemContainer = (LinearLayout) findViewById(R.id.dxjl_list_container);

		redTipView = (RedTipTextView) findViewById(R.id.dxjl_red_tip);
		// The tip stays visible until the declaration has been clicked once; onClick records that
		// click and hides the tip.
		boolean isClicked = DxjlSettings.isDeclareClicked();//是否点击声明项
		redTipView.setRedTipVisibility(isClicked ? View.GONE : View.VISIBLE);

		//加载置顶项
		boolean checked = DxjlSettings.isTopOpened();
		String text = getResources().getString(R.string.dxjl_settings_top_item);
		// The checked flag keeps the stored state at load time; saveSettings later compares the
		// live switch against it to detect a change.
		DxjlSettingModel model = new DxjlSettingModel(text, false, checked, -1);
		model.setShowRedTip(false);
		itemView.initData(model);
		itemView.findViewById(R.id.red_tip).setVisibility(View.GONE);

		loadItems();
	}

	public void initTheme() {
		int bgColor = ThemeManager.getColor(getContext(), R.color.dynamic_share_bkg);
		setBackgroundColor(bgColor);

		itemView.initTheme();

		int dividerColor = ThemeManager.getColor(getContext(), R.color.dxjl_divider_bg);
		findViewById(R.id.dxjl_declare_top_divider).setBackgroundColor(dividerColor);
		findViewById(R.id.dxjl_divider_title).setBackgroundColor(dividerColor);
		findViewById(R.id.dxjl_divider_content).setBackgroundColor(dividerColor);
		findViewById(R.id.dxjl_declare_bottom_divider).setBackgroundColor(dividerColor);

		TextView declareTextView = (TextView) findViewById(R.id.dxjl_declare_text);
		int declareTextColor = ThemeManager.getColor(getContext(), R.color.dxjl_declare_text_color);
		declareTextView.setTextColor(declareTextColor);
		int titleTextColor = ThemeManager.getColor(getContext(), R.color.dxjl_declare_text_color);
		titleView.setTextColor(titleTextColor);
		titleView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dxjl_title_bg));

		int declareColor = ThemeManager.getColor(getContext(), R.color.dxjl_declare_color);
		declareView.setBackgroundColor(declareColor);

		redTipView.setTextColor(ThemeManager.getColor(getContext(), R.color.list_red_tip_bg_color));
		findViewById(R.id.dxjl_settings_top).setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dxjl_setting_item_bg_top));
	}

	/**
	 * Rows follow the order of DxjlSettings.stockTypes, and each starts selected when its type is
	 * in the stored opened list; with types [a, b, c] and opened [c], only the third row starts
	 * checked.
	 */
	private void loadItems() {
		List<Integer> settings = DxjlSettings.getOpenedTypes();
		int[] items = DxjlSettings.stockTypes;
		List<DxjlSettingModel> models = new ArrayList<DxjlSettingModel>();
		for (int i = 0; i < items.length; i++) {
			int stockType = items[i];
			boolean selected = settings.contains(stockType);
			String name = DxjlSettings.getName(stockType);
			boolean shouldDivider = DxjlSettings.shouldShowDivider(stockType);
			DxjlSettingModel model = new DxjlSettingModel(name, shouldDivider, selected, stockType);
			models.add(model);
		}

		// Clears earlier rows so that a repeated call does not stack duplicates.
		itemContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		int itemHeight = getResources().getDimensionPixelSize(R.dimen.f83);
		for (DxjlSettingModel totalModel : models) {
			DxjlItemView itemView = (DxjlItemView) inflater.inflate(R.layout.dxjl_settings_item_view, null);
			itemView.initData(totalModel);
			// LayoutParams resolves to LinearLayout.LayoutParams because this class extends
			// LinearLayout; every row gets the same fixed height.
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
			itemContainer.addView(itemView, params);
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	/**
	 * Saving happens only here; toggles made before removal are held in the row views and their
	 * models until then.
	 */
	@Override
	public void onComponentContainerRemove() {
		saveSettings();
	}

	/**
	 * The top flag is always written, but the opened-type list is written only when at least one
	 * row's switch differs from its initial model. The log string joins "top" and each opened
	 * type's log name with "^"; for example, top plus two opened types gives "top^A^B" once the
	 * trailing separator is dropped.
	 */
	private void saveSettings() {
		int count = itemContainer.getChildCount();
		List<Integer> list = new ArrayList<Integer>();
		StringBuffer sb = new StringBuffer();
		boolean selected = itemView.isOpened();
		DxjlSettings.setTopOpened(selected);
		if (selected) {
			sb.append("top").append("^");
		}
		boolean hasChange = false;
		for (int i = 0; i < count; i++) {
			DxjlItemView childView = (DxjlItemView) itemContainer.getChildAt(i);
			boolean opened = childView.isOpened();
			DxjlSettingModel model = childView.getDxjlSettingModel();
			if (model != null) {
				if (opened) {
					list.add(model.getStockType());
					sb.append(DxjlSettings.getLogName(model.getStockType())).append("^");
				}
			}
			// One differing row is enough to mark a change, and the full list of currently open
			// types is then saved, not only the rows that changed.
			if (model.isChecked() != opened) {
				hasChange = true;
			}
		}
		if (hasChange) {
			DxjlSettings.saveOpenedTypes(list);
		}
		// Logs only when something changed and at least one toggle is on; if every toggle is off,
		// sb is empty and nothing is reported.
		if ((hasChange || selected != itemView.getDxjlSettingModel().isChecked()) && sb.length() > 0) {
			// Removes the "^" left after the last appended name.
			sb.deleteCharAt(sb.length() - 1);
			BehaviorReporter.reportLog("duanxianjinglingshezhi", sb.toString());
		}
	}

	private void sendDeclareAction() {
		ActionRequest2 request = new ActionRequest2(1, 2943);
		MiddlewareProxy.executorAction(request);
	}

	/**
	 * Only declareView registers this listener, so each click handled here is a declaration click.
	 */
	@Override
	public void onClick(View v) {
		DxjlSettings.setDeclareClicked();
		redTipView.setRedTipVisibility(View.GONE);
		BehaviorReporter.reportText("dxjl.declare");
		sendDeclareAction();
	}

}
