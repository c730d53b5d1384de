/*
 * Shows the rows of a transfer query as a themed ListView, with a text view shown in place of the
 * list when there is nothing to show. request() queues a query tagged with an instance id from
 * InstanceIdManager. receive() turns a StuffTableStruct into TransferRecord rows, or a
 * DialogMessage into text, and hands either to the UI thread with post(). Helpers outside this
 * class reach its private rows, list state and empty text only through the static accessors at the
 * end. onFinishInflate() must run before onForeground() themes the views, and onRemove() gives the
 * instance id back.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.DialogMessage;
import unnamed.InstanceIdManager;
import unnamed.PageLifecycle;
import unnamed.RequestListener2;
import unnamed.ResponseData;
import unnamed.TitleStruct;
import unnamed.TransferRecord;
import unnamed.TransferResultAdapter;
import unnamed.TransferResultClick;
import unnamed.TransferResultTextUpdater;
import unnamed.TransferResultUpdater;
import unnamed.BehaviorReporter;
import unnamed.ViewFactory;
import com.evtanix.plat.android.R;

public class WeiTuoTransferResult extends WeiTuoActionbarFrame implements PageLifecycle,RequestListener2 {
	private ListView listView;
	private TransferResultAdapter adapter;
	private TextView emptyText;
	/**
	 * The order of this array sets the order in which receive() reads the fields. Each id selects
	 * its own pair of TransferRecord setters in the switch, so an id added here with no case there
	 * is read and then dropped.
	 */
	private static final int[] stuffFieldIds=new int[]{
		2109,2110,2105
	};
	/**
	 * Replaced on the UI thread by the array receive() builds from each table response.
	 * updateItems() replaces it only with a non-null array.
	 */
	private TransferRecord[] items;
	/**
	 * Stays -1 until an allocation succeeds, then keeps the last id handed out.
	 */
	private int instanceId=-1;
	
	public WeiTuoTransferResult(Context context) {
		super(context);
	}
	
	public WeiTuoTransferResult(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WeiTuoTransferResult(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void lock() {
		
	}

	@Override
	public void unlock() {
		
	}

	@Override
	public void onForeground() {
		applyTheme();
	}

	@Override
	public void onBackground() {
		
	}

	@Override
	public void onRemove() {
		InstanceIdManager.releaseInstanceId(this);
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView=(ListView)findViewById(R.id.transfer_result);
		// The adapter gets this page and null; items stays null until receive() or updateItems()
		// sets it.
		adapter=new TransferResultAdapter(this, null);
		listView.setAdapter(adapter);
		emptyText=(TextView)findViewById(R.id.transfer_empty);
	}

	@Override
	public void onPageFinishInflate() {
		
	}

	@SuppressWarnings("deprecation") 
	private void applyTheme(){
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_personal_root_bg_color));
		listView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.wt_divider_line_color)));
		listView.setDividerHeight(1);
		listView.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.desk_cell_bg_selector));
		((RelativeLayout)findViewById(R.id.title)).setBackgroundResource(
				ThemeManager.getDrawableRes(getContext(), R.drawable.wt_title_bg));
		((TextView)findViewById(R.id.first_line_left)).setTextColor(
				ThemeManager.getColor(getContext(), R.color.wt_first_head_bg_color));
		((TextView)findViewById(R.id.first_line_center)).setTextColor(
				ThemeManager.getColor(getContext(), R.color.wt_first_head_bg_color));
		((TextView)findViewById(R.id.first_line_right)).setTextColor(
				ThemeManager.getColor(getContext(), R.color.wt_first_head_bg_color));
		emptyText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_first_head_bg_color));
	}
	
	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	void showHelp() {
		BehaviorReporter.reportText("bangzhu");
		String message=getResources().getString(R.string.weituo_transfer_alert);
		String title=this.getResources().getString(R.string.weituo_transfer);
		// Sends request (1, 2804) with action item 19, which carries a common browser entity built
		// from the help title and alert text.
		ActionRequest2 request=new ActionRequest2(1, 2804);
		ActionItem item=new ActionItem(19, CommonBrowserLayout.createCommonBrowserEnity(title, message, "no"));
		request.setParam(item);
		MiddlewareProxy.executorAction(request);
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setRightView(ViewFactory.createTitleBarTextView(getContext(), getResources()
				.getString(R.string.weituo_transfer), 1, new TransferResultClick(this)));
		return titleStruct;
	}

	@Override
	public void parseRuntimeParam(ActionItem item) {
		
	}

	@Override
	public void receive(ResponseData data) {
		if(data instanceof StuffTableStruct){
			StuffTableStruct table=(StuffTableStruct)data;
			int rowCount=table.getRowCount();
			// Every slot is created before the field loops so their setters never hit null. A row
			// count of 0 gives an empty array. The rows are built in this local, which the list sees
			// only once the UI thread takes it.
			final TransferRecord[] items=new TransferRecord[rowCount];
			for(int i=0;i<rowCount;i++){
				items[i]=new TransferRecord();
			}
			for(int i=0;i<stuffFieldIds.length;i++){
				// Unlike the history page, each field id is first mapped through getIntValue(),
				// and that result is the key for both the string and the int arrays.
				String[] data1=table.getStringArray(table.getIntValue(stuffFieldIds[i]));
				int[] data2=table.getIntArray(table.getIntValue(stuffFieldIds[i]));
				// A field whose string column is absent is skipped, and the records keep their
				// defaults for it. With rowCount 3 and only 2109 present, items[0..2] get a name
				// and count but no title, status, note or total.
				if(data1!=null){
					for(int j=0;j<rowCount;j++){
						switch(stuffFieldIds[i]){
							case 2109:
								items[j].setName(data1[j]);
								items[j].setCount(data2[j]);
								break;
								
							case 2110:
								items[j].setTitle(data1[j]);
								items[j].setStatus(data2[j]);
								break;
								
							case 2105:
								items[j].setNote(data1[j]);
								items[j].setTotal(data2[j]);
								break;
						}
					}
				}
			}
			// Handed to the view's message queue so the list's data is replaced and the list told in
			// one step on the UI thread.
			post(new Runnable(){
				@Override
				public void run(){
					WeiTuoTransferResult.this.items=items;
					new TransferResultUpdater(WeiTuoTransferResult.this).run();
				}
			});
		}else if(data instanceof DialogMessage) {
			DialogMessage message = (DialogMessage)data;
			post(new TransferResultTextUpdater(this,message));
		}
	}

	public void showList(boolean showList){
		if(showList){
			emptyText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}else{
			emptyText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * A null array is ignored, so the list keeps its previous rows instead of being cleared.
	 */
	public void updateItems(TransferRecord[] items){
		if(items!=null){
			this.items=items;
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void request() {
		// Queued with an empty parameter string; each call asks InstanceIdManager for an id again
		// through getInstanceid().
		MiddlewareProxy.addRequestToBuffer(2621,1829,getInstanceid(),"");
	}
	
	public int getInstanceid(){
		// On QueueFullException the trace is printed and the stored id is returned, which is -1 if
		// no allocation has ever succeeded.
		try{
			instanceId=InstanceIdManager.allocateInstanceId(this);
		}catch(QueueFullException e){
			e.printStackTrace();
		}
		return instanceId;
	}

	public int OnNotifyProcess(String content) {
		return 0;
	}

	// Accessors used by the page's adapter and runnables in unnamed/
	public static TransferRecord[] getItems(WeiTuoTransferResult result) {
		return result.items;
	}

	public static void showListOf(WeiTuoTransferResult result, boolean showList) {
		result.showList(showList);
	}

	public static void updateItemsOf(WeiTuoTransferResult result, TransferRecord[] items) {
		result.updateItems(items);
	}

	public static TextView getEmptyText(WeiTuoTransferResult result) {
		return result.emptyText;
	}

	public static void showHelpOf(WeiTuoTransferResult result) {
		result.showHelp();
	}
}
