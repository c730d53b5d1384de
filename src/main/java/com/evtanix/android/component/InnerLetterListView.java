package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayDataStruct;
import unnamed.BaseDataStruct;
import unnamed.DataItem2;
import unnamed.LetterItemClickListener;
import unnamed.LetterListAdapter;
import unnamed.LetterListHandler;
import unnamed.NewsRequestListener;
import unnamed.StockLabels;

/**
 * The user's letters: XML rows (id, title, time, url). Several are
 * listed, the ones opened before drawn grey; a single one is opened at once (frame 2727). A tap
 * opens the letter's url.
 */
public class InnerLetterListView extends ListView implements NewsRequestListener {

	/** The letter opened last, by any list. */
	private static int lastSelectedId = -1;

	private final LetterListAdapter letterAdapter = new LetterListAdapter(this);
	private final LetterListHandler handler = new LetterListHandler(this);
	private final List itemList = new ArrayList();
	private ArrayDataStruct dataStruct;
	private boolean multiList;
	private int selectedId = -1;

	public InnerLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(letterAdapter);
		setOnItemClickListener(new LetterItemClickListener(this));
	}

	@Override
	public void changeInfoStatus(int status) {
	}

	/**
	 * Called on a worker thread: the answer is handled on the view's thread.
	 */
	@Override
	public void handleStruct(DataItem2 struct) {
		handler.obtainMessage(1, struct).sendToTarget();
	}

	public static LetterListAdapter getLetterAdapter(InnerLetterListView view) {
		return view.letterAdapter;
	}

	public static List getItemList(InnerLetterListView view) {
		return view.itemList;
	}

	public static void setDataStruct(InnerLetterListView view, ArrayDataStruct dataStruct) {
		view.dataStruct = dataStruct;
	}

	public static ArrayDataStruct getDataStruct(InnerLetterListView view) {
		return view.dataStruct;
	}

	/**
	 * A StockLabels per row: the title as its subtitle, the time as its tag and the url as its
	 * note; flagged when it is the letter opened last.
	 */
	public static void fillItems(InnerLetterListView view, BaseDataStruct struct) {
		ArrayDataStruct ads = (ArrayDataStruct) struct;
		String[] ids = ads.getColumn("id");
		String[] titles = ads.getColumn("title");
		String[] times = ads.getColumn("time");
		String[] urls = ads.getColumn("url");
		for (int i = 0; i < ads.getRowCount(); i++) {
			StockLabels item = new StockLabels();
			item.setTitle(ids[i]);
			item.setSubtitle(titles[i]);
			item.setTag(times[i]);
			item.setNote(urls[i]);
			item.setFlagged(String.valueOf(lastSelectedId).equals(ids[i]));
			view.itemList.add(item);
		}
	}

	public static void setMultiList(InnerLetterListView view, boolean multiList) {
		view.multiList = multiList;
	}

	public static void setSelectedId(InnerLetterListView view, int id) {
		view.selectedId = id;
	}

	public static void setLastSelectedId(int id) {
		lastSelectedId = id;
	}
}
