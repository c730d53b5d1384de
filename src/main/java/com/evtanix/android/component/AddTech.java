/*
 * Lets the user move technical indicators from the hidden set to the shown set. The constructors
 * copy the shown and hidden indicator lists from TechDataManager and keep their ids in addedList
 * and remainingList. onFinishInflate groups the remaining ids by indicator category and builds
 * displayList, whose order depends on a level-2 permission. A tap moves an id from the display and
 * remaining lists to the front of addedList. When the container is removed after any tap, the
 * shown list is rebuilt from addedList and saved back together with the shrunken hidden list.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.AddTechAdapter;
import unnamed.AddTechRefreshTask;
import unnamed.ComponentContainer;
import unnamed.KlineIndicatorConfig;
import unnamed.PayloadHolder;
import unnamed.RuntimeDataManager;
import unnamed.BehaviorReporter;
import unnamed.TechDataManager;
import unnamed.TechItem;
import unnamed.TechNameComparator;
import unnamed.TitleStruct;
import com.evtanix.plat.android.R;

/**
 * 添加技术指标
 *
 */
public class AddTech extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, ComponentContainer {
	private ListView listView;
	private boolean modified = false;
	private AddTechAdapter adapter;
	/**
	 * defaultList and userList hold indicator objects; addedList, remainingList and displayList
	 * hold their ids.
	 */
	private LinkedList defaultList;
	private LinkedList userList;
	private LinkedList addedList;
	private LinkedList remainingList;
	private HashMap titleMap;
	private ArrayList displayList;
	// 2层key
	public static int LEVEL2SID = 12; 

	public static AddTechAdapter adapterOf(AddTech tech) {
		return tech.adapter;
	}

	public static boolean setModified(AddTech tech, boolean modified) {
		tech.modified = modified;
		return modified;
	}

	public static HashMap titleMapOf(AddTech tech) {
		return tech.titleMap;
	}

	public static ArrayList displayListOf(AddTech tech) {
		return tech.displayList;
	}

	public static LinkedList remainingListOf(AddTech tech) {
		return tech.remainingList;
	}

	public static LinkedList addedListOf(AddTech tech) {
		return tech.addedList;
	}

	public AddTech(Context context) {

		super(context);
		loadLists();
	}

	public AddTech(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadLists();
	}



	/**
	 * Runs in both constructors, so the lists exist before onFinishInflate. The copies keep
	 * removals here from changing the manager's lists.
	 */
	private void loadLists() {
        TechDataManager manager = TechDataManager.getInstance();
        defaultList = new LinkedList();
        defaultList.addAll(manager.getShownTechs());
        userList = new LinkedList();
        userList.addAll(manager.getHiddenTechs());
        addedList = new LinkedList();
        remainingList = new LinkedList();
        collectNames(defaultList, addedList);
        collectNames(userList, remainingList);
		titleMap = manager.getTechsByKey();
	}

    /**
     * Appends getId() of each element in order; a null or empty source adds nothing.
     */
    private void collectNames(LinkedList source, LinkedList target) {
        if (source != null && source.size() > 0) {
            Iterator<PayloadHolder> iterator = source.iterator();
            while (iterator.hasNext()) {
                PayloadHolder item = iterator.next();
                target.add(item.getId());
            }
        }
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setBackgroundColor(ThemeManager.getColor(getContext(),
				R.color.list_bg));
		listView = (ListView) findViewById(R.id.tech_list);
		listView.setSelector(ThemeManager.getDrawableRes(
				getContext(),
				R.drawable.weituo_login_item_bg));
		adapter = new AddTechAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
        listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.new_block_line)));
        listView.setDividerHeight(1);
        displayList = new ArrayList<String>();

		ArrayList mainPageList = new ArrayList<String>();
		ArrayList subPageList = new ArrayList<String>();
		ArrayList KlinePage = new ArrayList<String>();
		ArrayList others = new ArrayList<String>();
		for (int i = 0; i < remainingList.size(); i++) {
			TechItem item = (TechItem) titleMap.get(remainingList.get(i));
			if (item != null) {
				if (KlineIndicatorConfig.mainPageIds.contains(item.getId())) {
					mainPageList.add(remainingList.get(i));
				} else if (KlineIndicatorConfig.subPageIds
						.contains(item.getId())) {
					subPageList.add(remainingList.get(i));
				} else if (KlineIndicatorConfig.kLineIds.contains(item.getId())) {
					KlinePage.add(remainingList.get(i));
				} else {
					others.add(remainingList.get(i));
				}
			}
		}
		// Only the sub-page group is sorted by title; the other groups keep the order of
		// remainingList.
		sortByTitle(subPageList);
		buildDisplayList(mainPageList, subPageList, KlinePage, others);
		post(new AddTechRefreshTask(this));
	}



	private void sortByTitle(ArrayList strArr) {
		if (strArr == null || strArr.size() == 0)
			return;
		TechNameComparator comparator = new TechNameComparator(this);
		Collections.sort(strArr, comparator);
	}

	/**
	 * Without the permission the order is sub, others, main, K-line; with it the order is main,
	 * sub, others, K-line. The groups are appended, so displayList must still be empty on entry.
	 */
	private void buildDisplayList(ArrayList mainPageList,
			ArrayList subPageList, ArrayList kLinePageList, ArrayList others) {
		if (!HexinUtils.hasPermission(LEVEL2SID)) {
			for (int i = 0; i < subPageList.size(); i++) {
				displayList.add(subPageList.get(i));
			}
			for (int i = 0; i < others.size(); i++) {
				displayList.add(others.get(i));
			}
			for (int i = 0; i < mainPageList.size(); i++) {
				displayList.add(mainPageList.get(i));
			}
			for (int i = 0; i < kLinePageList.size(); i++) {
				displayList.add(kLinePageList.get(i));
			}
		} else {
			for (int i = 0; i < mainPageList.size(); i++) {
				displayList.add(mainPageList.get(i));
			}
			for (int i = 0; i < subPageList.size(); i++) {
				displayList.add(subPageList.get(i));
			}
			for (int i = 0; i < others.size(); i++) {
				displayList.add(others.get(i));
			}
			for (int i = 0; i < kLinePageList.size(); i++) {
				displayList.add(kLinePageList.get(i));
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Removing the id from displayList shifts every later position down by one.
		modified = true;
		String indexName = (String) displayList.remove(position);
		remainingList.remove(indexName);
		// addFirst puts the most recently added indicator at the front of the shown list.
		addedList.addFirst(indexName);
		adapter.notifyDataSetChanged();
		BehaviorReporter.reportValues(new Object[]{"tianjiazhibiao", indexName});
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

	@Override
	public void onComponentContainerRemove() {
		LinkedList techList = new LinkedList();
		Iterator it = addedList.iterator();
		if (modified) {
			RuntimeDataManager manager = MiddlewareProxy
					.getmRuntimeDataManager();
			if (manager != null) {
				manager.setTechChanged(true);
			}
			while (it.hasNext()) {
				String key = (String) it.next();
				if (TechDataManager.containsTechKey(userList, key)) {
					techList.add(TechDataManager.findTech(userList, key));
					userList.remove(TechDataManager.findTech(userList, key));
				} else {
					techList.add(TechDataManager.findTech(defaultList, key));
				}
			}
			TechDataManager.getInstance().setTechLists(techList, userList);
		}
	}

}
