package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ActionItem;
import unnamed.PageLifecycle;
import unnamed.ParamSettingAdapter;
import unnamed.ParamSettingClickListener;
import unnamed.ParamSettingRefresher;
import unnamed.TechDataManager;
import unnamed.TechItem;
import com.evtanix.plat.android.R;

/**
 * The indicator parameter page (frame 1723, from the indicator settings): the list of
 * the technical indicators the app knows, with the chosen one (the Integer the page was opened
 * with, or the row clicked) scrolled into view; its button opens frame 2305 (IndexSetting) for
 * the chosen one.
 */
public class ParamSetting extends LinearLayout implements PageLifecycle, AdapterView.OnItemClickListener {

	private ListView listView;
	private ParamSettingAdapter adapter;
	private int paramValue;
	/** Row to scroll to once the list is refreshed; -1 for none. */
	private int pendingSelection = -1;

	public ParamSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getParamValue(ParamSetting page) {
		return page.paramValue;
	}

	public static ParamSettingAdapter getAdapter(ParamSetting page) {
		return page.adapter;
	}

	public static int getPendingSelection(ParamSetting page) {
		return page.pendingSelection;
	}

	public static ListView getListView(ParamSetting page) {
		return page.listView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.param_setting_list);
		adapter = new ParamSettingAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		findViewById(R.id.param_setting_button).setOnClickListener(new ParamSettingClickListener(this));
	}

	/** The indicators in the order of their ids. */
	static List loadTechs() {
		List techs = new ArrayList(TechDataManager.getInstance().getTechsByKey().values());
		Collections.sort(techs, new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				return ((TechItem) a).getId() - ((TechItem) b).getId();
			}
		});
		return techs;
	}

	@Override
	public void onForeground() {
		List techs = loadTechs();
		adapter.setItems(techs, null);
		pendingSelection = paramValue >= 0 && paramValue < techs.size() ? paramValue : -1;
		post(new ParamSettingRefresher(this));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		paramValue = position;
		pendingSelection = position;
		post(new ParamSettingRefresher(this));
	}

	@Override
	public void parseRuntimeParam(ActionItem param) {
		if (param != null && param.getPayload() instanceof Integer) {
			paramValue = ((Integer) param.getPayload()).intValue();
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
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
}
