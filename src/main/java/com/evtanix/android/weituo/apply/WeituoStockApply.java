/*
 * Shows a list of stock subscription items that the user can tick one by one or all at once, and
 * hands the ticked ones to a StockApplyDataProcessor to submit. The processor is built in each
 * constructor around this view and loads the data. The public update methods then fill the quota
 * text and rebuild one OneKeyApplyItemView per item, and each item view is wired back to this view
 * as its ItemViewCallback. Selection changes come in through itemSelectEvent, which recomputes the
 * select-all icon and the apply button from the item views' own state. Both dialog methods store
 * their dialog in the single confirmDialog field. onFinishInflate must run before onForeground or
 * any update, because every view field is looked up there.
 */
package com.evtanix.android.weituo.apply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ActionExtras;
import unnamed.ActionItem;
import unnamed.ActionRequest2;
import unnamed.ApplyCancelClickListener;
import unnamed.ApplyDismissClickListener;
import unnamed.BehaviorReporter;
import unnamed.ConfirmClickListener2;
import unnamed.DialogFactory;
import unnamed.HexinKeyboard;
import unnamed.ItemViewCallback;
import unnamed.RuntimeDataManager;
import unnamed.SafeDialog;
import unnamed.StockApplyDataProcessor;
import unnamed.StockApplyItem;
import com.evtanix.plat.android.R;

public class WeituoStockApply extends LinearLayout implements View.OnClickListener, ItemViewCallback {

	/**
	 * Static, so it is shared by all instances. It is set to true when select-all is toggled and
	 * reset to false whenever the list is rebuilt. submitApply reads it to choose which report key
	 * to send.
	 */
	public static boolean IS_CHANGE_APPLY_DATE = false;

	private TextView eduText;
	private TextView headerText;
	private LinearLayout applyStockContainer;
	private TextView helpText;
	private View selectAllView;
	private ImageView selectAllIcon;
	private TextView applyButton;
	private View listFooter;
	private ScrollView listScrollView;
	private View emptyView;
	private SafeDialog confirmDialog;

	/**
	 * Holds only the item views that were actually added to the container, those whose
	 * setApplyStockModel returned true. Counting, select-all and submission all work on this list,
	 * not on the raw result list.
	 */
	private ArrayList itemViews = new ArrayList();
	/**
	 * Mirrors the select-all icon. It is written by toggleSelectAll and by updateSelectAllState.
	 */
	private boolean allSelected = false;
	
	/**
	 * The keyboard most recently handed over by an item. It is kept so it can be hidden when
	 * another keyboard replaces it or when the page goes to the background.
	 */
	private HexinKeyboard keyBoardHandler;
	
	private StockApplyDataProcessor presenter;

	/**
	 * Exposes the private confirmDialog to code outside this class. It is null until one of the
	 * dialog methods has run.
	 */
	public static SafeDialog getConfirmDialog(WeituoStockApply apply) {
		return apply.confirmDialog;
	}

	public static StockApplyDataProcessor getPresenter(WeituoStockApply apply) {
		return apply.presenter;
	}

	public WeituoStockApply(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Created in each constructor, so presenter is set from construction on.
		presenter = new StockApplyDataProcessor(this, context);
	}

	public WeituoStockApply(Context context) {
		super(context);
		presenter = new StockApplyDataProcessor(this, context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		eduText = (TextView) findViewById(R.id.apply_stock_number);
		applyStockContainer = (LinearLayout) findViewById(R.id.apply_stock_items);
		headerText = (TextView) findViewById(R.id.apply_stock_header);
		helpText = (TextView) findViewById(R.id.help_text);
		selectAllView = findViewById(R.id.select_all);
		applyButton = (TextView) findViewById(R.id.apply_button);
		listFooter = findViewById(R.id.apply_list_footer);
		listScrollView = (ScrollView) findViewById(R.id.apply_stock_items_container);
		selectAllIcon = (ImageView) findViewById(R.id.apply_stock_select_all_icon);
		emptyView = findViewById(R.id.apply_stock_empty_tips);
		applyButton.setOnClickListener(this);
		selectAllView.setOnClickListener(this);
		helpText.setOnClickListener(this);
	}
	
	/**
	 * Theme and runtime extras are reset on every call before any data work. A full request is
	 * made unless the caller asks for the result view and data is already loaded; in that case
	 * only the status is refreshed.
	 */
	public void onForeground(boolean isShowResult) {
		applyTheme();
		clearRuntimeListener();
		if (isShowResult) {
			if (presenter.isDataReady()) {
				/**
				 * 刷新一下展示资格数据
				 */
				presenter.refreshApplyStatus();
			} else {
				presenter.request();
			}
		} else {
			presenter.request();
		}

		
	}
	
	@Override
	public void onClick(View view) {
		// Matches by identity against the three views whose listeners were set in onFinishInflate;
		// any other view is ignored.
		if (view == this.applyButton) {
			submitApply();
		} else if (view == this.selectAllView) {
			toggleSelectAll();
			// Set after the toggle, so the next submit reports the selected count instead of the
			// default key.
			IS_CHANGE_APPLY_DATE = true;
		} else if (view == this.helpText) {
			openHelpPage();
		}
	}
	
	
	@Override
	public void itemSelectEvent() {
		// Both calls recount from itemViews, so the icon and the button always follow the items'
		// current state.
		updateSelectAllState();
		updateApplyButton();
	}
	
	@Override
	public void scrollView(int top) {
		// Scrolls the item container itself vertically by top pixels, not the enclosing
		// listScrollView.
		if(applyStockContainer != null)
			applyStockContainer.scrollBy(0, top);
	}
	
	@Override
	public void changeKeyBoard(HexinKeyboard keyBoard) {
		// Hides the previous keyboard before replacing it, so at most one stays open. Passing null
		// hides the old one and clears the reference.
		if(keyBoardHandler != null)
			keyBoardHandler.hide();
		keyBoardHandler = keyBoard;
	}
	
	/**
	 * Detaches every item view from this callback and releases the processor.
	 */
	public void onRemove() {
		clearItemViews();
		if (itemViews != null) {
			itemViews.clear();
		}
		if (presenter != null) {
			presenter.release();
		}
	}

	public void updateEDuView(String wikeMoney) {
		eduText.setText(wikeMoney);
		// Only the left padding comes from the dimension resource; top, right and bottom are set
		// to 0.
		int padding = getResources().getDimensionPixelSize(R.dimen.apply_edu_left_padding);
		eduText.setPadding(padding, 0, 0, 0);
	}

	public void updateApplyStockView(ArrayList result) {
		// Old child views are removed and old item views detached before new ones are built. The
		// flag is reset, so a fresh list reports the default key until select-all is toggled
		// again.
		applyStockContainer.removeAllViews();
		clearItemViews();
		IS_CHANGE_APPLY_DATE = false;
		if (result != null && !result.isEmpty()) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			int size = result.size();
			for (int i = 0; i < size; i++) {
				StockApplyItem item = (StockApplyItem) result.get(i);
				// Inflated with this as parent only for layout params (attachToRoot is false); the
				// view is then added to applyStockContainer. The position is the raw result index,
				// so skipped items leave gaps: with item 1 of 3 rejected, the two views get
				// positions 0 and 2.
				OneKeyApplyItemView itemView = (OneKeyApplyItemView) inflater.inflate(R.layout.one_key_apply_item_view, this, false);
				boolean isAdd = itemView.setApplyStockModel(item);
				itemView.setPostion(i);
				if(isAdd){
					itemView.addOneKeyApplyItemEventListener(this);
					itemViews.add(itemView);
					applyStockContainer.addView(itemView);
				}
			}
			// A non-empty result still shows the list even if every item was rejected; the button
			// then stays disabled because the selected count is 0.
			listScrollView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			updateApplyButton();
			listFooter.setVisibility(View.VISIBLE);
		} else {
			listFooter.setVisibility(View.GONE);
			listScrollView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
		// Runs on both branches. With no item views the count is 0, so the icon shows unchecked.
		updateSelectAllState();
	}

	public void showOneKeyApplyConfirmDialog(String[] stockCodes,ArrayList res){
		// Requires a code for each item in res. For example, 3 codes with 2 items returns silently
		// and no dialog is shown.
		if(stockCodes == null || res == null || stockCodes.length != res.size()){
			return;
		}
		String title = getResources().getString(R.string.one_key_apply_confirm_dialog_title);
		String content = String.format(getResources().getString(R.string.one_key_apply_confirm_dialog_content), stockCodes.length);
		String okText = getResources().getString(R.string.one_key_apply_confirm_dialog_ok_btn_text);
		View confirmView = createConfirmView(stockCodes);
		// Replaces the confirmDialog field. The OK button carries res to its listener and the
		// cancel button gets a dismiss listener.
		confirmDialog = DialogFactory.createSwitchableViewDialog(getContext(), title, confirmView, content, okText, false);
		View btn = confirmDialog.findViewById(R.id.dialog_ok_button);
		btn.setOnClickListener(new ConfirmClickListener2(this, res));
		View btn2 = confirmDialog.findViewById(R.id.dialog_cancel_button);
		btn2.setOnClickListener(new ApplyDismissClickListener(this));
		confirmDialog.show();
	}
	
	public void showAlertDialog(String title, String content, int type){
		// An alert is dropped, not queued, while any dialog held in confirmDialog is showing. This
		// keeps it from stacking over the confirm dialog.
		if(confirmDialog != null && confirmDialog.isShowing()){
			return;
		}
		// A null or empty title falls back to the default alert title.
		if(TextUtils.isEmpty(title)){
			title = getResources().getString(R.string.dialog_alert_title);
		}
		String okText = getResources().getString(R.string.one_key_apply_receive_dialog_ok_btn_text);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		OneKeyApplyReceiveDialogView view = (OneKeyApplyReceiveDialogView)inflater.inflate(R.layout.one_key_apply_receive_dialog_view, null,false);
		view.setContent(content);
		confirmDialog = DialogFactory.createTwoButtonViewDialog(getContext(), title, view, okText);
		View btn2 = confirmDialog.findViewById(R.id.dialog_cancel_button);
		// Only the cancel button is wired here; the OK button keeps whatever DialogFactory gave
		// it.
		btn2.setOnClickListener(new ApplyCancelClickListener(this));
		confirmDialog.show();
	}
	
	/**
	 * Clears any ActionExtras left in the runtime data manager. It is skipped when the manager is
	 * null.
	 */
	private void clearRuntimeListener() {
		RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
		if (manager != null) {
			manager.setActionExtras((ActionExtras) null);
		}
	}
	
	private View createConfirmView(String[] stockCodes){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		OneKeyApplyConfirmDialogView view = (OneKeyApplyConfirmDialogView)inflater.inflate(R.layout.one_key_apply_confirm_dialog_view, null);
		view.buildOneKeyApplyConfirmDialogView(stockCodes);
		return view;
	}
	private void applyTheme() {
		// Colors are re-read from ThemeManager on each foreground, so a theme change takes effect
		// when the page returns.
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_bg));
		eduText.setTextColor(ThemeManager.getColor(getContext(), R.color.new_edittext_text_color));
		headerText.setTextColor(ThemeManager.getColor(getContext(), R.color.new_edittext_text_color));
		helpText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_btn_bg));
		findViewById(R.id.help_text_container).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.frame_item_line_bg));
		findViewById(R.id.apply_help_container).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.frame_item_line_bg));
		listFooter.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.batch_manager_list_footer_bg));
		TextView selectAllText = (TextView) findViewById(R.id.select_all_text);
		selectAllText.setTextColor(ThemeManager.getColor(getContext(), R.color.selector_text_color));
	}

	/**
	 * Both branches use the same order: flip the flag, set the icon, push the new state to every
	 * item, then recompute the button.
	 */
	private void toggleSelectAll() {
		if (allSelected) {
			allSelected = false;
			selectAllIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.checkbox_unchecked));
			setAllItemsSelected();
			updateApplyButton();
		} else {
			allSelected = true;
			selectAllIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.checkbox_checked));
			setAllItemsSelected();
			updateApplyButton();
		}
	}

	private void updateSelectAllState() {
		int selectedCount = countSelected();
		int count = itemViews != null ? itemViews.size() : 0;
		// Checked only when there is at least one item and every item is selected. For example, 3
		// of 3 gives checked, while 0 of 0 or 2 of 3 gives unchecked.
		if (count > 0 && count == selectedCount) {
			allSelected = true;
			selectAllIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.checkbox_checked));
		} else {
			allSelected = false;
			selectAllIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.checkbox_unchecked));
		}
	}
	
	private void submitApply() {
		if (presenter != null) {
			ArrayList selectes = getSelectedStocks();
			presenter.submitItems(selectes);
			// With the flag set and 2 items selected, the key becomes "jiaoyi_ipo_shengou.sum2";
			// otherwise the suffix is "moren". The list from getSelectedStocks is never null.
			String content = IS_CHANGE_APPLY_DATE ? String.format("jiaoyi_ipo_shengou.%s",String.format("sum%s",selectes!= null?selectes.size():0)) : String.format("jiaoyi_ipo_shengou.%s", "moren");
			BehaviorReporter.reportContextQuiet(1,content, null, false);
		}
	}
	
	private void setAllItemsSelected() {
		for (Iterator iter = itemViews.iterator(); iter.hasNext();) {
			OneKeyApplyItemView element = (OneKeyApplyItemView) iter.next();
			if (allSelected) {
				element.setSelectApplyStock();
			} else {
				element.setUnSelectApplyStock();
			}
		}
	}

	/**
	 * Scans all item views on every call; the result is not cached.
	 */
	private int countSelected() {
		int result = 0;
		for (Iterator iter = itemViews.iterator(); iter.hasNext();) {
			OneKeyApplyItemView element = (OneKeyApplyItemView) iter.next();
			if (element.isSelectApply()) {
				result++;
			}
		}
		return result;
	}

	/**
	 * Returns a new list of models in display order. It is empty, not null, when nothing is
	 * selected.
	 */
	private ArrayList getSelectedStocks() {
		ArrayList result = new ArrayList();
		for (Iterator iter = itemViews.iterator(); iter.hasNext();) {
			OneKeyApplyItemView element = (OneKeyApplyItemView) iter.next();
			if (element.isSelectApply()) {
				result.add(element.getApplyStockModel());
			}
		}
		return result;
	}
	
	private void updateApplyButton() {
		int selectedCount = countSelected();
		// With zero selected the button is made unclickable and grey with the plain label.
		// Otherwise the label is formatted with the count, so 3 selected fills the apply_stock
		// format with 3.
		if (selectedCount == 0) {
			applyButton.setClickable(false);
			applyButton.setText(R.string.btn_apply_stock);
			applyButton.setTextColor(ThemeManager.getColor(getContext(), R.color.new_gray));
			applyButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_gray_bg));
		} else {
			applyButton.setTextColor(ThemeManager.getColor(getContext(), R.color.apply_stock_button_text_color));
			applyButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.lv_btn_bg));
			applyButton.setClickable(true);
			applyButton.setText(String.format(getResources().getString(R.string.apply_stock), selectedCount));
		}
	}

	/**
	 * The listener is removed before onRemove, so a removed item can no longer call back into this
	 * view.
	 */
	private void clearItemViews() {
		for (Iterator iter = itemViews.iterator(); iter.hasNext();) {
			OneKeyApplyItemView element = (OneKeyApplyItemView) iter.next();
			element.removeOneKeyApplyItemEventListener();
			element.onRemove();
		}
		itemViews.clear();
	}
	private void openHelpPage() {
		// Opens the help URL in the common browser through a middleware action.
		String url = getResources().getString(R.string.apply_stock_help_url);
		String title = getResources().getString(R.string.apply_stock_fulltitle);
		ActionRequest2 intent = new ActionRequest2(1, 2804);
		ActionItem item = new ActionItem(19, CommonBrowserLayout.createCommonBrowserEnity(title, url, "no"));
		intent.setParam(item);
		MiddlewareProxy.executorAction(intent);
	}
	
	/**
	 * Hides the keyboard but keeps the reference, so a later changeKeyBoard can still hide it.
	 */
	public void onBackground(){
		if(keyBoardHandler != null)
			keyBoardHandler.hide();
	}

}
